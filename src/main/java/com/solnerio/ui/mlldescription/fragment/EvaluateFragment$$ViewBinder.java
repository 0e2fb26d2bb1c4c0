/*
 * Fills EvaluateFragment's four @Bind view fields from the inflated layout when ButterKnife.bind
 * runs, and sets them back to null on unbind.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.solnerio.R;

public class EvaluateFragment$$ViewBinder<T extends  EvaluateFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// findRequiredView fails with an error that names the quoted field when the id is missing.
		// castView then casts the view to the field's type.
		target.noCommentLayout = finder.findRequiredView(source, R.id.no_comment_layout, "field 'noCommentLayout'");
		target.noCommentText = finder.castView((View) finder.findRequiredView(source, R.id.no_comment_textView, "field 'noCommentText'"), R.id.no_comment_textView, "field 'noCommentText'");

		target.lis_dmatch_list = finder.castView((View) finder.findRequiredView(source, R.id.list_comment, "field 'lis_dmatch_list'"), R.id.list_comment, "field 'lis_dmatch_list'");

		target.pullableLayout = finder.castView((View) finder.findRequiredView(source, R.id.comment_list_pullable_layout, "field 'pullableLayout'"), R.id.comment_list_pullable_layout, "field 'pullableLayout'");

	}

	/**
	 * Once this runs, the fragment must not use these fields until it is bound again.
	 */
	@Override
	public void unbind(T target) {
		target.noCommentLayout = null;
		target.noCommentText = null;
		target.lis_dmatch_list = null;
		target.pullableLayout = null;
	}
}
