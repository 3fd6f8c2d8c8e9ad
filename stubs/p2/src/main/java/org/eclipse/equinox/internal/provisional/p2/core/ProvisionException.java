// Stand-in for the Eclipse 3.4 p2 provisional API class ProvisionException.
package org.eclipse.equinox.internal.provisional.p2.core;

public class ProvisionException extends Exception {

    private static final long serialVersionUID = 1L;

    public ProvisionException(String message) {
        super(message);
    }
}
