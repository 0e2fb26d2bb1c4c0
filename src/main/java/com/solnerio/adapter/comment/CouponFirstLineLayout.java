package com.solnerio.adapter.comment;

import android.annotation.TargetApi;
import android.os.Build;
import android.widget.RelativeLayout;

import com.solnerio.adapter.comment.CouponAdapter.ViewHolder;
import com.solnerio.sdk.utils.ToolUtil;

class CouponFirstLineLayout implements Runnable
{
	CouponAdapter adapter;
	int position;
	ViewHolder holder;

	CouponFirstLineLayout(CouponAdapter adapter, int position, ViewHolder holder)
	{
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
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
				// The first value is the price's right edge: a price 80 px wide at left 20 gives
				// 100.
				adapter.applyMargins(lp, holder.priceView.getWidth() + holder.priceView.getLeft(), ToolUtil.dip2px(adapter.context, 162), ToolUtil.dip2px(adapter.context, 15),
						ToolUtil.dip2px(adapter.context, 10), 0);
				holder.mllNameView.setLayoutParams(lp);
			}
			else
			{
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				// On a single line the long-amount case passes 0 for the third margin, while the
				// wrapped case passes 10 dp.
				adapter.applyMargins(lp, holder.priceView.getWidth() + holder.priceView.getLeft(), ToolUtil.dip2px(adapter.context, 162), ToolUtil.dip2px(adapter.context, 30), 0, 0);
				holder.mllNameView.setLayoutParams(lp);
			}
		}
		else
		{
			if (holder.priceView.getLineCount() > 1)
			{
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(ToolUtil.dip2px(adapter.context, 162), ToolUtil.dip2px(adapter.context, 15), ToolUtil.dip2px(adapter.context, 10), 0);
				holder.mllNameView.setLayoutParams(lp);
			}
			else
			{
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				// Short amounts keep a 10 dp right margin whether or not the price wraps.
				lp.setMargins(ToolUtil.dip2px(adapter.context, 162), ToolUtil.dip2px(adapter.context, 30), ToolUtil.dip2px(adapter.context, 10), 0);
				holder.mllNameView.setLayoutParams(lp);
			}
		}
	}
}
