/*
 * Each click on its bound view flips ChoiceStyleActivity's tintCheckBox between checked and
 * unchecked.
 */
package com.solnerio.ui.mlldescription;

import android.view.View;

class TintCheckClickListener implements View.OnClickListener {
    final ChoiceStyleActivity This;

    TintCheckClickListener(ChoiceStyleActivity This) {
        this.This = This;
    }

    @Override
    public void onClick(View view) {

        if (This.tintCheckBox.isChecked()) {
            This.tintCheckBox.setChecked(false);
        } else {
            This.tintCheckBox.setChecked(true);
        }
    }
}
