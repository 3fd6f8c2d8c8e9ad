package com.ibm.rampai.core.internal.commands;

import com.ibm.ram.internal.client.RAMServiceException;
import com.ibm.ram.internal.rich.core.access.RAM1AccessHTTPClient;
import com.ibm.ram.internal.rich.core.access.RAM1AccessUtils;
import com.ibm.ram.internal.rich.core.model.RepositoriesManager;
import com.ibm.ram.internal.rich.core.wsmodel.RepositoryConnection;
import com.ibm.ram.rich.core.IAssetIdentifier;
import com.ibm.rampai.core.internal.common.Provision;
import com.ibm.rampai.core.internal.format.facade.FormatFacade;
import com.ibm.rampai.core.internal.format.facade.FormatFacadeException;
import com.ibm.rampai.core.internal.format.facade.UpdateSiteFacade;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;

/**
 * Implements provisioning of RAM assets, handling any API compatibility issues.
 * 
 * 
 */
abstract class ProvisionCommand extends AbstractCommand {
  /**
   * Here and in subclasses the simple name Exception means this type, so each throws Exception
   * clause declares it rather than java.lang.Exception.
   */
  public class Exception extends Command.Exception {

    Exception(String message) {
      super(message);
    }

    Exception(String message, Throwable cause) {
      super(message, cause);
    }

    Exception(Throwable cause) {
      super(cause);
    }

  }
  static class Current extends ProvisionCommand {

    /**
     * @see ProvisionCommand#ProvisionCommand(IAssetIdentifier[],Shell)
     */
    public Current(IAssetIdentifier[] assets, Shell shell) {
      super(assets, shell);
    }

    @Override
    public void forceAsRecentlyDownloaded(IProgressMonitor monitor)
        throws Exception {
      // The loop stops at the first failing asset, and later assets are not downloaded.
      for (IAssetIdentifier asset : assets) {
        try {
          // A client is created per asset because each asset may belong to a different repository.
          RAM1AccessHTTPClient ram1AccessClient = RAM1AccessUtils.createRAM1AccessClient(RepositoriesManager.getInstance().findRepository(asset.getRepository()));
          ram1AccessClient.downloadAsset(asset.getGUID(), asset.getVersion(), false, monitor);
        } catch (MalformedURLException e) {
          throw new ProvisionCommand.Exception(e);
        } catch (IOException e) {
          throw new ProvisionCommand.Exception(e);
        } catch (RAMServiceException e) {
          throw new ProvisionCommand.Exception(e);
        }
      }
    }
  }

  static class Legacy extends ProvisionCommand {

    /**
     * 
     * Creates an ram1AccessClient
     * 
     * 
     */
    private static final String LEGACY_CREATE_METHOD = "createRAM1AccessClient"; //$NON-NLS-1$
    private static final String LEGACY_DOWNLOAD_ASSET_METHOD = "downloadAsset"; //$NON-NLS-1$

    /**
     * @see ProvisionCommand#ProvisionCommand(IAssetIdentifier[],Shell)
     */
    public Legacy(IAssetIdentifier[] assets, Shell shell) {
      super(assets, shell);
    }

    @Override
    public void forceAsRecentlyDownloaded(IProgressMonitor monitor)
        throws Exception {

      for (IAssetIdentifier asset : assets) {
        try {
          RepositoryConnection repository = RepositoriesManager.getInstance().findRepository(asset.getRepository());
          // The legacy API is called reflectively.
          Method method = RAM1AccessUtils.class.getMethod(
              LEGACY_CREATE_METHOD, RepositoryConnection.class);
          // The create method is static, so the receiver passed to invoke is null.
          RAM1AccessHTTPClient client = (RAM1AccessHTTPClient) method.invoke(
              null, repository);
          // The legacy download takes GUID, version and monitor, without the boolean used in
          // Current.
          method = RAM1AccessHTTPClient.class.getMethod(LEGACY_DOWNLOAD_ASSET_METHOD, String.class,
              String.class, IProgressMonitor.class);
          method.invoke(client, asset.getGUID(), asset.getVersion(), monitor);
        } catch (NoSuchMethodException e) {
          throw new ProvisionCommand.Exception(e);
        } catch (InvocationTargetException e) {
          // Errors thrown by the legacy download itself arrive wrapped, so they sit one level
          // below this exception's cause.
          throw new ProvisionCommand.Exception(e);
        } catch (IllegalAccessException e) {
          throw new ProvisionCommand.Exception(e);
        }
      }
    }

  }
  /**
   * The RAM assets to provision.
   */
  final IAssetIdentifier[] assets;
  /**
   * The assets to be provisioned.
   */
  List<Provision> provisions;
  private final Shell shell;

  /**
   * The facade around the provisioning format's provisioning interface.
   */
  FormatFacade updateSites;

  /**
   * Constructs a new command with the given RAM assets.
   * 
   * @param assets
   *          RAM assets to provision.
   */
  public ProvisionCommand(IAssetIdentifier[] assets, Shell shell) {
    // The caller's array is stored as is, while provisions is built from it only once, here.
    this.assets = assets;
    this.shell = shell;
    // Provisions must exist before the facade is created, because the facade receives that list.
    initializeProvisions();
    initializeUpdateSites();
  }

  @Override
  public void dispose() {
    // Nothing to do.
  }

  @Override
  public void execute(IProgressMonitor monitor)
      throws Exception {
    try {
      // Assets are downloaded before provisioning, and any download failure means provision is
      // never called.
      forceAsRecentlyDownloaded(monitor);

      updateSites.provision(monitor);
    } catch (FormatFacadeException e) {
      // Exceptions from forceAsRecentlyDownloaded are already this type and pass through
      // unwrapped; only facade errors are wrapped.
      throw new Exception(e);
    } finally {
      // The monitor is marked done whether provisioning succeeds or fails.
      monitor.done();
    }
  }

  /**
   * Forces the assets as recently downloaded before provisioning them.
   * 
   * @param monitor
   * @throws Exception
   */
  public void forceAsRecentlyDownloaded(IProgressMonitor monitor)
      throws Exception {
    // Does nothing by default.
  }

  /**
   * Initializes the list of assets to be provisioned by creating a
   * {@link Provision} object per {@link IAssetIdentifier}.
   */
  private void initializeProvisions() {
    // Initialize provision objects from the assets to be provisioned.
    provisions = new ArrayList<Provision>(assets.length);
    // An empty array gives an empty list, and a null array makes the constructor throw.
    for (IAssetIdentifier asset : assets) {
      provisions.add(new Provision(asset));
    }
  }

  /**
   * Initializes the Format Facade.
   */
  private void initializeUpdateSites() {
    updateSites = new UpdateSiteFacade(provisions, shell);
  }

}
