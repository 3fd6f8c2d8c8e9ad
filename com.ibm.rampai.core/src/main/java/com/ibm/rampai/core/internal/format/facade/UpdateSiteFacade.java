/*
 * Installs or removes the feature groups found on a list of provisioned update sites through
 * Eclipse p2 wizards. Construction looks up the p2 director, planner and engine services and
 * registers each provision's location as an artifact and metadata repository, swallowing any
 * failure. Both provision and unprovision go through performChanges with a Factory that supplies
 * the plan and the wizard. performChanges queries every location for installable units, asks the
 * factory for a plan against the _SELF_ profile, builds the matching wizard and opens it on the UI
 * thread of the given shell.
 */
package com.ibm.rampai.core.internal.format.facade;

import com.ibm.rampai.core.internal.common.Provision;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.equinox.internal.p2.console.ProvisioningHelper;
import org.eclipse.equinox.internal.p2.core.helpers.ServiceHelper;
import org.eclipse.equinox.internal.p2.director.app.Activator;
import org.eclipse.equinox.internal.provisional.p2.core.ProvisionException;
import org.eclipse.equinox.internal.provisional.p2.director.IDirector;
import org.eclipse.equinox.internal.provisional.p2.director.IPlanner;
import org.eclipse.equinox.internal.provisional.p2.director.ProfileChangeRequest;
import org.eclipse.equinox.internal.provisional.p2.director.ProvisioningPlan;
import org.eclipse.equinox.internal.provisional.p2.engine.IEngine;
import org.eclipse.equinox.internal.provisional.p2.engine.ProvisioningContext;
import org.eclipse.equinox.internal.provisional.p2.metadata.IInstallableUnit;
import org.eclipse.equinox.internal.provisional.p2.query.Collector;
import org.eclipse.equinox.internal.provisional.p2.query.Query;
import org.eclipse.equinox.internal.provisional.p2.ui.SimpleLicenseManager;
import org.eclipse.equinox.internal.provisional.p2.ui.actions.InstallAction;
import org.eclipse.equinox.internal.provisional.p2.ui.dialogs.InstallWizard;
import org.eclipse.equinox.internal.provisional.p2.ui.dialogs.UninstallWizard;
import org.eclipse.equinox.internal.provisional.p2.ui.operations.ProvisioningUtil;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class UpdateSiteFacade extends AbstractFormatFacade {

    /**
     * Strategy that lets performChanges share one flow between install and uninstall: it first
     * computes the plan, then builds the wizard that presents it.
     */
    private interface Factory {

        ProvisioningPlan createProvisioningPlan(String profile, IInstallableUnit[] installableUnits,
                IProgressMonitor monitor) throws ProvisionException;

        Wizard createWizard(String profile, IInstallableUnit[] installableUnits,
                ProvisioningPlan plan);

    }

    /**
     * Id suffix of feature-group units; only units whose id ends with it, or that have no id, are
     * collected.
     */
    private static final String FEATURE_GROUP_SUFFIX = ".feature.group"; //$NON-NLS-1$
    /**
     * The list is stored as given and read both at construction and on every getInstallableUnits
     * call, so later changes to it reach queries but not repository registration.
     */
    final List<Provision> provisions;
    private final Shell shell;

    public UpdateSiteFacade(final List<Provision> provisions, final Shell shell) {
        this.provisions = provisions;
        this.shell = shell;
        // Runs in the constructor, so repositories are registered before any provision or
        // unprovision call can be made.
        initializeServices();
    }

    /**
     * Gathers matching units from every provision location into one Collector, so the returned
     * array merges the units of all sites.
     */
    private IInstallableUnit[] getInstallableUnits(final IProgressMonitor monitor)
            throws MalformedURLException, UnsupportedEncodingException {
        final Collector roots = new Collector();
        final Query query = new Query() {
            @Override
            @SuppressWarnings("synthetic-access")
            public boolean isMatch(final Object candidate) {
                if (!(candidate instanceof IInstallableUnit)) {
                    return false;
                }
                final IInstallableUnit installableUnit = (IInstallableUnit) candidate;
                final String id = installableUnit.getId();
                // For example, org.x.feature.group matches and org.x.bundle does not; a unit with
                // a null id is accepted as well.
                if ((id == null) || (id.endsWith(FEATURE_GROUP_SUFFIX))) {
                    return true;
                }
                return false;
            }
        };
        for (final Provision provision : provisions) {
            // The first getLocation call on a provision opens a repository session; a
            // MalformedURLException from any location aborts the whole collection.
            ProvisioningHelper.getInstallableUnits(provision.getLocation().toURL(), query, roots, monitor);
        }
        return (IInstallableUnit[]) roots.toArray(IInstallableUnit.class);
    }

    /**
     * Each location is added both as an artifact and as a metadata repository so that p2 can both
     * resolve its units and fetch their content.
     */
    private void initializeRepositories() throws MalformedURLException,
            UnsupportedEncodingException {
        for (final Provision provision : provisions) {
            ProvisioningHelper.addArtifactRepository(provision.getLocation().toURL());
            ProvisioningHelper.addMetadataRepository(provision.getLocation().toURL());
        }
    }

    /**
     * Looks up a service in the bundle context by the interface's fully qualified class name and
     * casts it, unchecked, to whatever T the caller expects.
     */
    @SuppressWarnings("unchecked")
    private <T> T initializeService(final Class<?> serviceIdentifier) {
        return (T) ServiceHelper.getService(Activator.getContext(), serviceIdentifier.getName());
    }

    /**
     * Catches Throwable, so no failure in service lookup or repository registration escapes the
     * constructor.
     */
    private void initializeServices() {
        try {
            initializeService(IDirector.class);
            initializeService(IPlanner.class);
            initializeService(IEngine.class);
            initializeRepositories();
        }
        // failures while setting up services or repositories are ignored
        catch (final Throwable t) {
        }
    }

    /**
     * Shared install and uninstall flow: collect units, plan, build the wizard, then show it in a
     * dialog; the three checked failure types are each wrapped in FormatFacadeException.
     */
    public void performChanges(final IProgressMonitor monitor, final Factory factory,
            final String helpContext) throws FormatFacadeException {
        try {
            final IInstallableUnit[] installableUnits = getInstallableUnits(monitor);
            // Both the plan and the wizard are built for the profile id _SELF_.
            final ProvisioningPlan plan =
                    factory.createProvisioningPlan("_SELF_", installableUnits, monitor); //$NON-NLS-1$
            final Wizard wizard = factory.createWizard("_SELF_", installableUnits, plan); //$NON-NLS-1$
            final WizardDialog dialog = new WizardDialog(this.shell, wizard);
            // syncExec runs the block on the display's UI thread and waits for it to finish, so
            // this method can be called from a non-UI thread.
            shell.getDisplay().syncExec(new Runnable() {
                @Override
                @SuppressWarnings("synthetic-access")
                public void run() {
                    dialog.create();
                    // The help context can be attached only after create, because the dialog's
                    // shell does not exist before then.
                    PlatformUI.getWorkbench().getHelpSystem()
                            .setHelp(dialog.getShell(), helpContext);
                    dialog.open();
                }
            });
        }
        catch (final UnsupportedEncodingException e) {
            throw new FormatFacadeException(e);
        } catch (final MalformedURLException e) {
            throw new FormatFacadeException(e);
        } catch (final ProvisionException e) {
            throw new FormatFacadeException(e);
        }
    }

    @Override
    public void provision(final IProgressMonitor monitor) throws FormatFacadeException {
        // Install: InstallAction computes the plan, passing _SELF_ as a literal rather than the
        // profile argument, and the wizard gets a new SimpleLicenseManager.
        performChanges(monitor, new Factory() {
            @Override
            public ProvisioningPlan createProvisioningPlan(final String profile,
                    final IInstallableUnit[] installableUnits, final IProgressMonitor monitor)
                    throws ProvisionException {
                return InstallAction.computeProvisioningPlan(installableUnits, "_SELF_", monitor); //$NON-NLS-1$
            }

            @Override
            public Wizard createWizard(final String profile,
                    final IInstallableUnit[] installableUnits, final ProvisioningPlan plan) {
                return new InstallWizard(profile, installableUnits, plan, new SimpleLicenseManager());
            }

        }, "org.eclipse.equinox.p2.ui.install_wizard_context"); //$NON-NLS-1$
    }

    @Override
    public void unprovision(final IProgressMonitor monitor) throws FormatFacadeException {
        // Uninstall: builds a change request that removes the collected units from the profile and
        // lets ProvisioningUtil plan it with a default provisioning context.
        performChanges(monitor, new Factory() {
            @Override
            public ProvisioningPlan createProvisioningPlan(final String profile,
                    final IInstallableUnit[] installableUnits, final IProgressMonitor monitor)
                    throws ProvisionException {
                final ProfileChangeRequest request =
                        ProfileChangeRequest.createByProfileId(profile);
                request.removeInstallableUnits(installableUnits);
                return ProvisioningUtil.getProvisioningPlan(request, new ProvisioningContext(),
                        monitor);
            }

            @Override
            public Wizard createWizard(final String profile,
                    final IInstallableUnit[] installableUnits, final ProvisioningPlan plan) {
                return new UninstallWizard(profile, installableUnits, plan);
            }
        }, "org.eclipse.equinox.p2.ui.uinstall_wizard_context"); //$NON-NLS-1$
    }
}
