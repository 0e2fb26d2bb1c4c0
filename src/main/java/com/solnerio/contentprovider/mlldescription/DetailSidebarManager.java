/*
 * Drives a product-option sidebar that lives inside a SlidingLayout. The constructor looks up the
 * sidebar's views and wires the cancel and confirm clicks; refreshSidebar then fills in the image,
 * name, price, sales and spec lines from a style bean and an info bean. When isActivity is true it
 * also rebuilds the "type" and "colour" radio groups, with one button per GoodsStyleInfo. Checking
 * a button fetches that variant's goods info and then its styles through the content provider; the
 * second callback calls refreshSidebar with isActivity false, so the texts update while the radio
 * groups stay as built. The chosen id is kept both in goodId and in the static goodsId, and the
 * confirm button reads them.
 */
package com.solnerio.contentprovider.mlldescription;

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
import com.solnerio.apis.mlldescription.bean.GoodsStyleBean.GoodsStyleInfo;
import com.solnerio.contentprovider.mlldescription.module.GoodsInfoModulebean;
import com.solnerio.contentprovider.mlldescription.module.GoodsStyleModuleBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.sdk.manager.ImageManager;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DetailSidebarManager implements View.OnClickListener ,RadioGroup.OnCheckedChangeListener{

	/**
	 * Hosts every sidebar view: all findViewById lookups, closeSidebar calls and the confirm
	 * listener go through this layout.
	 */
	private SlidingLayout mSlidignLayout = null;
	private Context mContext;
	
	private ImageLoader imageLoader;
	private TextView cancel_text;//取消
	private TextView ok_text;//确定
	private ImageView goodsImg;//商品图片
	private TextView goodsName_text;//商品名称
	private TextView goodsPrice_text;//商品价格
	private TextView goodsSale_text;//商品销量
	private TextView param1;//商品规格第一条
	private TextView param2;//商品规格第二条
	private LinearLayout linearLayout;
	private String goodId;
	/**
	 * Set only by refreshSidebar, after both beans have passed its null check.
	 */
	private GoodsStyleModuleBean mGoodsStyleBean;
	/**
	 * Static, so it is shared by every instance of this class. It stays null until getGoodsInfo
	 * runs, and onClick tests it before reporting a selection.
	 */
	private static String goodsId;
	private GoodsInfoModulebean mGoodsInfobean;
    private GoodsDescriptionContentprovider provider;
	
	/**
	 * The order of the calls matters: initView must find cancel_text and ok_text before
	 * initListener dereferences them. The sidebar shows nothing until refreshSidebar is called.
	 */
	public DetailSidebarManager(Activity context, SlidingLayout layout,String goodId, GoodsStyleModuleBean goodsStyleBean) {
		this.mContext = context;
		this.mSlidignLayout = layout;
		this.goodId = goodId;
		initDate();
		initView();
		initListener();
		
	}

	/**
	 * Creates the image loader and the provider; refreshSidebar and the two network requests
	 * depend on them.
	 */
	private void initDate() {
		imageLoader = ImageManager.getImageLoader(mContext);
		provider  = new GoodsDescriptionContentprovider(mContext);
	}

	private void initListener() 
	{
				cancel_text.setOnClickListener(this);
				ok_text.setOnClickListener(this);
	}

	private void initView() {
		//取消
		cancel_text = (TextView) mSlidignLayout.findViewById(R.id.sidebar_cancle);
		//确定
		ok_text =  (TextView) mSlidignLayout.findViewById(R.id.sidebar_ok);
		//商品名称
		goodsName_text = (TextView) mSlidignLayout.findViewById(R.id.sidebar_goods_name);
		//商品价格
		goodsPrice_text = (TextView) mSlidignLayout.findViewById(R.id.sidebar_goods_price);
		//商品销量
		goodsSale_text = (TextView) mSlidignLayout.findViewById(R.id.sidebar_goods_sale);
		
		//商品图片
		goodsImg = (ImageView) mSlidignLayout.findViewById(R.id.sidebar_img_view);
		linearLayout = (LinearLayout) mSlidignLayout.findViewById(R.id.goods_styles);
		//商品第一条规格
		param1 =  (TextView) mSlidignLayout.findViewById(R.id.param1);
		//商品第二条规格
		param2 =  (TextView) mSlidignLayout.findViewById(R.id.param2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sidebar_cancle:
			mSlidignLayout.closeSidebar();
			break;
		// Confirm closes the sidebar first. It then hands goodId to the layout's listener only
		// when the static goodsId is non-null, which means a radio button has been checked in some
		// instance; otherwise it closes again without reporting.
		case R.id.sidebar_ok:
			mSlidignLayout.closeSidebar();
			if (goodsId!=null) {
				mSlidignLayout.mListener.onSidebarYes(goodId);
			}else {
				
				mSlidignLayout.closeSidebar();
			}
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Returns with nothing changed if either bean is null. isActivity decides whether the radio
	 * groups are rebuilt; the network chain passes false, so a user's pick does not rebuild the
	 * buttons that produced it.
	 */
	public void refreshSidebar(GoodsStyleModuleBean goodsStyleBean,GoodsInfoModulebean infoBean,boolean isActivity)
	{
		
		if (goodsStyleBean ==null || infoBean==null)
		{
			return;
		}
		mGoodsStyleBean = goodsStyleBean;
		mGoodsInfobean = infoBean;
		// The relative image path is appended to a fixed image-host prefix, and the home-page
		// default picture is passed for all three fallback slots.
		String imgUrl = "http://image.shop.example/"+mGoodsInfobean.getGoods_img();
		imageLoader.displayImage(imgUrl, goodsImg,
				ImageManager.getCommonOption(null, R.drawable.home_page_default_pic, R.drawable.home_page_default_pic,R.drawable.home_page_default_pic));
		goodsName_text.setText(getGoodsName(mGoodsInfobean));
		goodsPrice_text.setText("￥"+mGoodsInfobean.getShow_price());
		goodsSale_text.setText("已售"+mGoodsInfobean.getTotal_sold_yes_count());
		// The spec text is split on the full-width semicolon "；". Exactly two pieces fill param1
		// and param2, so "A；B" gives "A" and "B". Any other count, such as "A；B；C" with three
		// pieces or a text without the separator, puts the whole string in param1 and hides
		// param2. A null spec leaves both lines showing their earlier text.
		if (mGoodsStyleBean.getGoods_spec_show()!=null) {
			
			String sp = mGoodsStyleBean.getGoods_spec_show();
			String[] strs = sp.split("；");
			if (strs.length == 2) {

				param2.setVisibility(View.VISIBLE);
				param1.setText(strs[0]);
				param2.setText(strs[1]);
			} else {

				param1.setText(mGoodsStyleBean.getGoods_spec_show());
				param2.setVisibility(View.GONE);
			}
		}
	
		if (isActivity)
		{
			// Clears the old groups first, so calling this again does not stack duplicate titles
			// and buttons.
			linearLayout.removeAllViews();
			// The type group is built only when the list is non-empty and its first entry has a
			// non-empty attr_name; later entries are not checked before their buttons are made.
			if (mGoodsStyleBean!=null && mGoodsStyleBean.getAttr_types() != null && !mGoodsStyleBean.getAttr_types().isEmpty() && !TextUtils.isEmpty(mGoodsStyleBean.getAttr_types().get(0).getAttr_name()))
			{


				linearLayout.addView(createTitle("类型"));
				RadioGroup mCtRadioGroup = createRadioGroup();
				for (GoodsStyleInfo ct : mGoodsStyleBean.getAttr_types()) {
					// A current value of "1" marks the preselected variant. Every button is
					// preceded by a spacer, so the group's children alternate spacer and button,
					// and onCheckedChanged has to skip the spacers.
					if (ct.getCurrent() != null && ct.getCurrent().equals("1")) {
						mCtRadioGroup.addView(createEmptyView());
						mCtRadioGroup.addView(createStyleButtonChecked(ct));
					} else {
						mCtRadioGroup.addView(createEmptyView());
						mCtRadioGroup.addView(createStyleButton(ct));
					}


				}
				// The listener is attached only after the loop, so setChecked(true) on the
				// preselected button does not start a fetch while the group is being built.
				mCtRadioGroup
						.setOnCheckedChangeListener(this);
				linearLayout.addView(mCtRadioGroup);
			}
			// The colour group follows the same pattern, gated on the first entry's attr_color
			// instead of attr_name.
			if (mGoodsInfobean!=null  && mGoodsStyleBean.getAttr_colors()!=null  && !mGoodsStyleBean.getAttr_colors().isEmpty() && !TextUtils.isEmpty(mGoodsStyleBean.getAttr_colors().get(0).getAttr_color()))
			{

				linearLayout.addView(createTitle("颜色"));

				RadioGroup mYsRadioGroup = createRadioGroup();
				for (GoodsStyleInfo ys : mGoodsStyleBean.getAttr_colors()) {
					if (ys.getCurrent() != null && ys.getCurrent().equals("1")) {
						mYsRadioGroup.addView(createEmptyView());
						mYsRadioGroup.addView(createColorButtonChecked(ys));
					} else {
						mYsRadioGroup.addView(createEmptyView());
						mYsRadioGroup.addView(createColorButton(ys));
					}
				}
				mYsRadioGroup
						.setOnCheckedChangeListener(this);
				linearLayout.addView(mYsRadioGroup);
			}
		}

	}
	
	
	/**
	 * Joins brand, style and name. For brand "X", style "Y" and name "Z" the result is "[X] Y Z";
	 * a null piece becomes the text "null" through string concatenation.
	 */
	private String getGoodsName(GoodsInfoModulebean infoBean) {
		String bn = "["+infoBean.getBrand_name() + "]";
		String sn = " "+infoBean.getStyle_name()+" ";
		String gn = infoBean.getGoods_name();
		return bn + sn + gn;
	}
	
	
	// 区域一分隔布局
	private View createEmptyView() {
		// The height of 20 is in pixels, not dp, because LayoutParams takes raw pixels.
		View view = new View(mContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 20);
		view.setLayoutParams(params);
		return view;
	}
	
	
	/**
	 * Each button's view id is the variant's goods_id parsed with Integer.valueOf, so a
	 * non-numeric id throws NumberFormatException. A disabled value of exactly "true" disables the
	 * button and gives it the bg_goods_radio background; any other value leaves it enabled.
	 */
	private RadioButton createStyleButton(GoodsStyleInfo goodsStyleInfo) {
		RadioButton btnTemp = null;
		btnTemp = (RadioButton) LayoutInflater.from(mContext).inflate(
				R.layout.activity_goods_sidebar_item, null);
		String disable = goodsStyleInfo.getDisabled();
		if (disable!=null && !disable.equals("")&&disable.equals("true")) {
			btnTemp.setEnabled(false);
			btnTemp.setText(goodsStyleInfo.getAttr_name());
			btnTemp.setTag(goodsStyleInfo);
			btnTemp.setTextColor(Color.parseColor("#333333"));
			btnTemp.setId(Integer.valueOf(goodsStyleInfo.getGoods_id()));
			btnTemp.setBackgroundResource(R.drawable.bg_goods_radio);
		}else {
			btnTemp.setEnabled(true);
			btnTemp.setText(goodsStyleInfo.getAttr_name());
			btnTemp.setTag(goodsStyleInfo);
			btnTemp.setTextColor(Color.parseColor("#333333"));
			btnTemp.setId(Integer.valueOf(goodsStyleInfo.getGoods_id()));
		}
		return btnTemp;
	}
	
	private RadioButton createColorButton(GoodsStyleInfo goodsStyleInfo) {
		RadioButton btnTemp = null;
		btnTemp = (RadioButton) LayoutInflater.from(mContext).inflate(
				R.layout.activity_goods_sidebar_item, null);
		String disable = goodsStyleInfo.getDisabled();
		if (disable!=null && !disable.equals("")&&disable.equals("true")) {
			btnTemp.setEnabled(false);
			btnTemp.setText(goodsStyleInfo.getAttr_color());
			btnTemp.setTag(goodsStyleInfo);
			btnTemp.setTextColor(Color.parseColor("#333333"));
			btnTemp.setId(Integer.valueOf(goodsStyleInfo.getGoods_id()));
			btnTemp.setBackgroundResource(R.drawable.bg_goods_radio);
		}else {
			btnTemp.setEnabled(true);
			btnTemp.setText(goodsStyleInfo.getAttr_color());
			btnTemp.setTag(goodsStyleInfo);
			btnTemp.setTextColor(Color.parseColor("#333333"));
			btnTemp.setId(Integer.valueOf(goodsStyleInfo.getGoods_id()));
		}
		return btnTemp;
	}
	
	/**
	 * Preselected buttons get white text and start checked. The disabled field is not read here,
	 * so these buttons stay enabled.
	 */
	private RadioButton createStyleButtonChecked(GoodsStyleInfo goodsStyleInfo) {
		RadioButton btnTemp = null;
		btnTemp = (RadioButton) LayoutInflater.from(mContext).inflate(
				R.layout.activity_goods_sidebar_item, null);
		btnTemp.setText(goodsStyleInfo.getAttr_name());
		btnTemp.setTag(goodsStyleInfo);
		btnTemp.setTextColor(Color.parseColor("#ffffff"));
		btnTemp.setChecked(true);
		btnTemp.setId(Integer.valueOf(goodsStyleInfo.getGoods_id()));
		return btnTemp;
	}
	
	private RadioButton createColorButtonChecked(GoodsStyleInfo goodsStyleInfo) {
		RadioButton btnTemp = null;
		btnTemp = (RadioButton) LayoutInflater.from(mContext).inflate(
				R.layout.activity_goods_sidebar_item, null);
		btnTemp.setText(goodsStyleInfo.getAttr_color());
		btnTemp.setTag(goodsStyleInfo);
		btnTemp.setTextColor(Color.parseColor("#ffffff"));
		btnTemp.setChecked(true);
		btnTemp.setId(Integer.valueOf(goodsStyleInfo.getGoods_id()));
		return btnTemp;
	}
	
	private RadioGroup createRadioGroup() {
		RadioGroup radio = new RadioGroup(mContext);
		return radio;
	}
	
	/**
	 * setTextSize(float) uses sp, so the title is 16sp, bold, in dark grey.
	 */
	private TextView createTitle(String type)   
	{
		TextView mTextViewType = new TextView(mContext);
		mTextViewType.setText(type);
		mTextViewType.setTextSize(16.0F);
		mTextViewType.setTextColor(Color.parseColor("#333333"));
		mTextViewType.getPaint().setFakeBoldText(true);
		return mTextViewType;
	}
	
	
	
	/**
	 * Records the picked id in both the static field and goodId, then requests that variant's
	 * description. Only a non-null result continues to getGoodsStyles; errors are ignored, and the
	 * sidebar keeps its previous content.
	 */
	private void getGoodsInfo(GoodsStyleInfo goodsStyleInfo) {
		goodsId = goodsStyleInfo.getGoods_id();
		goodId = goodsId;
		// 根据返回的商品信息,去请求数据
 				String url ="http://www.shop.example/mll_api/api/moreGoodsRightdetailApi?goods_id="+goodsId;
 				provider.getGooddescription(url, "goodsdescription", new HttpCallBack() 
 				{
 					@Override
 					public void onSuccess(ResponseBean responseBeah) {
 						GoodsInfoModulebean goodsInfoModulebean = (GoodsInfoModulebean) responseBeah.data;
 						if (goodsInfoModulebean!=null)
 						{
 							getGoodsStyles(goodsInfoModulebean);
 						}
 					}
 					
 					@Override
 					public void onError(ResponseBean responseBeah) {
 						
 					}
 					
 				});
	}

	/**
	 * The styles request uses the goods_id from the returned info bean. On success it refreshes
	 * with isActivity false, keeping the user's check in place; if the data is null,
	 * refreshSidebar returns early.
	 */
	private void getGoodsStyles(final GoodsInfoModulebean goodsInfoModulebean) {
		String url10 = "http://www.shop.example/mll_api/api/new_goodsType?goods_id=" + goodsInfoModulebean.getGoods_id();
		provider.getGoodsStyles(url10, "TypeParams", new HttpCallBack() {
			
			@Override
			public void onSuccess(ResponseBean responseBeah) {
				
				GoodsStyleModuleBean goodsStyleModuleBean = (GoodsStyleModuleBean) responseBeah.data;
				refreshSidebar(goodsStyleModuleBean,goodsInfoModulebean,false);
			}
			
			@Override
			public void onError(ResponseBean responseBeah) {
				
			}
		});
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The checked button is found by its id, which is the goods_id. It turns white and every
		// other RadioButton turns grey; the instanceof test skips the spacer views. The button's
		// tag carries the GoodsStyleInfo that starts the fetch.
		RadioButton rb = (RadioButton) group.findViewById(checkedId);
		for (int i = 0; i < group.getChildCount(); i++) {
            if (rb == group.getChildAt(i)) {
                rb.setTextColor(Color.parseColor("#ffffff"));
            } else {
            	if (group.getChildAt(i) instanceof RadioButton) {
            		 ((RadioButton) group.getChildAt(i)).setTextColor(Color.parseColor("#333333"));
				}
               
            }
        }
		GoodsStyleInfo infoBean = (GoodsStyleInfo) rb.getTag();
		getGoodsInfo(infoBean);
		
	}

}
