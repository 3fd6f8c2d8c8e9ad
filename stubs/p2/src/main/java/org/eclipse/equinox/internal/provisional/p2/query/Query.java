// Stand-in for the Eclipse 3.4 p2 provisional API class Query.
package org.eclipse.equinox.internal.provisional.p2.query;

public abstract class Query {

    public abstract boolean isMatch(Object candidate);
}
