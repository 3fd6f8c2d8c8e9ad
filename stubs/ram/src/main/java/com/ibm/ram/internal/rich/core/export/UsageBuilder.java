// Stand-in for the RAM rich client 7.1.1: writes the usage part of an asset's manifest.
package com.ibm.ram.internal.rich.core.export;

import com.ibm.ram.defaultprofile.Artifact;
import com.ibm.ram.defaultprofile.Asset;

public class UsageBuilder {

    public UsageBuilder(Asset asset) {
    }

    public void addActivityTaskForArtifact(Artifact artifact, String taskID, String name) {
        artifact.getTasks().put(taskID, name);
    }
}
