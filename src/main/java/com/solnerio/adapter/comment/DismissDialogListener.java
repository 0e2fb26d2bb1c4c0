/*
 * Click handler whose only effect is dismissing the AlertDialog it was given; it makes no request
 * and leaves the adapter unchanged.
 */
package com.solnerio.adapter.comment;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener
{
	AlertDialog dialog;
	CouponAdapter adapter;

	DismissDialogListener(CouponAdapter adapter, AlertDialog dialog)
	{
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0)
	{
		dialog.dismiss();
	}
}
