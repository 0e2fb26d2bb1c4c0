/*
 * Holds the current goods detail and sets the two bottom-bar buttons from its flags.
 * refreshBottomBar sets the button texts and the address button's visibility, then calls
 * refreshCartBackground, so its background colors override earlier ones. isPurchaseBlocked gathers
 * the conditions that grey out the buttons. setGoods and forceSetGoods store the goods and its id,
 * which the getters return.
 */
package com.solnerio.ui.mlldescription;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.solnerio.R;
import com.solnerio.contentprovider.mlldescription.module.GoodsDetaileInfoBean;
import com.solnerio.ui.BaseActivity;
import com.solnerio.utils.PreferenceUtils2;

/**
 * 提供getGoodsId,getGoods,setGoods方法
 */
public class GoodsActivity extends BaseActivity {
    @Bind(R.id.add_to_shop_cart)
    LinearLayout add_to_shop_cart;
    //加入购物车
    @Bind(R.id.add_to_shopcart_text)
    TextView add_to_shopcart_text;
    //选择地址
    @Bind(R.id.get_address)
    LinearLayout getAddress;

    @Bind(R.id.get_address_text)
    TextView get_address_text;

    String goodsId;
    GoodsDetaileInfoBean goods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Needs goods set and the views bound. Visibility and texts are reset to defaults first so the
     * previous state does not carry over. Example: zhuangong and tuangou both true hide the
     * address button and give the cart button the group-buy text.
     */
    public void refreshBottomBar() {
        getAddress.setVisibility(View.VISIBLE);
        add_to_shopcart_text.setText(getString(R.string.online_goods_add_to_cart));
        get_address_text.setText(goods.exprButtonDesc);
        if (goods.zhuangong && goods.tuangou) {
            getAddress.setVisibility(View.GONE);
            add_to_shopcart_text.setText(getString(R.string.online_goods_tuangou));
        } else if (goods.zhuangong && !goods.tuangou) {
            get_address_text.setText(getString(R.string.online_goods_buy));
            // In the zhuangong-only case, the address button gets line_true only when the goods
            // can go to the cart, isCanBuy is not "1" and xiajia is false; otherwise it gets quan.
            if (goods.toCart && !"1".equals(goods.isCanBuy) && !goods.xiajia) {
                getAddress.setBackgroundResource(R.color.line_true);
            } else {
                getAddress.setBackgroundResource(R.color.quan);
            }
        } else if (!goods.zhuangong && goods.tuangou) {
            add_to_shopcart_text.setText(getString(R.string.online_goods_tuangou));
        } else if (goods.dingzhi) {
            add_to_shopcart_text.setText(getString(R.string.online_goods_goumai));
        } else {
            add_to_shopcart_text.setText(getString(R.string.online_goods_add_to_cart));
        }
        refreshCartBackground();
    }

    public void refreshCartBackground(){
        // The first matching branch decides, in this order: xiajia, isCanBuy "1", no saved
        // delivery_address, then isPurchaseBlocked.
        if (goods.xiajia) {
            /*
        页面中'加入购物车'按钮灰掉
         */
            add_to_shop_cart.setBackgroundResource(R.color.quan);
        } else if ("1".equals(goods.isCanBuy)) {
            /*
        页面中'加入购物车'按钮灰掉
         */
            add_to_shop_cart.setBackgroundResource(R.color.quan);

            /*
        页面中'我要装修'按钮灰掉
         */
            if (goods.zhuangong) {
                getAddress.setBackgroundResource(R.color.quan);
            }
        } else if (TextUtils.isEmpty(PreferenceUtils2.getGoodsString(this, "delivery_address", null))) {
            add_to_shop_cart.setBackgroundResource(R.color.ll_phone);
            getAddress.setBackgroundResource(R.color.line_true);
        } else {
            if (isPurchaseBlocked(goods)) {
                add_to_shop_cart.setBackgroundResource(R.color.quan);
                if (goods.zhuangong) {
                    getAddress.setBackgroundResource(R.color.quan);
                }
            } else {
                getAddress.setBackgroundResource(R.color.line_true);
                add_to_shop_cart.setBackgroundResource(R.color.ll_phone);
            }
        }
    }


    /**
     * True if any one of these holds: toCart is false, isCanBuy is "1", xiajia is true, wuhuo
     * equals "无货", or alimit is 0.
     */
    public boolean isPurchaseBlocked(GoodsDetaileInfoBean goodsDetail){
        return (
                !goodsDetail.toCart ||
                        "1".equals(goodsDetail.isCanBuy) ||
                        goodsDetail.xiajia ||
                        "无货".equals(goodsDetail.wuhuo) || goodsDetail.alimit == 0
        );
    }

    public String getGoodsId() {
        return goodsId;
    }

    public GoodsDetaileInfoBean getGoods() {
        return goods;
    }

    // 设置当前商品信息
    public void setGoods(GoodsDetaileInfoBean _goods) {
        // Both branches store _goods and take goodsId from it, so _goods must be non-null.
        if (goods == null || _goods.id == null || _goods.id.equals(goods.id)) {
            goods = _goods;
            this.goodsId = goods.id;
        } else {
            forceSetGoods(_goods);
        }
    }

    public void forceSetGoods(GoodsDetaileInfoBean _goods) {
        goods = _goods;
        goodsId = goods.id;
    }
}
