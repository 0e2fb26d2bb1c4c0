/*
 * Sends the goods id from the tapped slot's tag to the adapter's handler as arg1 of a pooled
 * Message.
 */
package com.solnerio.adapter.comment;

import android.os.Message;
import android.view.View;

class YouLikeClickListener implements View.OnClickListener {

  final YouLikeAdapter2 adapter;

  YouLikeClickListener(YouLikeAdapter2 adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View view) {
    int id = Integer.valueOf((String)view.getTag());
    Message msg1 = Message.obtain();
    msg1.arg1 = id;
    adapter.handler.sendMessage(msg1);
  }
}
