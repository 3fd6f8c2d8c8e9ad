/*
 * Facade failure type whose constructors are package-private, so only code in this package can
 * create it; each one inherits the base class's stack-trace printing.
 */
package com.ibm.rampai.core.internal.format.facade;

public class FormatFacadeException extends com.ibm.rampai.core.internal.common.Exception {

    FormatFacadeException(final String message) {
        super(message);
    }

    FormatFacadeException(final String message, final Throwable cause) {
        super(message, cause);
    }

    FormatFacadeException(final Throwable cause) {
        super(cause);
    }

}
