/*
 * Tests the contributor that imports selected assets from a repository. Provisioning two submitted
 * fixture projects with the dialog accepted returns an OK status, records both assets as recent
 * downloads, and installs each project's a and b feature groups but no plug-in unit. Provisioning
 * an asset the repository does not hold returns the failure message as an error and changes
 * neither the installed units nor the downloads.
 */
package com.ibm.rampai.ui.internal.wizard;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.ram.defaultprofile.Asset;
import com.ibm.ram.internal.rich.core.wsmodel.RepositoryConnection;
import com.ibm.rampai.core.internal.commands.Fixture;
import com.ibm.rampai.ui.internal.l10n.Messages;

import java.util.Set;
import java.util.stream.Collectors;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.Test;

class ProvisionableAssetContributorTest {

    /**
     * Fills the URL and login arrays in step with the assets, one entry per asset from the same
     * repository, and returns only the first status that importAssets answers.
     */
    private static IStatus provision(RepositoryConnection repository, Asset... assets) throws Exception {
        String[] urls = new String[assets.length];
        String[] logins = new String[assets.length];
        for (int i = 0; i < assets.length; i++) {
            urls[i] = repository.getURL();
            logins[i] = repository.getLoginID();
        }
        ProvisionableAssetContributor contributor = new ProvisionableAssetContributor();
        contributor.setSelectedAssets(assets, urls, logins);
        return contributor.importAssets(null, Fixture.view().getSite().getShell(), new NullProgressMonitor())[0];
    }

    @Test
    void provisionInstallsTheFeatureGroupsOfTheAssetsOnFinish() throws Exception {
        RepositoryConnection repository = Fixture.connect(true, true);
        IProject first = Fixture.project();
        IProject second = Fixture.project();
        Asset[] assets = {Fixture.submit(repository, first), Fixture.submit(repository, second)};
        // Queued before provisioning starts so the install dialog is accepted when it opens.
        Fixture.answer(true);

        assertTrue(provision(repository, assets).isOK());
        assertEquals(Set.of(assets[0].getId(), assets[1].getId()), repository.getMyInformation().getRecentDownload()
            .stream().map(download -> download.getAssetInformation().getGUID()).collect(Collectors.toSet()));
        Set<String> installed = Fixture.installed();
        for (IProject project : new IProject[] {first, second}) {
            assertTrue(installed.containsAll(Set.of(project.getName() + ".a.feature.group",
                project.getName() + ".b.feature.group")), installed.toString());
        }
        // site.xml also lists P.plugin, but only feature groups may be installed, never the
        // plug-in unit.
        assertTrue(installed.stream().noneMatch(id -> id.endsWith(".plugin")), installed.toString());
    }

    @Test
    void provisionOfAnAssetTheRepositoryDoesNotHoldFails() throws Exception {
        RepositoryConnection repository = Fixture.connect(true, true);
        // A snapshot taken before provisioning, so the equality check below shows that nothing was
        // installed or removed.
        Set<String> installed = Fixture.installed();
        Asset unheld = new Asset("UNHELD");
        unheld.setName("unheld");
        unheld.setVersion("1.0.0");

        IStatus status = provision(repository, unheld);
        assertEquals(IStatus.ERROR, status.getSeverity());
        assertEquals(Messages.ProvisionableAssetContributor_Provisioning_Failure, status.getMessage());
        assertEquals(installed, Fixture.installed());
        assertTrue(repository.getMyInformation().getRecentDownload().isEmpty());
    }
}
