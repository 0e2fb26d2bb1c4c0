/*
 * Lays adapter items out in three equal-width vertical columns inside a ScrollView, adding each
 * item to whichever column is currently shortest. Each item's height is scaled to the column width
 * from values its ViewHolder carries, and its start and end offsets in the column are written back
 * into the holder so scrolling can test visibility. On scroll, items leaving the viewport have the
 * images named by releaseImageResIds cleared and are marked with id 4. When such items return, the
 * adapter fills them again and they are marked 0. A DataSetObserver appends new items when the
 * count grows and rebuilds everything otherwise.
 */
package com.solnerio.views.pullview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.solnerio.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 瀑布流效果
 */
public class AbMultiColumnListView extends ScrollView {

	/** 适配器. */
	private ColumnAdapter adapter = null;

	/** 列容器. */
	private LinearLayout container;

	/** 第1列的容器. */
	private final LinearLayout column1;

	/** 第2列的容器. */
	private final LinearLayout column2;

	/** 第3列的容器. */
	private final LinearLayout column3;

	/** 可见视图高. */
	private static int viewportHeight;

	/** 第1列的容器的高度. */
	private int firstColumnHeight;

	/** 第2列的容器的高度. */
	private int secondColumnHeight;

	/** 第3列的容器的高度. */
	private int thirdColumnHeight;

	/** 视图集合. */
	private List<ViewHolder> items = null;

	/** 列的宽度. */
	private int columnWidth;

	/** 判断是否完成测量. */
	private boolean laidOut;

	/** 滑动的监听器. */
	private OnScrollListener scrollListener = null;

	/** 要释放资源的id. */
	private int[] releaseImageResIds;

	/** The observer. */
	private AdapterObserver dataObserver;

	public AbMultiColumnListView(Context context) {
		this(context, null);
	}

	public AbMultiColumnListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AbMultiColumnListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		column1 = new LinearLayout(context);
		column1.setOrientation(LinearLayout.VERTICAL);
		column2 = new LinearLayout(context);
		column2.setOrientation(LinearLayout.VERTICAL);
		column3 = new LinearLayout(context);
		column3.setOrientation(LinearLayout.VERTICAL);
		container.addView(column1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		container.addView(column2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		container.addView(column3, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

		addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		items = new ArrayList<ViewHolder>();
	}

	public ColumnAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(ColumnAdapter adapter) {
		// The observer leaves the old adapter before the new one takes its place.
		if ((this.adapter != null) && (dataObserver != null))
			this.adapter.unregisterDataSetObserver(dataObserver);
		this.adapter = adapter;
		if (this.adapter != null) {
			this.dataObserver = new AdapterObserver();
			this.adapter.registerDataSetObserver(dataObserver);
		}
		// Rebuilds at once, even with a null adapter, which only empties the columns.
		rebuildColumns();
	}

	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if ((changed) && (!this.laidOut)) {
			// viewportHeight is static, so all instances share the value from whichever instance
			// ran its first layout last. Height and column width are captured only at the first
			// changed layout; items placed before it, at no width, are placed again.
			AbMultiColumnListView.viewportHeight = getHeight();
			this.container = ((LinearLayout) getChildAt(0));
			// The width of column1 is used for all three columns, which share weight 1.
			this.columnWidth = this.column1.getWidth();
			this.laidOut = true;
			if (this.adapter != null)
				rebuildColumns();
		}
	}

	/**
	 * 更新容器.
	 */
	private void rebuildColumns() {
		// Running heights are reset too, so items are placed again from the top in adapter order.
		this.column1.removeAllViews();
		this.column2.removeAllViews();
		this.column3.removeAllViews();
		this.items.clear();
		this.firstColumnHeight = 0;
		this.secondColumnHeight = 0;
		this.thirdColumnHeight = 0;
		if (this.adapter != null) {
			int i = 0;
			int c = adapter.getCount();
			while (i < c) {
				ViewHolder itemView = adapter.getView(i, null, null);
				// Id 0 marks an item whose images are in place; onScrollChanged switches it to 4
				// when it clears them.
				itemView.setId(0);
				placeItem(itemView);
				this.items.add(itemView);
				i += 1;
			}
		}
	}

	/**
	 * 添加后面的数据.
	 */
	private void appendNewItems() {
		if (this.adapter != null) {
			int c = this.adapter.getCount();
			// Only positions past those already held are created; existing items are not
			// refreshed.
			if (c > this.items.size()) {
				int i = this.items.size();
				while (i < c) {
					ViewHolder itemView = this.adapter.getView(i, null, null);
					itemView.setId(0);
					placeItem(itemView);
					this.items.add(itemView);
					i += 1;
				}
			}
		}
	}

	private void placeItem(ViewHolder itemView) {
		// The holder's left and top are read as source width and height. For 400 by 300 in a 200
		// px column, proportion is 2.0 and the item gets 150 px; while columnWidth is 0 the
		// proportion is infinite and the height becomes 0.
		int imageWidth = itemView.getLeft();
		int imageHeight = itemView.getTop();
		double proportion = imageWidth/(columnWidth*1.0);
		int localItemHeight = (int) (imageHeight/proportion);
		View view = itemView.getView();
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.columnWidth, localItemHeight);
		// Ties go to column1, then to column2 over column3; with heights 300, 200 and 200 the item
		// goes to column2.
		if (this.firstColumnHeight <= this.secondColumnHeight) {
			if (this.firstColumnHeight <= thirdColumnHeight) {
				// setRight and setBottom store the item's top and bottom offsets within its
				// column, and isItemVisible reads them back.
				itemView.setRight(this.firstColumnHeight);
				this.firstColumnHeight = (localItemHeight + this.firstColumnHeight);
				itemView.setBottom(this.firstColumnHeight);
				this.column1.addView(view, layoutParams);
			}else {
				itemView.setRight(this.thirdColumnHeight);
				this.thirdColumnHeight = (localItemHeight + this.thirdColumnHeight);
				itemView.setBottom(this.thirdColumnHeight);
				this.column3.addView(view, layoutParams);
			}
		} else {
			if (this.secondColumnHeight <= thirdColumnHeight) {
				itemView.setRight(this.secondColumnHeight);
				this.secondColumnHeight = (localItemHeight + this.secondColumnHeight);
				itemView.setBottom(this.secondColumnHeight);
				this.column2.addView(view, layoutParams);
			}else {
				itemView.setRight(this.thirdColumnHeight);
				this.thirdColumnHeight = (localItemHeight + this.thirdColumnHeight);
				itemView.setBottom(this.thirdColumnHeight);
				this.column3.addView(view, layoutParams);
			}
		}
	}

	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// releaseImageResIds must be set before the first scroll change, and each id must name an
		// ImageView inside every item.
		for (int i = 0; i < items.size(); i++) {
			final ViewHolder item = items.get(i);
			if (!isItemVisible(i)) {
				if (item.getId() == 0) {
					item.setId(4);
					for (int resid : releaseImageResIds) {
						ImageView imageView = (ImageView) item.getView().findViewById(resid);						
						imageView.setImageBitmap(null);
					}
				}
			} else {
				try{
					if (item.getId() == 4) {
						// The held item is passed back so the adapter can refill it; the holder it
						// returns gets id 0, and a failure leaves the item at 4.
						adapter.getView(i, item, null).setId(0);
					}
				}catch (Exception e) {
					// 忽略适配器重新取视图时的异常
				}
			}
		}
		if (this.scrollListener != null) {
			this.scrollListener.onScroll(l, t, oldl, oldt);
		}
	}

	/**
	 * 是否可见.
	 */
	public boolean isItemVisible(int index) {
		ViewHolder itemView = this.items.get(index);
		int top = itemView.getRight();
		int bottom = itemView.getBottom();
		// With scroll 500 and viewport 800, an item spanning 1200 to 1400 is visible, while one
		// spanning 1300 to 1500 is not.
		return (bottom > getScrollY()) && (top < getScrollY() + viewportHeight);
	}

	public OnScrollListener getScrollListener() {
		return scrollListener;
	}

	public void setOnScrollListener(OnScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}
	
	/**
	 * Gets the release image res ids.
	 * @return the release image res ids
	 */
	public int[] getReleaseImageResIds() {
		return releaseImageResIds;
	}

	/**
	 * Sets the release image res ids.
	 * @param releaseImageResIds the new release image res ids
	 */
	public void setReleaseImageResIds(int[] releaseImageResIds) {
		this.releaseImageResIds = releaseImageResIds;
	}

	public interface OnScrollListener {
		void onScroll(int int1, int int2, int int3, int int4);
	}
	
	/**
	 * 数据改变的监听器
	 */
	private class AdapterObserver extends DataSetObserver {

		/**
		 * 数据改变.
		 */
		public void onChanged() {
			// A larger count appends only the new positions; an equal or smaller count rebuilds
			// all columns.
			if (adapter.getCount() > items.size()) {
				appendNewItems();
			} else {
				rebuildColumns();
			}
			super.onChanged();
		}
	}
}
