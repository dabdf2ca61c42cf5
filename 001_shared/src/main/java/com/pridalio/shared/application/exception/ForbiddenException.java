/*
 * Unchecked exception, so callers need no throws clause; the message is optional.
 */
package com.pridalio.shared.application.exception;

public class ForbiddenException extends RuntimeException {
    public ForbiddenException() {
    }

    public ForbiddenException(String message) {
        super(message);
    }
}
