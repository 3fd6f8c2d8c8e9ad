/*
 * Serves as a test host. It installs a harness on the workbench's testable object, then starts the
 * example application looked up by its extension id, which runs the workbench. Because a harness
 * is set, that application skips its scripted run, and the harness instead discovers and runs the
 * JUnit Jupiter test classes of the listed bundles and then closes the workbench. The pass and
 * fail counters are shared by the test thread, the watchdog and start. The exit code is 0 only
 * when the tests ran, at least one passed, none failed and the example application returned OK.
 */
package com.ibm.rampai.testrunner;

import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.Platform;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.testing.TestableObject;
import org.junit.jupiter.engine.JupiterTestEngine;
import org.junit.platform.engine.DiscoverySelector;
import org.junit.platform.engine.TestExecutionResult;
import org.junit.platform.engine.discovery.DiscoverySelectors;
import org.junit.platform.engine.support.descriptor.MethodSource;
import org.junit.platform.launcher.TestExecutionListener;
import org.junit.platform.launcher.TestIdentifier;
import org.junit.platform.launcher.core.LauncherConfig;
import org.junit.platform.launcher.core.LauncherDiscoveryRequestBuilder;
import org.junit.platform.launcher.core.LauncherFactory;
import org.osgi.framework.Bundle;
import org.osgi.framework.Constants;

/**
 * Runs the example host's application and, once its workbench is up, the JUnit 5 tests (classes named *Test) of
 * the bundles or fragments listed in rampai.test.bundles, on a non-UI thread. Prints "N passed, N failed" last.
 */
public class TestApplication implements IApplication {
    private final AtomicInteger passed = new AtomicInteger(), failed = new AtomicInteger();
    private volatile boolean ran;

    @Override
    public Object start(IApplicationContext context) throws Exception {
        // Comma-separated bundle symbolic names; each is trimmed before lookup.
        String[] bundles = System.getProperty("rampai.test.bundles", "").split(",");
        // Started first so a hang anywhere, including in startup, still ends the process after 600
        // seconds.
        startWatchdog(600);
        TestableObject testable = PlatformUI.getTestableObject();
        testable.setTestHarness(() -> {
            testable.testingStarting();
            try {
                runTests(bundles);
                // Set only when discovery and execution finish without throwing; failing tests do
                // not throw, they only raise the failed count.
                ran = true;
            } catch (Throwable t) {
                t.printStackTrace(System.out);
            } finally {
                // close the 3.x workbench: testingFinished() would skip WorkbenchAdvisor.preShutdown
                IWorkbench wb = PlatformUI.getWorkbench();
                // Closing through the workbench runs WorkbenchAdvisor.preShutdown; testingFinished
                // is the fallback if the close is refused.
                wb.getDisplay().syncExec(() -> { if (!wb.close()) testable.testingFinished(); });
            }
        });
        Object result;
        try {
            // Starts the example host's application class from its extension; its start blocks
            // until the workbench closes.
            IExtension ext = Platform.getExtensionRegistry().getExtension(Platform.PI_RUNTIME, Platform.PT_APPLICATIONS,
                    "com.ibm.rampai.example.application");
            result = ((IApplication) ext.getConfigurationElements()[0].getChildren("run")[0]
                    .createExecutableExtension("class")).start(context);
        } catch (Throwable t) {
            t.printStackTrace(System.out);
            // The throwable stands as the result, so it can never equal EXIT_OK.
            result = t;
        }
        if (!ran) System.out.println("tests did not run (application returned " + result + ")");
        System.out.println(passed + " passed, " + failed + " failed");
        System.out.flush();
        // Example: 5 passed, 0 failed, but the application returned 1, so the exit code is 1.
        return ran && failed.get() == 0 && passed.get() > 0 && EXIT_OK.equals(result) ? EXIT_OK : Integer.valueOf(1);
    }

    @Override
    public void stop() {
    }

    private void runTests(String[] bundleNames) throws Exception {
        List<DiscoverySelector> selectors = new ArrayList<>();
        for (String name : bundleNames) {
            Bundle b = Platform.getBundle(name.trim());
            if (b == null) throw new IllegalStateException("test bundle not installed/resolved: " + name);
            // a fragment's classes are loaded by its host
            Bundle loader = b.getHeaders().get(Constants.FRAGMENT_HOST) != null ? Platform.getHosts(b)[0] : b;
            // Searches the bundle's entries, including subfolders, for files named *Test.class.
            Enumeration<URL> e = b.findEntries("/", "*Test.class", true);
            while (e != null && e.hasMoreElements()) {
                String path = e.nextElement().getPath();
                // Skips nested and anonymous classes.
                if (path.contains("$")) continue;
                // Turns an entry path into a class name, e.g. /com/x/FooTest.class into
                // com.x.FooTest by dropping the leading slash and the six characters of ".class".
                selectors.add(DiscoverySelectors.selectClass(loader.loadClass(path.substring(1, path.length() - 6).replace('/', '.'))));
            }
        }
        System.out.println("running " + selectors.size() + " test classes");
        // ServiceLoader cannot see the engine across bundles: register it explicitly
        LauncherFactory.create(LauncherConfig.builder().enableTestEngineAutoRegistration(false)
                .addTestEngines(new JupiterTestEngine()).build())
                .execute(LauncherDiscoveryRequestBuilder.request().selectors(selectors).build(), new TestExecutionListener() {
            @Override
            public void executionFinished(TestIdentifier id, TestExecutionResult r) {
                // Methods are reported as Class.method; other nodes fall back to the display name.
                String what = id.getSource().filter(MethodSource.class::isInstance).map(MethodSource.class::cast)
                        .map(m -> m.getClassName() + "." + m.getMethodName()).orElse(id.getDisplayName());
                // A failure counts for any node, including a class that fails as a whole, while a
                // pass counts only for real tests.
                if (r.getStatus() == TestExecutionResult.Status.FAILED) {
                    failed.incrementAndGet();
                    System.out.println("FAIL " + what);
                    r.getThrowable().ifPresent(t -> t.printStackTrace(System.out));
                } else if (r.getStatus() == TestExecutionResult.Status.SUCCESSFUL && id.isTest()) {
                    passed.incrementAndGet();
                    System.out.println("PASS " + what);
                }
            }
        });
    }

    /** Ends a hung run (a dialog nobody closed). */
    private void startWatchdog(long seconds) {
        Thread t = new Thread(() -> {
            // Being interrupted ends the watchdog quietly without halting.
            try { Thread.sleep(seconds * 1000); } catch (InterruptedException e) { return; }
            System.out.println("TIMEOUT after " + seconds + "s");
            // The timeout itself counts as one more failure.
            System.out.println(passed + " passed, " + (failed.get() + 1) + " failed");
            System.out.flush();
            // halt ends the JVM with code 2 without running shutdown hooks, so it works even when
            // the UI thread is stuck.
            Runtime.getRuntime().halt(2);
        }, "test-watchdog");
        // Daemon, so it does not keep the JVM alive after a normal finish.
        t.setDaemon(true);
        t.start();
    }
}
