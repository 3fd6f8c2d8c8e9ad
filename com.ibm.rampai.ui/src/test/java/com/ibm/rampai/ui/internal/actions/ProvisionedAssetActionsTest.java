/*
 * Tests the unprovision and reprovision actions on a provision listed by the Provisioned Assets
 * item. A helper submits and provisions a new fixture project, finishing or cancelling the install
 * dialog, records the two feature-group ids it should install and reads back the first listed
 * provision. Each test then runs an action on the UI thread with its dialog accepted and checks
 * the installed units.
 */
package com.ibm.rampai.ui.internal.actions;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.ram.internal.rich.core.wsmodel.RepositoryConnection;
import com.ibm.rampai.core.internal.commands.CommandFactory;
import com.ibm.rampai.core.internal.commands.Fixture;
import com.ibm.rampai.ui.internal.view.ProvisionedAssets;

import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IViewPart;
import org.junit.jupiter.api.Test;

class ProvisionedAssetActionsTest {

    /**
     * Feature-group ids of the project last provisioned, set by provision() for the assertions of
     * the test that called it.
     */
    private Set<String> units;

    /** Provisions a new asset, finishing or cancelling the install wizard, and answers the provision listed for it. */
    private ProvisionedAssets.Provision provision(boolean finish) throws Exception {
        RepositoryConnection repository = Fixture.connect(true, true);
        IProject project = Fixture.project();
        units = Set.of(project.getName() + ".a.feature.group", project.getName() + ".b.feature.group");
        // Queued before the command executes so the install dialog is finished or cancelled when
        // it appears; get(0) below relies on the new repository listing only this provision.
        Fixture.answer(finish);
        CommandFactory.INSTANCE.createProvisionCommand(Fixture.identify(repository, Fixture.submit(repository, project)),
            Fixture.view().getSite().getShell()).execute();
        ProvisionedAssets item = new ProvisionedAssets();
        item.initialize(repository);
        return item.getProvisionedAssets().get(0);
    }

    private static void run(AbstractAssetAction action, Object provision) throws Exception {
        IViewPart view = Fixture.view();
        Fixture.answer(true);
        Fixture.ui(() -> {
            action.setActivePart(null, view);
            action.selectionChanged(null, new StructuredSelection(provision));
            action.run(null);
        });
    }

    @Test
    void unprovisionRemovesTheUnits() throws Exception {
        ProvisionedAssets.Provision provision = provision(true);
        assertTrue(Fixture.installed().containsAll(units));
        run(new UnprovisionAssetsAction(), provision);
        assertFalse(Fixture.installed().stream().anyMatch(units::contains));
    }

    @Test
    void reprovisionAfterACancelledInstallInstallsTheUnits() throws Exception {
        ProvisionedAssets.Provision provision = provision(false);
        assertFalse(Fixture.installed().stream().anyMatch(units::contains));
        run(new ReprovisionAssetsAction(), provision);
        assertTrue(Fixture.installed().containsAll(units));
    }
}
