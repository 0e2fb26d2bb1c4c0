/*
 * Click handler that keeps one comment row's image view, text view and comment item. On click it
 * passes them, with the clicked view, to the owning CommentListAdapter's onLikeIconClick.
 */
package com.solnerio.adapter.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnerio.apis.mlldescription.bean.ReviewsBean;


final class CommentTextClickListener implements View.OnClickListener {
   private final CommentListAdapter owner;
   private final ImageView imageView;
   private final TextView textView;
   private final ReviewsBean.commentList comment;

   private CommentTextClickListener(CommentListAdapter owner, ImageView imageView, TextView textView, ReviewsBean.commentList comment) {
      this.owner = owner;
      this.imageView = imageView;
      this.textView = textView;
      this.comment = comment;
   }

   /**
    * The constructor is private, so this is the only way to build one. Each call makes a new
    * listener holding the given references.
    */
   public static View.OnClickListener create(CommentListAdapter owner, ImageView imageView, TextView textView, ReviewsBean.commentList comment) {
      return new CommentTextClickListener(owner, imageView, textView, comment);
   }

   @Override
   public void onClick(View view) {
      this.owner.onLikeIconClick(this.imageView, this.textView, this.comment, view);
   }
}
