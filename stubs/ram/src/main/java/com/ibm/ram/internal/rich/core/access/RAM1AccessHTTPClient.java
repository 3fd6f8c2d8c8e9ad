// Stand-in for the RAM rich client 7.1.1: a client of a repository; downloading an asset records it among the user's recent downloads.
package com.ibm.ram.internal.rich.core.access;

import com.ibm.ram.defaultprofile.Asset;
import com.ibm.ram.internal.client.RAMServiceException;
import com.ibm.ram.internal.rich.core.wsmodel.AssetInformation;
import com.ibm.ram.internal.rich.core.wsmodel.AssetType;
import com.ibm.ram.internal.rich.core.wsmodel.RecentDownload;
import com.ibm.ram.internal.rich.core.wsmodel.RepositoryConnection;

import java.io.IOException;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

public class RAM1AccessHTTPClient {

    private final RepositoryConnection repository;

    public RAM1AccessHTTPClient(RepositoryConnection repository) {
        this.repository = repository;
    }

    public void downloadAsset(String guid, String version, boolean overwrite, IProgressMonitor monitor)
            throws IOException, RAMServiceException {
        downloadAsset(guid, version, monitor);
    }

    public void downloadAsset(String guid, String version, IProgressMonitor monitor) throws RAMServiceException {
        Asset asset = repository.getAsset(guid);
        if (asset == null || !asset.getVersion().equals(version)) {
            throw new RAMServiceException("No asset " + guid + " " + version);
        }
        String typeName = null;
        for (AssetType type : repository.getAssetTypes()) {
            if (type.getUri().equals(asset.getType())) {
                typeName = type.getName();
            }
        }
        List<RecentDownload> downloads = repository.getMyInformation().getRecentDownload();
        downloads.removeIf(download -> download.getAssetInformation().getGUID().equals(guid));
        downloads.add(0, new RecentDownload(new AssetInformation(repository, guid, version, asset.getName(), typeName)));
    }
}
