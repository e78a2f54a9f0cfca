// Stand-in host (Forge's loader) for tests: JUnit loads the test classes through the host's class loader.
package stubhost;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

public final class HostSessionListener implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        Thread.currentThread().setContextClassLoader(Launcher.loader());
    }
}
