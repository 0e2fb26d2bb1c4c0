/*
 * Reads the activity window's current attributes, changes only alpha back to 1 and writes them
 * back.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.view.WindowManager;
import android.widget.PopupWindow;

// PopupDismissListener：popupWindow消失的事件监听类，使window 窗口的阴影恢复原来的亮度
class PopupDismissListener implements PopupWindow.OnDismissListener {
    final GoodsFragment fragment;

    PopupDismissListener(GoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = fragment.getActivity().getWindow()
                .getAttributes();
        lp.alpha = 1f;
        // Changing lp alone has no effect; setAttributes is what applies it to the window.
        fragment.getActivity().getWindow().setAttributes(lp);
    }
}
