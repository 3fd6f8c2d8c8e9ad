// Stand-in for the RAM rich client 7.1.1: a connection to a RAM server, whose data are held in the folder that a file: URL names.
// A connection with no asset types is an unconnected repository.
package com.ibm.ram.internal.rich.core.wsmodel;

import com.ibm.ram.defaultprofile.Asset;
import com.ibm.ram.defaultprofile.NodeDescriptor;
import com.ibm.ram.rich.core.IRepositoryIdentifier;

import java.io.File;
import java.net.URI;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;

public class RepositoryConnection implements IRepositoryIdentifier {

    private final String url;
    private final String loginID;
    private final EList<AssetType> assetTypes = new BasicEList<>();
    private final EList<NodeDescriptor> classifications = new BasicEList<>();
    private final EList<Teamspace> createTeamspaces = new BasicEList<>();
    private final EList<Asset> assets = new BasicEList<>();
    private final MyInformation myInformation = new MyInformation();

    public RepositoryConnection(String url, String loginID) {
        this.url = url;
        this.loginID = loginID;
    }

    public String getURL() {
        return url;
    }

    public String getLoginID() {
        return loginID;
    }

    public File getFolder() {
        return new File(URI.create(url));
    }

    public EList<AssetType> getAssetTypes() {
        return assetTypes;
    }

    /** Answers the classification nodes of the repository's schemata. */
    public EList<NodeDescriptor> getClassifications() {
        return classifications;
    }

    public EList<Teamspace> getCreateTeamspaces() {
        return createTeamspaces;
    }

    /** Answers the manifests of the stored assets. */
    public EList<Asset> getAssets() {
        return assets;
    }

    public Asset getAsset(String guid) {
        for (Asset asset : assets) {
            if (asset.getId().equals(guid)) {
                return asset;
            }
        }
        return null;
    }

    public MyInformation getMyInformation() {
        return myInformation;
    }
}
