/*
 * Runs a workbench whose initial perspective hides the editor area. After startup it runs the
 * scripted Example on its own thread, and that thread closes the workbench when it ends. Closing
 * calls preShutdown, which saves the workspace. The volatile failed flag can be set by the Example
 * thread or the UI thread, and it turns the exit code into 1 even when the workbench returns OK.
 * When a test harness is installed, postStartup skips the Example and leaves the workbench to the
 * tests.
 */
package com.ibm.rampai.example;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/**
 * The example host: starts the workbench and, once it is up, plays the RAM client and its user
 * through the plug-ins ({@link Example}). Its arguments: a repository folder, then update-site folders.
 */
public class Application extends WorkbenchAdvisor implements IApplication {

    /** An empty perspective: the example opens the views it needs. */
    public static class Perspective implements IPerspectiveFactory {

        @Override
        public void createInitialLayout(IPageLayout layout) {
            layout.setEditorAreaVisible(false);
        }
    }

    private String[] args;

    private volatile boolean failed;

    @Override
    public Object start(IApplicationContext context) throws Exception {
        args = (String[]) context.getArguments().get(IApplicationContext.APPLICATION_ARGS);
        Display display = PlatformUI.createDisplay();
        try {
            // Blocks until the workbench closes, which happens after the Example thread ends or
            // the tests close it.
            int code = PlatformUI.createAndRunWorkbench(display, this);
            // Example: the workbench returns RETURN_OK but Example threw, so failed is true and
            // the result is 1.
            return code == PlatformUI.RETURN_OK && !failed ? EXIT_OK : Integer.valueOf(1);
        } finally {
            display.dispose();
        }
    }

    @Override
    public void stop() {
    }

    @Override
    public String getInitialWindowPerspectiveId() {
        return "com.ibm.rampai.example.perspective"; //$NON-NLS-1$
    }

    @Override
    public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
        return new WorkbenchWindowAdvisor(configurer) {
        };
    }

    @Override
    public void postStartup() {
        if (PlatformUI.getTestableObject().getTestHarness() != null) {
            return; // the tests drive the workbench themselves
        }
        Display display = PlatformUI.getWorkbench().getDisplay();
        // The Example waits on the UI thread with syncExec and syncCall and needs timerExec
        // callbacks to answer its dialogs, so it cannot run on the UI thread itself.
        new Thread(() -> {
            try {
                new Example(args, display).run();
            } catch (Throwable t) {
                failed = true;
                t.printStackTrace(System.out);
            } finally {
                // Runs on success and on failure so the application always ends; the close is
                // posted to the UI thread because this is a worker thread.
                display.asyncExec(() -> PlatformUI.getWorkbench().close());
            }
        }).start();
    }

    @Override
    public boolean preShutdown() {
        try {
            ResourcesPlugin.getWorkspace().save(true, null);
        } catch (Exception e) {
            failed = true;
            e.printStackTrace(System.out);
        }
        // Shutdown goes on even when the save failed; that failure only shows in the exit code.
        return true;
    }
}
