/*
 * Writes the tapped views, comment id and comment into shared fields of EvaluateFragment. It then
 * logs an analytics event and either sends a like request with the fragment as its callback or
 * shows a toast.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnerio.adapter.comment.CommentListAdapter;
import com.solnerio.apis.mlldescription.bean.ReviewsBean;
import com.solnerio.utils.AnimationHelper;
import com.solnerio.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

// LikeClickListener：评论点赞按钮点击处理，记录被点的视图与评论、播放动画并触发点赞请求。
class LikeClickListener implements CommentListAdapter.OnLikeClickListener {
    final EvaluateFragment fragment;

    // LikeClickListener：初始化时传入所属的 EvaluateFragment。
    LikeClickListener(EvaluateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLikeClick(ImageView zanView, TextView commentNum, String commentId, ReviewsBean.commentList report) {
        fragment.img = zanView;
        fragment.number = commentNum;
        fragment.tryID = commentId;
        fragment.currentComment = report;
        // Captures the count as displayed at tap time, before any request is made.
        fragment.previousLikeCount = fragment.number.getText().toString();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("name", "评论下点赞");
        MobclickAgent.onEvent(fragment.activity, "evaluate_click_good", map);
        // The zoom animation plays on every tap, including repeat taps that end in the toast.
        AnimationHelper.zoomIn(fragment.img);
        // A non-empty entry for commentId in fragment.list marks the comment as already liked, and
        // then only the toast appears. A null list or a missing entry sends the click_like
        // request.
        if (fragment.list == null || TextUtils.isEmpty(fragment.list.getProperty(commentId))) {
            fragment.repository.getRecommendGoods("click_like", commentId, fragment);
        } else {
            ToastHelper.showDialogToast(fragment.activity, null, "你今天已经点过赞了喔~");
        }

    }
}
