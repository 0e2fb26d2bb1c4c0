/*
 * Click handler that LoadCouponCallback sets on an enabled status view; it dismisses that
 * callback's dialog and opens the adapter's get-code dialog with the callback's holder, code and
 * type.
 */
package com.solnerio.adapter.comment;

import android.view.View;

class ClaimButtonClickListener implements View.OnClickListener
{
	LoadCouponCallback owner;

	ClaimButtonClickListener(LoadCouponCallback owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View clickView)
	{
		owner.dialog.dismiss();
		owner.adapter.showGetCodeDialog(owner.holder, owner.code, owner.type);
	}
}
