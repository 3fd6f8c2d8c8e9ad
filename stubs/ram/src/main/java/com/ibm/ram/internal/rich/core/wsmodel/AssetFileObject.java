// Stand-in for the RAM rich client 7.1.1: a new asset, its manifest and the repository it goes to.
package com.ibm.ram.internal.rich.core.wsmodel;

import com.ibm.ram.common.emf.ArtifactDetail;
import com.ibm.ram.defaultprofile.Asset;

import org.eclipse.emf.common.util.EMap;

public class AssetFileObject {

    private final Asset assetManifest;
    private final RepositoryConnection repository;
    private int teamspaceId;

    public AssetFileObject(Asset assetManifest, RepositoryConnection repository) {
        this.assetManifest = assetManifest;
        this.repository = repository;
    }

    public Asset getAssetManifest() {
        return assetManifest;
    }

    public RepositoryConnection getRepository() {
        return repository;
    }

    public void setTeamspaceId(int teamspaceId) {
        this.teamspaceId = teamspaceId;
    }

    public EMap<String, ArtifactDetail> getArtifactDetails() {
        return assetManifest.getArtifactDetails();
    }
}
