// Stand-in for the Eclipse 3.4 p2 provisional API class ProvisioningContext.
package org.eclipse.equinox.internal.provisional.p2.engine;

public class ProvisioningContext {
}
