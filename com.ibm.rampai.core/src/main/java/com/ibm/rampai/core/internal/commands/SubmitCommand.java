package com.ibm.rampai.core.internal.commands;

import com.ibm.ram.common.data.AssetInformation;
import com.ibm.ram.common.data.CommunityInformation;
import com.ibm.ram.common.util.ManifestBuilder;
import com.ibm.ram.common.util.UniqueIDGenerator;
import com.ibm.ram.defaultprofile.Artifact;
import com.ibm.ram.defaultprofile.Asset;
import com.ibm.ram.defaultprofile.NodeDescriptor;
import com.ibm.ram.defaultprofile.util.Utilities;
import com.ibm.ram.internal.rich.core.export.UsageBuilder;
import com.ibm.ram.internal.rich.core.util.ArtifactUtilities;
import com.ibm.ram.internal.rich.core.util.AssetFileUtilities;
import com.ibm.ram.internal.rich.core.util.RepositoryUtilities;
import com.ibm.ram.internal.rich.core.wsmodel.AssetFileObject;
import com.ibm.ram.internal.rich.core.wsmodel.AssetType;
import com.ibm.ram.internal.rich.core.wsmodel.RepositoryConnection;
import com.ibm.ram.internal.rich.core.wsmodel.Teamspace;
import com.ibm.rampai.core.internal.l10n.Messages;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.common.util.EList;

/**
 * Implements submission of new RAM assets, handling any API compatibility
 * issues.
 * 
 * 
 */
@SuppressWarnings("restriction")
public abstract class SubmitCommand extends
    AbstractCommand.Stateful<AssetFileObject> {

  /**
   * Constructors are package-private, so only commands in this package raise these failures;
   * callers can still catch the two subtypes apart.
   */
  public static class Exception extends Command.Exception {

    /**
     * Missing asset schemata on the repository.
     * 
     * 
     */
    public static class MissingAssetSchemata extends Exception {
    }

    /**
     * Submission to a repository that is not connected.
     * 
     * 
     */
    public static class UnconnectedRepository extends Exception {
    }

    Exception() {
    }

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

  /**
   * Builds the identification first and creates the asset file object from its identification,
   * with a fresh GUID and version 1.0.0.
   */
  static class Current extends SubmitCommand {

    Current(RepositoryConnection repository, IResource resource)
        throws SubmitCommand.Exception.MissingAssetSchemata,
        SubmitCommand.Exception.UnconnectedRepository {
      super(repository, resource);
    }

    @Override
    public AssetFileObject createAsset(IProject project) throws CoreException {
      // Identifier
      AssetInformation identifier = AssetFileUtilities.createAssetIdentification(
          repository, UniqueIDGenerator.getUniqueID(), DEFAULT_VERSION, false,
          project.getName(), null);

      // Asset file object
      return AssetFileUtilities.createAFO(
          identifier.getIdentification(), repository, project,
          new NullProgressMonitor());
    }
  }

  static class Legacy extends SubmitCommand {

    /**
     * Must match the name of the static four-argument method on AssetFileUtilities exactly; it is
     * looked up by name at run time.
     */
    private static final String LEGACY_CREATE_METHOD = "createAFO"; //$NON-NLS-1$

    Legacy(RepositoryConnection repository, IResource resource)
        throws SubmitCommand.Exception.MissingAssetSchemata,
        SubmitCommand.Exception.UnconnectedRepository {
      super(repository, resource);
    }

    /**
     * Looks createAFO up reflectively, so the class links whether or not that method exists. A
     * null result makes execute fail with a command exception when it reads the manifest.
     */
    @Override
    public AssetFileObject createAsset(IProject project) throws CoreException {
      AssetFileObject asset = null;

      String guid = UniqueIDGenerator.getUniqueID();
      IProgressMonitor monitor = new NullProgressMonitor();
      try {
        // The legacy API is called reflectively.
        Method method = AssetFileUtilities.class.getMethod(
            LEGACY_CREATE_METHOD, String.class, RepositoryConnection.class,
            IProject.class, IProgressMonitor.class);
        // The method is static, so the receiver passed to invoke is null.
        asset = (AssetFileObject) method.invoke(null, guid, repository,
            project, monitor);
      } catch (NoSuchMethodException e)  {
        // Failures leave the asset null.
      } catch (InvocationTargetException e) {
      } catch (IllegalAccessException e) {
      }

      return asset;
    }
  }

  private static final String ASSET_TYPE_AND_ATTRIBUTE_PREFIX_URI = "classif/assetTypesSchema.xmi#"; //$NON-NLS-1$

  private static final String COM_IBM_RAM_RICH_UI_EXTENSION_CONSUME_PROJECT_TASK = "com.ibm.ram.rich.ui.extension.consumeProjectTask"; //$NON-NLS-1$

  private static final String CONSUME_PROJECT = "Consume Project"; //$NON-NLS-1$

  private static final String DEFAULT_VERSION = "1.0.0"; //$NON-NLS-1$

  private static final String DOTTED_PREFIX = "."; //$NON-NLS-1$

  private static final String PROVISIONABLE_ASSET_TYPE_URI = "classif/assetTypesSchema.xmi#provisionableasset10"; //$NON-NLS-1$

  private static final String PROVISIONING_FORMAT_UPDATE_SITE = "Eclipse Update Site"; //$NON-NLS-1$

  private static final String PROVISIONING_FORMAT_URI = "classif/assetTypesSchema.xmi#provisioningformat"; //$NON-NLS-1$

  /**
   * The resulting asset
   */
  AssetFileObject asset;

  /**
   * The repository to which the RAM asset will be submitted to
   */
  final RepositoryConnection repository;

  /**
   * 
   * The project to be submitted to the repository
   */
  private final IResource resource;

  /**
   * 
   * API changes prevent creation of common methods between versions.
   */
  SubmitCommand(RepositoryConnection repository, IResource resource)
      throws SubmitCommand.Exception.MissingAssetSchemata,
      SubmitCommand.Exception.UnconnectedRepository {
    // Fields are assigned before the checks because both checks read the repository.
    this.repository = repository;
    this.resource = resource;
    // The connection check comes first: an empty asset type list would also fail the schemata
    // check, and this order reports it as unconnected instead.
    if (!isRepositoryConnected()) {
      throw new SubmitCommand.Exception.UnconnectedRepository();
    } else if (!isAssetSchemataInstalled()) {
      throw new SubmitCommand.Exception.MissingAssetSchemata();
    }
  }

  /**
   * Creates a list of {@link Artifact artifact} model representation such that
   * they can represent the tree structure of the given {@link List} of
   * {@link IResource resource}s.
   * 
   * @param manifest
   *          Builder used to add the artifacts
   * @param parent
   *          Parent artifact, or null for top-level artifacts
   * @param resources
   *          Resources to be added as artifacts
   * @param ignoreHiddenResources
   *          Whether resources with a name starting with '.' are skipped
   * @return Artifacts corresponding to the given list of resources.
   * @throws CoreException
   *           If anything happens while iterating through the resources.
   */
  private List<Artifact> createArtifactsRecursively(ManifestBuilder manifest,
      Artifact parent, List<IResource> resources, boolean ignoreHiddenResources)
      throws CoreException {
    List<Artifact> result = new LinkedList<Artifact>();

    Artifact created = null;
    for (IResource resource : resources) {
      String name = resource.getName();
      // Skip resources with a name that starts with '.' if the caller asked
      // to ignore them.
      boolean hidden = name.startsWith(DOTTED_PREFIX);
      // Equivalent to !hidden || !ignoreHiddenResources. With false, ".project" is kept; with true
      // it is skipped.
      if (hidden && !ignoreHiddenResources || !hidden) {
        if (resource instanceof IContainer) {
          // Directory
          created = manifest.addArtifactFolder(parent, name);
          // Children are attached to the created folder through the builder, so the list returned
          // by the recursive call is not needed here.
          IResource[] childResources = ((IContainer) resource).members();
          List<IResource> resourceList = Arrays.asList(childResources);
          createArtifactsRecursively(manifest, created, resourceList,
              ignoreHiddenResources);
        } else if (resource instanceof IFile) {
          // File
          created = manifest.addArtifactFile(parent, name, null);
          File file = resource.getLocation().toFile();
          // Size and modification time come from the file on disk, not from the workspace.
          manifest.addArtifactDetail(created, file.length(), new Timestamp(
              file.lastModified()));
          ArtifactUtilities.setReference(created, file.getAbsolutePath());
        }
      }
      result.add(created);
    }
    return result;
  }

  /**
   * Creates the {@link AssetFileObject} that will manage the asset's data
   * stored in the file-system.
   * 
   * @param project
   *          Project to submit to the repository
   * @return A new {@link AssetFileObject asset file object}
   * @throws CoreException
   *           If anything happens while creating the {@link AssetFileObject}
   */
  public abstract AssetFileObject createAsset(IProject project)
      throws CoreException;

  @Override
  public void dispose() {
    // Nothing to do.
  }

  @Override
  public void execute(IProgressMonitor monitor)
      throws Exception {
    // Any resource submits its whole enclosing project.
    IProject project = resource.getProject();
    try {
      asset = createAsset(project);

      // createAsset must return non-null here; a null asset raises a NullPointerException that the
      // final catch wraps.
      Asset assetManifest = asset.getAssetManifest();

      // Set the community
      CommunityInformation community = getDefaultCommunity(repository);
      // Without a teamspace the asset keeps whatever teamspace createAsset gave it.
      if (community != null) {
        asset.setTeamspaceId(community.getId());
      }

      // Manifest builder
      ManifestBuilder manifest = new ManifestBuilder(assetManifest, null, null);

      // General
      manifest.setName(project.getName());
      manifest.setVersion(DEFAULT_VERSION);
      manifest.setShortDescription(Messages.SubmitCommand_Default_Short_Description);

      // Asset Type
      manifest.setAssetTypeLocalized(PROVISIONABLE_ASSET_TYPE_URI);

      // Provision format attribute
      List<String> provisioningFormatURI = Arrays.asList(PROVISIONING_FORMAT_URI);
      // The attribute is initialised even if the descriptor lookup below finds nothing; then no
      // value is added.
      manifest.initializeCustomAttributes(true, provisioningFormatURI, false);
      NodeDescriptor provisioningFormatDescriptor = (NodeDescriptor) Utilities.loadClassificationSchemaObjectFromURI(
          Utilities.createClassificationSchemaURI(provisioningFormatURI.get(0), asset), asset);
      if (provisioningFormatDescriptor != null) {
        for (Object initializationValue : provisioningFormatDescriptor.getSpecific()) {
          NodeDescriptor classificationNodeDescriptor = (NodeDescriptor) initializationValue;
          // Only the first child named "Eclipse Update Site" becomes the attribute value.
          if (PROVISIONING_FORMAT_UPDATE_SITE.equals(classificationNodeDescriptor.getName())) {
            manifest.addCustomAttribute(
                provisioningFormatURI.get(0),
                classificationNodeDescriptor);
            break;
          }
        }
      }

      manifest.manageDetails();

      // Project
      List<IResource> resources = Arrays.asList(project);
      List<Artifact> artifacts = createArtifactsRecursively(manifest, null,
          resources, false);
      Artifact root = artifacts.get(0);

      // Consume Task
      UsageBuilder usage = new UsageBuilder(assetManifest);
      // The consume task hangs off the project folder artifact, the root of the asset's tree.
      usage.addActivityTaskForArtifact(root,
          COM_IBM_RAM_RICH_UI_EXTENSION_CONSUME_PROJECT_TASK, CONSUME_PROJECT);
    } catch (CoreException e) {
      throw new Exception(e);
    } catch (Throwable t) {
      throw new Exception(t);
    }
  }

  private CommunityInformation getDefaultCommunity(RepositoryConnection repository) {
    CommunityInformation result = null;
    EList<Teamspace> teamspaces = repository.getCreateTeamspaces();
    if (teamspaces != null && !teamspaces.isEmpty()) {
      // Return the community with the default teamspace ID
      final Teamspace teamspace = teamspaces.get(0);

      result = RepositoryUtilities.getCommunity(repository, teamspace.getId());
    }
    return result;
  }

  @Override
  public AssetFileObject getState() {
    // Null before execute, and after a failure raised inside createAsset.
    return asset;
  }

  /**
   * Retrieves whether the asset schemata in the repository has been installed.
   * 
   * @return Whether the asset schemata was found.
   */
  private boolean isAssetSchemataInstalled() {
    boolean result = false;
    EList<AssetType> assetTypes = repository.getAssetTypes();
    for (AssetType assetType : assetTypes) {
      String uri = assetType.getUri();
      // Matched by suffix, so a URI with any prefix before the schema path still counts.
      if (uri.endsWith(PROVISIONABLE_ASSET_TYPE_URI)) {
        result = true;
        break;
      }
    }
    return result;
  }

  /**
   * Retrieves whether the repository is connected.
   * 
   * @return Whether the repository is connected.
   */
  private boolean isRepositoryConnected() {
    EList<AssetType> assetTypes = repository.getAssetTypes();
    // A repository reporting no asset types at all is treated as not connected.
    return !assetTypes.isEmpty();
  }
}
