/*
 * Lets the chat login helper hand the client a callback object even when its caller passed null;
 * success and error both go through the same null check before forwarding.
 */
package com.solnerio.utils;

import com.evtevia.MChatClient;

/**
 * Forwards connection results to a callback that may be null.
 */
final class DelegatingConnectCallback extends MChatClient.ConnectCallback {
    DelegatingConnectCallback(MChatClient.ConnectCallback callback) {
        delegate = callback;
    }

    final MChatClient.ConnectCallback delegate;

    @Override
    public void onSuccess() {
        if (delegate != null) {
            delegate.onSuccess();
        }
    }

    @Override
    public void onError(MChatClient.ErrorCode code) {
        if (delegate != null) {
            delegate.onError(code);
        }
    }
}
