/*
 * Click handler that keeps one comment and an int position. On click it passes both, with the
 * clicked view, to the owning CommentListAdapter's onPicClick.
 */
package com.solnerio.adapter.comment;

import android.view.View;

import com.solnerio.apis.mlldescription.bean.ReviewsBean;


final class CommentPositionClickListener implements View.OnClickListener {
   private final CommentListAdapter owner;
   private final ReviewsBean.commentList comment;
   private final int position;

   private CommentPositionClickListener(CommentListAdapter owner, ReviewsBean.commentList comment, int position) {
      this.owner = owner;
      this.comment = comment;
      this.position = position;
   }

   /**
    * Stands in for the private constructor. The position is stored as given, with no range check.
    */
   public static View.OnClickListener create(CommentListAdapter owner, ReviewsBean.commentList comment, int position) {
      return new CommentPositionClickListener(owner, comment, position);
   }

   @Override
   public void onClick(View view) {
      this.owner.onPicClick(this.comment, this.position, view);
   }
}
