// Stand-in for the RAM rich client 7.1.1: an asset as a session answers it.
package com.ibm.ram.common.data;

public class Asset {

    private final Artifact artifactsRoot;

    public Asset(Artifact artifactsRoot) {
        this.artifactsRoot = artifactsRoot;
    }

    public Artifact getArtifactsRoot() {
        return artifactsRoot;
    }
}
