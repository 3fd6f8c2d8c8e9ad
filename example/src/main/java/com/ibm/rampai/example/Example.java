/*
 * Scripts a session against the RAM client model and the plug-in's popup actions, printing each
 * step. run connects a folder-based repository and adds an asset type and a provisioning-format
 * classification. It imports each update-site folder as a project, submits them, and provisions
 * through the first registered download contributor. It then lists the provisioned assets in the
 * My Repositories tree, unprovisions and reprovisions the first one, and finally submits to a
 * second repository without those schemata. Every widget access goes through display.syncExec or
 * syncCall because run is on a worker thread, and answer must be armed before the step that opens
 * a dialog.
 */
package com.ibm.rampai.example;

import com.ibm.ram.defaultprofile.Asset;
import com.ibm.ram.defaultprofile.NodeDescriptor;
import com.ibm.ram.internal.rich.core.model.RepositoriesManager;
import com.ibm.ram.internal.rich.core.wsmodel.AssetInformation;
import com.ibm.ram.internal.rich.core.wsmodel.AssetType;
import com.ibm.ram.internal.rich.core.wsmodel.RecentDownload;
import com.ibm.ram.internal.rich.core.wsmodel.RepositoryConnection;
import com.ibm.ram.internal.rich.ui.myrepositories.ItemInstance;
import com.ibm.ram.internal.rich.ui.myrepositories.MyRepositoriesView;
import com.ibm.ram.rich.ui.downloadasset.AbstractDownloadAssetContributor;
import com.ibm.rampai.ui.internal.actions.ReprovisionAssetsAction;
import com.ibm.rampai.ui.internal.actions.SubmitAssetAction;
import com.ibm.rampai.ui.internal.actions.UnprovisionAssetsAction;
import com.ibm.rampai.ui.internal.view.ProvisionedAssets;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.equinox.internal.provisional.p2.director.ProvisioningPlan;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.PlatformUI;

/**
 * Plays the RAM client and its user through the plug-ins' own classes, printing each step and its
 * result. It only creates the classes, hands them their input and answers the dialogs.
 */
class Example {

    /**
     * Key of the custom attribute under which a stored asset keeps its provisioning-format
     * classification nodes; their names are joined when printed.
     */
    private static final String PROVISIONING_FORMAT = "classif/assetTypesSchema.xmi#provisioningformat"; //$NON-NLS-1$

    private final String[] args;

    private final Display display;

    /**
     * Set once the My Repositories view is shown; runAction and the contributor's shell both use
     * it, so those steps must come after it is set.
     */
    private IViewPart view;

    Example(String[] args, Display display) {
        this.args = args;
        this.display = display;
    }

    void run() throws Exception {
        // At least one repository folder and one update-site folder are needed.
        if (args.length < 2) {
            throw new IllegalArgumentException("arguments: <repository folder> <update site folder>...");
        }
        // Absolute so that getParentFile for the bare repository's sibling folder is not null for
        // a relative argument.
        File folder = new File(args[0]).getAbsoluteFile();
        RepositoryConnection repository = connect(folder);
        // Type and classification are registered on this connection only; the last step submits to
        // a connection that has neither.
        repository.getAssetTypes().add(new AssetType("classif/assetTypesSchema.xmi#provisionableasset10", //$NON-NLS-1$
                "Provisionable Asset")); //$NON-NLS-1$
        NodeDescriptor format = new NodeDescriptor("provisioningformat"); //$NON-NLS-1$
        format.getSpecific().add(new NodeDescriptor("Eclipse Update Site")); //$NON-NLS-1$
        repository.getClassifications().add(format);
        print("== Connected " + repository.getURL() + " with the asset schemata installed");
        List<IProject> projects = new ArrayList<>();
        // Argument i maps to projects index i - 1, which is why the print reads get(i - 1).
        for (int i = 1; i < args.length; i++) {
            projects.add(importProject(new File(args[i]).getAbsoluteFile()));
            print("imported project " + projects.get(i - 1).getName());
        }
        // showView must run on the UI thread; syncCall hands its result back to this thread.
        view = display.syncCall(() -> PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
                .showView(MyRepositoriesView.ID));

        print("== Submit");
        for (IProject project : projects) {
            // syncExec waits for each submit to finish before the next project.
            display.syncExec(() -> runAction(new SubmitAssetAction(), project));
        }
        for (Asset asset : repository.getAssets()) {
            print("stored asset " + asset.getId() + ": " + asset.getName() + " " + asset.getVersion() + ", type "
                    + asset.getType() + ", provisioning format " + asset.getCustomAttributes().get(PROVISIONING_FORMAT)
                            .stream().map(NodeDescriptor::getName).collect(Collectors.joining()));
            print("  files " + asset.getArtifactDetails().keySet() + ", task " + asset.getArtifacts().get(0).getTasks());
        }

        print("== Provision");
        // Takes the first element registered for the download-contributor extension point and
        // casts its class to AbstractDownloadAssetContributor.
        AbstractDownloadAssetContributor contributor = (AbstractDownloadAssetContributor) Platform
                .getExtensionRegistry().getConfigurationElementsFor(
                        "com.ibm.ram.rich.ui.extension.downloadAssetContributors")[0] //$NON-NLS-1$
                .createExecutableExtension("class"); //$NON-NLS-1$
        print("contributor: " + contributor.getName());
        Asset[] assets = repository.getAssets().toArray(new Asset[0]);
        String[] urls = new String[assets.length];
        String[] logins = new String[assets.length];
        // All assets come from this one repository, so every slot of the arrays parallel to assets
        // gets the same URL and login.
        Arrays.fill(urls, repository.getURL());
        Arrays.fill(logins, repository.getLoginID());
        contributor.setSelectedAssets(assets, urls, logins);
        // Armed before importAssets, which runs on this thread; the timer keeps polling the UI
        // until a window with a Finish button appears.
        answer(IDialogConstants.FINISH_LABEL);
        // The shell is read on the UI thread; no input streams are passed.
        for (IStatus status : contributor.importAssets(new InputStream[0], display.syncCall(() -> view.getSite()
                .getShell()), new NullProgressMonitor())) {
            print("status: " + (status.isOK() ? "OK" : status.getMessage()));
        }
        for (RecentDownload download : repository.getMyInformation().getRecentDownload()) {
            AssetInformation information = download.getAssetInformation();
            print("recent download: " + information.getName() + " " + information.getVersion() + " ("
                    + information.getTypeName() + ")");
        }
        printInstalled();

        print("== List");
        List<Object> provisions = new ArrayList<>();
        // The tree is walked on the UI thread; the provisions list is read only after syncExec has
        // returned.
        display.syncExec(() -> {
            TreeViewer viewer = (TreeViewer) view.getSite().getSelectionProvider();
            viewer.refresh();
            viewer.expandAll();
            for (TreeItem connection : viewer.getTree().getItems()) {
                for (TreeItem item : connection.getItems()) {
                    // Only children of the ProvisionedAssets node are collected, and their data
                    // objects are what the unprovision and reprovision actions receive.
                    if (((ItemInstance) item.getData()).getItemClass() instanceof ProvisionedAssets) {
                        for (TreeItem element : item.getItems()) {
                            print(connection.getText() + " > " + item.getText() + " > " + element.getText());
                            provisions.add(element.getData());
                        }
                    }
                }
            }
        });

        print("== Unprovision the first listed asset");
        answer(IDialogConstants.FINISH_LABEL);
        display.syncExec(() -> runAction(new UnprovisionAssetsAction(), provisions.get(0)));
        printInstalled();
        print("== Reprovision it");
        answer(IDialogConstants.FINISH_LABEL);
        display.syncExec(() -> runAction(new ReprovisionAssetsAction(), provisions.get(0)));
        printInstalled();

        print("== Submit to a repository without the asset schemata");
        // Sibling folder with "-bare" appended, e.g. /work/repo gives /work/repo-bare.
        RepositoryConnection bare = connect(new File(folder.getParentFile(), folder.getName() + "-bare")); //$NON-NLS-1$
        bare.getAssetTypes().add(new AssetType("classif/assetTypesSchema.xmi#component", "Component")); //$NON-NLS-1$ //$NON-NLS-2$
        // This submit is expected to open a dialog with an OK button, not Finish.
        answer(IDialogConstants.OK_LABEL);
        display.syncExec(() -> runAction(new SubmitAssetAction(), projects.get(0)));
        print("stored assets: " + bare.getAssets().size());
        // connect put this connection at index 0; removing it makes the earlier repository first
        // again.
        RepositoriesManager.getInstance().getRepositories().remove(bare);
    }

    /** Connects the repository of that folder as the first one, as the user would in RAM. */
    private static RepositoryConnection connect(File folder) {
        folder.mkdirs();
        // mkdirs makes the folder exist, so toURI ends with a slash, which is stripped, e.g.
        // file:/work/repo/ becomes file:/work/repo.
        String url = folder.toURI().toString().replaceAll("/$", ""); //$NON-NLS-1$ //$NON-NLS-2$
        RepositoryConnection repository = new RepositoryConnection(url, System.getProperty("user.name")); //$NON-NLS-1$
        RepositoriesManager.getInstance().getRepositories().add(0, repository);
        return repository;
    }

    /** Imports the folder as a workspace project of its name. */
    private static IProject importProject(File folder) throws Exception {
        IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(folder.getName());
        // An existing project from an earlier run is reused and its files overwritten.
        if (!project.exists()) {
            project.create(null);
        }
        project.open(null);
        Path source = folder.toPath();
        Path target = project.getLocation().toFile().toPath();
        try (Stream<Path> files = Files.walk(source)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                // Maps each walked path to the same relative path under the project, e.g.
                // source/a/b.xml to target/a/b.xml; the source folder itself maps to target.
                Path copy = target.resolve(source.relativize(file).toString());
                // Files.walk yields a directory before its contents, so parents exist before files
                // are copied into them.
                if (Files.isDirectory(file)) {
                    Files.createDirectories(copy);
                } else {
                    Files.copy(file, copy, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        // Files were copied outside the workspace API, so the workspace must be refreshed to see
        // them.
        project.refreshLocal(IResource.DEPTH_INFINITE, null);
        return project;
    }

    /** Runs the popup action on the element, as the workbench does, in the My Repositories view. */
    private void runAction(IObjectActionDelegate action, Object element) {
        // The view is passed as the active part, as if the action came from its popup menu; the
        // action argument is null.
        action.setActivePart(null, view);
        action.selectionChanged(null, new StructuredSelection(element));
        action.run(null);
    }

    /** Answers the next dialog by pressing the button of that label, printing what the dialog says. */
    private void answer(String label) {
        // syncExec only schedules the timer on the UI thread and returns at once, so the caller
        // can then start the action that opens the dialog.
        display.syncExec(() -> display.timerExec(300, new Runnable() {
            public void run() {
                for (Shell shell : display.getShells()) {
                    StringBuilder text = new StringBuilder();
                    // Only shells owned by a JFace Window are searched.
                    Button button = shell.getData() instanceof Window ? find(shell, label, text) : null;
                    if (button != null) {
                        print("dialog '" + shell.getText() + "':" + text.toString().replaceAll(" +", " ") + " -> " + button.getText());
                        button.notifyListeners(SWT.Selection, new Event());
                        // Stops after one press, so each call to answer handles exactly one
                        // dialog.
                        return;
                    }
                }
                // No matching dialog yet: poll again in 300 ms.
                display.timerExec(300, this);
            }
        }));
    }

    /**
     * Depth-first search that also gathers every label's text into text; if several buttons match,
     * the last one found wins.
     */
    private static Button find(Composite composite, String label, StringBuilder text) {
        Button found = null;
        for (Control control : composite.getChildren()) {
            if (control instanceof Label) {
                text.append(' ').append(((Label) control).getText().trim().replace('\n', ' '));
            } else if (control instanceof Button && label.equals(((Button) control).getText())) {
                found = (Button) control;
            } else if (control instanceof Composite) {
                Button button = find((Composite) control, label, text);
                found = button == null ? found : button;
            }
        }
        return found;
    }

    private static void printInstalled() {
        // Prints the installable unit ids in the profile "_SELF_".
        print("installed in _SELF_: " + ProvisioningPlan.getInstalledUnitIds("_SELF_")); //$NON-NLS-1$
    }

    private static void print(String text) {
        System.out.println(text);
    }
}
