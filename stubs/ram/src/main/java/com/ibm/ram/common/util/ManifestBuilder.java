// Stand-in for the RAM rich client 7.1.1: writes an asset's manifest.
package com.ibm.ram.common.util;

import com.ibm.ram.common.emf.ArtifactDetail;
import com.ibm.ram.defaultprofile.Artifact;
import com.ibm.ram.defaultprofile.Asset;
import com.ibm.ram.defaultprofile.NodeDescriptor;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.runtime.IProgressMonitor;

public class ManifestBuilder {

    private final Asset asset;

    public ManifestBuilder(Asset asset, Locale locale, IProgressMonitor monitor) {
        this.asset = asset;
    }

    public void setName(String name) {
        asset.setName(name);
    }

    public void setVersion(String version) {
        asset.setVersion(version);
    }

    public void setShortDescription(String shortDescription) {
        asset.setShortDescription(shortDescription);
    }

    public void setAssetTypeLocalized(String typeURI) {
        asset.setType(typeURI);
    }

    public void initializeCustomAttributes(boolean clear, List<String> attributeURIs, boolean localized) {
        if (clear) {
            asset.getCustomAttributes().clear();
        }
        for (String uri : attributeURIs) {
            asset.getCustomAttributes().putIfAbsent(uri, new ArrayList<NodeDescriptor>());
        }
    }

    public void addCustomAttribute(String attributeURI, NodeDescriptor value) {
        asset.getCustomAttributes().computeIfAbsent(attributeURI, uri -> new ArrayList<NodeDescriptor>()).add(value);
    }

    /** Nothing to manage here: details are written as the artifacts are added. */
    public void manageDetails() {
    }

    public Artifact addArtifactFolder(Artifact parent, String name) {
        Artifact artifact = new Artifact(parent, name);
        (parent == null ? asset.getArtifacts() : parent.getChildren()).add(artifact);
        return artifact;
    }

    public Artifact addArtifactFile(Artifact parent, String name, String reference) {
        Artifact artifact = addArtifactFolder(parent, name);
        artifact.setReference(reference);
        return artifact;
    }

    public void addArtifactDetail(Artifact artifact, long size, Timestamp date) {
        asset.getArtifactDetails().put(artifact.getPath(), new ArtifactDetail(size, date));
    }
}
