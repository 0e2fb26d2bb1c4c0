/*
 * Runnable that showLoadingTimed posts. When it runs, it cancels and clears the shared loading
 * dialog if it is still showing. It then calls the timeout callback if one was given, whether or
 * not it closed a dialog.
 */
package com.solnerio.views;

final class DelayedDismissTask implements Runnable {

    final DialogHelper.DismissCallback callback;

    DelayedDismissTask(DialogHelper.DismissCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            if (DialogHelper.loadingDialog != null
                    && DialogHelper.loadingDialog.isShowing()) {
                DialogHelper.loadingDialog.cancel();
                DialogHelper.loadingDialog = null;
            }

            if (callback != null) {
                callback.onTimeout();
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
