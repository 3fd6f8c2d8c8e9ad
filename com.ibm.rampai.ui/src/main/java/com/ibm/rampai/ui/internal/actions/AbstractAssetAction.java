package com.ibm.rampai.ui.internal.actions;

import com.ibm.ram.rich.core.IAssetIdentifier;
import com.ibm.rampai.ui.internal.view.ProvisionedAssets;

import org.eclipse.jface.viewers.StructuredSelection;

/**
 * I am the skeletal implementation base for all actions that deal with
 * selections of {@link IAssetIdentifier}s.
 */
abstract class AbstractAssetAction extends AbstractAction<IAssetIdentifier> {

    /**
     * Answers all assets selected and contained within the current selection.
     * 
     * @return the selected assets in an array.
     */
    IAssetIdentifier[] getSelectedAssets() {
        // The cast requires the selection to be a StructuredSelection; any other selection type
        // throws ClassCastException.
        final StructuredSelection assets = (StructuredSelection)selection;
        final Object[] selected = assets.toArray();
        final int size = selected.length;
        final IAssetIdentifier[] ids = new IAssetIdentifier[size];
        // Every selected element must be a ProvisionedAssets.Provision; the array keeps selection
        // order and is empty for an empty selection.
        for (int i = 0; i < size; ++i)
            ids[i] = ((ProvisionedAssets.Provision)selected[i]).getAssetIdentifier();
        return ids;
    }
}
