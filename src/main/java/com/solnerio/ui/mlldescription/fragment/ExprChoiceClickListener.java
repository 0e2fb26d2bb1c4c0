/*
 * Hides the keyboard of the given EditText, then opens ChoiceExprActivity to choose from the
 * fragment's province list; an empty list shows a toast instead.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.solnerio.ui.mlldescription.ChoiceExprActivity;
import com.solnerio.utils.ToastHelper;
import com.solnerio.utils.UiUtil;

import java.util.ArrayList;

class ExprChoiceClickListener implements View.OnClickListener {
  final GoodsFragment fragment;

  final EditText text;

  ExprChoiceClickListener(GoodsFragment fragment, EditText et) {
    this.fragment = fragment;
    this.text = et;
  }

  @Override
  public void onClick(View view) {
    UiUtil.hideKeyboard(this.text, fragment.getActivity());
    if(fragment.provinces.size() == 0) {
      ToastHelper.showShortToast(fragment.getActivity(), "获取体验馆信息失败，请稍后再试");
    } else {
      Intent intent = new Intent(fragment.getActivity(), ChoiceExprActivity.class);
      intent.putExtra("city_name", fragment.selectedCity);
      intent.putExtra("expName", fragment.expNameView.getText().toString());
      // The list is copied into an ArrayList so it travels as a Serializable extra. Request code 1
      // comes back to the host activity's onActivityResult, since the activity starts the screen.
      intent.putExtra("provinceInfoBeen", new ArrayList(fragment.provinces));
      fragment.getActivity().startActivityForResult(intent, 1);
    }
  }
}
