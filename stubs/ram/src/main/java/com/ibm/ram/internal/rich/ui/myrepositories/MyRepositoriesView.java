// Stand-in for the RAM rich client 7.1.1: the My Repositories view: each repository connection with the items contributed to it,
// each item showing its elements through its own content and label providers.
package com.ibm.ram.internal.rich.ui.myrepositories;

import com.ibm.ram.internal.rich.core.model.RepositoriesManager;
import com.ibm.ram.internal.rich.core.wsmodel.RepositoryConnection;
import com.ibm.ram.rich.ui.myrepositories.AbstractRepositoryItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.part.ViewPart;

public class MyRepositoriesView extends ViewPart {

    public static final String ID = "com.ibm.ram.rich.ui.extension.myRepositories"; //$NON-NLS-1$

    private static final String CONTRIBUTORS = "com.ibm.ram.rich.ui.extension.repositoryViewContributors"; //$NON-NLS-1$

    private final Map<Object, ILabelProvider> labelProviders = new HashMap<>();

    private TreeViewer viewer;

    @Override
    public void createPartControl(Composite parent) {
        viewer = new TreeViewer(parent);
        viewer.setContentProvider(new ITreeContentProvider() {
            public Object[] getElements(Object input) {
                return RepositoriesManager.getInstance().getRepositories().toArray();
            }

            public Object[] getChildren(Object element) {
                if (element instanceof RepositoryConnection) {
                    return getItems((RepositoryConnection) element).toArray();
                }
                AbstractRepositoryItem item = (AbstractRepositoryItem) ((ItemInstance) element).getItemClass();
                Object[] children = item.getContentProvider().getElements(item);
                for (Object child : children) {
                    labelProviders.put(child, item.getLabelProvider());
                }
                return children;
            }

            public Object getParent(Object element) {
                return null;
            }

            public boolean hasChildren(Object element) {
                return element instanceof RepositoryConnection || element instanceof ItemInstance;
            }
        });
        viewer.setLabelProvider(new LabelProvider() {
            public String getText(Object element) {
                ILabelProvider provider = labelProviders.get(element);
                if (provider != null) {
                    return provider.getText(element);
                }
                return element instanceof RepositoryConnection ? ((RepositoryConnection) element).getURL()
                        : element.toString();
            }

            public Image getImage(Object element) {
                return labelProviders.containsKey(element) ? labelProviders.get(element).getImage(element) : null;
            }
        });
        viewer.setInput(RepositoriesManager.getInstance());
        MenuManager menu = new MenuManager();
        menu.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
        viewer.getControl().setMenu(menu.createContextMenu(viewer.getControl()));
        getSite().registerContextMenu(menu, viewer);
        getSite().setSelectionProvider(viewer);
    }

    private List<ItemInstance> getItems(RepositoryConnection repository) {
        List<ItemInstance> items = new ArrayList<>();
        for (IConfigurationElement contributor : Platform.getExtensionRegistry().getConfigurationElementsFor(CONTRIBUTORS)) {
            for (IConfigurationElement element : contributor.getChildren("item")) { //$NON-NLS-1$
                try {
                    AbstractRepositoryItem item = (AbstractRepositoryItem) element.createExecutableExtension("class"); //$NON-NLS-1$
                    item.initialize(repository);
                    items.add(new ItemInstance(element.getAttribute("name"), item)); //$NON-NLS-1$
                } catch (CoreException e) {
                    Platform.getLog(getClass()).log(e.getStatus());
                }
            }
        }
        return items;
    }

    @Override
    public void setFocus() {
        viewer.getControl().setFocus();
    }
}
