/*
 * Builds the goods parameter page in code rather than from a list. refreshFragmentTwo empties the
 * container and starts it with a background gap. For each top-level group it adds a full-width
 * divider, a heading and then an indented divider plus a name/value row per entry. It closes each
 * group with a full divider and another gap. The helper methods size everything through dip2px,
 * and the root consumes touches.
 */
package com.solnerio.ui.mlldescription.fragment;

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

/**
 * 产品参数页面
 * 
 */
@SuppressLint("NewApi")
public class GoodDetailFragmentTwo extends Fragment implements View.OnTouchListener {
	/**
	 * Comes from the constructor or, failing that, from getActivity in onCreateView; every view
	 * helper needs it.
	 */
	private Context mContext;
	public GoodDetailFragmentTwo(Context mContext) {
		this.mContext = mContext;
	}

	public GoodDetailFragmentTwo() {
	}

	private View fragmentView;
	/**
	 * Filled by refreshFragmentTwo, which therefore must run after onCreateView.
	 */
	private LinearLayout goods_fragment;//容器
	/**
	 * Overwritten by each createTextView call; callers use the returned view, so this field holds
	 * only the most recent one.
	 */
	private TextView textView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		if (mContext == null) {
			mContext = getActivity();
		}
		/** 加载文字介绍页面 */
		fragmentView = inflater.inflate(R.layout.goods_fragment_2, container, false);
		fragmentView.setOnTouchListener(this);
		goods_fragment = (LinearLayout) fragmentView.findViewById(R.id.goods_fragment_container);
		return fragmentView;
	}

	/**
	 * 新建一个TextView
	 * 
	 * @param isLeft 显示左边{@code true} 右边{@code false}
	 * @param front（是否为第一行）   {@code  false} 为第一行{@code  true}不是第一行
	 * @return 返回TextView
	 */
	private TextView createTextView(boolean isLeft, boolean front) {
		// Inflating with a null parent drops any layout params from the XML, so the params built
		// below are the ones that apply.
		textView = (TextView)((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.goods_fragment_item, null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textView.setMinHeight(ToolUtil.dip2px(mContext, 48));
		// Entry names (true, true) get a 17dp left margin, group headings (true, false) get 15dp,
		// and values (false) get a 15dp right margin, each with 5dp above and below.
		if (isLeft&&front) {
			lp.setMargins(ToolUtil.dip2px(mContext, 17), ToolUtil.dip2px(mContext, 5), 0,
					ToolUtil.dip2px(mContext, 5));
		} else if(isLeft){
			lp.setMargins(ToolUtil.dip2px(mContext, 15), ToolUtil.dip2px(mContext, 5), 0,
					ToolUtil.dip2px(mContext, 5));
		} else {
			lp.setMargins(0, ToolUtil.dip2px(mContext, 5), ToolUtil.dip2px(mContext, 15),
					ToolUtil.dip2px(mContext, 5));
		}
		lp.gravity = Gravity.CENTER_VERTICAL;
		textView.setLayoutParams(lp);
		textView.setTextSize(14);
		return textView;
	}

	/**
	 * 创建分割线View
	 * 
	 * @param isMarinLeft 是否留左边距
	 * @return 最后返回一个View
	 */
	private View creaView(boolean isMarinLeft) {
		View imgView = new View(mContext);
		// The height is in raw pixels, not dp, so the line is one pixel thick on every screen
		// density.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		if (isMarinLeft) {
			// Indented dividers separate entries inside a group, and flush ones mark the group's
			// edges.
			lp.setMargins(ToolUtil.dip2px(mContext, 15), 0, 0, 0);
		} else {
			lp.setMargins(0, 0, 0, 0);
		}
		lp.height = 1;
		imgView.setLayoutParams(lp);
		imgView.setBackgroundColor(mContext.getResources().getColor(R.color.view_line));
		return imgView;
	}

	/**
	 * 创建一个背景色的间隔View
	 */
	private View creaBackgroundView() {
		View imgView = new View(mContext);
		// A 10dp band in the background colour that separates groups.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ToolUtil.dip2px(mContext, 10));
		imgView.setLayoutParams(lp);
		imgView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_color));
		return imgView;
	}
	
	public void refreshFragmentTwo(GoodsTypeParamsModuleBean goodsTypeParamsModuleBean){
		//数据刷新前，先将之前的内容清理
		goods_fragment.removeAllViews();
		if (goodsTypeParamsModuleBean != null) {
			//在界面开头设置背景
			goods_fragment.addView(creaBackgroundView());
			// For example, one group with two entries adds 9 views: gap, divider, heading,
			// indented divider, row, indented divider, row, divider, gap.
			List<GoodsTypeParamsBean.Info> mList = goodsTypeParamsModuleBean.getProperties();
			/**
			 * 遍历一级参数
			 */
			for (int i = 0; i < mList.size(); i++) {
				//最顶部用一个View作为分割线
				goods_fragment.addView(creaView(false));
				//用一个TextView显示一级参数的名称
				TextView textView = createTextView(true, false);
				textView.setText(mList.get(i).getName());
				goods_fragment.addView(textView);
				//遍历二级参数
				for (int j = 0; j < mList.get(i).getValue().size(); j++) {
					TextView textViewLeft = createTextView(true,true);
					// Each entry must be a HashMap holding CharSequence values under "name" and
					// "value", or the casts throw ClassCastException.
					textViewLeft.setText((CharSequence) ((HashMap) mList.get(i).getValue().get(j)).get("name"));
					TextView textViewRight = createTextView(false, false);
					textViewRight.setText((CharSequence) ((HashMap) mList.get(i).getValue().get(j)).get("value"));
					//主要目的是实现比较复杂的布局格式
					LinearLayout lin = getItem(textViewLeft, textViewRight);
					//在第子参数的间添加分割线
					goods_fragment.addView(creaView(true));
					goods_fragment.addView(lin);//每条，动态添加布局
				}	
				//二级参数结束后，在，底部添加一个分割
				goods_fragment.addView(creaView(false));
				//每一个大条目结束后，添加背景
				goods_fragment.addView(creaBackgroundView());
			}
		}
	}
	/**
	 * 返回一个LinearLayout布局 完成一次参数名称-值的展示
	 * @param textViewLeft 左边显示名称的TextView
	 * @param textViewRight 右边显示值的TextView
	 * @return
	 */
	private LinearLayout getItem(TextView textViewLeft, TextView textViewRight) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout lin = new LinearLayout(mContext);
		lin.setOrientation(LinearLayout.HORIZONTAL);
		lin.setLayoutParams(lp);
		textViewLeft.setTextColor(mContext.getResources().getColor(R.color.fragments_color));
		// This changes the LinearLayout.LayoutParams set in createTextView, so every name takes a
		// fixed 100dp and the values line up in one column.
		textViewLeft.getLayoutParams().width = ToolUtil.dip2px(mContext, 100);
		textViewRight.setTextColor(mContext.getResources().getColor(R.color.black));
		textViewLeft.setTextSize(14);
		textViewRight.setTextSize(14);
		lin.addView(textViewLeft);
		lin.addView(textViewRight);
		return lin;
	}

	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Consumes all touches on the root, so none pass to views behind it.
		return true;
	}
	
}
