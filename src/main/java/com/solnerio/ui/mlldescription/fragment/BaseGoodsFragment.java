/*
 * Sets the labels, visibility and background colours of the cart button and the address/buy button
 * from goodsDetail. updateButtonState picks the labels from the zhuangong, tuangou and dingzhi
 * flags, then calls updateCartBackground. That method colours both buttons by xiajia, isCanBuy,
 * the saved delivery address and isPurchaseBlocked. goodsDetail and the bound views must be set
 * before either method runs.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.solnerio.R;
import com.solnerio.contentprovider.mlldescription.module.GoodsDetaileInfoBean;
import com.solnerio.ui.BaseFragment;
import com.solnerio.utils.PreferenceUtils2;

public class BaseGoodsFragment extends BaseFragment{
    /**
     * No code here assigns this field, so it must be set from outside before the update methods
     * run.
     */
    GoodsDetaileInfoBean goodsDetail;

    @Bind(R.id.add_to_shop_cart)
    LinearLayout add_to_shop_cart;
    @Bind(R.id.add_to_shopcart_text)
    TextView add_to_shopcart_text;

    @Bind(R.id.get_address)
    LinearLayout getAddress;
    @Bind(R.id.get_address_text)
    TextView get_address_text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void updateButtonState(){
        // This is the default label; only the zhuangong-without-tuangou branch replaces it.
        get_address_text.setText(goodsDetail.exprButtonDesc);
        if (goodsDetail.zhuangong&&goodsDetail.tuangou){
            getAddress.setVisibility(View.GONE);
            add_to_shopcart_text.setText(getString(R.string.online_goods_tuangou));
        }else if(goodsDetail.zhuangong&&!goodsDetail.tuangou){
            get_address_text.setText(getString(R.string.online_goods_buy));
            if(goodsDetail.toCart&&!("1".equals(goodsDetail.isCanBuy))){
                getAddress.setBackgroundResource(R.color.line_true);
            }else {
                getAddress.setBackgroundResource(R.color.gray_a5);
            }
        }else if(!goodsDetail.zhuangong&&goodsDetail.tuangou){
            add_to_shopcart_text.setText(getString(R.string.online_goods_tuangou));
        }else if(goodsDetail.dingzhi){
            add_to_shopcart_text.setText(getString(R.string.online_goods_goumai));
        }else {
            add_to_shopcart_text.setText(getString(R.string.online_goods_add_to_cart));
        }

        // This call runs last, so its colours for getAddress override any set in the branches
        // above.
        updateCartBackground();
    }

    public void updateCartBackground(){
        // The first matching case wins. For example, when xiajia is true, getAddress keeps
        // whatever colour updateButtonState gave it.
        if (goodsDetail.xiajia) {
            add_to_shop_cart.setBackgroundResource(R.color.hint_color);
        } else if ("1".equals(goodsDetail.isCanBuy)) {
            add_to_shop_cart.setBackgroundResource(R.color.hint_color);
            if (goodsDetail.zhuangong) {
                getAddress.setBackgroundResource(R.color.hint_color);
            }
        } else if (TextUtils.isEmpty(PreferenceUtils2.getGoodsString(getContext(), "delivery_address", null))) {
            add_to_shop_cart.setBackgroundResource(R.color.ll_phone);
            getAddress.setBackgroundResource(R.color.line_true);

        } else if (isPurchaseBlocked(goodsDetail)) {
            add_to_shop_cart.setBackgroundResource(R.color.hint_color);
            if (goodsDetail.zhuangong) {
                getAddress.setBackgroundResource(R.color.hint_color);
            }
        } else {
            getAddress.setBackgroundResource(R.color.line_true);
            add_to_shop_cart.setBackgroundResource(R.color.ll_phone);
        }
    }

    /**
     * Returns true if any one condition holds: toCart is false, isCanBuy is "1", xiajia is set,
     * wuhuo equals the shown literal, or alimit is 0.
     */
    public boolean isPurchaseBlocked(GoodsDetaileInfoBean goodsDetail) {
        return !goodsDetail.toCart
                || "1".equals(goodsDetail.isCanBuy)
                || goodsDetail.xiajia
                || "无货".equals(goodsDetail.wuhuo)
                || (0 == goodsDetail.alimit);
    }
}
