// Stand-in for the Eclipse 3.4 p2 provisional API class SimpleLicenseManager.
package org.eclipse.equinox.internal.provisional.p2.ui;

public class SimpleLicenseManager {
}
