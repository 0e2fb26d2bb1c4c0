/*
 * Turns a tap on a goods half into a pooled Message whose arg1 is the goods index from the view's
 * tag, sent to the adapter's handler; a view without an Integer tag throws when unboxed.
 */
package com.solnerio.adapter.comment;

import android.os.Message;
import android.view.View;

class GoodsItemClickListener implements android.view.View.OnClickListener {
	
	final GoodsGridAdapter adapter;

	GoodsItemClickListener(GoodsGridAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		int tag = (Integer) v.getTag();
		Message m = Message.obtain();
		m.arg1 = tag;
		adapter.handler.sendMessage(m);
	}

}
