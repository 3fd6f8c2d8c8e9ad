// Stand-in for the RAM rich client 7.1.1: what the repository tells of an asset.
package com.ibm.ram.internal.rich.core.wsmodel;

import com.ibm.ram.rich.core.IAssetIdentifier;
import com.ibm.ram.rich.core.IRepositoryIdentifier;

public class AssetInformation implements IAssetIdentifier {

    private final IRepositoryIdentifier repository;
    private final String guid;
    private final String version;
    private final String name;
    private final String typeName;

    public AssetInformation(IRepositoryIdentifier repository, String guid, String version, String name,
            String typeName) {
        this.repository = repository;
        this.guid = guid;
        this.version = version;
        this.name = name;
        this.typeName = typeName;
    }

    public IRepositoryIdentifier getRepository() {
        return repository;
    }

    public String getGUID() {
        return guid;
    }

    public String getVersion() {
        return version;
    }

    public String getName() {
        return name;
    }

    public String getTypeName() {
        return typeName;
    }
}
