/*
 * Handles the one-click buy button. It runs the selection and stock checks, then requires a count
 * that parses and is nonzero. On success it logs a one-click-buy analytics event and finishes
 * ChoiceStyleActivity with RESULT_OK, the count, the goods id and the type "yijiangoumai".
 */
package com.solnerio.ui.mlldescription;

import android.content.Intent;
import android.view.View;

import com.solnerio.R;
import com.solnerio.utils.ToastHelper;
import com.solnerio.utils.UiUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class OneClickBuyListener implements View.OnClickListener {
    final ChoiceStyleActivity This;

    OneClickBuyListener(ChoiceStyleActivity This) {
        this.This = This;
    }

    @Override
    public void onClick(View view) {
        if (!This.isSelectionValid() || !UiUtil.canAddToCart(This.goodsInfo, This)) {
            return;
        }
        int number = 0;
        // Empty or non-numeric text goes to the catch and shows the choose-goods toast. Zero shows
        // the no-goods toast. Either way no result is set.
        try {
            number = Integer.valueOf(This.goodsCount.getText()
                    .toString());
            if (number == 0) {
                ToastHelper.showShortToast(This, This.getString(R.string.bar_no_goods));
                return;
            }
        } catch (Exception e) {
            ToastHelper.showShortToast(This, This.getString(R.string.bar_choose_goods));
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("yijiangoumai", "弹窗-一键购买");
        MobclickAgent.onEvent(This.mContext, "yijiangoumai", map);

        Intent intent = new Intent();

        // Parsed again here; by this point the text is a valid nonzero integer.
        intent.putExtra("number", Integer.valueOf(This.goodsCount.getText()
                .toString()));
        intent.putExtra("id", This.goodsId);
        intent.putExtra("type", "yijiangoumai");

        This.setResult(ChoiceStyleActivity.RESULT_OK, intent);
        This.finish();

    }
}
