/*
 * Name list adapter for ValidatePhoneActivity's multiple-user list. Picking a row stores the name
 * at that position of its item list as the activity's selectedUserName, which the phone check
 * request then sends.
 */
package com.solnerio.ui.mlllogin.foundpassbyphone;

import android.content.Context;

import com.solnerio.adapter.name.NameListAdapter;

import java.util.ArrayList;
import java.util.List;

class MoreUserAdapter extends NameListAdapter {
    final ValidatePhoneActivity activity;
    final ArrayList items;

    MoreUserAdapter(ValidatePhoneActivity activity, Context context, List list, ArrayList itemList) {
        super(context, list);
        this.activity = activity;
        this.items = itemList;
    }

    @Override
    public void onItemSelected(int position) {
        this.activity.selectedUserName = (String)this.items.get(position);
    }
}
