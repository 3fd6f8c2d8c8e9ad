// Stand-in for the RAM rich client 7.1.1: an artifact as a session answers it.
package com.ibm.ram.common.data;

public class Artifact {

    private final String name;
    private final Artifact[] children;

    public Artifact(String name, Artifact[] children) {
        this.name = name;
        this.children = children;
    }

    public String getName() {
        return name;
    }

    public Artifact[] getChildren() {
        return children;
    }
}
