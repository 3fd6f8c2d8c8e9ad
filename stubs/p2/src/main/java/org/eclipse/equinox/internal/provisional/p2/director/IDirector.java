// Stand-in for the Eclipse 3.4 p2 provisional API interface IDirector.
package org.eclipse.equinox.internal.provisional.p2.director;

public interface IDirector {
}
