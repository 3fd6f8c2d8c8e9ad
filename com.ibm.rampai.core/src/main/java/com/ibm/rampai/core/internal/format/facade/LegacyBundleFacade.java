/*
 * Facade that supports no operation: provision and unprovision throw
 * UnsupportedOperationException, and so does the inherited reprovision, since it calls provision.
 */
package com.ibm.rampai.core.internal.format.facade;

import org.eclipse.core.runtime.IProgressMonitor;

public class LegacyBundleFacade extends AbstractFormatFacade {

    @Override
    public void provision(final IProgressMonitor monitor) throws FormatFacadeException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void unprovision(final IProgressMonitor monitor) throws FormatFacadeException {
        throw new UnsupportedOperationException();
    }

}
