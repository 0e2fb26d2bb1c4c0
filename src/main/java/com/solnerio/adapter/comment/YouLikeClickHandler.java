/*
 * Click listener shared by the rows of YouLikeAdapter: it reads the clicked view's Integer tag as
 * an item index, puts it in arg1 of a pooled Message and sends it through the adapter's handler.
 */
package com.solnerio.adapter.comment;

import android.os.Message;
import android.view.View;

class YouLikeClickHandler implements View.OnClickListener {
    final YouLikeAdapter owner;

    YouLikeClickHandler(YouLikeAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The cast throws for a clicked view whose tag is missing or not an Integer.
        int position = (Integer) v.getTag();
        Message msg = Message.obtain();
        msg.arg1 = position;
        owner.handler.sendMessage(msg);
    }
}
