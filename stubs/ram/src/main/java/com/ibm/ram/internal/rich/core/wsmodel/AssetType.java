// Stand-in for the RAM rich client 7.1.1: an asset type of a repository.
package com.ibm.ram.internal.rich.core.wsmodel;

public class AssetType {

    private final String uri;
    private final String name;

    public AssetType(String uri, String name) {
        this.uri = uri;
        this.name = name;
    }

    public String getUri() {
        return uri;
    }

    public String getName() {
        return name;
    }
}
