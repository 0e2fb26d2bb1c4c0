/*
 * Click handler that dismisses its dialog and then asks the adapter to hide the soft keyboard,
 * passing the clicked view.
 */
package com.solnerio.adapter.comment;

import android.app.Dialog;
import android.view.View;

class ConfirmDialogListener implements View.OnClickListener
{
	Dialog dialog;
	CouponAdapter adapter;

	ConfirmDialogListener(CouponAdapter adapter, Dialog dialog)
	{
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0)
	{
		dialog.dismiss();
		adapter.hideKeyboard(arg0);

	}
}
