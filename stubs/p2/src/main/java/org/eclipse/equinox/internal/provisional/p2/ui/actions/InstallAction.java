// Stand-in for the Eclipse 3.4 p2 provisional API class InstallAction.
package org.eclipse.equinox.internal.provisional.p2.ui.actions;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.equinox.internal.provisional.p2.core.ProvisionException;
import org.eclipse.equinox.internal.provisional.p2.director.*;
import org.eclipse.equinox.internal.provisional.p2.engine.ProvisioningContext;
import org.eclipse.equinox.internal.provisional.p2.metadata.IInstallableUnit;
import org.eclipse.equinox.internal.provisional.p2.ui.operations.ProvisioningUtil;

public class InstallAction {

    public static ProvisioningPlan computeProvisioningPlan(IInstallableUnit[] units,
            String profileId, IProgressMonitor monitor) throws ProvisionException {
        ProfileChangeRequest request = ProfileChangeRequest.createByProfileId(profileId);
        // p2 also marks each added unit as a profile root, but this stub sets no unit properties.
        request.addInstallableUnits(units);
        return ProvisioningUtil.getProvisioningPlan(request, new ProvisioningContext(), monitor);
    }
}
