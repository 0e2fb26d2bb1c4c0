/*
 * Builds a product parameter table at runtime inside the goods_fragment_container layout.
 * onCreateView must run before refreshFragmentTwo, because it inflates the layout, finds the
 * container that refreshFragmentTwo fills, and takes the host activity as the context when the
 * no-argument constructor was used. refreshFragmentTwo rebuilds the whole table from a
 * GoodsTypeParamsModuleBean. It uses the private builders to make the headings, divider lines,
 * spacer bands and two-column name/value rows.
 */
package com.solnerio.contentprovider.mlldescription;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.apis.mlldescription.bean.GoodsTypeParamsBean;
import com.solnerio.contentprovider.mlldescription.module.GoodsTypeParamsModuleBean;
import com.solnerio.sdk.utils.ToolUtil;

import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class GoodDetailFragmentTwo extends Fragment implements View.OnTouchListener {
	private View fragmentView;
	private Context mContext;
	private LinearLayout goods_fragment;
	/**
	 * Holds only the last text view made; each createTextView call overwrites it, and callers use
	 * the returned view instead.
	 */
	private TextView textView;

	public GoodDetailFragmentTwo(Context mContext) {
		this.mContext = mContext;
	}

	public GoodDetailFragmentTwo() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mContext == null) {
			mContext = getActivity();
		}
		fragmentView = inflater.inflate(R.layout.goods_fragment_2, container,
				false);
		fragmentView.setOnTouchListener(this);
		goods_fragment = (LinearLayout) fragmentView
				.findViewById(R.id.goods_fragment_container);
		return fragmentView;
	}

	// 动态生成的textview控件
	private TextView createTextView(boolean isLeft, boolean front) {
		// The view is inflated without a parent, so layout attributes on the item root are not
		// applied and the params below set its size. Margins in dp are left 17 for a row's left
		// cell (isLeft and front), left 15 for a group heading (isLeft only), and right 15
		// otherwise, with 5 above and below in every case.
		textView = (TextView) ((LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.goods_fragment_item, null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textView.setMinHeight(ToolUtil.dip2px(mContext, 48));
		if (isLeft == true && front == true) {
			lp.setMargins(ToolUtil.dip2px(mContext, 17),
					ToolUtil.dip2px(mContext, 5), 0,
					ToolUtil.dip2px(mContext, 5));
		} else if (isLeft == true) {
			lp.setMargins(ToolUtil.dip2px(mContext, 15),
					ToolUtil.dip2px(mContext, 5), 0,
					ToolUtil.dip2px(mContext, 5));
		} else {
			lp.setMargins(0, ToolUtil.dip2px(mContext, 5),
					ToolUtil.dip2px(mContext, 15),
					ToolUtil.dip2px(mContext, 5));
		}
		lp.gravity = Gravity.CENTER_VERTICAL;
		textView.setLayoutParams(lp);
		// 设置字体大小
		textView.setTextSize(14f);
		return textView;
	}

	// 动态添加View
	private View creaView(boolean isMarinLeft) {
		View imgView = new View(mContext);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 1);
		if (isMarinLeft) {
			lp.setMargins(ToolUtil.dip2px(mContext, 15), 0, 0, 0);
		} else {
			lp.setMargins(0, 0, 0, 0);
		}
		lp.height = 1;
		imgView.setLayoutParams(lp);
		imgView.setBackgroundColor(mContext.getResources().getColor(
				R.color.view_line));
		return imgView;
	}

	/**
	 * A 10dp band in bg_color, placed before the first group and after each group.
	 */
	private View creaBackgroundView() {
		View imgView = new View(mContext);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				ToolUtil.dip2px(mContext, 10));
		imgView.setLayoutParams(lp);
		imgView.setBackgroundColor(mContext.getResources().getColor(
				R.color.bg_color));
		return imgView;
	}

	// 渲染界面
	public void refreshFragmentTwo(
			GoodsTypeParamsModuleBean goodsTypeParamsModuleBean) {
		// Clearing first makes each call replace the table instead of adding to it, and a null
		// bean leaves it empty. One group with two values adds, in order: spacer, full line,
		// heading, indented line, row, indented line, row, full line, spacer.
		goods_fragment.removeAllViews();
		if (null != goodsTypeParamsModuleBean) {
			goods_fragment.addView(creaBackgroundView());
			List<GoodsTypeParamsBean.Info> mList = goodsTypeParamsModuleBean
					.getProperties();
			for (int i = 0; i < mList.size(); i++) {
				goods_fragment.addView(creaView(false));// 添加导航栏上下虚线
				TextView textView = createTextView(true, false);
				textView.setText(mList.get(i).getName());
				goods_fragment.addView(textView);
				// Each value entry is read as a HashMap whose "name" key fills the left cell and
				// whose "value" key fills the right cell.
				for (int j = 0; j < mList.get(i).getValue().size(); j++) {
					TextView textViewLeft = createTextView(true, true);
					textViewLeft.setText((CharSequence) ((HashMap) mList.get(i)
							.getValue().get(j)).get("name"));
					TextView textViewRight = createTextView(false, false);
					textViewRight.setText((CharSequence) ((HashMap) mList.get(i)
							.getValue().get(j)).get("value"));
					LinearLayout lin = getItem(textViewLeft, textViewRight);
					goods_fragment.addView(creaView(true));// 添加每条参数之间的虚线
					goods_fragment.addView(lin);
				}
				goods_fragment.addView(creaView(false));// 添加导航栏上下虚线
				goods_fragment.addView(creaBackgroundView());
			}
		}
	}

	/**
	 * The left cell gets a fixed width of 100dp, so the values in every row start in the same
	 * column. Its width can be set through getLayoutParams because createTextView has already
	 * given it params.
	 */
	private LinearLayout getItem(TextView textViewLeft,
			TextView textViewRight) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout lin = new LinearLayout(mContext);
		lin.setOrientation(LinearLayout.HORIZONTAL);
		lin.setLayoutParams(lp);
		textViewLeft.setTextColor(mContext.getResources().getColor(
				R.color.fragments_color));
		textViewLeft.getLayoutParams().width = ToolUtil.dip2px(mContext, 100);
		textViewRight.setTextColor(mContext.getResources()
				.getColor(R.color.black));
		textViewLeft.setTextSize(14f);
		textViewRight.setTextSize(14f);
		lin.addView(textViewLeft);
		lin.addView(textViewRight);
		return lin;
	}

	/**
	 * Returning true consumes every touch on the root view, so the touch does not reach the views
	 * underneath.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
