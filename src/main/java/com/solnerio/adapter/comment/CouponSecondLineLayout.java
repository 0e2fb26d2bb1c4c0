/*
 * Runnable that sets a row's nameView margins from the price view's measured size, which exists
 * only after layout. As in CouponFirstLineLayout, two tests choose the case: typeMoney longer than
 * four characters, and a price wrapping past one line. The top margin is a base of 15 dp when the
 * price wraps or 29 dp otherwise, plus a price view's height; three cases take that height from
 * holder2, and only the long-and-wrapped case takes it from holder. Long amounts pass the price's
 * right edge to applyMargins; short ones use a fixed 162 dp left margin.
 */
package com.solnerio.adapter.comment;

import android.annotation.TargetApi;
import android.os.Build;
import android.widget.RelativeLayout;

import com.solnerio.adapter.comment.CouponAdapter.ViewHolder;
import com.solnerio.sdk.utils.ToolUtil;

class CouponSecondLineLayout implements Runnable
{
	CouponAdapter adapter;
	int position;
	ViewHolder holder;
	ViewHolder holder2;

	CouponSecondLineLayout(CouponAdapter adapter, int position, ViewHolder holder, ViewHolder holder2)
	{
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
		this.holder2 = holder2;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void run()
	{
		if (adapter.coupons.get(position).typeMoney.length() > 4)
		{
			if (holder.priceView.getLineCount() > 1)
			{
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				adapter.applyMargins(lp, holder.priceView.getWidth() + holder.priceView.getLeft(), ToolUtil.dip2px(adapter.context, 162), ToolUtil.dip2px(adapter.context, 15)
						+ holder.priceView.getHeight(), 0, 0);
				holder.nameView.setLayoutParams(lp);
			}
			else
			{
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				adapter.applyMargins(lp, holder.priceView.getWidth() + holder.priceView.getLeft(), ToolUtil.dip2px(adapter.context, 162), ToolUtil.dip2px(adapter.context, 29)
						+ holder2.priceView.getHeight(), 0, 0);
				holder.nameView.setLayoutParams(lp);
			}
		}
		else
		{
			if (holder.priceView.getLineCount() > 1)
			{
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(ToolUtil.dip2px(adapter.context, 162), ToolUtil.dip2px(adapter.context, 15) + holder2.priceView.getHeight(), 0, 0);
				holder.nameView.setLayoutParams(lp);
			}
			else
			{
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				// Example: if dip2px returns 87 and holder2's price view is 60 px tall, the top
				// margin is 147 px.
				lp.setMargins(ToolUtil.dip2px(adapter.context, 162), ToolUtil.dip2px(adapter.context, 29) + holder2.priceView.getHeight(), 0, 0);
				holder.nameView.setLayoutParams(lp);
			}
		}
	}
}
