/*
 * Fills the view fields of LoginActivity from views looked up by id in the given source, and
 * clears them again in unbind. findRequiredView fails for a missing id, naming the field in its
 * message, and castView casts the found view to the field's type.
 */
package com.solnerio.ui.mlllogin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solnerio.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		target.loginBtn = finder.castView((View) finder.findRequiredView(source, R.id.login_btn_id,
			"field 'loginBtn'"), R.id.login_btn_id, "field 'loginBtn'");
		target.tvLoginByPhone = finder.castView((View) finder.findRequiredView(source,
			R.id.tv_login_by_phone, "field 'tvLoginByPhone'"), R.id.tv_login_by_phone,
			"field 'tvLoginByPhone'");
		target.tvLoginBYPass = finder.castView((View) finder.findRequiredView(source,
			R.id.tv_login_by_pass, "field 'tvLoginBYPass'"), R.id.tv_login_by_pass,
			"field 'tvLoginBYPass'");
		target.vLoginByPhone = (View) finder.findRequiredView(source, R.id.v_login_by_phone,
			"field 'vLoginByPhone'");
		target.vLoginByPass = (View) finder.findRequiredView(source, R.id.v_login_by_pass,
			"field 'vLoginByPass'");
	}

	@Override
	public void unbind(T target) {
		// Nulls all five bound fields, so the activity must not use them after unbind.
		target.loginBtn = null;
		target.tvLoginByPhone = null;
		target.tvLoginBYPass = null;
		target.vLoginByPhone = null;
		target.vLoginByPass = null;
	}
}
