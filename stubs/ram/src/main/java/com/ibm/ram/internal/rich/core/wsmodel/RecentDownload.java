// Stand-in for the RAM rich client 7.1.1: a download of the user's.
package com.ibm.ram.internal.rich.core.wsmodel;

public class RecentDownload {

    private final AssetInformation assetInformation;

    public RecentDownload(AssetInformation assetInformation) {
        this.assetInformation = assetInformation;
    }

    public AssetInformation getAssetInformation() {
        return assetInformation;
    }
}
