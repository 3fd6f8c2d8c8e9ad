package com.ibm.rampai.ui.internal.wizard;

import com.ibm.ram.defaultprofile.Asset;
import com.ibm.ram.internal.rich.core.model.RepositoriesManager;
import com.ibm.ram.internal.rich.core.util.AssetFileUtilities;
import com.ibm.ram.internal.rich.core.wsmodel.RepositoryConnection;
import com.ibm.ram.rich.core.IAssetIdentifier;
import com.ibm.ram.rich.ui.downloadasset.AbstractDownloadAssetContributor;
import com.ibm.rampai.core.internal.commands.Command;
import com.ibm.rampai.core.internal.commands.CommandFactory;
import com.ibm.rampai.ui.internal.Activator;
import com.ibm.rampai.ui.internal.l10n.Messages;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Provisions the assets chosen in the download wizard instead of importing their files.
 */
public class ProvisionableAssetContributor extends AbstractDownloadAssetContributor {

  private static final String PROVISIONABLE_ASSET_ICON = "icons/ram.gif"; //$NON-NLS-1$

  private IAssetIdentifier[]  selectedAssets;

  /**
   * Returns an array of assets to import. Returns null if none were added.
   */
  public IAssetIdentifier[] getAssetsToImport() {
    // Null until setSelectedAssets has been called.
    return selectedAssets;
  }

  /**
   * Return image for contributions
   * 
   * @return Image
   */
  public Image getImage() {
    ImageDescriptor imageDescriptor = AbstractUIPlugin.imageDescriptorFromPlugin(Activator.getDefault().getId(),
            PROVISIONABLE_ASSET_ICON);
    // Each call creates a new Image, which the caller owns and must dispose.
    return imageDescriptor.createImage();
  }

  /**
   * Returns the name of this contributor.
   */
  public String getName() {
    return Messages.ProvisionableAssetContributor_Name;
  }

  /**
   * Returns an array of wizard pages that will provide additional information for an asset contributor.
   */
  @Override
  public IWizardPage[] getWizardPages() {
    return super.getWizardPages();
  }

  /**
   * Provisions the selected assets.
   * 
   * @param inputStreams
   * @param shell
   * @param monitor
   */
  public IStatus[] importAssets(InputStream[] inputStreams, Shell shell, IProgressMonitor monitor) {
    IStatus[] status = null;
    // The input streams are not used; the command works on the identifiers stored by
    // setSelectedAssets, and one status stands for all assets.
    Command provision = CommandFactory.INSTANCE.createProvisionCommand(selectedAssets, shell);
    try {
      provision.execute(monitor);
      status = new IStatus[] { Status.OK_STATUS };
    } catch (Command.Exception e) {
      status = new IStatus[] { new Status(IStatus.ERROR, Activator.getDefault().getId(),
              Messages.ProvisionableAssetContributor_Provisioning_Failure, e) };
      return status;
    } finally {
      // The command is disposed whether execute succeeds or fails.
      provision.dispose();
    }

    return status;
  }

  /**
   * Sets the selected assets.
   * 
   * @param selectedAssets
   * @param serverLocations
   * @param userIDs
   */
  public void setSelectedAssets(Asset[] selectedAssets, String[] serverLocations, String[] userIDs) {
    // initialize the assets array         
    this.selectedAssets = new IAssetIdentifier[selectedAssets.length];
    // The three arrays are read in parallel, so each location and login must line up with its
    // asset by index.
    RepositoriesManager manager = RepositoriesManager.getInstance();
    // for each asset, we set the field
    for (int i = 0; i < selectedAssets.length; i++) {
      RepositoryConnection repository = manager.findRepository(serverLocations[i], userIDs[i]);
      // use reflection to access internal methods on the rich client
      Method createAssetIdentifier;
      try {
        // Looked up by reflection and called statically with the repository, identifier, version,
        // name and state of the asset.
        createAssetIdentifier = AssetFileUtilities.class.getMethod("createAssetIdentifier", new Class[] {
                RepositoryConnection.class, String.class, String.class, String.class, String.class });
        this.selectedAssets[i] = (IAssetIdentifier) createAssetIdentifier.invoke(null, new Object[] {
                repository, selectedAssets[i].getId(), selectedAssets[i].getVersion(),
                selectedAssets[i].getName(), selectedAssets[i].getState() });
      } catch (NoSuchMethodException e) {
        // Any reflection failure aborts the whole selection, leaving the later entries null.
        throw new RuntimeException(e);
      } catch (InvocationTargetException e) {
        throw new RuntimeException(e);
      } catch (IllegalAccessException e) {
        throw new RuntimeException(e);
      }
    }
  }

}
