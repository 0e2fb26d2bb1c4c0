/*
 * Handles a buy button with the same selection, stock and quantity checks as the add-to-cart
 * listeners. On success it finishes ChoiceStyleActivity with RESULT_OK and the type
 * "yijiangoumai". Unlike OneClickBuyListener, it logs no analytics event.
 */
package com.solnerio.ui.mlldescription;

import android.content.Intent;
import android.view.View;

import com.solnerio.R;
import com.solnerio.utils.ToastHelper;
import com.solnerio.utils.UiUtil;

class BuyClickListener implements View.OnClickListener {
    final ChoiceStyleActivity This;

    BuyClickListener(ChoiceStyleActivity This) {
        this.This = This;
    }

    @Override
    public void onClick(View v) {
        if (!This.isSelectionValid() || !UiUtil.canAddToCart(This.goodsInfo, This)) {
            return;
        }
        // Empty or non-numeric text ends in the catch with the choose-goods toast. A zero count
        // shows the no-goods toast. In both cases no result is set.
        try {
            int goodsCountInt = Integer.valueOf(This.goodsCount.getText()
                    .toString());
            if (goodsCountInt == 0) {

                ToastHelper.showShortToast(This,
                        This.getString(R.string.bar_no_goods));
                return;
            }
        } catch (Exception e) {

            ToastHelper.showShortToast(This,
                    This.getString(R.string.bar_choose_goods));
            return;
        }

        Intent intent = new Intent();

        intent.putExtra("number", Integer.valueOf(This.goodsCount.getText()
                .toString()));
        intent.putExtra("id", This.goodsId);
        intent.putExtra("type", "yijiangoumai");

        This.setResult(ChoiceStyleActivity.RESULT_OK, intent);
        This.finish();
    }
}
