/*
 * Extends CommentListAdapter and overrides only the picture-tap callback. The full reviews data is
 * passed through preferences, while the comment key, picture index and goods id go in the intent.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.solnerio.adapter.comment.CommentListAdapter;
import com.solnerio.apis.mlldescription.bean.ReviewsBean;
import com.solnerio.ui.mlldescription.EvaluateImageActivity;
import com.solnerio.utils.PreferenceUtils2;

import java.util.List;

// EvaluatePictureAdapter：评论图片点击后跳转评论图片大图页。
class EvaluatePictureAdapter extends CommentListAdapter {
    final EvaluateFragment fragment;

    EvaluatePictureAdapter(EvaluateFragment fragment, Context context, List<ReviewsBean.commentList> list, String type) {
        super(context, list, type);
        this.fragment = fragment;
    }

    // onCommentAction：评论图片被点击时，把评论 id、图片位置、商品 id 和全量评论缓存后跳转到评论图片大图页。
    @Override
    public void onCommentAction(String commentKey, int viewId) {
        Intent i = new Intent(fragment.getContext(), EvaluateImageActivity.class);
        // Extras are matched by their exact key strings, so "comtentid" must stay spelled this way
        // wherever it is read.
        i.putExtra("comtentid", commentKey);
        i.putExtra("picIndex", viewId);
        i.putExtra("goodsId", fragment.goodsId);
        // The whole reviewsBean is serialised to JSON under "infojson" before the activity starts,
        // so it is stored before the new screen opens. fragment.goods must be non-null here.
        PreferenceUtils2.putString("infojson", JSON.toJSONString(fragment.goods.reviewsBean), fragment.getActivity());
        fragment.getActivity().startActivity(i);
    }
}
