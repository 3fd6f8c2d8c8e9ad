// Stand-in for the Eclipse 3.4 p2 provisional API class ProvisioningHelper (reads site.xml).
package org.eclipse.equinox.internal.p2.console;

import java.io.File;
import java.net.URL;
import java.util.*;

import javax.xml.parsers.*;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.equinox.internal.provisional.p2.metadata.IInstallableUnit;
import org.eclipse.equinox.internal.provisional.p2.query.*;
import org.w3c.dom.*;
import org.xml.sax.helpers.DefaultHandler;

public class ProvisioningHelper {

    private static final Map<String, List<IInstallableUnit>> SITES = new HashMap<>();

    public static void addMetadataRepository(URL location) {
        load(location);
    }

    public static void addArtifactRepository(URL location) {
        load(location);
    }

    public static synchronized Collector getInstallableUnits(URL location, Query query,
            Collector collector, IProgressMonitor monitor) {
        for (IInstallableUnit unit : SITES.getOrDefault(location.toString(), List.of())) {
            if (query.isMatch(unit)) {
                collector.accept(unit);
            }
        }
        return collector;
    }

    /**
     * Unlike p2, which loads the location through its repository managers, this stub only parses
     * site.xml in a local folder into feature-group and plug-in ids, and any failure leaves the
     * location with no units.
     */
    private static synchronized void load(URL location) {
        List<IInstallableUnit> units = new ArrayList<>();
        SITES.put(location.toString(), units);
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            builder.setErrorHandler(new DefaultHandler());
            Document site = builder.parse(new File(new File(location.toURI()), "site.xml")); //$NON-NLS-1$
            add(units, site.getElementsByTagName("feature"), ".feature.group"); //$NON-NLS-1$ //$NON-NLS-2$
            add(units, site.getElementsByTagName("plugin"), ""); //$NON-NLS-1$ //$NON-NLS-2$
        } catch (Exception e) {
            units.clear();
        }
    }

    private static void add(List<IInstallableUnit> units, NodeList elements, String suffix) {
        for (int i = 0; i < elements.getLength(); i++) {
            String id = ((Element) elements.item(i)).getAttribute("id") + suffix; //$NON-NLS-1$
            units.add(() -> id);
        }
    }
}
