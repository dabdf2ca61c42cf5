/*
 * Unchecked exception, optionally carrying a message, with no throws clause needed.
 */
package com.pridalio.shared.domain.exception;

public class NotFoundException extends RuntimeException {
    public NotFoundException() {
    }

    public NotFoundException(String message) {
        super(message);
    }
}
