// Stand-in for the RAM rich client 7.1.1: the base of the download asset wizard's contributors.
package com.ibm.ram.rich.ui.downloadasset;

import com.ibm.ram.defaultprofile.Asset;

import java.io.InputStream;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;

public abstract class AbstractDownloadAssetContributor {

    public abstract String getName();

    public abstract Image getImage();

    public IWizardPage[] getWizardPages() {
        return new IWizardPage[0];
    }

    public abstract void setSelectedAssets(Asset[] selectedAssets, String[] serverLocations, String[] userIDs);

    public abstract IStatus[] importAssets(InputStream[] inputStreams, Shell shell, IProgressMonitor monitor);
}
