// Stand-in for the RAM rich client 7.1.1: an artifact of an asset's manifest: a folder, or a file with its reference.
package com.ibm.ram.defaultprofile;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;

public class Artifact {

    private final Artifact parent;
    private final String name;
    private String reference;
    private final EList<Artifact> children = new BasicEList<>();
    private final Map<String, String> tasks = new LinkedHashMap<>();

    public Artifact(Artifact parent, String name) {
        this.parent = parent;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return parent == null ? name : parent.getPath() + '/' + name;
    }

    /** Answers the path of the file this artifact refers to, or null. */
    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public EList<Artifact> getChildren() {
        return children;
    }

    /** Answers the names of the activity tasks for this artifact, by their IDs. */
    public Map<String, String> getTasks() {
        return tasks;
    }
}
