package com.solnerio.ui.mlldescription;

import android.view.View;

/**
 * Click listener that hands the clicked view to activity.onGuideClick; instances come only from the
 * static factories.
 */
final class GooddescriptionClickDelegate implements View.OnClickListener {

    private final GooddescriptionActivity activity;

    private GooddescriptionClickDelegate(GooddescriptionActivity activity){
        this.activity = activity;
    }

    public static View.OnClickListener create(GooddescriptionActivity activity) {
        return new GooddescriptionClickDelegate(activity);
    }

    /**
     * Same result as create(), but callable only inside this class.
     */
    private static View.OnClickListener createPrivate(GooddescriptionActivity activity) {
        return new GooddescriptionClickDelegate(activity);
    }

    @Override
    public void onClick(View view) {
            activity.onGuideClick(view);
    }

}
