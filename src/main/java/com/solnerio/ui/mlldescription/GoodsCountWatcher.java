/*
 * Reacts to each edit of ChoiceStyleActivity's quantity field. It greys or restores the text
 * colour based on stock and updates the plus and minus icons. It clamps the count to maxCount and
 * to a positive alimit. When the goods has an install value and the count is positive, it
 * recomputes the install fee.
 */
package com.solnerio.ui.mlldescription;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;

import com.solnerio.R;
import com.solnerio.adapter.filter.SimpleTextWatcher;

class GoodsCountWatcher extends SimpleTextWatcher {
    final ChoiceStyleActivity This;

    GoodsCountWatcher(ChoiceStyleActivity This) {
        this.This = This;
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            if (TextUtils.isEmpty(This.goodsCount.getText().toString())) {
                return;
            }
            // An alimit of 0, or the out-of-stock marker in wuhuo, greys the count text.
            if (This.goodsInfo.alimit==0||"无货".equals(This.goodsInfo.wuhuo)) {
                This.goodsCount.setTextColor(Color.parseColor("#d8d8d8"));
            }else{
                This.goodsCount.setTextColor(This.getResources().getColor(R.color.text_color));
            }
            This.decGoodsCount.setImageResource(R.drawable.product_minus);
            int num = Integer.valueOf(This.goodsCount.getText().toString());
            // Example with maxCount 10: typing 15 rewrites the field to 10 and greys the plus
            // icon.
            if (num > This.maxCount) {
                num = This.maxCount;
                This.goodsCount.setText(num + "");
                This.addGoodsCount.setImageResource(R.drawable.product_add_g);
            }
            // A negative value only resets the local num to minCount; the field text is left as
            // typed.
            if (num < 0) {
                num = This.minCount;
            }
            if (num == 1) {
                    This.decGoodsCount.setImageResource(R.drawable.product_minus_g);
            }
            // A positive alimit caps the count. With alimit 5, a count of 8 is rewritten to 5 and
            // showMessage, or an empty string, is shown.
            if (This.goodsInfo.alimit > 0 && num > This.goodsInfo.alimit) {
                This.addGoodsCount.setImageResource(R.drawable.product_add_g);
                This.goodsCount.setText(String.valueOf(This.goodsInfo.alimit));
                This.show_type_description
                        .setText(TextUtils.isEmpty(This.goodsInfo.showMessage)
                                ? ""
                                : This.goodsInfo.showMessage);
            }
        } catch (Exception e) {
            // not number
        }
        // The field is read again because the block above may have rewritten it. Text that won't
        // parse skips the fee update.
        int num;
        try {
            num = Integer.valueOf(This.goodsCount.getText().toString());
        } catch (NumberFormatException e) {
            return;
        }
        // 如果此时大于0,则计算该商品对应的安装费
        if (!TextUtils.isEmpty(This.goodsInfo.install)&&num>0) {
            This.updateInstallFee();
        }
    }
}
