/*
 * Lays out flash-sale goods in a pager with three goods per page. getCount rounds the item count
 * up to whole pages. instantiateItem inflates a page, picks its one to three goods, shows the
 * image, price and discount of each, and hides unused slots. The skip URL fields act as a
 * hand-off: instantiateItem writes the current page's URLs into them, and each slot's click
 * listener copies its own URL when constructed. On a tap, a listener sends an analytics event and
 * calls openUrl. destroyItem removes the page view that instantiateItem added and returned.
 */
package com.solnerio.adapter.floor;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.apis.mllhome.bean.SecKillGoodBean;
import com.solnerio.constants.AppConstants;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.ui.WebActivity;

import java.util.List;

/**
 * 首页1楼秒杀viewpager
 * 
 */
public class SecKillPagerAdapter extends PagerAdapter {
	/**
	 * Held by reference, not copied, so the page count and slot picking rely on the list staying
	 * the same while pages exist.
	 */
	private final List<SecKillGoodBean.SecInfoEntity> items;
	private final LayoutInflater inflater;
	final Context context;
	/**
	 * The skip URLs of the page being made. Each instantiateItem call sets them, and the click
	 * listeners it makes copy them, so each page's taps open its own goods.
	 */
	String firstSkipUrl = null;
	String secondSkipUrl = null;
	String thirdSkipUrl = null;

	public SecKillPagerAdapter(Context context, List<SecKillGoodBean.SecInfoEntity> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Computes the ceiling of size/3: 7 items give 7/3+1 = 3 pages, 6 items give 2, and an
		// empty list gives 0.
		return items.size() % 3 != 0 ? items.size() / 3 + 1 : items.size() / 3;
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		// The object returned by instantiateItem is the page view itself.
		return view == o;
	}

	@Override
	public Object instantiateItem(ViewGroup view, final int position) {
		// Inflates with attachToRoot false because the page is added to the container explicitly
		// at the end.
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.floor_one_viewpager_item, view, false);
		SecKillGoodBean.SecInfoEntity entityOne = null;
		SecKillGoodBean.SecInfoEntity entityTwo = null;
		SecKillGoodBean.SecInfoEntity entityThree = null;
		RelativeLayout rlTwo = (RelativeLayout) layout.findViewById(R.id.f_one_viewpager_rl_two);
		RelativeLayout rlThree = (RelativeLayout) layout.findViewById(R.id.f_one_viewpager_rl_three);
		View view3 = layout.findViewById(R.id.f_one_viewpager_view);
		SimpleDraweeView imgOne = (SimpleDraweeView) layout.findViewById(R.id.f_one_viewpager_img_one);
		SimpleDraweeView imgTwo = (SimpleDraweeView) layout.findViewById(R.id.f_one_viewpager_img_two);
		SimpleDraweeView imgThree = (SimpleDraweeView) layout.findViewById(R.id.f_one_viewpager_img_three);
		TextView priceTextOne = (TextView) layout.findViewById(R.id.f_one_viewpager_price_one);
		TextView priceTextTwo = (TextView) layout.findViewById(R.id.f_one_viewpager_price_two);
		TextView priceTextThree = (TextView) layout.findViewById(R.id.f_one_viewpager_price_three);
		TextView discountTextOne = (TextView) layout.findViewById(R.id.f_one_viewpager_sale_one);
		TextView discountTextTwo = (TextView) layout.findViewById(R.id.f_one_viewpager_sale_two);
		TextView discountTextThree = (TextView) layout.findViewById(R.id.f_one_viewpager_sale_three);
		
		// Only the last page can be partial. With 7 items, page 2 fails the test 7 > 9 and shows
		// only item 6. With 8 items, page 2 shows items 6 and 7 and hides slot three. Earlier
		// pages pass the size test and take all three goods.
		if (items.size() % 3 == 0) {
			entityOne = items.get(position * 3);
			entityTwo = items.get(position * 3 + 1);
			entityThree = items.get(position * 3 + 2);
		} else if (items.size() % 3 == 1) {
			if (items.size() > (position + 1) * 3) {
				entityOne = items.get(position * 3);
				entityTwo = items.get(position * 3 + 1);
				entityThree = items.get(position * 3 + 2);
			} else {
				entityOne = items.get(position * 3);
				rlTwo.setVisibility(View.INVISIBLE);
				rlThree.setVisibility(View.INVISIBLE);
				// A page with one good also removes the f_one_viewpager_view view with GONE, while
				// the empty slots are only INVISIBLE and keep their space.
				view3.setVisibility(View.GONE);
			}
		} else if (items.size() % 3 == 2) {
			if (items.size() > (position + 1) * 3) {
				entityOne = items.get(position * 3);
				entityTwo = items.get(position * 3 + 1);
				entityThree = items.get(position * 3 + 2);
			} else {
				entityOne = items.get(position * 3);
				entityTwo = items.get(position * 3 + 1);
				rlThree.setVisibility(View.INVISIBLE);
			}
		}
		// pic_url skip_url max_price discount
		String pic_one = null;
		String pic_two = null;
		String pic_three = null;
		String price_one = null;
		String price_two = null;
		String price_three = null;
		String discount_one = null;
		String discount_two = null;
		String discount_three = null;
		// Only a slot that has a good overwrites its skip URL field. Fields for absent slots keep
		// their prior value.
		if (entityOne != null) {
			pic_one = entityOne.pic_url;
			firstSkipUrl = entityOne.skip_url;
			price_one = entityOne.max_price;
			discount_one = entityOne.discount;
		}
		if (entityTwo != null) {
			pic_two = entityTwo.pic_url;
			secondSkipUrl = entityTwo.skip_url;
			price_two = entityTwo.max_price;
			discount_two = entityTwo.discount;
		}
		if (entityThree != null) {
			pic_three = entityThree.pic_url;
			thirdSkipUrl = entityThree.skip_url;
			price_three = entityThree.max_price;
			discount_three = entityThree.discount;
		}
		// All three images get the same fixed aspect ratio and FIT_XY scaling, which stretches the
		// picture to fill the view.
		imgOne.setAspectRatio(1.3612903F);
		imgTwo.setAspectRatio(1.3612903F);
		imgThree.setAspectRatio(1.3612903F);
		
		imgOne.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context, R.drawable.preset_home_seckill));
		imgOne.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
		imgTwo.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context, R.drawable.preset_home_seckill));
		imgTwo.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
		imgThree.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context, R.drawable.preset_home_seckill));
		imgThree.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
		// As in FloorAdapter2, a value containing "http" is used as is and any other value is
		// appended to the image host. The photoSize constant is passed along to FrescoManager.
		if(pic_one != null && !"".equals(pic_one)){
			if (pic_one.contains("http")) {
				FrescoManager.setImageUri(imgOne, pic_one, AppConstants.photoSize);
			} else {
				FrescoManager.setImageUri(imgOne, "http://img.furnishop.example/" + pic_one, AppConstants.photoSize);
			}
		}
		if(pic_two != null && !"".equals(pic_two)){
			if (pic_two.contains("http")) {
				FrescoManager.setImageUri(imgTwo, pic_two, AppConstants.photoSize);
			} else {
				FrescoManager.setImageUri(imgTwo, "http://img.furnishop.example/" + pic_two, AppConstants.photoSize);
			}
		}
		if(pic_three != null && !"".equals(pic_three)){
			if (pic_three.contains("http")) {
				FrescoManager.setImageUri(imgThree, pic_three, AppConstants.photoSize);
			} else {
				FrescoManager.setImageUri(imgThree, "http://img.furnishop.example/" + pic_three, AppConstants.photoSize);
			}
		}
		priceTextOne.setText("￥" + price_one);
		priceTextTwo.setText("￥" + price_two);
		priceTextThree.setText("￥" + price_three);
		
		// Shrinks slot two's discount and price text to size 13 when their two widths plus a 10 dp
		// gap, converted to pixels by dip2px, exceed the page layout's width.
		if(discountTextTwo.getWidth() + priceTextTwo.getWidth() + ToolUtil.dip2px(context, 10) > layout.getWidth()){
			discountTextTwo.setTextSize(13);
			priceTextTwo.setTextSize(13);
		}
		
		// The 折 suffix is added only when a discount is present. A null discount leaves the
		// inflated text.
		if (discount_one != null) {
			discountTextOne.setText(discount_one + "折");
		}
		if (discount_two != null) {
			discountTextTwo.setText(discount_two + "折");
		}
		if (discount_three != null) {
			discountTextThree.setText(discount_three + "折");
		}

		// Each listener keeps its slot's skip URL of this page, read from the adapter when made.
		imgOne.setOnClickListener(new SecKillFirstClickListener(this));
		// Each listener must be built after the fields are set above, because its constructor
		// copies the current value. The order among the three listeners does not matter.
		imgThree.setOnClickListener(new SecKillThirdClickListener(this));
		imgTwo.setOnClickListener(new SecKillSecondClickListener(this));
		
		// The page must be added here, since destroyItem later removes this same view.
		view.addView(layout);
		return layout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((LinearLayout) object);
	}

	/**
	 * Unlike FloorAdapter2.openUrl, this method opens every link in WebActivity. Relative links
	 * get the mobile host prefix, and null or empty links do nothing.
	 */
	final void openUrl(String url) {
		if (url != null && url.length() > 0) {
			if (!url.contains("http")) {
				url = "http://m.furnishop.example/" + url;
			}
			Intent intent = new Intent(context, WebActivity.class);
			intent.putExtra("urlKey", url);
			context.startActivity(intent);
		}
	}
}
