/*
 * Fills and clears the four view fields of MyCallListAdapter.CallViewHolder for ButterKnife. bind
 * looks up each required view by id inside source and casts it to the field's type, and unbind
 * sets the fields back to null.
 */
package com.solnerio.adapter.mllusercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;

public class MyCallListAdapter$CallViewHolder$$ViewBinder<T extends MyCallListAdapter.CallViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, when the layout lacks the id, so every id
    // here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.call_user_img, "field 'user_img'");
    target.user_img = (SimpleDraweeView) finder.castView(view, R.id.call_user_img, "field 'user_img'");
    view = finder.findRequiredView(source, R.id.call_msg_user_name, "field 'msg_user_name'");
    target.msg_user_name = (TextView) finder.castView(view, R.id.call_msg_user_name, "field 'msg_user_name'");
    view = finder.findRequiredView(source, R.id.call_msg_user_content, "field 'msg_user_content'");
    target.msg_user_content = (TextView) finder.castView(view, R.id.call_msg_user_content, "field 'msg_user_content'");
    view = finder.findRequiredView(source, R.id.call_msg_time, "field 'msg_time'");
    target.msg_time = (ImageView) finder.castView(view, R.id.call_msg_time, "field 'msg_time'");
  }

  @Override public void unbind(T target) {
    target.user_img = null;
    target.msg_user_name = null;
    target.msg_user_content = null;
    target.msg_time = null;
  }
}
