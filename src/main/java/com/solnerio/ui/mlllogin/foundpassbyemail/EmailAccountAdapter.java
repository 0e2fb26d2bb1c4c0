/*
 * Name list adapter for a ValidateEmailActivity: when a row is picked, it copies the name at that
 * position in its own item list into the activity's userName field.
 */
package com.solnerio.ui.mlllogin.foundpassbyemail;

import android.content.Context;

import com.solnerio.adapter.name.NameListAdapter;

import java.util.ArrayList;
import java.util.List;

class EmailAccountAdapter extends NameListAdapter {
    final ValidateEmailActivity activity;
    final ArrayList items;

    EmailAccountAdapter(ValidateEmailActivity activity, Context context, List list, ArrayList itemList) {
        super(context, list);
        this.activity = activity;
        this.items = itemList;
    }

    @Override
    public void onItemSelected(int position) {
        this.activity.userName = (String)this.items.get(position);
    }
}
