package com.ibm.rampai.ui.internal.view;

import com.ibm.ram.internal.rich.core.model.RepositoriesManager;
import com.ibm.ram.internal.rich.core.util.AssetFileUtilities;
import com.ibm.ram.internal.rich.core.util.BidiUtilities;
import com.ibm.ram.internal.rich.core.wsmodel.AssetInformation;
import com.ibm.ram.internal.rich.core.wsmodel.MyInformation;
import com.ibm.ram.internal.rich.core.wsmodel.RecentDownload;
import com.ibm.ram.internal.rich.core.wsmodel.RepositoryConnection;
import com.ibm.ram.rich.core.IAssetIdentifier;
import com.ibm.ram.rich.core.IRepositoryIdentifier;
import com.ibm.ram.rich.ui.myrepositories.AbstractRepositoryItem;
import com.ibm.rampai.core.internal.common.Identifiable;
import com.ibm.rampai.ui.internal.Activator;
import com.ibm.rampai.ui.internal.l10n.Messages;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;
import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IActionFilter;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * I am responsible for the content of the top level elements that contain
 * the provisioned assets of a RAM repository.
 * 
 * TODO Please tag the bean in order to differentiate between
 * "provisioned assets" and "my recent downloads".
 */
public class ProvisionedAssets extends AbstractRepositoryItem {

    /**
     * A provisionable recent download as shown in the view; name, version and location come from
     * the wrapped core provision.
     */
    public class Provision implements Identifiable, IActionFilter {

        private final IAssetIdentifier asset;

        private final com.ibm.rampai.core.internal.common.Provision provision;

        private Provision(IAssetIdentifier asset) {
            this.provision =
                new com.ibm.rampai.core.internal.common.Provision(asset);
            this.asset = asset;
        }

        public IAssetIdentifier getAssetIdentifier() {
            return asset;
        }

        public URI getLocation() throws UnsupportedEncodingException {
            return provision.getLocation();
        }

        public String getName() {
            return provision.getName();
        }

        public String getVersion() {
            return provision.getVersion();
        }

        /**
         * Only the attribute "provisioned" with a value that parses as true, ignoring case,
         * passes; the target is not examined.
         */
        public boolean testAttribute(Object target, String name, String value) {
            if (PROVISIONED.equals(name) && Boolean.parseBoolean(value))
                return true;
            return false;
        }
    }

    private static final String PROVISIONABLE_ASSET = "Provisionable Asset"; //$NON-NLS-1$

    /**
     * TODO We better use a marker or something that is more easily localizable.
     */
    private static final String PROVISIONED = "provisioned"; //$NON-NLS-1$

    private static final String PROVISIONED_ASSET_ICON =
        "icons/obj16/provisioned_asset.gif"; //$NON-NLS-1$

    /**
     * Null until initialize finds the repository and its information.
     */
    private List<Provision> provisionedAssets;

    /**
     * {@inheritDoc}
     */
    public IStructuredContentProvider getContentProvider() {
        return new IStructuredContentProvider() {

            public void dispose() {
            }

            public Object[] getElements(Object inputElement) {

                // Any other input, or an item not yet initialized, gives an empty array rather
                // than null.
                Provision[] children = new Provision[0];
                if (inputElement instanceof ProvisionedAssets) {
                    final ProvisionedAssets provisionedAsset =
                        (ProvisionedAssets)inputElement;

                    if ((provisionedAsset != null) &&
                        (provisionedAsset.getProvisionedAssets() != null)) {
                        final List<Provision> provisionedAssets =
                            provisionedAsset.getProvisionedAssets();
                        children =
                            provisionedAssets.toArray(new Provision[provisionedAsset
                                .getProvisionedAssets().size()]);
                    }
                }
                return children;
            }

            public void inputChanged(Viewer viewer, Object oldInput,
                Object newInput) {
            }
        };
    }

    /**
     * {@inheritDoc}
     */
    public ILabelProvider getLabelProvider() {
        return new LabelProvider() {

            public Image getImage(Object element) {
                // The descriptor is registered on first use only; later calls get the image the
                // registry already holds, so every call answers the same Image.
                final ImageRegistry images =
                    Activator.getDefault().getImageRegistry();
                if (images.getDescriptor(PROVISIONED_ASSET_ICON) == null)
                    images.put(PROVISIONED_ASSET_ICON, AbstractUIPlugin
                        .imageDescriptorFromPlugin(Activator.getDefault().getId(),
                            PROVISIONED_ASSET_ICON));
                return images.get(PROVISIONED_ASSET_ICON);
            }

            public String getText(Object element) {
                // Only provisions are expected here; any other element fails the cast.
                final Provision provision = (Provision)element;
                // For a download named tools at version 1.0.0 the label reads "tools 1.0.0".
                return BidiUtilities.makeBidiCompliant(MessageFormat.format(
                    Messages.ProvisionedAssetItem_Provisioned_Asset_Text,
                    provision.getName(), provision.getVersion()));
            }
        };
    }

    public List<Provision> getProvisionedAssets() {
        return provisionedAssets;
    }

    /**
     * Populates the provisioned assets from the recent downloads of the
     * repository that are of the provisionable asset type.
     * 
     * TODO We better look at RAM APIs as soon as they become available in order
     * to discover provisioned assets rather than my recent downloads.
     */
    @SuppressWarnings("restriction")
    public void initialize(IRepositoryIdentifier repositoryIdentifier) {
        // TODO Turn this inconvenient access to the back-end RAM model layer
        // into some decent RAMPAI API.
        final RepositoryConnection repository =
            RepositoriesManager.getInstance().findRepository(
                repositoryIdentifier.getURL(),
                repositoryIdentifier.getLoginID());
        // An unknown repository or missing information leaves the list as it was, null on first
        // use.
        if (repository != null) {

            final MyInformation myInformation = repository.getMyInformation();
            if (myInformation != null) {
                // TODO RAM needs a way to mark provisions as provisions.
                final List<RecentDownload> downloads =
                    myInformation.getRecentDownload();
                // Each successful call replaces the list rather than adding to it.
                provisionedAssets = new LinkedList<Provision>();
                for (RecentDownload download : downloads) {
                    final AssetInformation information =
                        download.getAssetInformation();
                    // TODO Ditto. We must see programmatic API that we can use
                    // in order to determine whether this is a provision or a
                    // recent download.
                    if (PROVISIONABLE_ASSET.equals(information.getTypeName())) {
                        try {
                            // The identifier factory is looked up by name at run time and called
                            // as a static method with the download's asset information.
                            final Method createAsset =
                                AssetFileUtilities.class
                                    .getMethod("createAssetIdentifier", AssetInformation.class); //$NON-NLS-1$
                            final Object identifier =
                                createAsset.invoke(null, information);
                            // TODO Ditto. We must see API to obtain the
                            // version.

                            provisionedAssets.add(new Provision(
                                (IAssetIdentifier)identifier));

                        } catch (NoSuchMethodException e) {
                            // FIXME need educated exception handling
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            // FIXME need educated exception handling
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            // FIXME need educated exception handling
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
