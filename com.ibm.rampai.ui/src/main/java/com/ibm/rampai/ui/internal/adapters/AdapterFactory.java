package com.ibm.rampai.ui.internal.adapters;

import com.ibm.ram.internal.rich.ui.myrepositories.ItemInstance;
import com.ibm.rampai.ui.internal.view.ProvisionedAssets;

import org.eclipse.core.internal.runtime.AdapterManager;
import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.ui.IActionFilter;

/**
 * I provide the adaptable interface {@link IActionFilter} in order to perform
 * action filtering on the items of the repository tree.
 */
public class AdapterFactory implements IAdapterFactory {

    /**
     * {@inheritDoc}
     * 
     * Item instances are adapted through their item class, provisions through
     * their asset identifier.
     */
    public Object getAdapter(Object adaptableObject, Class adapterType) {
        // Stays null, so an unknown object or an item instance without an item class is not
        // adapted.
        Object adapter = null;

        if (adaptableObject instanceof ItemInstance) {
            final ItemInstance itemInstance = (ItemInstance)adaptableObject;
            final Object itemClass = itemInstance.getItemClass();
            // The item class is adapted in its place, so an item wrapping a provision yields that
            // provision as its action filter.
            if (itemClass != null)
                return AdapterManager.getDefault().getAdapter(itemClass,
                    adapterType);

        } else
            if (adaptableObject instanceof ProvisionedAssets.Provision) {
                final ProvisionedAssets.Provision provision =
                    (ProvisionedAssets.Provision)adaptableObject;
                // Adapting a provision goes through its asset identifier, not through the
                // provision itself.
                return AdapterManager.getDefault().getAdapter(
                    provision.getAssetIdentifier(), adapterType);
            }

        return adapter;
    }

    /**
     * {@inheritDoc}
     * <code>IActionFilter.class</code> is the class handled by this adapter.
     */
    public Class<?>[] getAdapterList() {
        return new Class[] {IActionFilter.class};
    }
}
