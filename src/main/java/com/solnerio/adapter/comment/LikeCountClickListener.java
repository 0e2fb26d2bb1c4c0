/*
 * Click listener for a review's like count, shaped like the icon listener. It captures the
 * adapter, the row's icon and count views and the review, and onClick calls
 * CommentAdapter.onLikeCountClick, which fires the same onLikeAction callback as an icon tap. A
 * tap on the count number therefore acts exactly like a tap on the icon.
 */
package com.solnerio.adapter.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnerio.apis.mlldescription.bean.ReviewsBean;

final class LikeCountClickListener implements android.view.View.OnClickListener {
	
	private final ImageView likeIcon;
	private final TextView likeCount;
	private final ReviewsBean.commentList comment;
	private final CommentAdapter adapter;

	public static View.OnClickListener create(CommentAdapter adapter, ImageView likeIcon, TextView likeCount,
			ReviewsBean.commentList comment) {
		return new LikeCountClickListener(adapter, likeIcon, likeCount, comment);
	}

	private LikeCountClickListener(CommentAdapter adapter,ImageView likeIcon, TextView likeCount,
			ReviewsBean.commentList comment) {
		super();
		this.adapter = adapter;
		this.likeIcon = likeIcon;
		this.likeCount = likeCount;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		adapter.onLikeCountClick(likeIcon, likeCount, comment, v);
	}

}
