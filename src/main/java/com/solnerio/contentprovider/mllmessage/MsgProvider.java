/*
 * Looks up a user name's chat rooms by asking the shared MllChatCore instance and returning its
 * list as it comes.
 */
package com.solnerio.contentprovider.mllmessage;

import com.rallelin.core.MllChatCore;
import com.rallelin.core.vo.MllChatRoom;

import java.util.List;

public class MsgProvider {


    /**
     * 获取房间信息列表
     */
    public static List<MllChatRoom> getRoomsByUserId(String userName){

        return MllChatCore.getInstance().getAllRoomByUsername(userName);

    }


}
