/*
 * Unchecked exception that holds only a message, so throwing it needs no throws clause.
 */
package com.rallelin.sdk.exception;

public class InvalidParameterException extends RuntimeException {
    private static final long serialVersionUID = -3453986170805098064L;

    public InvalidParameterException(String message) {
        super(message);
    }
}
