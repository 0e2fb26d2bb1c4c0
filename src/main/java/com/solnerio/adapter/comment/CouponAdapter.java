/*
 * Backs a list of shop coupons and drives the claim flow that starts from a list row. Coupons
 * arrive through setCoupons, or from the server through loadCoupons and updateCoupons, and both
 * paths keep only coupons whose isLootAll is "0". getView colours each row by its state and
 * attaches the tap listener for that state. The dialogs built here hand their widgets to small
 * listener and callback classes in this package. Those classes reach back into package-private
 * fields such as context, couponApi, captchaApi, countDownTimer and cookieRetryAllowed, so these
 * fields are state shared across the whole flow.
 */
package com.solnerio.adapter.comment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.cache.LocalDataStore;
import com.solnerio.contentprovider.CityCookieManager;
import com.solnerio.contentprovider.login.LoginApi;
import com.solnerio.contentprovider.mlldescription.GoodsDetailService;
import com.solnerio.contentprovider.mlldescription.module.GoodsCouponInfoBean;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.utils.CountdownTextTimer;
import com.solnerio.utils.PreferenceUtils2;
import com.solnerio.views.ClearEditText;
import com.solnerio.views.CustomDialog;
import com.solnerio.views.DialogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 优惠券的适配器
 */
public class CouponAdapter extends BaseAdapter {
    /**
     * The phone number given at construction, sent with every coupon-list request made through
     * getPriceInfo.
     */
    private String mobile;
    Context context;
    /**
     * Holds only coupons that are not looted out. Its size is the row count, and getView indexes
     * it by position.
     */
    List<GoodsCouponInfoBean> coupons = new ArrayList<GoodsCouponInfoBean>();

    /**
     * Shown by updateCoupons when the filtered list is empty and hidden otherwise; setCoupons does
     * not change it.
     */
    TextView emptyView;

    private static final String VERIFICATION_CODE_TAG = "TAG_GET_VERIFICATION_CODE";

    /**
     * Coupon service shared by listeners in this package for claim, list and SMS-code requests.
     */
    GoodsDetailService couponApi;

    /**
     * Used for captcha image requests, both when the claim dialog opens and when the picture is
     * tapped.
     */
    LoginApi captchaApi;

    // 倒计时
    CountdownTextTimer countDownTimer;

    private int selectedPosition = -1;

    // cookie再次尝试标志
    boolean cookieRetryAllowed = true;
    CityCookieManager cookieFetcher;// cookie获取对象
    /**
     * key为bonus_type_id
     */
    public static final String KEY_BONUS_TYPE_ID = "bonus_type_id";
    /**
     * key为is_draw
     */
    public static final String KEY_IS_DRAW = "is_draw";
    /**
     * key为is_loot_all
     */
    public static final String KEY_IS_LOOT_ALL = "is_loot_all";
    /**
     * key为min_goods_amount
     */
    public static final String KEY_MIN_GOODS_AMOUNT = "min_goods_amount";
    /**
     * key为shop_id
     */
    public static final String KEY_SHOP_ID = "shop_id";
    /**
     * key为shop_name
     */
    public static final String KEY_SHOP_NAME = "shop_name";
    /**
     * key为type_money
     */
    public static final String KEY_TYPE_MONEY = "type_money";
    /**
     * key为valid_time
     */
    public static final String KEY_VALID_TIME = "valid_time";
    public static final String PHONE_PATTERN = "^((13[0-9])|(15[^4,\\D])|(18[0,2-9]))\\d{8}$";

    /**
     * The same literal key under which ClaimCallback stores the phone of a claim made without a
     * saved user.
     */
    private final String bonusPhoneKey = "getThirdBonusPhone";

    private String filterText;

    public CouponAdapter(Context context, String mobile, TextView emptyView) {
        super();
        this.context = context;
        this.mobile = mobile;
        this.emptyView = emptyView;
        couponApi = new GoodsDetailService(context);
        captchaApi = new LoginApi(context);
    }

    /**
     * Replaces the current list with the given coupons, skipping any whose isLootAll is not "0",
     * and then redraws.
     */
    public void setCoupons(List<GoodsCouponInfoBean> mCoupons) {
        if (coupons.size() > 0) {
            coupons.clear();
        }
        for (GoodsCouponInfoBean coupon : mCoupons) {
            if (coupon.isLootAll.equals("0")) {
                coupons.add(coupon);
            }
        }
        notifyDataSetChanged();
    }

    public void setFilterText(String text) {
        this.filterText = text;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    /**
     * Returns the position itself, not the coupon, so code that needs coupon data reads coupons
     * directly.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout and stores its ViewHolder as the tag, while a recycled row
        // reuses the stored holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.youhui_item, null);
            holder.priceView = (TextView) convertView.findViewById(R.id.youhui_price);
            holder.mllNameView = (TextView) convertView.findViewById(R.id.youhui_name_mll);
            holder.nameView = (TextView) convertView.findViewById(R.id.youhui_name);
            holder.stateView = (ImageView) convertView.findViewById(R.id.youhui_state);
            holder.timeView = (TextView) convertView.findViewById(R.id.youhui_time);
            holder.bgView = (RelativeLayout) convertView.findViewById(R.id.item_bg);
            holder.nameLayout = (RelativeLayout) convertView.findViewById(R.id.re_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.priceView.setText(coupons.get(position).typeMoney);
        holder.mllNameView.setText(coupons.get(position).shopName);
        // 去掉时间部分，日期中的“-”换成“.”
        String[] times = coupons.get(position).validTime.replace("00:00:00", "").trim().split(" ");
        // After the time text is removed, the second part still starts with the separator dash,
        // and substring(1) drops it. For example, "Y-M-D 00:00:00-Y-M-D 00:00:00" trims to "Y-M-D
        // -Y-M-D", splits into "Y-M-D" and "-Y-M-D", and is shown as "Y.M.D-Y.M.D".
        if (times.length > 1) {
            times[1] = times[1].substring(1, times[1].length());
            times[0] = times[0].replace("-", ".");
            times[1] = times[1].replace("-", ".");
            holder.timeView.setText(times[0] + "-" + times[1]);
        }
        holder.nameView.setText(coupons.get(position).minGoodsAmount);

        //已领取该优惠券，则显示已领取状态

        if (!coupons.get(position).isDraw.equals("0")) {
            // For a drawn coupon the stamp is shown and the background depends on whether shopId
            // is empty. A tap only repeats the already-claimed toast.
            holder.stateView.setVisibility(View.VISIBLE);
            holder.stateView.setImageDrawable(context.getResources().getDrawable(R.drawable.getted));
            if (TextUtils.isEmpty(coupons.get(position).shopId)) {
                holder.bgView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.coupon_bg_couple));
            } else {
                holder.bgView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.coupon_bg_sky));
            }
            holder.bgView.setOnClickListener(new CouponClaimClickListener(this));
        } else if (!coupons.get(position).isLootAll.equals("0")) {//该优惠券已被抢完
            // For a coupon that is not drawn but is looted out, the background is grey and the row
            // is disabled.
            holder.stateView.setVisibility(View.VISIBLE);
            holder.stateView.setImageDrawable(context.getResources().getDrawable(R.drawable.none_left));
            holder.bgView.setBackgroundDrawable(context.getResources().getDrawable(
                    R.drawable.coupon_bg_gray));
            holder.bgView.setEnabled(false);
        } else if (coupons.get(position).isLootAll.equals("0") && coupons.get(position).isDraw.equals("0")) {
            //未抢完且未领取 ---------领取优惠券
            holder.bgView.setEnabled(true);
            // For a claimable coupon the row is re-enabled, because a recycled row may have been
            // disabled above. Third-shop coupons get the blue background and others red, and a tap
            // starts the claim flow for this position.
            if (!coupons.get(position).h_is_thirdshop) {
                holder.bgView.setBackgroundDrawable(context.getResources().getDrawable(
                        R.drawable.coupon_bg_red));
            } else {
                holder.bgView.setBackgroundDrawable(context.getResources().getDrawable(
                        R.drawable.coupon_bg_blue));
            }
            // INVISIBLE rather than GONE, so the stamp keeps its space in the layout.
            holder.stateView.setVisibility(View.INVISIBLE);
            holder.bgView.setOnClickListener(new CouponItemClickListener(this, holder, position));
        }

        // Posting defers these runnables until after getView returns, so they act on the row after
        // it has been laid out.
        holder.mllNameView.post(new CouponFirstLineLayout(this, position, holder));
        holder.nameView.post(new CouponSecondLineLayout(this, position, holder, holder));
        return convertView;
    }

    /**
     * Uses the larger of label_with and min_marginLeft as the left margin; for example, 40 and 60
     * give 60. The other three arguments go to setMargins as top, right and bottom in that order,
     * whatever their names say.
     */
    final void applyMargins(RelativeLayout.LayoutParams params, int label_with,
                            int min_marginLeft, int top, int marginLeft, int right) {
        if (label_with > min_marginLeft) {
            params.setMargins(label_with, top, marginLeft, right);
        } else {
            params.setMargins(min_marginLeft, top, marginLeft, right);
        }

    }

    /**
     * Row views looked up once when a row is inflated and kept as the row's tag.
     */
    public class ViewHolder {
        TextView priceView;
        TextView mllNameView;
        TextView nameView;
        ImageView stateView;
        TextView timeView;
        RelativeLayout bgView;
        RelativeLayout nameLayout;
    }

    /**
     * 确认将优惠券存入账户的对话框
     *
     * @param holder
     * @param bonusTypeId
     * @param shopId
     */
    public void showTransferConfirmDialog(final ViewHolder holder, final String bonusTypeId,
                                          final String shopId) {
        // 自定义对话框
        final AlertDialog customDialog = new AlertDialog.Builder(context).create();
        // The dialog is shown first, so the content view set on its window next replaces the
        // default AlertDialog layout instead of being overwritten when the dialog is created.
        customDialog.show();
        Window window = customDialog.getWindow();
        window.setContentView(R.layout.goods_msg_dialog);
        TextView mId = (TextView) window.findViewById(R.id.tv_binddialog_tip);

        TextView ok = (TextView) window.findViewById(R.id.tv_binddialog_ok);
        // @ 换帐户
        ok.setText("换账户");
        TextView no = (TextView) window.findViewById(R.id.tv_binddialog_no);
        // @是的
        ok.setText("是的");
        // Shows the phone that ClaimCallback last stored, or an empty string if none has been
        // stored.
        mId.setText("将优惠券存入以下账户？\n" + PreferenceUtils2.getGoodsString(context, bonusPhoneKey, ""));
        // findViewById with a view's own id returns that view, so the listener lands on ok itself.
        ok.findViewById(R.id.tv_binddialog_ok).setOnClickListener(
                new ConfirmActionClickListener(this, customDialog, holder, bonusTypeId,
                        shopId));
        no.findViewById(R.id.tv_binddialog_no).setOnClickListener(
                new CancelActionClickListener(this, customDialog, holder, bonusTypeId,
                        shopId));
    }

    /**
     * 领取优惠券
     *
     * @param holder
     * @param bonusTypeId
     * @param shopId
     */
    public void claimCoupon(final ViewHolder holder, final String bonusTypeId, final String shopId) {
        // 添加进度提示对话框
        DialogHelper.showLoadingFromContext(context, "领取中", false);
        // The result goes to ClaimCouponCallback, which gets the row holder and both ids so it can
        // continue the flow for this coupon.
        couponApi.getShopInfo(bonusTypeId, shopId, "flag", new ClaimCouponCallback(this, holder, bonusTypeId, shopId));
    }

    /**
     * 显示已领取该优惠券的对话框
     */
    public void showClaimSuccessDialog(String phone, final String bonusTypeId,
                                       final String shopId, final ViewHolder holder) {
        // 自定义对话框
        final AlertDialog customDialog = new AlertDialog.Builder(context).create();
        customDialog.show();
        // Not cancelable, so the back key and outside taps leave it open; the cancel view
        // dismisses it.
        customDialog.setCancelable(false);
        Window window = customDialog.getWindow();
        window.setContentView(R.layout.get_quan_success_dialog);

        TextView accountNum = (TextView) window.findViewById(R.id.account_num);
        accountNum.setText(phone);

        TextView cancle = (TextView) window.findViewById(R.id.cancle);
        // 换账户
        final TextView changeAccount = (TextView) window.findViewById(R.id.change_account);

        cancle.setOnClickListener(new DismissDialogListener(this, customDialog));

        // changeAccount and the dialog go to LoadCouponCallback, which runs when the coupon-list
        // request for mobile answers.
        couponApi.getPriceInfo(mobile, "", new LoadCouponCallback(this, changeAccount, bonusTypeId, customDialog, holder, shopId));

    }

    /**
     * 显示领取优惠券对话框
     */
    public void showGetCodeDialog(final ViewHolder holder, final String bonusTypeId,
                                  final String shopId) {
        View customView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.get_quan_dialog, null);

        // The width is 270dp converted to pixels for this screen, and the height wraps the
        // content.
        final CustomDialog dialog = new CustomDialog(context, customView,
                ToolUtil.dip2px(context, 270), ViewGroup.LayoutParams.WRAP_CONTENT, R.style.dialog);
        dialog.show();

        final ClearEditText phoneNumText = (ClearEditText) customView
                .findViewById(R.id.phone_num);
        final ClearEditText vNumID = (ClearEditText) customView
                .findViewById(R.id.v_num);
        // 点击此标签，获取验证码
        final TextView getCode = (TextView) customView.findViewById(R.id.get_code);
        // 取消
        TextView cancle = (TextView) customView.findViewById(R.id.cancle);
        // 领取
        final TextView confirm = (TextView) customView.findViewById(R.id.confirm);

        // 图形验证码数字
        final ClearEditText captchaEditText = (ClearEditText) customView.findViewById(R.id.captcha_id);

        // 图形验证码图片
        final ImageView captchImage = (ImageView) customView.findViewById(R.id.getcode_image);

        captchImage.setOnClickListener(new CaptchaRefreshClickListener(this, captchImage));

        // 已保存用户时使用其手机号，否则使用上次领取优惠券时的手机号
        final String thirdBonusPhone = PreferenceUtils2.getGoodsString(context, bonusPhoneKey, "");
        // Also handed to ClaimClickListener, where the bind dialog uses its userName after a
        // status 3 claim.
        final SecurityCodeBean mUserInfo = LocalDataStore.getInstance().getSavedUser();
        // 用户已注册过mll
        if (mUserInfo != null) {
            // A saved user's phone takes precedence over the remembered one, and the get-code view
            // switches to the active colour.
            if (mUserInfo.mobile_phone != null) {
                phoneNumText.setText(mUserInfo.mobile_phone);
                getCode.setTextColor(context.getResources()
                        .getColor(R.color.red_selecte));
            }
        }
        else if (!TextUtils.isEmpty(thirdBonusPhone)) {
            // 用户曾经领取过优惠券
            phoneNumText.setText(thirdBonusPhone);
        }
        // 然后需要获取并显示图形验证码
        captchaApi.fetchAccountInfo(VERIFICATION_CODE_TAG, new CaptchaImageCallback(this, captchImage));
        // 校验手机
        phoneNumText.addTextChangedListener(new PhoneNumberWatcher(this, phoneNumText, getCode));

        // The captcha image view is passed along so that a rejected code request can reload the
        // captcha.
        getCode.setOnClickListener(new GetCodeClickListener(this, phoneNumText, captchaEditText, getCode, captchImage));

        cancle.setOnClickListener(new DialogCancelClickListener(this, dialog));

        // The confirm view is passed to its own listener so the cookie retry can click it again to
        // resubmit.
        confirm.setOnClickListener(new ClaimClickListener(this, phoneNumText, vNumID, captchaEditText, bonusTypeId, shopId, dialog, holder, mUserInfo, confirm));
    }

    /**
     * 第三方绑定手机号对话框
     *
     * @param userName 用户名
     * @param msg      提示消息
     * @param mobile   手机号
     */
    public void showBindDialog(final String userName, String msg, String mobile) {
        LayoutInflater customInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View customView = customInflater.inflate(R.layout.goods_msg_bind_dialog, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(customView);
        // Not cancelable, so the dialog stays until one of its two buttons is tapped.
        builder.setCancelable(false);
        final Dialog customDialog = builder.create();
        customDialog.show();

        TextView desc = (TextView) customView.findViewById(R.id.tv_binddialog_tip);
        desc.setText(msg);
        TextView cancel = (TextView) customView.findViewById(R.id.tv_binddialog_no);
        TextView bind = (TextView) customView.findViewById(R.id.tv_binddialog_ok);

        // @ 不绑定
        bind.setOnClickListener(new ConfirmDialogListener(this, customDialog));

        // @ 绑定
        cancel.setOnClickListener(new BindCouponClickListener(this, userName, mobile, customDialog));
    }

    /**
     * Fetches the coupons for the constructor's mobile again; CouponListCallback handles the
     * answer.
     */
    public void loadCoupons() {
        couponApi.getPriceInfo(mobile, "", new CouponListCallback(this));
    }

    /**
     * 更新优惠券数据
     *
     * @param map
     */
    @SuppressWarnings("unchecked")
    public void updateCoupons(Map map) {
        // A null map, a missing h_bonus_info or an empty list leaves both the current coupons and
        // the empty view as they were.
        if (map != null) {
            // The third-shop flag is read once per response, so every coupon in this response gets
            // the same h_is_thirdshop value, and only "1" counts as true.
            String isThirdShop = (String) map.get("h_is_thirdshop");
            List<Map> maps = (List<Map>) map.get("h_bonus_info");
            if (maps != null && maps.size() > 0) {
                coupons.clear();
                for (Map map2 : maps) {
                    GoodsCouponInfoBean coupon = new GoodsCouponInfoBean();
                    coupon.bonusTypeId = (String) map2.get(KEY_BONUS_TYPE_ID);
                    coupon.isDraw = (String) map2.get(KEY_IS_DRAW);
                    coupon.isLootAll = (String) map2.get(KEY_IS_LOOT_ALL);
                    coupon.minGoodsAmount = (String) map2.get(KEY_MIN_GOODS_AMOUNT);
                    coupon.shopId = (String) map2.get(KEY_SHOP_ID);
                    coupon.shopName = (String) map2.get(KEY_SHOP_NAME);
                    coupon.typeMoney = (String) map2.get(KEY_TYPE_MONEY);
                    coupon.validTime = (String) map2.get(KEY_VALID_TIME);
                    coupon.h_is_thirdshop = "1".equals(isThirdShop);
                    // Looted-out coupons are parsed and then dropped, the same filter setCoupons
                    // applies.
                    if (coupon.isLootAll.equals("0")) {
                        coupons.add(coupon);
                    }
                }
                // The check uses the filtered count, so a response in which every coupon is looted
                // out shows the empty view.
                if (coupons.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard(View paramview) {
        // HIDE_NOT_ALWAYS keeps the keyboard up if the user opened it explicitly. Any exception is
        // printed and swallowed, so it never reaches the caller.
        try {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(paramview.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
