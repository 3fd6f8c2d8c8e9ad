/*
 * Tests the Provisioned Assets item of a repository. Of two recent downloads, one of type
 * Provisionable Asset and one of type Documentation, only the first is listed; it is labelled with
 * its name and version and keeps one image across calls. Its provision passes the provisioned=true
 * action filter and is reached as a filter through the ItemInstance that wraps it. The last test
 * creates every class named in this plug-in's extensions.
 */
package com.ibm.rampai.ui.internal.view;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.ram.internal.rich.core.wsmodel.AssetInformation;
import com.ibm.ram.internal.rich.core.wsmodel.RecentDownload;
import com.ibm.ram.internal.rich.core.wsmodel.RepositoryConnection;
import com.ibm.ram.internal.rich.ui.myrepositories.ItemInstance;
import com.ibm.rampai.core.internal.commands.Fixture;
import com.ibm.rampai.ui.internal.Activator;
import com.ibm.rampai.ui.internal.adapters.AdapterFactory;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IActionFilter;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

class ProvisionedAssetsTest {

    /** Answers the item of a repository whose recent downloads are a provisionable asset and a document. */
    private static ProvisionedAssets item() throws Exception {
        RepositoryConnection repository = Fixture.connect(true, true);
        repository.getMyInformation().getRecentDownload().add(
            new RecentDownload(new AssetInformation(repository, "G1", "1.0.0", "tools", "Provisionable Asset")));
        repository.getMyInformation().getRecentDownload().add(
            new RecentDownload(new AssetInformation(repository, "G2", "2.0.0", "docs", "Documentation")));
        ProvisionedAssets item = new ProvisionedAssets();
        item.initialize(repository);
        return item;
    }

    @Test
    void listsTheProvisionableDownloadsOnlyWithTheirNameAndVersion() throws Exception {
        ProvisionedAssets item = item();
        Object[] elements = item.getContentProvider().getElements(item);
        assertEquals(1, elements.length);
        assertEquals("G1", ((ProvisionedAssets.Provision)elements[0]).getAssetIdentifier().getGUID());
        assertEquals("tools 1.0.0", item.getLabelProvider().getText(elements[0]));
        Display display = PlatformUI.getWorkbench().getDisplay();
        // Both calls run on the display thread, and assertSame requires the second call to return
        // the very same Image object rather than a new one.
        assertSame(display.syncCall(() -> item.getLabelProvider().getImage(elements[0])),
            display.syncCall(() -> item.getLabelProvider().getImage(elements[0])));
    }

    @Test
    void provisionsPassTheProvisionedFilterAndAdaptThroughTheirAssetIdentifier() throws Exception {
        ProvisionedAssets.Provision provision = item().getProvisionedAssets().get(0);
        assertTrue(provision.testAttribute(provision, "provisioned", "true"));
        assertFalse(provision.testAttribute(provision, "provisioned", "false"));
        assertFalse(provision.testAttribute(provision, "name", "true"));

        AdapterFactory factory = new AdapterFactory();
        // The provision itself gets no filter from the factory. Only an ItemInstance holding it
        // adapts to it, and an ItemInstance holding null gives null.
        assertNull(factory.getAdapter(provision, IActionFilter.class));
        assertSame(provision, factory.getAdapter(new ItemInstance("Provisioned Assets", provision), IActionFilter.class));
        assertNull(factory.getAdapter(new ItemInstance("Empty", null), IActionFilter.class));
    }

    @Test
    void pluginContributionsCreateTheirClasses() throws Exception {
        assertEquals("com.ibm.rampai.ui", Activator.getDefault().getId());
        int created = 0;
        for (IExtension extension : Platform.getExtensionRegistry().getExtensions("com.ibm.rampai.ui")) {
            created += create(extension.getConfigurationElements());
        }
        // Eight is the count of elements with a class attribute, nested ones included, across all
        // extensions of this bundle; adding or removing a contribution changes it.
        assertEquals(8, created);
    }

    /**
     * Walks the configuration tree depth first, creating each element's class and adding the
     * counts of its children.
     */
    private static int create(IConfigurationElement[] elements) throws Exception {
        int created = 0;
        for (IConfigurationElement element : elements) {
            if (element.getAttribute("class") != null) {
                assertNotNull(element.createExecutableExtension("class"));
                created++;
            }
            created += create(element.getChildren());
        }
        return created;
    }
}
