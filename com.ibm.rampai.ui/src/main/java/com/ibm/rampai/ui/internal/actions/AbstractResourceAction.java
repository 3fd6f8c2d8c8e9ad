package com.ibm.rampai.ui.internal.actions;

import org.eclipse.core.resources.IResource;

/**
 * I am the skeletal implementation base for all actions that deal with selected
 * resources.
 */
abstract class AbstractResourceAction extends AbstractAction<IResource> {

    /**
     * Answers the first selected resource.
     * 
     * @return the first selected resource.
     */
    IResource getSelectedResource() {
        // Handling of empty or multiple selections is whatever getFirstSelected does.
        return getFirstSelected();
    }
}
