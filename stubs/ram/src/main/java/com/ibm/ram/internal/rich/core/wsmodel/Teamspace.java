// Stand-in for the RAM rich client 7.1.1: a teamspace in which the user may create assets.
package com.ibm.ram.internal.rich.core.wsmodel;

public class Teamspace {

    private final int id;

    public Teamspace(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
