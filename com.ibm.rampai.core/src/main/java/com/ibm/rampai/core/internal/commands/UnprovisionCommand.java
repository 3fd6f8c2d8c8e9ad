/*
 * Unprovisions RAM assets by passing the monitor to the inherited update-site facade, which the
 * constructor builds from one Provision per asset.
 */
package com.ibm.rampai.core.internal.commands;

import com.ibm.ram.rich.core.IAssetIdentifier;
import com.ibm.rampai.core.internal.format.facade.FormatFacadeException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;

/**
 * Implements supporting unprovisioning of RAM assets.
 * 
 * 
 */
class UnprovisionCommand extends ProvisionCommand {

  /**
   * @see ProvisionCommand#ProvisionCommand(IAssetIdentifier[],Shell)
   */
  UnprovisionCommand(IAssetIdentifier[] assets, Shell shell) {
    super(assets, shell);
  }

  @Override
  public void execute(IProgressMonitor monitor) throws Exception
     {
    try {
      // No download step runs before this call; facade failures are rethrown as ProvisionCommand
      // exceptions, and the finally block marks the monitor done even when the call fails.
      updateSites.unprovision(monitor);
    } catch (FormatFacadeException e) {
      throw new Exception(e);
    } finally {
      monitor.done();
    }
  }

}
