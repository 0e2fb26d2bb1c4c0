/*
 * Butter Knife click listener that passes a debounced click on the bound view to
 * ChoiceExprActivity.cityClick, ignoring repeat clicks that arrive in quick succession.
 */
package com.solnerio.ui.mlldescription;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ExprCityClickListener extends DebouncingOnClickListener {
    final ChoiceExprActivity$$ViewBinder binder;
    final ChoiceExprActivity activity;

    ExprCityClickListener(ChoiceExprActivity$$ViewBinder binder, ChoiceExprActivity choiceExprActivity) {
        this.binder = binder;
        this.activity = choiceExprActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.cityClick();
    }
}
