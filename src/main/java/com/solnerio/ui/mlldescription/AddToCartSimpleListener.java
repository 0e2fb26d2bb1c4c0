/*
 * Runs the same add-to-cart flow as AddToCartClickListener but wraps the parse in a try block. The
 * selection and stock checks come first, then the count must parse and be nonzero. After that it
 * logs an analytics event and finishes ChoiceStyleActivity with number, id and type "addToCar".
 */
package com.solnerio.ui.mlldescription;

import android.content.Intent;
import android.view.View;

import com.solnerio.R;
import com.solnerio.utils.ToastHelper;
import com.solnerio.utils.UiUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class AddToCartSimpleListener implements View.OnClickListener {
    final ChoiceStyleActivity This;

    AddToCartSimpleListener(ChoiceStyleActivity This) {
        this.This = This;
    }

    @Override
    public void onClick(View view) {
        if (!This.isSelectionValid() || !UiUtil.canAddToCart(This.goodsInfo, This)) {
            return;
        }
        int number = 0;
        // Any parse failure shows the choose-goods toast and a zero count shows the no-goods
        // toast. For example, "3" passes, while both "" and "abc" land in the catch.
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
        map.put("addtocart", "选择弹窗-加入购物车");
        MobclickAgent.onEvent(This.mContext, "addtocart", map);

        Intent intent = new Intent();

        // The field is parsed again here; it is already known to hold a nonzero integer.
        intent.putExtra("number", Integer.valueOf(This.goodsCount.getText().toString()));
        intent.putExtra("id", This.goodsId);
        intent.putExtra("type", "addToCar");

        This.setResult(ChoiceStyleActivity.RESULT_OK, intent);
        This.finish();

    }
}
