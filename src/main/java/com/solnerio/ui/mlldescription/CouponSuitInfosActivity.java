/*
 * Builds a screen of discount suits from a JSON string passed in the launching Intent and handles
 * the result of adding a suit to the cart. newIntent stores the JSON, and onCreate parses it into
 * the suits list and calls addSuitViews. For each suit, addSuitViews combines a header card from
 * createSuitView, one row per good from addGoodsViews and a price and add-to-cart panel from
 * createBottomView. Tapping a card's header or thumbnail strip switches it between a collapsed
 * summary and an expanded detail view, and the first card starts expanded. HTTP responses arrive
 * through onSuccess and onError, and showAddToCartResult turns add-to-cart data into a timed
 * dialog.
 */
package com.solnerio.ui.mlldescription;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.adapter.comment.CouponSuitAdapter;
import com.solnerio.contentprovider.mlldescription.GoodsDetailService;
import com.solnerio.contentprovider.mlldescription.module.GoodsBaseInfoBean;
import com.solnerio.contentprovider.mlldescription.module.GoodsDetaileInfoBean;
import com.solnerio.contentprovider.mlldescription.module.GoodsSuitInfoBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.ui.BaseActivity;
import com.solnerio.utils.ImageUtils;
import com.solnerio.utils.ToastHelper;
import com.solnerio.utils.ViewUtils;
import com.solnerio.views.CommonTitle;
import com.solnerio.views.DialogHelper;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Registers itself as the click listener for the title bar and as the HTTP callback, so clicks and
 * responses both come back to this activity.
 */
public class CouponSuitInfosActivity extends BaseActivity implements OnClickListener, HttpCallBack {
	private LinearLayout container;
	
	GoodsDetailService helper2;
	
	/**
	 * Cleared when the first suit is expanded, so the default expansion in addSuitViews runs at
	 * most once per activity instance.
	 */
	private boolean isfirstSuit = true;
	
	/**
	 * Filled by addSuitViews with the views of the first suit card and whether that suit shows a
	 * saving.
	 */
	FirstSuitViews firstSuitViews = new FirstSuitViews();
	
	private static final String SUITS_PARAMS_KEY = "suitsParams";
	/**
	 * Puts the suit JSON under SUITS_PARAMS_KEY, which is the same key onCreate reads back.
	 */
	public static Intent newIntent(Context cxt, String suitsJson) {
		Intent intent = new Intent(cxt, CouponSuitInfosActivity.class);
		intent.putExtra(SUITS_PARAMS_KEY, suitsJson);
		return intent;
	}
	
	public interface SuitCallback {
		public void onResult(String json);
	}
	
	private CouponSuitAdapter adapter;
	private ListView suitListView;
	private List<GoodsSuitInfoBean> suits;
	private CommonTitle titleBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_suit_layout);
		suitListView = (ListView) findViewById(R.id.list);
		container = (LinearLayout) findViewById(R.id.coupon_suit_main_layout);
		
		helper2 = new GoodsDetailService(mContext);
		initTitleBar();
		String json = getIntent().getStringExtra(SUITS_PARAMS_KEY);
		
		// The JSON must parse to an object whose suits list is non-null, because addSuitViews
		// calls size() on it right away.
		suits = com.alibaba.fastjson.JSON.parseObject(json, GoodsDetaileInfoBean.class)
		.suits;
		
		addSuitViews(suits);
	}
	
	/**
	 * A final String with a literal initializer is a compile-time constant, which is what lets it
	 * serve as a case label in onSuccess.
	 */
	private final String ADD_TO_CART_FLAG = "add_to_cart";
	
	@Override
	public void onSuccess(ResponseBean responseBean) {
		// Responses are told apart by flagId; data under any other flag, or add-to-cart data that
		// is null, is ignored.
		switch (responseBean.flagId) {
		case ADD_TO_CART_FLAG:
			if (responseBean.data != null) {
				showAddToCartResult((Map) responseBean.data);
			}
			break;
		
		default:
			break;
		}
	}
	
	@Override
	public void onError(ResponseBean responseBean) {
		super.onError(responseBean);
		// The dialog is shown only when errorMsg is non-empty; any exception thrown while showing
		// it is logged rather than rethrown.
		try {
            if (!TextUtils.isEmpty(responseBean.errorMsg)) {
                ToastHelper.showDialogToast(this, null, responseBean.errorMsg);
            }
        } catch (Exception e) {
            Log.e(getClass().getName(), "onError");
        }
	}
	 private void initTitleBar() {
	        titleBar = ((CommonTitle) findViewById(R.id.ll_title)).setActivity(this).setBackButton((Integer) null, this).setBackgroundColor(Integer.valueOf(getResources().getColor(R.color.white))).setTitleText("优惠套装");
	        // Sets the title bar's info icon to a 25dp square, converted to pixels for the current
	        // density.
	        titleBar.getInfoIcon().getLayoutParams().height = ToolUtil.dip2px(mContext, 25);
			titleBar.getInfoIcon().getLayoutParams().width = ToolUtil.dip2px(mContext, 25);
	    }

		@Override
		public void onClick(View v) {
			// Only rl_title_left closes the screen; initTitleBar passes this activity as the back
			// button's listener, and clicks on any other id are ignored.
			switch (v.getId()) {
			case R.id.rl_title_left:
				finish();
				break;

			default:
				break;
			}
		}
		/**
		 * Reads a map with an integer "error" code: 0 means the suit was added, possibly with some
		 * items not buyable; 1 means login is needed or a message should be shown; any other code
		 * shows "msg".
		 */
		private void showAddToCartResult(Map result) {

			// "error" must be present as an Integer, or the unboxing throws.
			int erro = (Integer) result.get("error");
			switch (erro) {
			case 0:
				Map cannotBuyInfo = (Map) result.get("cannotBuyInfo");
				int isPart = 0;
				if (cannotBuyInfo != null) {
					isPart = (Integer) cannotBuyInfo.get("isPart");
				}
				// With isPart 1, the first detail entry whose reason is 0, 1 or 3 decides the
				// message, and entries with other reasons are skipped.
				if (isPart == 1) {
					List<Map> details = (List<Map>) cannotBuyInfo.get("detail");
					for (Map map : details) {
						int reason = (Integer) map.get("reason");
						int buyType;
						switch (reason) {
						case 0:			
						case 3:
							// buyType is read from cannotBuyInfo, not from the detail entry. A
							// buyType other than 0 or 1 still returns, so no dialog at all is
							// shown.
							buyType = (Integer) cannotBuyInfo.get("buyType");
							if (buyType == 0) {
								DialogHelper.showLoadingTimed(this, getString(R.string.xq_xiajia), 1000L, null);
							}else if (buyType == 1) {
								
								DialogHelper.showLoadingTimed(this, getString(R.string.xq_shouq), 1000L, null);
							}
							
							return;
						case 1:
							DialogHelper.showLoadingTimed(this, getString(R.string.xq_kcbz), 1000L, null);
							return;
	
						default:
							break;
						}
					}
				}
				// Reached when cannotBuyInfo is missing, isPart is not 1, or no detail entry
				// matched a handled reason.
				DialogHelper.showLoadingTimed(this, "恭喜,已将套装加入购物车", 1000L, null);
				break;
			case 1:
				// needLogin may be absent, so it is kept boxed and checked for null; the login
				// prompt stays up for 2000ms, twice as long as the other messages.
				Integer needLogin = (Integer) result.get("needLogin");
				if (needLogin != null && needLogin == 1) {
					DialogHelper.showLoadingTimed(this, getString(R.string.xq_login_sup), 2000L, null);
				}else {
					DialogHelper.showLoadingTimed(this, String.valueOf(result.get("msg")), 1000L, null);
				}
				break;
			default:
				DialogHelper.showLoadingTimed(this, String.valueOf(result.get("msg")), 1000L, null);
				break;
			}
		}
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// Drops the reference to the parsed suits once the activity is destroyed.
			suits = null;
		}
	
		
		/**
		 * For each suit, in list order, appends one card to container; the goods rows go into the
		 * card's child layout before the bottom panel, so the panel always sits below them.
		 */
		private void addSuitViews(List<GoodsSuitInfoBean> suits){
			final int suitsSize=suits.size();			//套装数量
			for(int i=0;i<suitsSize;i++){
				final GoodsSuitInfoBean suit=suits.get(i);
				final View parentView=createSuitView(suit, i);  //父布局的item
				final View hiddenLine = parentView.findViewById(R.id.v_coupon_hide);
				final ImageView suit_arrow=(ImageView) parentView.findViewById(R.id.coupon_suit_arrow);
				final LinearLayout childLayout=(LinearLayout) parentView.findViewById(R.id.child_layout);
				final TextView suit_price=(TextView) parentView.findViewById(R.id.suitamount);
				final TextView save_mount_tips=(TextView) parentView.findViewById(R.id.save_mount_tips);
				final HorizontalScrollView suit_scroll=(HorizontalScrollView)parentView.findViewById(R.id.horizontal_scrollview);
				addGoodsViews(suit, childLayout);							//编辑子布局
				final View bottom_info = createBottomView(suit);				//创建底部的套装信息
	            boolean isSuitAmountGreaterThanTotalAmount = false;
	            // Expands only the first card: its child layout is shown and the header's price,
	            // saving tip and thumbnail strip are hidden, which is the same state the expand
	            // branch of the toggle in createSuitView produces.
	            if(i==0 && isfirstSuit){
	            	isfirstSuit=false;
	            	hiddenLine.setVisibility(View.INVISIBLE);
	            	suit_arrow.setImageResource(R.drawable.arrow_up);           //默认显示首个套装内容为展开，箭头向上
	            	childLayout.setVisibility(View.VISIBLE);             
	            	suit_price.setVisibility(View.GONE);                      //隐藏第一个套装标题金额
	            	save_mount_tips.setVisibility(View.GONE);                 //隐藏第一个标题立省内容
	            	suit_scroll.setVisibility(View.GONE);                     //隐藏第一个套装滚动视图 
	            	// Compares the formatted value, so a saveAmount of 0.004 formats to "0" and
	            	// counts as no saving.
	            	isSuitAmountGreaterThanTotalAmount = 0.0 < Double.valueOf(formatPrice(suits.get(0).saveAmount));
	            	firstSuitViews.childLayout=childLayout;
	            	firstSuitViews.arrowView = suit_arrow;
	            	firstSuitViews.scrollView=suit_scroll;
	            	firstSuitViews.hiddenLine=hiddenLine;
	            	firstSuitViews.priceView = suit_price;
	            	firstSuitViews.saveTipsView = save_mount_tips;
	            	firstSuitViews.hasSaving = isSuitAmountGreaterThanTotalAmount;
	            }
				
				
				
	           childLayout.addView(bottom_info);
	           
	           container.addView(parentView);
	           
			}
		}
		
		/**
		 * Maps a zero-based index to the one-based Chinese numeral, so index 2 gives "三"; indexes
		 * from 10 up fall back to the decimal digits, so index 10 gives "10".
		 */
		private String chineseNumeral(int i){
			String chinese = "";
			switch (i) {
			case 0:
				chinese = "一";
				break;
			case 1:
				chinese = "二";
				break;
			case 2:
				chinese = "三";
				break;
			case 3:
				chinese = "四";
				break;
			case 4:
				chinese = "五";
				break;
			case 5:
				chinese = "六";
				break;
			case 6:
				chinese = "七";
				break;
			case 7:
				chinese = "八";
				break;
			case 8:
				chinese = "九";
				break;
			case 9:
				chinese = "十";
				break;
			default:
				chinese = "" + i;
			}
			
			return chinese;
		}
		
		
		/**
		 * Prints two decimals and drops them when they are both zero: 12.5 gives "12.50", while
		 * 12.0 and 12.999 both give "12.00" first and then "12" and "13". Locale.US keeps the
		 * separator a dot, which both the split below and Double.valueOf in the callers depend on.
		 */
		private String formatPrice(double price){
			String moneystr = String.format(Locale.US, "%.2f", price);
			if (Integer
					.valueOf((moneystr.split("\\.")[1])) == 0) {
				moneystr = String.format(Locale.US, "%.0f", price);
			} else {
				moneystr = String.format(Locale.US, "%.2f",
						price);
			}
			return moneystr;
		}
		
		/**
		 * Inflates a suit card, fills in its header and thumbnail strip, and attaches the same
		 * expand/collapse toggle to the header and the strip. num indexes the suits field as well
		 * as naming the card.
		 */
		private View createSuitView(GoodsSuitInfoBean suit ,final int num){
			boolean isSuitAmountGreaterThanTotalAmount = false;
			final View parentView=((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.coupon_suit_adapter_item_layout, null); 
			TextView suit_num=(TextView) parentView.findViewById(R.id.suit_num);
			LinearLayout suit_pic_container=(LinearLayout) parentView.findViewById(R.id.show_suit_pic);
			RelativeLayout head_layout = (RelativeLayout) parentView.findViewById(R.id.head_layout);
			final ImageView suit_arrow=(ImageView) parentView.findViewById(R.id.coupon_suit_arrow);
			final LinearLayout childLayout=(LinearLayout) parentView.findViewById(R.id.child_layout);
			final HorizontalScrollView suit_scroll=(HorizontalScrollView)parentView.findViewById(R.id.horizontal_scrollview);
			// Numbers the titles only when there is more than one suit; a single suit is titled
			// without a numeral.
			if(suits.size()>1){
				suit_num.setText("优惠套装"+chineseNumeral(num));
			}else{
				suit_num.setText("优惠套装");
			}

			final TextView suit_price=(TextView) parentView.findViewById(R.id.suitamount);
			suit_price.setText("￥"+formatPrice(suits.get(num).suitAmount));
			final TextView save_mount_tips=(TextView) parentView.findViewById(R.id.save_mount_tips);
			save_mount_tips.setText("立省￥"+formatPrice(suits.get(num).saveAmount));
			final View hiddenLine = parentView.findViewById(R.id.v_coupon_hide);
			// Shows the saving tip only when the rounded saving is above zero, and remembers that
			// for the toggle so collapsing does not reveal a zero saving.
			if(0.0 < Double.valueOf(formatPrice(suits.get(num).saveAmount))){
				save_mount_tips.setVisibility(View.VISIBLE);
				isSuitAmountGreaterThanTotalAmount = true;
			}
			
			if(suit!=null&& suit.goods!=null){
				int size=suit.goods.size();
				List<GoodsBaseInfoBean> goods=suit.goods;
				for(int i=0;i<size;i++){
					// The number of images taken from each good is capped by the number of goods.
					// With 2 goods, a good holding 5 images adds only 2 thumbnails.
					for(int j=0;j<size && j<goods.get(i).appImg.size();j++){
						ImageView iv = new ImageView(mContext);
						LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ToolUtil.dip2px(mContext, 88), ToolUtil.dip2px(mContext, 55));
						// Every thumbnail of the first good gets the 15dp left margin, not only
						// the first one.
						if(i==0){
							param.setMargins(ToolUtil.dip2px(mContext, 15), 0, ToolUtil.dip2px(mContext, 10), ToolUtil.dip2px(mContext, 15));
						}else{
							param.setMargins(0, 0, ToolUtil.dip2px(mContext, 10), ToolUtil.dip2px(mContext, 15));
						}
						iv.setLayoutParams(param);
						ImageUtils.loadImage(mContext, suit.goods.get(i).appImg.get(j),iv);
						suit_pic_container.addView(iv);
					}
				}
			}
			ViewUtils.measureHeight(head_layout);
			final boolean isSuitAmountGreaterThanTotalAmount_f = isSuitAmountGreaterThanTotalAmount;
			// Collapsing hides the detail rows and shows the summary (down arrow, price, saving
			// tip if any, thumbnails); expanding does the reverse. The state is read from
			// childLayout's visibility, so there is no separate flag to keep in sync.
			suit_pic_container.setOnClickListener(
			new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(childLayout.getVisibility()==View.VISIBLE){
						childLayout.setVisibility(View.GONE);
						hiddenLine.setVisibility(View.VISIBLE);
						suit_arrow.setImageResource(R.drawable.arrow_down);
						suit_price.setVisibility(View.VISIBLE);
						if(isSuitAmountGreaterThanTotalAmount_f){
							save_mount_tips.setVisibility(View.VISIBLE);
						}
						suit_scroll.setVisibility(View.VISIBLE);
					}else{
						childLayout.setVisibility(View.VISIBLE);
						hiddenLine.setVisibility(View.INVISIBLE);
						suit_arrow.setImageResource(R.drawable.arrow_up);
						suit_price.setVisibility(View.GONE);
						save_mount_tips.setVisibility(View.GONE);
						suit_scroll.setVisibility(View.GONE);
					}
		        }
	});
	
			// Repeats the strip's toggle so that a tap on the header row behaves the same way.
			head_layout.setOnClickListener(
					new OnClickListener() {
					
					@Override
					public void onClick(View v) {
					if(childLayout.getVisibility()==View.VISIBLE){
						childLayout.setVisibility(View.GONE);
						hiddenLine.setVisibility(View.VISIBLE);
						suit_arrow.setImageResource(R.drawable.arrow_down);
						suit_price.setVisibility(View.VISIBLE);
						if(isSuitAmountGreaterThanTotalAmount_f){
							save_mount_tips.setVisibility(View.VISIBLE);
						}
						suit_scroll.setVisibility(View.VISIBLE);
					}else{
						childLayout.setVisibility(View.VISIBLE);
						hiddenLine.setVisibility(View.INVISIBLE);
						suit_arrow.setImageResource(R.drawable.arrow_up);
						suit_price.setVisibility(View.GONE);
						save_mount_tips.setVisibility(View.GONE);
						suit_scroll.setVisibility(View.GONE);
					}
		        }
	});
			
			return parentView;
		}
		
		
		/**
		 * Adds one row per good to ll; suitInfoBean.goods must be non-null here, because size() is
		 * called on it without a check.
		 */
		private void addGoodsViews(final GoodsSuitInfoBean suitInfoBean, LinearLayout ll){
			int size = suitInfoBean.goods.size();
			for(int i=0;i<size;i++){
				View childView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
						R.layout.coupon_suit_infos_adapter_child_item, null);
				// The first row hides its cut line, so a separator appears only between rows.
				if(i==0){
					childView.findViewById(R.id.cut_line).setVisibility(View.GONE);
				}
				ImageView goods_head_img=(ImageView) childView.findViewById(R.id.goods_head_img);
				TextView category=(TextView) childView.findViewById(R.id.goods_description);
				TextView suit_num=(TextView) childView.findViewById(R.id.suit_num);
				TextView pricetype = (TextView) childView.findViewById(R.id.price_type);
				// A quantity above 1 is appended to the title, so a title "T" with number 2 and
				// unit "件" reads "T(2件)", and the row also shows "X2".
				if(suitInfoBean.goods.get(i).number>1){

					category.setText(suitInfoBean.goods.get(i).title + "(" + suitInfoBean.goods.get(i).number + suitInfoBean.goods.get(i).unitname + ")");

				}else{
					category.setText(suitInfoBean.goods.get(i).title);
				}
				TextView price=(TextView) childView.findViewById(R.id.suit_price);
				price.setText("￥"+formatPrice(suitInfoBean.goods.get(i).effectPrice).trim());
				if(suitInfoBean.goods.get(i).number>1){
					suit_num.setText("X"+suitInfoBean.goods.get(i).number);
					suit_num.setVisibility(View.VISIBLE);
				}
				 String pricetype_x = suitInfoBean.goods.get(i).effectPriceType;
				
					// Only these three price types get a label; any other value, or null, leaves
					// the label in its layout default.
					if (pricetype_x!=null&&( "特价".equals(pricetype_x) || "团购".equals(pricetype_x) || "促销".equals(pricetype_x))) {
						pricetype.setText(suitInfoBean.goods.get(i).effectPriceType.trim());
						pricetype.setVisibility(View.VISIBLE);
					}
				 final int index = i;
				 childView.setOnClickListener(new OnClickListener() {
				 	
				 	@Override
				 	public void onClick(View v) {
				 		// Opens the detail screen of the tapped good, using the index captured for
				 		// this row.
				 		startActivity(GooddescriptionActivity.createIntent(mContext, suitInfoBean.goods.get(index).id, "0"));
				 	}
				 	
				 });
				
				 // Uses the first image of the good. A good with no images keeps the layout default.
				 if (!suitInfoBean.goods.get(i).appImg.isEmpty()) {
				 	ImageUtils.loadImage(mContext, suitInfoBean.goods.get(i).appImg.get(0), goods_head_img);
				 }
				ll.addView(childView);
			}
			
		}
		
		/**
		 * Builds the panel under a suit's goods: suit price, struck-through total price, saving
		 * tip and the add-to-cart button bound to this suit.
		 */
		private View createBottomView(final GoodsSuitInfoBean suitInfoBean ){
			View bottom_info = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.coupon_listview_adapter_bottom_info, null);
			TextView suit_price = (TextView) bottom_info.findViewById(R.id.suit_price);
			RelativeLayout price_layout = (RelativeLayout) bottom_info.findViewById(R.id.price_layout);
			suit_price.setText("￥"+formatPrice(suitInfoBean.suitAmount));
			
			TextView suit_original_price = (TextView) bottom_info.findViewById(R.id.suit_original_price);
			suit_original_price.setText("￥"+formatPrice(suitInfoBean.totalAmount));
			// The strike-through flag is set on the TextView's own Paint, so it applies only to
			// the original-price text.
			suit_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			
			TextView save_mount_tips = (TextView) bottom_info.findViewById(R.id.save_mount_tips);
			// Unlike the header, this test uses the raw amounts, and it also requires the suit
			// price to be below the total.
			if(suitInfoBean.suitAmount < suitInfoBean.totalAmount 
					&& 0.0 < suitInfoBean.saveAmount){
				suit_original_price.setVisibility(View.VISIBLE);
				save_mount_tips.setVisibility(View.VISIBLE);
				save_mount_tips.setText("立省￥"+formatPrice(suitInfoBean.saveAmount));
			}
			// Setting a listener, even an empty one, makes the price row clickable, so taps on it
			// are consumed there.
			price_layout.setOnClickListener(
					new OnClickListener() {
					
					@Override
					public void onClick(View v) {
			        }
				});
			Button add_to_cart = (Button) bottom_info.findViewById(R.id.add_to_cart);
			add_to_cart.setOnClickListener(new SuitAddToCartListener(this, suitInfoBean));
			return bottom_info;
		}
		

		/**
		 * Holds the views of the expanded first suit card and whether that suit shows a saving, as
		 * recorded by addSuitViews.
		 */
		class FirstSuitViews{
			TextView priceView;
			ImageView arrowView;
			LinearLayout childLayout;
			HorizontalScrollView scrollView;
			View hiddenLine;
			View itemView;
			TextView saveTipsView;
			boolean hasSaving;

			private FirstSuitViews() {}
		}

}
