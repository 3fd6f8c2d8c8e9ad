/*
 * Wraps a repository asset identifier and lazily builds a download URI from its repository URL,
 * GUID, version and artifact name, caching that URI after the first call. Name and version are
 * read straight from the identifier each time.
 */
package com.ibm.rampai.core.internal.common;

import com.ibm.ram.client.RAMSession;
import com.ibm.ram.common.data.Artifact;
import com.ibm.ram.common.data.Asset;
import com.ibm.ram.rich.core.IAssetIdentifier;
import com.ibm.ram.rich.core.RichClientCorePlugin;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;

public class Provision implements Identifiable {

    private static final String UTF_8 = "UTF-8"; //$NON-NLS-1$

    private static final String RAMSECURE_ARTIFACT = "/RAMSecure/artifact/"; //$NON-NLS-1$

    private static final String FORWARD_SLASH = "/"; //$NON-NLS-1$

    private final IAssetIdentifier asset;
    /**
     * Null until the first getLocation call; after that the cached URI is returned without opening
     * another repository session.
     */
    private URI location;

    public Provision(final IAssetIdentifier asset) {
        this.asset = asset;
    }

    @Override
    public URI getLocation() throws UnsupportedEncodingException {
        if (this.location == null) {
            // A client session on the asset's own repository is needed only to read the asset's
            // artifact list.
            final RAMSession session = RichClientCorePlugin.getDefault()
                    .createClientSession(asset.getRepository());
            final Asset selectedAsset = session.getAsset(asset.getGUID());
            final Artifact[] artifacts = selectedAsset.getArtifactsRoot()
                    .getChildren();
            // With exactly one artifact the path ends in that artifact's name; with zero or
            // several artifacts it falls back to the asset name.
            String name = null;
            if (artifacts.length == 1) {
                name = artifacts[0].getName();
            } else {
                name = asset.getName();
            }            
            // Only the GUID/version/name part is URL-encoded, and as a whole, so its slashes
            // become %2F: GUID g, version 1.0 and name a.zip give the repository URL followed by
            // /RAMSecure/artifact/g%2F1.0%2Fa.zip.
            this.location =
                    URI.create(asset.getRepository().getURL() + RAMSECURE_ARTIFACT
                            + URLEncoder.encode(asset.getGUID() + FORWARD_SLASH
                                    + asset.getVersion() + FORWARD_SLASH + name, UTF_8));
        }
        return this.location;
    }

    @Override
    public String getName() {
        return this.asset.getName();
    }

    @Override
    public String getVersion() {
        return this.asset.getVersion();
    }

}
