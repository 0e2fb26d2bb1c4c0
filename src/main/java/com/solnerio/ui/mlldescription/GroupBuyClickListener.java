/*
 * Handles the group-buy button. After the selection and stock checks pass, it posts
 * GroupBuyRunnable to run 500 ms later through a Handler on the current thread.
 */
package com.solnerio.ui.mlldescription;

import android.os.Handler;
import android.view.View;

import com.solnerio.utils.UiUtil;

class GroupBuyClickListener implements View.OnClickListener {
    final ChoiceStyleActivity This;

    GroupBuyClickListener(ChoiceStyleActivity This) {
        this.This = This;
    }

    @Override
    public void onClick(View view) {
        if (!This.isSelectionValid() || !UiUtil.canAddToCart((This.goodsInfo),This)) {
            return;
        }

        new Handler().postDelayed(new GroupBuyRunnable(this),
                500L);
    }
}
