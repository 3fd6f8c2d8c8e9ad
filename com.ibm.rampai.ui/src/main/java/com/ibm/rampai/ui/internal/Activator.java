package com.ibm.rampai.ui.internal;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * I am the activator of the RAM.PAI user interface plug-in.
 */
public class Activator extends AbstractUIPlugin {

    private static Activator plugin;

    /**
     * Answers the shared instance.
     * 
     * @return the shared instance.
     */
    public static Activator getDefault() {
        return plugin;
    }

    /**
     * Answers the identifier of this plug-in, its bundle's symbolic name.
     * 
     * @return the plug-in identifier.
     */
    public String getId() {
        return getBundle().getSymbolicName();
    }

    /**
     * {@inheritDoc}
     */
    public void start(BundleContext context) throws Exception {
        super.start(context);
        // Published only after the superclass has started.
        plugin = this;
    }

    /**
     * {@inheritDoc}
     */
    public void stop(BundleContext context) throws Exception {
        // Cleared before the superclass stops, so getDefault answers null while stopping.
        plugin = null;
        super.stop(context);
    }
}
