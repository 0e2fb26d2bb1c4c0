/*
 * Binds one XGTBean to a clickable view: each click hands the bean given to create, plus the
 * clicked view, to the fragment's onEffectThreeClick. The factory's parameter is called tag, but
 * it becomes the bean field, and the constructor is private.
 */
package com.solnerio.ui.mllhome.clicks;

import android.view.View;

import com.solnerio.apis.mllhome.bean.XGTBean;

final class EffectThreeClickListener implements View.OnClickListener {
  private final FirstPageFragment fragment;
  private final XGTBean bean;

  private EffectThreeClickListener(FirstPageFragment fragment, XGTBean bean) {
    this.fragment = fragment;
    this.bean = bean;
  }

  @Override
  public void onClick(View view) {
    this.fragment.onEffectThreeClick(this.bean, view);
  }

  public static View.OnClickListener create(FirstPageFragment fragment, XGTBean tag) {
    return new EffectThreeClickListener(fragment, tag);
  }

  private static View.OnClickListener createInstance(FirstPageFragment fragment, XGTBean tag) {
    return new EffectThreeClickListener(fragment, tag);
  }
}
