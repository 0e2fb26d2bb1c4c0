/*
 * A subclass of YouLikeAdapter that adds only a reference to the owning YouLikeFragment2. All list
 * behaviour comes from the parent, built from the given context, items and handler.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.content.Context;
import android.os.Handler;

import com.solnerio.apis.mllhome.bean.YouLikeBean;

import java.util.List;

// YouLikeFragmentAdapter：猜你喜欢 Adapter，继承公用 YouLikeAdapter。
class YouLikeFragmentAdapter extends com.solnerio.adapter.comment.YouLikeAdapter {
    final YouLikeFragment2 fragment;

    YouLikeFragmentAdapter(YouLikeFragment2 fragment, Context context, List<YouLikeBean.YouLikeItem> list, Handler handler) {
        super(context, list, handler);
        this.fragment = fragment;
    }
}
