/*
 * Extends YouLikeAdapter, passing context, list and handler straight through, and keeps a final
 * reference to the SeekSimilarityFragment that built it.
 */
package com.solnerio.ui.mllcollect.seek;

import android.content.Context;
import android.os.Handler;

import com.solnerio.adapter.comment.YouLikeAdapter;
import com.solnerio.apis.mllhome.bean.YouLikeBean;

import java.util.List;

class SimilarityAdapter extends YouLikeAdapter {
    final SeekSimilarityFragment fragment;

    SimilarityAdapter(SeekSimilarityFragment fragment,
                      Context mContext, List<YouLikeBean.YouLikeItem> list, Handler mHandler) {
        super(mContext,list
                , mHandler);
        this.fragment = fragment;
    }

}
