package host;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import app.config.ConfigRepository;
import app.cta.CtaManager;

/**
 * Runs before each test's Application is made (the host finds it as a plugin, META-INF/services): the app's
 * process-wide singletons that its start adds to begin empty, as in a new process. Robolectric keeps static state
 * from test to test, so otherwise the consent listeners of earlier tests' Applications would run at a later test's
 * consent, and their config tasks pile up in the one ConfigRepository that an earlier test's refresh still iterates.
 */
public class NewProcessState implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        CtaManager.instance = null;
        ConfigRepository.SingletonHolder.instance.configStore = null;
        ConfigRepository.SingletonHolder.instance.prefStore = null;
    }
}
