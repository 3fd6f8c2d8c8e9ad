/*
 * Localized message holder. When the class loads, the static block fills each public static String
 * field from the named bundle, matching each field name to a key.
 */
package com.ibm.rampai.core.internal.l10n;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

    private static final String BUNDLE_NAME = "com.ibm.rampai.core.internal.l10n.messages"; //$NON-NLS-1$

    public static String SubmitCommand_Default_Short_Description;

    public static String UpdateSiteFacade_Update_Site_Interrogation_Failure;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages() {}

}
