/*
 * Unchecked exception that holds only a message; callers need not declare or catch it.
 */
package com.rallelin.sdk.exception;

public class NoListenerException extends RuntimeException {
    private static final long serialVersionUID = -5114026000730345362L;

    public NoListenerException(String message) {
        super(message);
    }
}
