package com.ibm.rampai.ui.internal.l10n;

import org.eclipse.osgi.util.NLS;

/**
 * TODO Please reorder me in functional order, e.g. according to the beans in a
 * module, such as "ProvisionedAssetsBean".
 */
public class Messages extends NLS {

    /**
     * NLS fills each public static String field from the bundle key of the same name, so renaming
     * a field requires renaming its key.
     */
    public static String Activator_RAM_Client_Enablement_Required;

    /**
     * Base name of the localized messages properties files.
     */
    private static final String BUNDLE_NAME =
        "com.ibm.rampai.ui.internal.l10n.messages"; //$NON-NLS-1$

    public static String ProvisionableAssetContributor_Name;

    public static String ProvisionableAssetContributor_Provisioning_Failure;

    public static String ProvisionedAssetItem_Provisioned_Asset_Text;

    public static String ReprovisionAssetsAction_Reprovisioning_Failure;

    public static String SubmitAssetAction_Missing_Asset_Schemata;

    public static String SubmitAssetAction_Submission_Failure;

    public static String SubmitAssetAction_Submission_Failure_Indication;

    public static String SubmitAssetAction_Unconnected_Repository;

    public static String UnprovisionAssetsAction_Unprovisioning_Failure;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    /**
     * Prevents instantiation, since only the static fields are used.
     */
    private Messages() {
    }
}
