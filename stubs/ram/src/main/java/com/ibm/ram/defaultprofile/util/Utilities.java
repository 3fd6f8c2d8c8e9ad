// Stand-in for the RAM rich client 7.1.1: finds classification schema objects.
package com.ibm.ram.defaultprofile.util;

import com.ibm.ram.defaultprofile.NodeDescriptor;
import com.ibm.ram.internal.rich.core.wsmodel.AssetFileObject;

import org.eclipse.emf.common.util.URI;

public class Utilities {

    public static URI createClassificationSchemaURI(String uri, AssetFileObject asset) {
        return URI.createURI(uri);
    }

    /** Answers the classification node that the URI's fragment names in the asset's repository, or null. */
    public static Object loadClassificationSchemaObjectFromURI(URI uri, AssetFileObject asset) {
        for (NodeDescriptor node : asset.getRepository().getClassifications()) {
            if (node.getName().equals(uri.fragment())) {
                return node;
            }
        }
        return null;
    }
}
