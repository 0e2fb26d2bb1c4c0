/*
 * Holds the fragment, the EditText and the dialog given at construction and acts on all three in a
 * single click.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.solnerio.utils.UiUtil;

// HideKeyboardClickListener：点击后收起软键盘并关闭对话框。
class HideKeyboardClickListener implements View.OnClickListener {
    final GoodsFragment fragment;
    final EditText text;
    final Dialog dialog;

    HideKeyboardClickListener(GoodsFragment fragment, EditText text, Dialog dialog) {
        this.fragment = fragment;
        this.text = text;
        this.dialog = dialog;
    }

    // onClick：隐藏输入法软键盘，并关闭当前对话框。
    @Override
    public void onClick(View v) {
        // The keyboard is hidden first, while the EditText still belongs to a visible window, and
        // only then is the dialog dismissed.
        UiUtil.hideKeyboard(text, fragment.getActivity());
        dialog.dismiss();
    }
}
