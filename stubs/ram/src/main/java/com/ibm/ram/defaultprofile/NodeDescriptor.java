// Stand-in for the RAM rich client 7.1.1: a classification node with its specific values.
package com.ibm.ram.defaultprofile;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;

public class NodeDescriptor {

    private final String name;
    private final EList<NodeDescriptor> specific = new BasicEList<>();

    public NodeDescriptor(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public EList<NodeDescriptor> getSpecific() {
        return specific;
    }
}
