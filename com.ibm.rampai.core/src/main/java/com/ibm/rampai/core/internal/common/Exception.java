/*
 * Checked exception base whose every constructor prints the new exception's stack trace to
 * standard error the moment it is built, before any caller can catch it.
 */
package com.ibm.rampai.core.internal.common;

public class Exception extends java.lang.Exception {

    public Exception() {
        performTrace();
    }

    public Exception(final String message) {
        super(message);
        performTrace();
    }

    public Exception(final String message, final Throwable cause) {
        super(message, cause);
        performTrace();
    }

    public Exception(final Throwable cause) {
        super(cause);
        performTrace();
    }

    /**
     * Shared by all four constructors, so even a caught and handled exception still leaves a
     * trace.
     */
    private void performTrace() {
        printStackTrace();
    }

}
