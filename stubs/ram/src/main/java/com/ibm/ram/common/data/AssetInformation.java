// Stand-in for the RAM rich client 7.1.1: the identification of a new asset.
package com.ibm.ram.common.data;

public class AssetInformation {

    private final String identification;

    public AssetInformation(String identification) {
        this.identification = identification;
    }

    public String getIdentification() {
        return identification;
    }
}
