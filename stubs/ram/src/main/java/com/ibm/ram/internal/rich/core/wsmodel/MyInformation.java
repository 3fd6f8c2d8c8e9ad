// Stand-in for the RAM rich client 7.1.1: what a repository keeps of its user.
package com.ibm.ram.internal.rich.core.wsmodel;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;

public class MyInformation {

    private final EList<RecentDownload> recentDownload = new BasicEList<>();

    public EList<RecentDownload> getRecentDownload() {
        return recentDownload;
    }
}
