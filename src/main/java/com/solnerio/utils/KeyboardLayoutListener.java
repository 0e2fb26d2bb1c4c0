/*
 * Relays every global layout pass of the watched view tree to the owning keyboard watcher's height
 * check.
 */
package com.solnerio.utils;

import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    KeyboardLayoutListener(SoftKeyboardWatcher owner) {
        this.owner = owner;
    }

    final SoftKeyboardWatcher owner;

    @Override
    public void onGlobalLayout() {
        owner.checkKeyboardHeight();
    }
}
