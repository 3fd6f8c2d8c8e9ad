// Stand-in for the Eclipse 3.4 p2 provisional API class ProvisioningUtil.
package org.eclipse.equinox.internal.provisional.p2.ui.operations;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.equinox.internal.provisional.p2.core.ProvisionException;
import org.eclipse.equinox.internal.provisional.p2.director.*;
import org.eclipse.equinox.internal.provisional.p2.engine.ProvisioningContext;

public class ProvisioningUtil {

    public static ProvisioningPlan getProvisioningPlan(ProfileChangeRequest request,
            ProvisioningContext context, IProgressMonitor monitor) throws ProvisionException {
        // Wraps the request unresolved; the real method asks the planner.
        return new ProvisioningPlan(request);
    }
}
