// Stand-in for the Eclipse 3.4 p2 provisional API class InstallWizard.
package org.eclipse.equinox.internal.provisional.p2.ui.dialogs;

import org.eclipse.equinox.internal.provisional.p2.director.ProvisioningPlan;
import org.eclipse.equinox.internal.provisional.p2.metadata.IInstallableUnit;
import org.eclipse.equinox.internal.provisional.p2.ui.SimpleLicenseManager;
import org.eclipse.jface.wizard.*;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.*;

public class InstallWizard extends Wizard {

    private final IInstallableUnit[] units;
    private final ProvisioningPlan plan;

    /**
     * Ignores profileId and licenseManager; the real wizard uses them for the profile change and
     * licence acceptance.
     */
    public InstallWizard(String profileId, IInstallableUnit[] units, ProvisioningPlan plan,
            SimpleLicenseManager licenseManager) {
        this.units = units;
        this.plan = plan;
        setWindowTitle("Install");
    }

    @Override
    public void addPages() {
        addPage(new WizardPage("units") { //$NON-NLS-1$
            @Override
            public void createControl(Composite parent) {
                StringBuilder text = new StringBuilder();
                for (IInstallableUnit unit : units) {
                    text.append(unit.getId()).append('\n');
                }
                Label label = new Label(parent, SWT.NONE);
                label.setText(text.toString());
                setControl(label);
            }
        });
    }

    @Override
    public boolean performFinish() {
        plan.perform();
        return true;
    }
}
