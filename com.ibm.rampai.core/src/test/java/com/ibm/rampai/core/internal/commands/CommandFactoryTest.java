/*
 * Tests the command factory: its shared instance is the current command set, and the legacy set
 * submits a fixture project as an asset named after the project. That asset is created through
 * RAM's New Asset action and then provisioned with its dialog accepted. The test then checks for a
 * recent download of the asset and the installed feature a.
 */
package com.ibm.rampai.core.internal.commands;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.ram.defaultprofile.Asset;
import com.ibm.ram.internal.rich.core.wsmodel.AssetFileObject;
import com.ibm.ram.internal.rich.core.wsmodel.RepositoryConnection;
import com.ibm.ram.internal.rich.ui.createasset.NewAssetAction;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.Test;

class CommandFactoryTest {

  @Test
  void ramClientSevenOneOneGetsTheCurrentCommands() {
    assertInstanceOf(CommandFactory.Current.class, CommandFactory.INSTANCE);
  }

  @Test
  void legacyCommandsSubmitAndProvisionThroughReflection() throws Exception {
    RepositoryConnection repository = Fixture.connect(true, true);
    IProject project = Fixture.project();
    CommandFactory legacy = new CommandFactory.Legacy();

    Command.Stateful<AssetFileObject> submit = legacy.createSubmitCommand(repository, project);
    submit.execute();
    Asset asset = submit.getState().getAssetManifest();
    assertEquals(project.getName(), asset.getName());
    new NewAssetAction().createAsset(repository, submit.getState());

    // The answer is queued before the provision runs because it polls the display every 200 ms for
    // a dialog and presses that dialog's default button once it opens.
    Fixture.answer(true);
    legacy.createProvisionCommand(Fixture.identify(repository, asset), Fixture.view().getSite().getShell())
        .execute(new NullProgressMonitor());
    assertEquals(asset.getId(), repository.getMyInformation().getRecentDownload().get(0).getAssetInformation().getGUID());
    // Fixture projects list features P.a and P.b in site.xml, so finding P.a's feature group in
    // the running profile shows that the site was installed.
    assertTrue(Fixture.installed().contains(project.getName() + ".a.feature.group"));
  }
}
