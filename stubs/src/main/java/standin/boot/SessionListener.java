// Part of the stand-in host: makes JUnit load test classes through the transforming class loader.
package standin.boot;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

public final class SessionListener implements LauncherSessionListener {
    private ClassLoader previous;

    @Override public void launcherSessionOpened(LauncherSession session) {
        Thread t = Thread.currentThread();
        previous = t.getContextClassLoader();
        t.setContextClassLoader(MixinHost.loader());
    }

    @Override public void launcherSessionClosed(LauncherSession session) {
        Thread.currentThread().setContextClassLoader(previous);
        previous = null;
    }
}
