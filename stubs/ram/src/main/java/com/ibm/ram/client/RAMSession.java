// Stand-in for the RAM rich client 7.1.1: a session on a repository.
package com.ibm.ram.client;

import com.ibm.ram.common.data.Artifact;
import com.ibm.ram.common.data.Asset;
import com.ibm.ram.internal.rich.core.wsmodel.RepositoryConnection;

public class RAMSession {

    private final RepositoryConnection repository;

    public RAMSession(RepositoryConnection repository) {
        this.repository = repository;
    }

    /** Answers the stored asset with its top-level artifacts, or null if the repository has none of that GUID. */
    public Asset getAsset(String guid) {
        com.ibm.ram.defaultprofile.Asset stored = repository.getAsset(guid);
        if (stored == null) {
            return null;
        }
        Artifact[] children = stored.getArtifacts().stream()
                .map(artifact -> new Artifact(artifact.getName(), new Artifact[0])).toArray(Artifact[]::new);
        return new Asset(new Artifact(null, children));
    }
}
