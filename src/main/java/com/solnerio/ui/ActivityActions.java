/*
 * Callbacks an implementer gets to load, refresh, show, hide and destroy its view.
 */
package com.solnerio.ui;

public interface ActivityActions {

    void onLoad();

    void onRefresh();

    void onShow();

    void onHide();

    void onDestroyView();
}
