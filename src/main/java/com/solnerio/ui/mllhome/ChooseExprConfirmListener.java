/*
 * Returns the chosen store and the selected city to the screen that started ChooseExpriActivity,
 * then closes it, all on one click.
 */
package com.solnerio.ui.mllhome;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ChooseExprConfirmListener implements View.OnClickListener {
    final ChooseExpriActivity activity;

    ChooseExprConfirmListener(ChooseExpriActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The later setResult call with the intent replaces this one, so the caller gets RESULT_OK
        // together with both extras.
        activity.setResult(Activity.RESULT_OK);

        Intent intent = new Intent();
        intent.putExtra("choseExpr", activity.chosenExpr);
        intent.putExtra("city", activity.selectedCity);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
