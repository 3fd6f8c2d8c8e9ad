package com.ibm.rampai.ui.internal.actions;

import com.ibm.ram.internal.rich.core.wsmodel.AssetFileObject;
import com.ibm.ram.internal.rich.core.wsmodel.RepositoryConnection;
import com.ibm.ram.internal.rich.ui.createasset.NewAssetAction;
import com.ibm.rampai.core.internal.commands.Command;
import com.ibm.rampai.core.internal.commands.CommandFactory;
import com.ibm.rampai.core.internal.commands.SubmitCommand;
import com.ibm.rampai.ui.internal.l10n.Messages;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * I decorate the out of the box {@link NewAssetAction} to create assets and
 * populate the RAM repository with initial versions of assets.
 * 
 * TODO Neither am I really a resource action nor am I particularly top notch
 * when it comes to handling exceptions. Please rework me.
 */
public class SubmitAssetAction extends AbstractResourceAction {

    /**
     * I am a private sub class that overrides
     * {@link NewAssetAction#createAsset(RepositoryConnection, AssetFileObject)}
     * in order to submit the selected resource before the asset is created.
     * 
     * @see SubmitCommand
     */
    private class Delegate extends NewAssetAction {

        /**
         * {@inheritDoc}
         */
        @SuppressWarnings("restriction")
        public boolean createAsset(RepositoryConnection repository,
            AssetFileObject asset) {
            // The caller passes no asset; the asset to create comes from the submitted state.
            assert asset == null;
            Command.Stateful<AssetFileObject> submit = null;
            try {
                // Submitting first means that on failure no asset is created and nothing is
                // stored.
                submit =
                    CommandFactory.INSTANCE.createSubmitCommand(repository,
                        getSelectedResource());
                submit.execute();
            } catch (SubmitCommand.Exception.MissingAssetSchemata e) {
                // Schema and connection failures are wrapped without a message so run can pick its
                // dialog from the class of the cause.
                throw new RuntimeException(e);
            } catch (SubmitCommand.Exception.UnconnectedRepository e) {
                throw new RuntimeException(e);
            } catch (Command.Exception e) {
                // Any other command failure carries the generic submission message and is shown as
                // an error by run.
                throw new RuntimeException(
                    Messages.SubmitAssetAction_Submission_Failure, e);
            } finally {
                if (submit != null)
                    submit.dispose();
            }

            // The asset handed to the out of the box creation is the state of the submit command,
            // not the parameter.
            return super.createAsset(repository, submit.getState());
        }
    }

    private IWorkbenchPart target;

    /**
     * Valid only after setActivePart has set the target.
     */
    private IWorkbenchWindow getWorkbenchWindow() {
        return target.getSite().getWorkbenchWindow();
    }

    /**
     * {@inheritDoc}
     */
    public void run(IAction action) {
        // A new delegate per run, disposed in finally whether or not the submission succeeds.
        final Delegate delegate = new Delegate();
        try {
            delegate.init(getWorkbenchWindow());
            delegate.run();
        } catch (Throwable t) {
            // The delegate's failures arrive wrapped in a RuntimeException; a throwable without a
            // cause ends the run without any dialog.
            final Throwable failure = t.getCause();
            if (failure == null)
                return;
            final Class<?> cause = failure.getClass();

            // The class is compared exactly, so a subclass of either submit exception falls
            // through to the generic error dialog.
            if (cause.equals(SubmitCommand.Exception.MissingAssetSchemata.class)) {
                MessageDialog.openInformation(
                    shell,
                    Messages.SubmitAssetAction_Submission_Failure_Indication,
                    Messages.SubmitAssetAction_Missing_Asset_Schemata);

            } else
                if (cause
                    .equals(SubmitCommand.Exception.UnconnectedRepository.class)) {
                    // The two expected conditions are shown as information; everything else is
                    // shown as an error.
                    MessageDialog
                        .openInformation(
                            shell,
                            Messages.SubmitAssetAction_Submission_Failure_Indication,
                            Messages.SubmitAssetAction_Unconnected_Repository);
                } else
                    MessageDialog.openError(shell,
                        Messages.SubmitAssetAction_Submission_Failure_Indication,
                        Messages.SubmitAssetAction_Submission_Failure);
        } finally {
            delegate.dispose();
        }
    }

    /**
     * {@inheritDoc}
     * 
     * <code>SubmitAssetAction</code> stores the target as a field needed to
     * return the workbench window within
     * {@link SubmitAssetAction#getWorkbenchWindow()}.
     */
    public void setActivePart(IAction action, IWorkbenchPart target) {
        super.setActivePart(action, target);
        // Stored after the super call; getWorkbenchWindow reads it on every run.
        this.target = target;
    }
}
