// Stand-in for the Eclipse 3.4 p2 provisional API class UninstallWizard.
package org.eclipse.equinox.internal.provisional.p2.ui.dialogs;

import org.eclipse.equinox.internal.provisional.p2.director.ProvisioningPlan;
import org.eclipse.equinox.internal.provisional.p2.metadata.IInstallableUnit;

public class UninstallWizard extends InstallWizard {

    public UninstallWizard(String profileId, IInstallableUnit[] units, ProvisioningPlan plan) {
        super(profileId, units, plan, null);
        setWindowTitle("Uninstall");
    }
}
