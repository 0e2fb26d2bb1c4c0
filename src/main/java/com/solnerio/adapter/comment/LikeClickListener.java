/*
 * Click listener for a review's like icon. create captures the adapter, the row's icon and count
 * views and the review, and onClick passes them to CommentAdapter.onLikeClick, which forwards them
 * to the registered action listener. A new instance is made on every bind, so it always refers to
 * the review the row currently shows.
 */
package com.solnerio.adapter.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnerio.apis.mlldescription.bean.ReviewsBean;

final class LikeClickListener implements android.view.View.OnClickListener {

	
	private final ImageView likeIcon;
	private final TextView likeCount;
	private final ReviewsBean.commentList comment;
	private final CommentAdapter adapter;

	public static View.OnClickListener create(CommentAdapter adapter, ImageView likeIcon, TextView likeCount,
			ReviewsBean.commentList comment) {
		return new LikeClickListener(adapter, likeIcon, likeCount, comment);
	}

	private LikeClickListener(CommentAdapter adapter,ImageView likeIcon, TextView likeCount,
			ReviewsBean.commentList comment) {
		super();
		this.adapter = adapter;
		this.likeIcon = likeIcon;
		this.likeCount = likeCount;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		adapter.onLikeClick(likeIcon, likeCount, comment, v);
	}

}
