/*
 * Butter Knife click listener that passes a debounced click on the bound view to
 * ChoiceStyleActivity.buttonClick. DebouncingOnClickListener ignores repeat clicks that arrive in
 * quick succession.
 */
package com.solnerio.ui.mlldescription;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class StyleButtonClickListener extends DebouncingOnClickListener {
    final ChoiceStyleActivity$$ViewBinder binder;
    final ChoiceStyleActivity activity;

    StyleButtonClickListener(ChoiceStyleActivity$$ViewBinder binder, ChoiceStyleActivity choiceStyleActivity) {
        this.binder = binder;
        this.activity = choiceStyleActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.buttonClick();
    }
}
