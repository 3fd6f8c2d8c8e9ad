// Stand-in for the RAM rich client 7.1.1: an asset's manifest.
package com.ibm.ram.defaultprofile;

import com.ibm.ram.common.emf.ArtifactDetail;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.BasicEMap;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.EMap;

public class Asset {

    private final String id;
    private String name;
    private String version;
    private String shortDescription;
    private String type;
    private final Map<String, List<NodeDescriptor>> customAttributes = new LinkedHashMap<>();
    private final EList<Artifact> artifacts = new BasicEList<>();
    private final EMap<String, ArtifactDetail> artifactDetails = new BasicEMap<>();

    public Asset(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** Answers no state: there is no review process here. */
    public String getState() {
        return null;
    }

    /** Answers the values of each custom attribute, by the attribute's URI. */
    public Map<String, List<NodeDescriptor>> getCustomAttributes() {
        return customAttributes;
    }

    public EList<Artifact> getArtifacts() {
        return artifacts;
    }

    /** Answers the details of the file artifacts, by their paths. */
    public EMap<String, ArtifactDetail> getArtifactDetails() {
        return artifactDetails;
    }
}
