/*
 * Per-session holder that gives MessageDraftDao its own copy of the registered configuration, with
 * an identity scope of the requested type, and registers that DAO for MessageInfo entities.
 */
package com.solnerio.gen;

import java.util.Map;

import com.solnerio.entity.message.MessageInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig messageDraftDaoConfig;

    private final MessageDraftDao messageDraftDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity cache apart from other sessions built from the
        // same map; if MessageDraftDao was never registered, get yields null and this line throws.
        messageDraftDaoConfig = daoConfigMap.get(MessageDraftDao.class).clone();
        messageDraftDaoConfig.initIdentityScope(type);

        messageDraftDao = new MessageDraftDao(messageDraftDaoConfig, this);

        registerDao(MessageInfo.class, messageDraftDao);
    }


    public void clearIdentityScope() {
        messageDraftDaoConfig.clearIdentityScope();
    }

    public MessageDraftDao getMessageDraftDao() {
        return messageDraftDao;
    }

}
