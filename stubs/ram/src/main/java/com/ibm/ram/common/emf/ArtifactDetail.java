// Stand-in for the RAM rich client 7.1.1: the size and date of an artifact's file.
package com.ibm.ram.common.emf;

import java.sql.Timestamp;

public class ArtifactDetail {

    private final long size;
    private final Timestamp date;

    public ArtifactDetail(long size, Timestamp date) {
        this.size = size;
        this.date = date;
    }
}
