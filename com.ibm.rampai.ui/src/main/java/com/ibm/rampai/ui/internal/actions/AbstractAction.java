package com.ibm.rampai.ui.internal.actions;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

/**
 * I am the skeletal implementation base for all popup actions, keeping the
 * current selection and the shell of the active part.
 * 
 * @param <T>
 *            the type of the selected elements.
 */
abstract class AbstractAction<T> implements IObjectActionDelegate {

    /**
     * The current selection.
     */
    ISelection selection;

    /**
     * The shell of the active part's site.
     */
    Shell shell;

    /**
     * Answers the first selected element.
     * 
     * @return the first selected element.
     */
    @SuppressWarnings("unchecked")
    T getFirstSelected() {
        // Assumes a structured selection; any other kind fails the cast. Null before the first
        // selectionChanged.
        return (T)((IStructuredSelection)selection).getFirstElement();
    }

    /**
     * {@inheritDoc}
     */
    public void selectionChanged(IAction action, ISelection selection) {
        this.selection = selection;
    }

    /**
     * {@inheritDoc}
     */
    public void setActivePart(IAction action, IWorkbenchPart targetPart) {
        // The shell is taken from the part each time it becomes active.
        shell = targetPart.getSite().getShell();
    }
}
