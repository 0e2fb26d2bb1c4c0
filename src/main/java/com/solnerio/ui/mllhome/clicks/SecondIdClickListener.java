/*
 * Ties one fixed id to a view click: of builds a listener that, on every click, passes that id and
 * the clicked view to the presenter's onCancelClick.
 */
package com.solnerio.ui.mllhome.clicks;

import android.view.View;

final class SecondIdClickListener implements View.OnClickListener {
    private final UpdateDialogImageListener presenter;
    /**
     * Set when the listener is built and never changed, so each click reports the same id.
     */
    private final long id;

    private SecondIdClickListener(UpdateDialogImageListener presenter, long id) {
        this.presenter = presenter;
        this.id = id;
    }

    public static View.OnClickListener of(UpdateDialogImageListener presenter,
    long id) {
        return new SecondIdClickListener(presenter, id);
    }

    @Override
    public void onClick(View view) {
        presenter.onCancelClick(id, view);
    }
}
