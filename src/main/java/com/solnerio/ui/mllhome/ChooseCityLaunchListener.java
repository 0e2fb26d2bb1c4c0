/*
 * Opens the city picker from the store-choosing screen, passing the current city and the caller's
 * name, and starts it for a result with request code 16, so the picked city returns to
 * ChooseExpriActivity.
 */
package com.solnerio.ui.mllhome;

import android.content.Intent;
import android.view.View;

class ChooseCityLaunchListener implements View.OnClickListener {
    final ChooseExpriActivity activity;

    ChooseCityLaunchListener(ChooseExpriActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(), ChooseCityActivity.class);
        intent.putExtra("fromActivity", "ChooseExpriActivity");
        intent.putExtra("currentCity", activity.currentCity);
        activity.startActivityForResult(intent, 16);
    }
}
