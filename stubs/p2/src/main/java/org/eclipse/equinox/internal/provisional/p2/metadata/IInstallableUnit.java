// Stand-in for the Eclipse 3.4 p2 provisional API interface IInstallableUnit.
package org.eclipse.equinox.internal.provisional.p2.metadata;

public interface IInstallableUnit {

    String getId();
}
