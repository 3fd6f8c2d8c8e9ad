// Stand-in for the RAM rich client 7.1.1: the base of the items contributed to each repository in the My Repositories view.
package com.ibm.ram.rich.ui.myrepositories;

import com.ibm.ram.rich.core.IRepositoryIdentifier;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.IStructuredContentProvider;

public abstract class AbstractRepositoryItem {

    public abstract void initialize(IRepositoryIdentifier repository);

    public abstract IStructuredContentProvider getContentProvider();

    public abstract ILabelProvider getLabelProvider();
}
