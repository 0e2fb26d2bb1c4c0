/*
 * Handles the add-to-cart button of ChoiceStyleActivity. The selection check and the UiUtil stock
 * check must pass, and the quantity field must hold a positive number. The listener then logs an
 * analytics event and finishes the activity with a RESULT_OK intent that carries the count, the
 * goods id and the type "addToCar".
 */
package com.solnerio.ui.mlldescription;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.solnerio.R;
import com.solnerio.utils.ToastHelper;
import com.solnerio.utils.UiUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class AddToCartClickListener implements View.OnClickListener {
    final ChoiceStyleActivity This;

    AddToCartClickListener(ChoiceStyleActivity This) {
        this.This = This;
    }

    @Override
    public void onClick(View view) {
        if (!This.isSelectionValid() || !UiUtil.canAddToCart(This.goodsInfo, This)) {
            return;
        }

        // Before parsing, only the empty case is tested; an empty field shows the choose-goods
        // toast.
        if (TextUtils.isEmpty(This.goodsCount.getText().toString())) {
            ToastHelper.showShortToast(This,
                    This.getString(R.string.bar_choose_goods));
            return;
        }

        int goodsCountInt = Integer.valueOf(This.goodsCount.getText()
                .toString());
        if (goodsCountInt == 0) {
            ToastHelper.showShortToast(This,
                    This.getString(R.string.bar_no_goods));
            return;
        }

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("addtocart", "选择弹窗-加入购物车");
        MobclickAgent.onEvent(This.mContext, "addtocart", map);

        Intent intent = new Intent();
        intent.putExtra("number", Integer.valueOf(This.goodsCount.getText()
                .toString()));
        intent.putExtra("id", This.goodsId);
        intent.putExtra("type", "addToCar");

        // The type extra separates this path from the buy paths, which send "yijiangoumai"
        // instead.
        This.setResult(ChoiceStyleActivity.RESULT_OK, intent);
        This.finish();

    }

}
