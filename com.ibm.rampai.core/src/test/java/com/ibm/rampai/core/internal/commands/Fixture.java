package com.ibm.rampai.core.internal.commands;

import com.ibm.ram.defaultprofile.Asset;
import com.ibm.ram.defaultprofile.NodeDescriptor;
import com.ibm.ram.internal.rich.core.model.RepositoriesManager;
import com.ibm.ram.internal.rich.core.util.AssetFileUtilities;
import com.ibm.ram.internal.rich.core.wsmodel.AssetFileObject;
import com.ibm.ram.internal.rich.core.wsmodel.AssetType;
import com.ibm.ram.internal.rich.core.wsmodel.RepositoryConnection;
import com.ibm.ram.internal.rich.ui.createasset.NewAssetAction;
import com.ibm.ram.internal.rich.ui.myrepositories.MyRepositoriesView;
import com.ibm.ram.rich.core.IAssetIdentifier;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.equinox.internal.provisional.p2.director.ProvisioningPlan;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.PlatformUI;

/**
 * The input the tests make themselves (repositories in temporary folders, update-site projects) and the
 * user's answers to dialogs. Shared by the core and ui test fragments.
 */
public final class Fixture {

  /**
   * Equals the type URI SubmitCommand looks for, so submissions pass its schemata check.
   */
  public static final String PROVISIONABLE_ASSET_TYPE = "classif/assetTypesSchema.xmi#provisionableasset10";

  private static int projects;

  /** Connects a new repository as the first one: with the asset schemata, with another asset type only, or unconnected. */
  public static RepositoryConnection connect(boolean schemata, boolean connected) throws Exception {
    // The trailing slash is removed from the folder's URI.
    String url = Files.createTempDirectory("repository").toUri().toString().replaceAll("/$", "");
    RepositoryConnection repository = new RepositoryConnection(url, "tester");
    // The classification gives the provisioning format "Eclipse Update Site" that SubmitCommand
    // picks as the attribute value.
    if (schemata) {
      repository.getAssetTypes().add(new AssetType(PROVISIONABLE_ASSET_TYPE, "Provisionable Asset"));
      NodeDescriptor format = new NodeDescriptor("provisioningformat");
      format.getSpecific().add(new NodeDescriptor("Eclipse Update Site"));
      repository.getClassifications().add(format);
    } else if (connected) {
      repository.getAssetTypes().add(new AssetType("classif/assetTypesSchema.xmi#component", "Component"));
    }
    // Inserted at index 0 so the new repository is the first one.
    RepositoriesManager.getInstance().getRepositories().add(0, repository);
    return repository;
  }

  /** Creates a project of a new name P: an update site with the features P.a and P.b and the plug-in P.plugin. */
  public static IProject project() throws Exception {
    // The counter makes names unique within a run: site1, site2, and so on.
    String name = "site" + ++projects;
    IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
    project.create(null);
    project.open(null);
    Path folder = project.getLocation().toFile().toPath();
    Files.createDirectories(folder.resolve("features"));
    Files.writeString(folder.resolve("features/feature.xml"), "<feature/>");
    Files.writeString(folder.resolve("site.xml"), "<site><feature id='" + name + ".a'/><feature id='" + name
        + ".b'/><plugin id='" + name + ".plugin'/></site>");
    // The files were written through java.nio; the refresh lets the workspace, and so members(),
    // see them.
    project.refreshLocal(IResource.DEPTH_INFINITE, null);
    return project;
  }

  /** Submits the project as RAM's New Asset action does with RAM.PAI's command. */
  public static Asset submit(RepositoryConnection repository, IProject project) throws Exception {
    Command.Stateful<AssetFileObject> submit = CommandFactory.INSTANCE.createSubmitCommand(repository, project);
    submit.execute();
    new NewAssetAction().createAsset(repository, submit.getState());
    return submit.getState().getAssetManifest();
  }

  public static IAssetIdentifier[] identify(RepositoryConnection repository, Asset asset) {
    return new IAssetIdentifier[] {
        AssetFileUtilities.createAssetIdentifier(repository, asset.getId(), asset.getVersion(), asset.getName(), null) };
  }

  /** Answers the units installed in this running Eclipse. */
  public static Set<String> installed() {
    return ProvisioningPlan.getInstalledUnitIds("_SELF_");
  }

  public static IViewPart view() throws Exception {
    return PlatformUI.getWorkbench().getDisplay().syncCall(() -> PlatformUI.getWorkbench()
        .getActiveWorkbenchWindow().getActivePage().showView(MyRepositoriesView.ID));
  }

  /**
   * Answers the next dialog: accepts it with its default button (Finish, OK),
   * or closes it (Cancel). What it answers gets the text of the dialog.
   */
  public static StringBuilder answer(boolean accept) {
    Display display = PlatformUI.getWorkbench().getDisplay();
    StringBuilder text = new StringBuilder();
    // timerExec must be called on the UI thread. The check repeats every 200 ms until a dialog
    // shell appears; this method returns at once and the text fills in later.
    display.syncExec(() -> display.timerExec(200, new Runnable() {
      public void run() {
        for (Shell shell : display.getShells()) {
          // JFace windows store themselves as the data of their shell.
          if (shell.getData() instanceof Dialog) {
            // The text is read before answering, since closing disposes the controls.
            read(shell, text);
            if (accept) {
              shell.getDefaultButton().notifyListeners(SWT.Selection, new Event());
            } else {
              shell.close();
            }
            // Only one dialog is answered per call.
            return;
          }
        }
        display.timerExec(200, this);
      }
    }));
    return text;
  }

  /**
   * Collects label texts depth-first through nested composites.
   */
  private static void read(Composite composite, StringBuilder text) {
    for (Control control : composite.getChildren()) {
      if (control instanceof Label) {
        text.append(((Label) control).getText());
      } else if (control instanceof Composite) {
        read((Composite) control, text);
      }
    }
  }

  public static void ui(Runnable code) {
    PlatformUI.getWorkbench().getDisplay().syncExec(code);
  }

  private Fixture() {
  }
}
