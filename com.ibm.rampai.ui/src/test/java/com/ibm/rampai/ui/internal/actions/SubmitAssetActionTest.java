/*
 * Tests the submit action on a fixture project. A successful submit stores one asset named after
 * the project, with version 1.0.0, the provisionable type and the update-site format, holding one
 * artifact tree of the project with the Consume Project task, and copies the files under the
 * repository folder. Submitting to an unconnected repository, to a repository without the
 * schemata, or from a closed project shows the matching message in a dialog and stores nothing.
 */
package com.ibm.rampai.ui.internal.actions;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.ram.defaultprofile.Artifact;
import com.ibm.ram.defaultprofile.Asset;
import com.ibm.ram.internal.rich.core.wsmodel.RepositoryConnection;
import com.ibm.rampai.core.internal.commands.Fixture;
import com.ibm.rampai.ui.internal.l10n.Messages;

import java.io.File;
import java.util.Map;
import java.util.stream.Collectors;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IViewPart;
import org.junit.jupiter.api.Test;

class SubmitAssetActionTest {

    /**
     * Drives the action as the workbench would: the view gives the shell, the project becomes the
     * selection, then the action runs, all on the UI thread.
     */
    private static void submit(IProject project) throws Exception {
        IViewPart view = Fixture.view();
        Fixture.ui(() -> {
            SubmitAssetAction action = new SubmitAssetAction();
            action.setActivePart(null, view);
            action.selectionChanged(null, new StructuredSelection(project));
            action.run(null);
        });
    }

    /** Answers the names of the artifact and of its children but hidden ones, as in "a(b(c) d)". */
    private static String tree(Artifact artifact) {
        // Children whose names start with a dot are left out. For example, a project holding
        // .project, features/feature.xml and site.xml gives "site1(features(feature.xml)
        // site.xml)", and an artifact with no visible children gives its name alone.
        String children = artifact.getChildren().stream().filter(child -> !child.getName().startsWith("."))
            .map(SubmitAssetActionTest::tree).collect(Collectors.joining(" "));
        return children.isEmpty() ? artifact.getName() : artifact.getName() + "(" + children + ")";
    }

    @Test
    void submitStoresTheProjectAsAProvisionableAsset() throws Exception {
        RepositoryConnection repository = Fixture.connect(true, true);
        IProject project = Fixture.project();
        submit(project);

        assertEquals(1, repository.getAssets().size());
        Asset asset = repository.getAssets().get(0);
        assertEquals(project.getName(), asset.getName());
        assertEquals("1.0.0", asset.getVersion());
        assertEquals(Fixture.PROVISIONABLE_ASSET_TYPE, asset.getType());
        assertEquals("Eclipse Update Site",
            asset.getCustomAttributes().get("classif/assetTypesSchema.xmi#provisioningformat").get(0).getName());
        assertEquals(1, asset.getArtifacts().size());
        Artifact root = asset.getArtifacts().get(0);
        assertEquals(project.getName() + "(features(feature.xml) site.xml)", tree(root));
        assertEquals(Map.of("com.ibm.ram.rich.ui.extension.consumeProjectTask", "Consume Project"), root.getTasks());
        File stored = new File(repository.getFolder(), "RAMSecure/artifact/" + asset.getId() + "/1.0.0/" + project.getName());
        assertTrue(new File(stored, "site.xml").isFile());
        assertTrue(new File(stored, "features/feature.xml").isFile());
    }

    @Test
    void failedSubmitInformsAndStoresNothing() throws Exception {
        IProject project = Fixture.project();
        // connect(false, false) adds no asset types and connect(false, true) adds only the
        // Component type, which matches the two messages checked below.
        for (boolean connected : new boolean[] {false, true}) {
            RepositoryConnection repository = Fixture.connect(false, connected);
            StringBuilder dialog = Fixture.answer(true);
            submit(project);
            assertEquals(connected ? Messages.SubmitAssetAction_Missing_Asset_Schemata
                : Messages.SubmitAssetAction_Unconnected_Repository, dialog.toString());
            assertTrue(repository.getAssets().isEmpty());
        }
        RepositoryConnection repository = Fixture.connect(true, true);
        // The schemata are present this time, so closing the project is what makes the submission
        // itself fail.
        project.close(null);
        StringBuilder dialog = Fixture.answer(true);
        submit(project);
        assertEquals(Messages.SubmitAssetAction_Submission_Failure, dialog.toString());
        assertTrue(repository.getAssets().isEmpty());
    }
}
