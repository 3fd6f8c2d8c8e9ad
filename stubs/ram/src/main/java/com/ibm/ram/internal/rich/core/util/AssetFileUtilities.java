// Stand-in for the RAM rich client 7.1.1: makes new assets and asset identifiers.
package com.ibm.ram.internal.rich.core.util;

import com.ibm.ram.defaultprofile.Asset;
import com.ibm.ram.internal.rich.core.wsmodel.AssetFileObject;
import com.ibm.ram.internal.rich.core.wsmodel.AssetInformation;
import com.ibm.ram.internal.rich.core.wsmodel.RepositoryConnection;
import com.ibm.ram.rich.core.IAssetIdentifier;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;

public class AssetFileUtilities {

    public static com.ibm.ram.common.data.AssetInformation createAssetIdentification(
            RepositoryConnection repository, String guid, String version, boolean local, String name,
            String description) {
        return new com.ibm.ram.common.data.AssetInformation(guid);
    }

    public static AssetFileObject createAFO(String guid, RepositoryConnection repository, IProject project,
            IProgressMonitor monitor) {
        return new AssetFileObject(new Asset(guid), repository);
    }

    public static IAssetIdentifier createAssetIdentifier(AssetInformation information) {
        return information;
    }

    public static IAssetIdentifier createAssetIdentifier(RepositoryConnection repository, String guid,
            String version, String name, String state) {
        return new AssetInformation(repository, guid, version, name, null);
    }
}
