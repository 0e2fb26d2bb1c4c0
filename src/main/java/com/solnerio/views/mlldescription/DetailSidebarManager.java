/*
 * Drives a product-detail sidebar inside a SlidingLayout: the constructor sets up helpers, binds
 * views and wires the OK and cancel buttons, and refreshSidebar fills the image, name, price,
 * sales and spec text from an info bean and a style bean. When refreshSidebar is called with
 * isActivity true it also rebuilds radio rows for types and colours. Checking a radio button
 * recolours its group, records that option's goods id, fetches the goods description and then its
 * styles, and calls refreshSidebar again with isActivity false. The static goodsId is shared by
 * every instance, and onClick tests it before reporting goodId through the layout's listener.
 */
package com.solnerio.views.mlldescription;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.apis.mlldescription.bean.GoodsStyleBean;
import com.solnerio.apis.mlldescription.bean.GoodsStyleBean.GoodsStyleInfo;
import com.solnerio.contentprovider.mlldescription.GoodsDescriptionContentprovider;
import com.solnerio.contentprovider.mlldescription.module.GoodsInfoModulebean;
import com.solnerio.contentprovider.mlldescription.module.GoodsStyleModuleBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.sdk.manager.ImageManager;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One instance handles clicks on both sidebar buttons and check changes from every radio group it
 * builds.
 */
public class DetailSidebarManager implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {

	private SlidingLayout mSlidignLayout = null;
	private LinearLayout linearLayout;
	private Context mContext;
	/**
	 * Starts as the constructor's id and is overwritten with the chosen option's id in
	 * getGoodsInfo; this is the value OK reports.
	 */
	private String goodId;
	private TextView cancel_text, ok_text, goodsName_text, goodsPrice_text,
			goodsSale_text, param1, param2;
	private GoodsStyleModuleBean mGoodsStyleBean;
	private GoodsInfoModulebean mGoodsInfobean;
	private GoodsDescriptionContentprovider provider;
	private ImageView goodsImg;
	private ImageLoader imageLoader;
	/**
	 * Null until getGoodsInfo runs, and static, so once any instance records a choice it stays set
	 * for all instances.
	 */
	private static String goodsId;

	/**
	 * The goodsStyleModuleBean argument is not stored; content arrives only through
	 * refreshSidebar. initView must run before initListener, which calls methods on the views it
	 * finds.
	 */
	public DetailSidebarManager(Activity activity, SlidingLayout layout,
			String goodId, GoodsStyleModuleBean goodsStyleModuleBean) {
		mContext = activity;
		mSlidignLayout = layout;
		this.goodId = goodId;
		initDate();
		initView();
		initListener();
	}

	/**
	 * The loader and provider created here are used later by refreshSidebar and getGoodsInfo.
	 */
	private void initDate() {
		imageLoader = ImageManager.getImageLoader(mContext);
		provider = new GoodsDescriptionContentprovider(mContext);
	}

	private void initListener() {
		cancel_text.setOnClickListener(this);
		ok_text.setOnClickListener(this);
	}

	/**
	 * Every view is looked up inside the sliding layout, so that layout must already contain these
	 * ids.
	 */
	private void initView() {
		cancel_text = (TextView) mSlidignLayout
				.findViewById(R.id.sidebar_cancle);
		ok_text = (TextView) mSlidignLayout.findViewById(R.id.sidebar_ok);
		goodsName_text = (TextView) mSlidignLayout
				.findViewById(R.id.sidebar_goods_name);
		goodsPrice_text = (TextView) mSlidignLayout
				.findViewById(R.id.sidebar_goods_price);
		goodsSale_text = (TextView) mSlidignLayout
				.findViewById(R.id.sidebar_goods_sale);
		goodsImg = (ImageView) mSlidignLayout
				.findViewById(R.id.sidebar_img_view);
		linearLayout = (LinearLayout) mSlidignLayout
				.findViewById(R.id.goods_styles);
		param1 = (TextView) mSlidignLayout.findViewById(R.id.param1);
		param2 = (TextView) mSlidignLayout.findViewById(R.id.param2);

	}

	@Override
	public void onClick(View v) {
		// Cancel only closes. OK closes, then passes goodId to onSidebarYes when the shared
		// goodsId is non-null; otherwise nothing is reported.
		switch (v.getId()) {
		case R.id.sidebar_cancle:
			mSlidignLayout.closeSidebar();
			break;
		case R.id.sidebar_ok:
			mSlidignLayout.closeSidebar();
			if (goodsId != null) {
				mSlidignLayout.mListener.onSidebarYes(goodId);
			} else {
				mSlidignLayout.closeSidebar();
			}

			break;

		}
	}

	/**
	 * Returns with the old contents untouched if either bean is null. With isActivity false, which
	 * is how getGoodsStyles calls it, only the header and spec text change, and the existing radio
	 * rows and their checked button are kept.
	 */
	public void refreshSidebar(GoodsStyleModuleBean goodsStyleModuleBean,
			GoodsInfoModulebean goodsInfoModulebean, boolean isActivity) {
		if (goodsStyleModuleBean == null || goodsInfoModulebean == null) {
			return;
		}
		mGoodsStyleBean = goodsStyleModuleBean;
		mGoodsInfobean = goodsInfoModulebean;
		String url = "http://image.shop.example/"
				+ mGoodsInfobean.getGoods_img();
		// The same default picture is passed for all three drawable slots of the display option.
		imageLoader.displayImage(url, goodsImg, ImageManager.getCommonOption(
				null, R.drawable.home_page_default_pic,
				R.drawable.home_page_default_pic,
				R.drawable.home_page_default_pic));
		goodsName_text.setText(getGoodsName(mGoodsInfobean));
		// Both values are appended to a fixed label, so a null getter result shows as the text
		// "null".
		goodsPrice_text.setText("￥" + mGoodsInfobean.getShow_price());
		goodsSale_text.setText("已售" + mGoodsInfobean.getTotal_sold_yes_count());
		if (mGoodsStyleBean.getGoods_spec_show() != null){
			// The spec is split on the full-width semicolon. "A；B" gives two parts, so param1
			// shows "A" and param2 shows "B". "A" or "A；B；C" puts the whole string in param1 and
			// hides param2. A null spec leaves both texts as they were.
			String[] strs = mGoodsStyleBean.getGoods_spec_show().split("；");
			if(strs.length == 2){
				param2.setVisibility(View.VISIBLE);
				param1.setText(strs[0]);
				param2.setText(strs[1]);
			}else{
				param1.setText(mGoodsStyleBean.getGoods_spec_show());
				param2.setVisibility(View.GONE);
			}
		}
		if (isActivity) {
			// Clearing first keeps repeated calls from stacking duplicate rows.
			linearLayout.removeAllViews();
			// 创建产品类别样式
			if (mGoodsStyleBean != null
					&& mGoodsStyleBean.getAttr_types() != null && 
					!mGoodsStyleBean.getAttr_types().isEmpty() &&
					!TextUtils.isEmpty(mGoodsStyleBean.getAttr_types().get(0).getAttr_name())) {
				// Only the first type entry decides whether this row is shown. An empty list shows
				// no row.
				linearLayout.addView(createTitle("类型"));
				// Each option adds a spacer and then a button, so the group's children alternate
				// between the two. onCheckedChanged skips the spacers by type.
				RadioGroup radioTypeGroup = createRadioGroup();
				for (GoodsStyleInfo info : mGoodsStyleBean.getAttr_types()) {
					// A current value of exactly "1" builds the option already checked, with white
					// text.
					if (info.getCurrent() != null
							&& info.getCurrent().equals("1")) {
						radioTypeGroup.addView(createEmptyView());
						radioTypeGroup.addView(createStyleButtonChecked(info));
					} else {
						radioTypeGroup.addView(createEmptyView());
						radioTypeGroup.addView(createStyleButton(info));
					}
				}
				// The listener is attached only after the buttons are added, so a pre-checked
				// button does not start a fetch while the row is being built.
				radioTypeGroup.setOnCheckedChangeListener(this);
				linearLayout.addView(radioTypeGroup);

			}
			// 创建产品颜色样式
			if (mGoodsInfobean != null
					&& mGoodsStyleBean.getAttr_colors() != null
					&& !mGoodsStyleBean.getAttr_colors().isEmpty()
					&& mGoodsStyleBean.getAttr_colors().get(0)
							.getAttr_color() != null
					&& !(mGoodsStyleBean.getAttr_colors().get(0)
							.getAttr_color()).equals("") &&  !(mGoodsStyleBean.getAttr_colors().get(0)
									.getAttr_color()).equals("0")) {
				// This row is built only when a first colour exists and is neither empty nor "0".
				linearLayout.addView(createTitle("颜色"));
				// This row follows the same spacer-and-button pattern as the type row, but its
				// buttons show attr_color.
				RadioGroup radioColorGroup = createRadioGroup();
				for (GoodsStyleInfo info : mGoodsStyleBean.getAttr_colors()) {
					if (info.getCurrent() != null
							&& info.getCurrent().equals("1")) {
						radioColorGroup.addView(createEmptyView());
						radioColorGroup
								.addView(createColorButtonChecked(info));
					} else {
						radioColorGroup.addView(createEmptyView());
						radioColorGroup.addView(createColorButton(info));
					}
				}
				radioColorGroup.setOnCheckedChangeListener(this);
				linearLayout.addView(radioColorGroup);
			}
		}
	}

	/**
	 * Builds "[brand] style name". For example, brand X, style Y and name Z give "[X] Y Z".
	 */
	private String getGoodsName(GoodsInfoModulebean goodsInfoModulebean) {
		String brandName = "[" + goodsInfoModulebean.getBrand_name() + "]";
		String styleName = " " + goodsInfoModulebean.getStyle_name() + " ";
		String goodsName = brandName + styleName
				+ goodsInfoModulebean.getGoods_name();
		return goodsName;
	}

	private RadioGroup createRadioGroup() {
		RadioGroup radio = new RadioGroup(mContext);
		return radio;
	}

	private TextView createTitle(String s) {
		TextView textView = new TextView(mContext);
		textView.setText(s);
		textView.setTextSize(16);
		textView.setTextColor(Color.parseColor("#333333"));
		textView.getPaint().setFakeBoldText(true);
		return textView;
	}

	/**
	 * The spacer is 20 pixels high and wraps its width, which spaces the buttons out in the
	 * group's vertical stack.
	 */
	private View createEmptyView() {
		View view = new View(mContext);
		android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 20);
		view.setLayoutParams(lp);
		return view;
	}

	/**
	 * Disabled only when getDisabled is exactly "true", which also applies the bg_goods_radio
	 * background. The view id comes from Integer.valueOf of the goods id, so a null or non-numeric
	 * id throws. The tag carries the info for onCheckedChanged.
	 */
	private RadioButton createStyleButton(GoodsStyleBean.GoodsStyleInfo info) {
		RadioButton btnTemp = (RadioButton) LayoutInflater.from(mContext)
				.inflate(R.layout.activity_goods_sidebar_item, null);
		String disable = info.getDisabled();
		if (disable != null && !disable.equals("") && disable.equals("true")) {
			btnTemp.setEnabled(false);
			btnTemp.setText(info.getAttr_name());
			btnTemp.setTag(info);
			btnTemp.setTextColor(Color.parseColor("#333333"));
			btnTemp.setId(Integer.valueOf(info.getGoods_id()));
			btnTemp.setBackgroundResource(R.drawable.bg_goods_radio);
		} else {
			btnTemp.setEnabled(true);
			btnTemp.setText(info.getAttr_name());
			btnTemp.setTag(info);
			btnTemp.setTextColor(Color.parseColor("#333333"));
			btnTemp.setId(Integer.valueOf(info.getGoods_id()));
		}
		return btnTemp;
	}

	/**
	 * Same as createStyleButton, except the label is the colour text.
	 */
	private RadioButton createColorButton(GoodsStyleBean.GoodsStyleInfo info) {
		RadioButton btnTemp = (RadioButton) LayoutInflater.from(mContext)
				.inflate(R.layout.activity_goods_sidebar_item, null);
		String disable = info.getDisabled();
		if (disable != null && !disable.equals("") && disable.equals("true")) {
			btnTemp.setEnabled(false);
			btnTemp.setText(info.getAttr_color());
			btnTemp.setTag(info);
			btnTemp.setTextColor(Color.parseColor("#333333"));
			btnTemp.setId(Integer.valueOf(info.getGoods_id()));
			btnTemp.setBackgroundResource(R.drawable.bg_goods_radio);
		} else {
			btnTemp.setEnabled(true);
			btnTemp.setText(info.getAttr_color());
			btnTemp.setTag(info);
			btnTemp.setTextColor(Color.parseColor("#333333"));
			btnTemp.setId(Integer.valueOf(info.getGoods_id()));
		}
		return btnTemp;
	}

	/**
	 * The checked variant sets no enabled state or background; it only sets white text and the
	 * checked state.
	 */
	private RadioButton createStyleButtonChecked(
			GoodsStyleBean.GoodsStyleInfo info) {
		RadioButton btnTemp = (RadioButton) LayoutInflater.from(mContext)
				.inflate(R.layout.activity_goods_sidebar_item, null);
		btnTemp.setText(info.getAttr_name());
		btnTemp.setTag(info);
		btnTemp.setTextColor(Color.parseColor("#ffffff"));
		btnTemp.setChecked(true);
		btnTemp.setId(Integer.valueOf(info.getGoods_id()));
		return btnTemp;
	}

	/**
	 * Checked colour variant, matching createStyleButtonChecked but labelled with the colour.
	 */
	private RadioButton createColorButtonChecked(
			GoodsStyleBean.GoodsStyleInfo info) {
		RadioButton btnTemp = (RadioButton) LayoutInflater.from(mContext)
				.inflate(R.layout.activity_goods_sidebar_item, null);
		btnTemp.setText(info.getAttr_color());
		btnTemp.setTag(info);
		btnTemp.setTextColor(Color.parseColor("#ffffff"));
		btnTemp.setChecked(true);
		btnTemp.setId(Integer.valueOf(info.getGoods_id()));
		return btnTemp;
	}

	/**
	 * Stores the chosen id in both fields before the request. A success with data chains to
	 * getGoodsStyles. Errors and null data are ignored, and the sidebar stays as it was.
	 */
	private void getGoodsInfo(GoodsStyleInfo info) {
		goodsId = info.getGoods_id();
		goodId = goodsId;
		provider.getGooddescription(goodsId, "goodsdescription", "sidebar",
				new HttpCallBack() {

					@Override
					public void onSuccess(ResponseBean responseBeah) {
						GoodsInfoModulebean bean = (GoodsInfoModulebean) responseBeah.data;
						if (bean != null) {
							getGoodsStyles(bean);
						}
					}

					@Override
					public void onError(ResponseBean responseBeah) {

					}
				});
	}

	/**
	 * The style request uses the id from the returned bean rather than the selected id. A null
	 * style result makes refreshSidebar return without changes.
	 */
	private void getGoodsStyles(final GoodsInfoModulebean goodsInfoModulebean) {
		provider.getGoodsStyles(goodsInfoModulebean.getGoods_id(),
				"TypeParams", "sidebar", new HttpCallBack() {

					@Override
					public void onSuccess(ResponseBean responseBeah) {
						GoodsStyleModuleBean goodsStyleModuleBean = (GoodsStyleModuleBean) responseBeah.data;
						refreshSidebar(goodsStyleModuleBean,
								goodsInfoModulebean, false);
					}

					@Override
					public void onError(ResponseBean responseBeah) {

					}
				});
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The button is found by checkedId, which is the goods id the create methods assigned.
		RadioButton rb = (RadioButton) group.findViewById(checkedId);
		// The checked button turns white and every other RadioButton goes back to dark text.
		// Spacer views are skipped.
		for (int i = 0; i < group.getChildCount(); i++) {
			if (rb == group.getChildAt(i)) {
				rb.setTextColor(Color.parseColor("#ffffff"));
			} else {
				if (group.getChildAt(i) instanceof RadioButton) {
					((RadioButton) group.getChildAt(i)).setTextColor(Color
							.parseColor("#333333"));
				}
			}
		}
		// The tag set by the create methods supplies the option whose goods id starts the fetch.
		GoodsStyleInfo info = (GoodsStyleInfo) rb.getTag();
		getGoodsInfo(info);
	}
}
