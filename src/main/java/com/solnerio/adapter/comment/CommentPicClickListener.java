/*
 * Click listener for one review thumbnail: create stores the adapter, the review and the thumbnail
 * index, and onClick hands them to CommentAdapter.onPicClick, which reports the comment id and
 * index to the subclass.
 */
package com.solnerio.adapter.comment;

import android.view.View;

import com.solnerio.apis.mlldescription.bean.ReviewsBean;

final class CommentPicClickListener implements android.view.View.OnClickListener {
	
	private final ReviewsBean.commentList comment;
	private final int index;
	private final CommentAdapter adapter;

	public static View.OnClickListener create(CommentAdapter adapter, ReviewsBean.commentList comment,
			int index) {
		return new CommentPicClickListener(adapter, comment, index);
	}

	private CommentPicClickListener(CommentAdapter adapter,ReviewsBean.commentList comment,
			int index) {
		super();
		this.adapter = adapter;
		this.comment = comment;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		adapter.onPicClick(comment, index, v);
	}

}
