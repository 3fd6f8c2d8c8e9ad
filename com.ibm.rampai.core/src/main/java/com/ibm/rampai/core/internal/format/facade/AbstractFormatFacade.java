/*
 * Base facade whose reprovision simply runs provision again, leaving provision and unprovision to
 * subclasses.
 */
package com.ibm.rampai.core.internal.format.facade;

import org.eclipse.core.runtime.IProgressMonitor;

abstract class AbstractFormatFacade implements FormatFacade {

    @Override
    public void reprovision(final IProgressMonitor monitor) throws FormatFacadeException {
        provision(monitor);
    }

}
