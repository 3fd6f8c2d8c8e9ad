package com.ibm.rampai.ui.internal.view;

import com.ibm.ram.rich.ui.myrepositories.AbstractRepositoryViewContributor;

/**
 * I provide the custom content source and presentation elements for a RAM
 * repository within the My Repositories view, with
 * {@link ProvisionedAssets} as the model element of an item.
 */
public class ProvisionedAssetContributor extends AbstractRepositoryViewContributor {

}
