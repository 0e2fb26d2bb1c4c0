/*
 * Handles requests whose result nobody needs: both success and failure are dropped, so the caller
 * gets no callback and no error report.
 */
package com.solnerio.apis.mllhome;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class EmptyResponseHandler extends TextHttpResponseHandler {
    final HomeApi api;

    EmptyResponseHandler(HomeApi api) {
        this.api = api;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        // Ignore
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
        // Ignore
    }
}
