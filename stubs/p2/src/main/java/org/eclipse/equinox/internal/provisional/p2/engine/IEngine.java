// Stand-in for the Eclipse 3.4 p2 provisional API interface IEngine.
package org.eclipse.equinox.internal.provisional.p2.engine;

public interface IEngine {
}
