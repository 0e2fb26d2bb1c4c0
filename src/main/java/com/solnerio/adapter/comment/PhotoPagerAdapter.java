/*
 * Pager adapter that turns a list of image addresses into full-size ImageView pages. setUrls
 * rebuilds both the address list and the page views only when the input differs. populatePages
 * creates one view per address and starts its load through ImageUtils, while instantiateItem and
 * destroyItem only attach and detach those prebuilt views. setClickListener has to come before
 * setUrls, because each page takes the listener when it is created.
 */
package com.solnerio.adapter.comment;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnerio.utils.ImageUtils;
import com.solnerio.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

// 接受图片url，然后创建图片页
public class PhotoPagerAdapter extends PagerAdapter
{
	// Photo URLs base list
	private final List<String> urls = new ArrayList<String>();
	private TextView currentText;
	// View pages base list
	private final List<View> pageViews = new ArrayList<View>();
	private ImageView currentImage;

	// Activity Context
	private final Activity activity;
	// 单击监听器
	private View.OnClickListener clickListener;

	
	private Object lock = new Object();

	public PhotoPagerAdapter(final Activity context)
	{
		activity = context;
	}

	public List<View> getPageViews()
	{
		return pageViews;
	}

	// ViewPager绑定单击监听器
	public void setClickListener(final View.OnClickListener clickListener)
	{
		this.clickListener = clickListener;
	}

	public void setUrls(final List<String> input)
	{
		// Null or empty input is ignored, so the old pages stay.
		if (input != null && input.size() > 0)
		{
			boolean isUpdate = false;
			// A change means the size differs from the page count or some input address is missing
			// from the current list; reordering the same addresses counts as no change, so the
			// pages keep their old order.
			if (input.size() != pageViews.size())
			{
				isUpdate = true;
			}
			else
			{
				for (final String str : input)
				{
					if (!urls.contains(str))
					{
						isUpdate = true;
						break;
					}
				}
			}

			if (isUpdate)
			{
				// Both lists are cleared before refilling so that pages and addresses stay
				// index-aligned with getCount.
				urls.clear();
				pageViews.clear();
				urls.addAll(input);// 更新数据
				Logger2.logInfo("TAG", "更新数据" + input.size());
				populatePages();
				notifyDataSetChanged();// 数据发生了改变刷新布局
			}
		}
	}

	public ArrayList<String> getUrls()
	{
		// The cast holds because urls is created as an ArrayList; the caller gets the live list,
		// not a copy.
		return (ArrayList<String>) urls;
	}

	public ImageView getCurrentImage()
	{
		return currentImage;
	}

	public TextView getCurrentText()
	{
		return currentText;
	}

	@Override
	public int getCount()
	{
		return urls.size();
	}

	@Override
	public int getItemPosition(final Object object)
	{
		// Returning POSITION_NONE for every page makes notifyDataSetChanged remove and recreate
		// all pages, which is needed because setUrls replaces every view object.
		return PagerAdapter.POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(final View view, final Object object)
	{
		return view == object;
	}

	@Override
	public void destroyItem(final ViewGroup container, final int position, final Object object)
	{
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(final ViewGroup container, final int position)
	{
		// Pages are built ahead of time, so this only attaches the stored view and returns it as
		// the key that isViewFromObject matches.
		container.addView(pageViews.get(position));
		return pageViews.get(position);
	}

	// 创建图片View
	private ImageView createImageView()
	{
		final ImageView iv = new ImageView(activity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		iv.setLayoutParams(params);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		return iv;

	}

	private void populatePages()
	{
		for (int i = 0; i < urls.size(); i++)
		{
			ImageView imageView = createImageView();
			String url = urls.get(i);
			imageView.setOnClickListener(clickListener);
			ImageUtils.loadImage(activity, url, imageView);
			pageViews.add(imageView);
		}
	}
}
