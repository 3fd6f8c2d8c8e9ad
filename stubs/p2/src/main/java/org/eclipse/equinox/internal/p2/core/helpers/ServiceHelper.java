// Stand-in for the Eclipse 3.4 p2 provisional API class ServiceHelper.
package org.eclipse.equinox.internal.p2.core.helpers;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

public class ServiceHelper {

    public static Object getService(BundleContext context, String name) {
        ServiceReference<?> reference = context == null ? null : context.getServiceReference(name);
        return reference == null ? null : context.getService(reference);
    }
}
