// Stand-in for the RAM rich client 7.1.1: a community of a repository.
package com.ibm.ram.common.data;

public class CommunityInformation {

    private final int id;

    public CommunityInformation(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
