/*
 * UI helpers for showing and hiding the soft keyboard, turning prices into display strings that
 * drop a zero fraction, and checking whether a product can be added to the cart, showing a timed
 * dialog for each refusal.
 */
package com.solnerio.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.solnerio.R;
import com.solnerio.contentprovider.mlldescription.module.GoodsDetaileInfoBean;
import com.solnerio.views.DialogHelper;

import java.util.Locale;

public class UiUtil {
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    public static void hideKeyboard(final View view, Context context) {
        // Any exception here is printed and ignored.
        try {
            final InputMethodManager imm = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    public static void showKeyboard(final View view, Context context) {
        final InputMethodManager imm = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
        imm.showSoftInput(view, 2);
    }

    public static String formatPrice(double price) {
        // Rounds to two decimals first, then drops the fraction only when it rounds to .00, e.g.
        // 12.004 gives "12" and 12.5 gives "12.50".
        String priceD = String.format(Locale.US, "%.2f", price);
        String[] str = priceD.split("\\.");
        // The two digits after the dot parse as a number, e.g. "05" gives 5, so only "00" counts
        // as zero.
        int value = Integer.valueOf(str[1]);
        if (value == 0) {
            String priceValue = String.format(Locale.US, "%.0f", price);
            return priceValue;
        } else {
            return String.format(Locale.US, "%.2f", price);
        }
    }

    public static String trimPrice(Double price) {
        if (price == null) {
            return "";
        }

        String result = "";

        // Works on Double.toString, so it truncates rather than rounds: 3.456 gives "3.45", 3.5
        // gives "3.50" and 3.0 gives "3".
        String[] str = price.toString().split("\\.");

        if (str.length == 2) {
            if (str[1].length() >= 2) {
                if (str[1].substring(0, 2).equals("00")) {
                    result += str[0];
                } else {
                    result += str[0] + "." + str[1].substring(0, 2);
                }
            } else if (str[1].length() == 1) {
                if (str[1].equals("0")) {
                    result += (str[0]);
                } else {
                    result += str[0] + "." + str[1] + "0";
                }
            } else {
                result += str[0];
            }
        } else {
            result += price.intValue();
        }

        return result;
    }

    public static boolean canAddToCart(GoodsDetaileInfoBean bean, Activity context) {
        if (bean == null) {
            return false;
        }
        // Checks run in order and stop at the first refusal: delisted, then isCanBuy equal to "1",
        // then the delivery area.
        if (bean.xiajia) {
            DialogHelper.showLoadingTimed(context, context.getString(R.string.xq_xiajia), 2000L, null);
            return false;
        }

        if ("1".equals(bean.isCanBuy)) {
            DialogHelper.showLoadingTimed(context, context.getString(R.string.xq_no_sup), 2000L, null);
            return false;
        }

        // With no saved delivery address the area check is skipped and the item is allowed.
        if (TextUtils.isEmpty(PreferenceUtils2.getGoodsString(context, "delivery_address", null))) {
            return true;
        }

        if (!bean.toCart) {
            DialogHelper.showLoadingTimed(context, context.getString(R.string.xq_no_sup_area), 2000L, null);
            return false;
        }

        return true;
    }
}
