/*
 * Operations that install, remove or reinstall content under an Eclipse progress monitor, each
 * reporting failure as a FormatFacadeException.
 */
package com.ibm.rampai.core.internal.format.facade;

import org.eclipse.core.runtime.IProgressMonitor;

public interface FormatFacade {

    public void provision(IProgressMonitor monitor) throws FormatFacadeException;
    
    public void unprovision(IProgressMonitor monitor) throws FormatFacadeException;

    public void reprovision(IProgressMonitor monitor) throws FormatFacadeException;

}
