/*
 * Handles the reply to the phone-binding request sent by BindCouponClickListener, showing a dialog
 * toast in the adapter's context: an already-used message when the reply's error field is 1, a
 * success message otherwise, and a failure message on onError.
 */
package com.solnerio.adapter.comment;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.utils.ToastHelper;

import java.util.Map;

class BindCouponCallback implements HttpCallBack
{
	BindCouponClickListener l;

	BindCouponCallback(BindCouponClickListener l)
	{
		this.l = l;
	}

	@Override
	public void onSuccess(ResponseBean responseBean)
	{
		Map<String, Object> o = (Map<String, Object>) responseBean.data;
		// The value is cast to Integer and unboxed, so a missing "error" key throws here.
		int error = (Integer) o.get("error");
		if (error == 1)
		{
			ToastHelper.showDialogToast(l.adapter.context, null, "该号码已被使用");
		}
		else
		{
			ToastHelper.showDialogToast(l.adapter.context, null, "绑定成功");
		}
	}

	@Override
	public void onError(ResponseBean responseBean)
	{
		ToastHelper.showDialogToast(l.adapter.context, null, "绑定失败");
	}
}
