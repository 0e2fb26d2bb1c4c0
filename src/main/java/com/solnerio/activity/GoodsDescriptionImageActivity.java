/*
 * Full-screen pager over a list of image URLs passed in the intent, starting at a given index. A
 * label shows "position/total" with the position in a larger size, and it updates on every page
 * change. Tapping an image, through the adapter's listener, or tapping the pager closes the
 * screen.
 */
package com.solnerio.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.solnerio.BaseActivity;
import com.solnerio.R;
import com.solnerio.adapter.DescriptionImagePreviewPagerAdapter;
import com.solnerio.contentprovider.mlldescription.GoodsDescriptionTools;

import java.util.List;

public class GoodsDescriptionImageActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	/**
	 * Intent extra keys for the image list and the starting index.
	 */
	static final String TAG_IMGS = "TAG_IMGS";
	static final String TAG_INDEX = "TAG_INDEX";

	private ViewPager imgViewPager;
	private TextView txtGuide;
	private DescriptionImagePreviewPagerAdapter imageAdapter;
	private List<String> imgs;
	private int index;

	/**
	 * Set in initData; getBigSmallText and the adapter read it.
	 */
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideTitleAndStatusBar();
		setContentView(R.layout.activity_goods_description_img);
		initView();
		// initData must run before the adapter is built and before getBigSmallText, both of which
		// use mContext, imgs and index.
		initData();
		imageAdapter = new DescriptionImagePreviewPagerAdapter(mContext,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		imgViewPager.setAdapter(imageAdapter);
		imageAdapter.updateDate(imgs);
		imgViewPager.setCurrentItem(index);
		// Positions are zero-based and the label one-based, so index 0 shows "1/N".
		txtGuide.setText(getBigSmallText((index + 1) + "/"
				+ imageAdapter.getCount()));
		imageAdapter.notifyDataSetChanged();
		imgViewPager.setOnPageChangeListener(this);
		imgViewPager.setOnClickListener(this);
	}

	private void initView() {
		imgViewPager = (ViewPager) findViewById(R.id.goods_img_viewpager);
		txtGuide = (TextView) findViewById(R.id.viewPager_txtview);
	}

	private void initData() {
		mContext = this;
		imgs = getIntent().getStringArrayListExtra(TAG_IMGS);
		// A missing index extra gives -1, which makes the label "0/N".
		index = getIntent().getIntExtra(TAG_INDEX, -1);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int which) {
		txtGuide.setText(getBigSmallText((which + 1) + "/"
				+ imageAdapter.getCount()));
	}

	/**
	 * Splits on the first "/"; for "3/12", "3" (chars 0–1) gets 17sp and "/12" (chars 1–4) gets
	 * 11sp, both converted to pixels.
	 */
	private Spannable getBigSmallText(String str) {
		String[] temp = str.split("/");
		Spannable wordToSpan = new SpannableString(str);
		wordToSpan.setSpan(new AbsoluteSizeSpan(GoodsDescriptionTools.sp2px(
				17.0f, mContext)), 0, temp[0].length(),
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		wordToSpan.setSpan(new AbsoluteSizeSpan(GoodsDescriptionTools.sp2px(
				11.0f, mContext)), temp[0].length(), str.length(),
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		return wordToSpan;
	}

	@Override
	public void onClick(View v) {
		finish();
	}

}
