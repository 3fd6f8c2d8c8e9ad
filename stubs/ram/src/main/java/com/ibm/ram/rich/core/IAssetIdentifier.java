// Stand-in for the RAM rich client 7.1.1: an asset's identity.
package com.ibm.ram.rich.core;

public interface IAssetIdentifier {

    IRepositoryIdentifier getRepository();

    String getGUID();

    String getVersion();

    String getName();
}
