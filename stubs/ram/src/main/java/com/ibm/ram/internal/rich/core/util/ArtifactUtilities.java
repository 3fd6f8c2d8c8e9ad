// Stand-in for the RAM rich client 7.1.1: artifact helpers.
package com.ibm.ram.internal.rich.core.util;

import com.ibm.ram.defaultprofile.Artifact;

public class ArtifactUtilities {

    public static void setReference(Artifact artifact, String reference) {
        artifact.setReference(reference);
    }
}
