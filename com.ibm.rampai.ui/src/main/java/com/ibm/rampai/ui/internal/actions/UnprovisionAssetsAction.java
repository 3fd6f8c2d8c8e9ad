/*
 * Builds an unprovision command for the asset identifiers in the current selection, then executes
 * and disposes it, always in that order. The outcome is handed to an error dialog as an IStatus:
 * OK by default, or ERROR wrapping any Command.Exception.
 */
package com.ibm.rampai.ui.internal.actions;

import com.ibm.rampai.core.internal.commands.Command;
import com.ibm.rampai.core.internal.commands.CommandFactory;
import com.ibm.rampai.ui.internal.Activator;
import com.ibm.rampai.ui.internal.l10n.Messages;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.ErrorDialog;

/**
 * I unprovision the selected assets in the provisioned assets view.
 */
public class UnprovisionAssetsAction extends AbstractAssetAction {

    /**
     * {@inheritDoc}
     */
    public void run(IAction action) {
        // getSelectedAssets casts every selected element to ProvisionedAssets.Provision.
        final Command unprovision =
            CommandFactory.INSTANCE
                .createUnprovisionCommand(getSelectedAssets(), shell);
        IStatus status = Status.OK_STATUS;
        try {
            unprovision.execute();
        } catch (Command.Exception e) {
            // The failure becomes the cause of an ERROR status tagged with this plug-in's id.
            status =
                new Status(IStatus.ERROR, Activator.getDefault().getId(),
                    Messages.UnprovisionAssetsAction_Unprovisioning_Failure, e);
        } finally {
            // Disposing in finally releases the command whether execute succeeds or throws.
            unprovision.dispose();
        }
        ErrorDialog.openError(shell, null, null, status);
    }
}
