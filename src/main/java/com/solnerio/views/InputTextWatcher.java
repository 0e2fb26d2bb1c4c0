/*
 * Forwards each edit of the dialog's input field, as its full current text, to the builder's
 * inputCallback. That callback must be set before the first change.
 */
package com.solnerio.views;

import com.solnerio.adapter.filter.SimpleTextWatcher;

class InputTextWatcher extends SimpleTextWatcher {
    final AlertDialogBuilder builder;

    InputTextWatcher(AlertDialogBuilder builder)
    {
        this.builder = builder;
    }

    @Override
    public void onTextChanged(CharSequence text, int start,
            int before, int count)
    {
        builder.inputCallback.onTextEntered(builder.inputEdit.getText().toString());
    }
}
