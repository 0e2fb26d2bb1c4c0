/*
 * Binds one XGTBean to a view: the bean given to create is passed with the clicked view to the
 * fragment's onEffectTwoClick on each click. Although the factory's parameter is called tag, it is
 * stored as the bean, and the constructor is private.
 */
package com.solnerio.ui.mllhome.clicks;

import android.view.View;

import com.solnerio.apis.mllhome.bean.XGTBean;

final class EffectTwoClickListener implements View.OnClickListener {
  private final FirstPageFragment fragment;
  private final XGTBean bean;

  private EffectTwoClickListener(FirstPageFragment fragment, XGTBean bean) {
    this.fragment = fragment;
    this.bean = bean;
  }

  @Override
  public void onClick(View view) {
    this.fragment.onEffectTwoClick(this.bean, view);
  }

  public static View.OnClickListener create(FirstPageFragment fragment, XGTBean tag) {
    return new EffectTwoClickListener(fragment, tag);
  }

  private static View.OnClickListener createInstance(FirstPageFragment fragment, XGTBean tag) {
    return new EffectTwoClickListener(fragment, tag);
  }
}
