package com.ibm.rampai.core.internal.commands;

import com.ibm.ram.internal.rich.core.wsmodel.AssetFileObject;
import com.ibm.ram.internal.rich.core.wsmodel.RepositoryConnection;
import com.ibm.ram.rich.core.IAssetIdentifier;

import java.util.Dictionary;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.service.resolver.VersionRange;
import org.eclipse.swt.widgets.Shell;
import org.osgi.framework.Bundle;
import org.osgi.framework.Version;

/**
 * Factory to handle interaction with the 7.1 and 7.1.1 RAM APIs.
 * 
 * 
 */
public abstract class CommandFactory {

  private static final String BUNDLE_VERSION = "Bundle-Version"; //$NON-NLS-1$

  /**
   * This decides which implementation both the Command and CommandFactory use.
   * This will be a singleton in the life of RAM.PAI
   */
  public static CommandFactory INSTANCE;
  /**
   * Both ends are exclusive: 7.1.0 falls inside and selects Legacy, while 7.1.1 itself or anything
   * later selects Current.
   */
  private static final String LEGACY_VERSION_RANGE = "(0, 7.1.1)"; //$NON-NLS-1$

  /**
   * 
   * Determines which implementation to use.
   * 
   * 
   */
  static {
    // Decide which version of RAM the user has.
    Bundle bundle = Platform.getBundle("com.ibm.ram.rich.ui.extension"); //$NON-NLS-1$
    // The extension bundle must be installed; if getBundle returns null this line throws and
    // CommandFactory fails to initialize.
    Dictionary<?, ?> headers = bundle.getHeaders();
    String bundleVersion = (String) headers.get(BUNDLE_VERSION);
    VersionRange range = new VersionRange(LEGACY_VERSION_RANGE);
    // The choice is made once, when the class loads, and every caller then shares this one
    // factory.
    INSTANCE = range.isIncluded(Version.parseVersion(bundleVersion)) ? new Legacy()
        : new Current();
  }

  /**
   * The only instance of Current is instantiated.
   * 
   * 
   */
  static class Current extends CommandFactory {

    Current() {
    }

    @Override
    public Command createProvisionCommand(IAssetIdentifier[] assets, Shell shell) {
      // Each factory only pairs with the command variant of the same name, so the API calls match
      // the installed RAM version.
      return new ProvisionCommand.Current(assets, shell);
    }

    /**
     * @see CommandFactory#createSubmitCommand(RepositoryConnection, IResource)
     */
    @Override
    public Command.Stateful<AssetFileObject> createSubmitCommand(
        RepositoryConnection repository, IResource resource)
        throws SubmitCommand.Exception.MissingAssetSchemata,
        SubmitCommand.Exception.UnconnectedRepository {
      return new SubmitCommand.Current(repository, resource);
    }
  }

  /**
   * The only instance of Legacy is instantiated.
   * 
   * 
   */
  static class Legacy extends CommandFactory {

    Legacy() {
    }

    @Override
    public Command createProvisionCommand(IAssetIdentifier[] assets, Shell shell) {
      return new ProvisionCommand.Legacy(assets, shell);
    }

    /**
     * @see CommandFactory#createSubmitCommand(RepositoryConnection, IResource)
     */
    @Override
    public Command.Stateful<AssetFileObject> createSubmitCommand(
        RepositoryConnection repository, IResource resource)
        throws SubmitCommand.Exception.MissingAssetSchemata,
        SubmitCommand.Exception.UnconnectedRepository {
      return new SubmitCommand.Legacy(repository, resource);
    }
  }

  /**
   * The private constructor limits subclasses to the nested Current and Legacy.
   */
  private CommandFactory() {
  }

  /**
   * Returns a command that encapsulates the behavior related to provisioning
   * RAM assets.
   * 
   * @param assets
   * @param shell
   * @return
   */
  public abstract Command createProvisionCommand(IAssetIdentifier[] assets,
      Shell shell);

  /**
   * Returns a command that encapsulates the behavior related to re-provisioning
   * RAM assets.
   * 
   * @param assets
   * @param shell
   * @return
   */
  public Command createReprovisionCommand(IAssetIdentifier[] assets,
      Shell shell) {
    // Reprovisioning and unprovisioning are the same for both RAM versions, so both factories
    // share these implementations.
    return new ReprovisionCommand(assets, shell);
  }

  /**
   * Creates a command that encapsulates the behavior related to submitting RAM
   * assets.
   * 
   * @param repository
   * @param resource
   * @return
   * @throws SubmitCommand.Exception.MissingAssetSchemata
   * @throws SubmitCommand.Exception.UnconnectedRepository
   */
  public abstract Command.Stateful<AssetFileObject> createSubmitCommand(
      RepositoryConnection repository, IResource resource)
      throws SubmitCommand.Exception.MissingAssetSchemata,
      SubmitCommand.Exception.UnconnectedRepository;

  /**
   * Returns a command that encapsulates the behavior related to unprovisioning
   * RAM assets.
   * 
   * @param assets
   * @param shell
   * @return
   */
  public Command createUnprovisionCommand(IAssetIdentifier[] assets,
      Shell shell) {
    return new UnprovisionCommand(assets, shell);
  }
}
