// Stand-in for the Eclipse 3.4 p2 provisional API class Collector.
package org.eclipse.equinox.internal.provisional.p2.query;

import java.lang.reflect.Array;
import java.util.*;

public class Collector {

    private final List<Object> collected = new ArrayList<>();

    public void accept(Object object) {
        collected.add(object);
    }

    public Object[] toArray(Class<?> type) {
        return collected.toArray((Object[]) Array.newInstance(type, collected.size()));
    }
}
