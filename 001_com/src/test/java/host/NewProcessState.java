package host;

import android.content.Context;

import com.ixlalor.account.AccountApiClient;
import com.ixlalor.account.OneplusAccountManager;
import com.jalrovik.netcore.RequestContext;
import com.platform.account.db.AcCoreDataBase;
import com.platform.account.db.AcUserCenterDataBase;
import com.platform.usercenter.utils.PhoneNumberUtil;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

import app.component.ProviderRouter;
import app.config.ConfigRepository;
import app.cta.CtaManager;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;

/**
 * Runs before each test's Application is made (the host finds it as a plugin, META-INF/services): the app's
 * process-wide singletons that its start adds to begin empty, as in a new process. Robolectric keeps static state
 * from test to test, so otherwise the consent listeners of earlier tests' Applications would run at a later test's
 * consent, and their config tasks pile up in the one ConfigRepository that an earlier test's refresh still iterates.
 */
public class NewProcessState implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        // the account server's address, read as the Application builds its network clients: a test's stand-in, else loopback
        System.getProperties().putIfAbsent("uc.server.url", "http://127.0.0.1:8080/");
        CtaManager.instance = null;
        ConfigRepository.SingletonHolder.instance.configStore = null;
        ConfigRepository.SingletonHolder.instance.prefStore = null;
        // the verification addresses' helper, whose network client an earlier test built for its own stand-in
        ConfigRepository.SingletonHolder.instance.verificationSource = null;
        // the older version's client (with the code an earlier test verified) and the manager that holds it
        ReflectionHelpers.setStaticField(AccountApiClient.class, "instance", null);
        ReflectionHelpers.setStaticField(OneplusAccountManager.class, "instance", null);
        // the SIMs' numbers and subscriber id that an earlier test's phone had
        PhoneNumberUtil.clear();
        ReflectionHelpers.setStaticField(PhoneNumberUtil.class, "mCacheIMSID", null);
        ReflectionHelpers.setStaticField(PhoneNumberUtil.class, "mLastIMSIIDTime", 0L);
        // the network kit's config and host (UCNetworkManager.getHost's first pick) an earlier test's init left
        RequestContext.setAppConfig(null);
        RequestContext.setHostProvider(null);
        // the usage-story SDK's manager, writer and database, opened for an earlier test's Application
        ReflectionHelpers.setStaticField(com.ixlalor.onestorysdk.library.StoryManager.class, "instance", null);
        ReflectionHelpers.setStaticField(com.ixlalor.onestorysdk.library.storage.database.repository.SlideDataWriter.class, "instance", null);
        ReflectionHelpers.setStaticField(com.ixlalor.onestorysdk.library.storage.database.RoomDBHelper.class, "instance", null);
        // the router's providers that an earlier test's Application made (its account storage still holds the
        // account that test signed in, however the databases change after)
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.alibaba.android.arouter.core.Warehouse"), "providers").clear();
        // (and the tracking's set-up flag, set once its channel was set up on an earlier test's statistics provider)
        com.platform.usercenter.UcStatisticsInit.mInit.set(false);
        // the file providers' roots, kept per authority with an earlier test's files directory
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(androidx.core.content.FileProvider.class, "sCache").clear();
        // the job services' enqueuers, each made with the context (and job scheduler) of the test that first enqueued
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(androidx.core.app.JobIntentService.class, "sClassWorkEnqueuer").clear();
        // the account service's executors, whose `by lazy` providers (and the account store they read) an earlier
        // test's Application made
        lazyAgain(com.platform.usercenter.ac.ipc.AmsBinder.class);
        lazyAgain(com.platform.usercenter.ac.ipc.executor.AuthExecutor.class);
        lazyAgain(com.platform.usercenter.ac.ipc.executor.OAuthExecutor.class);
        lazyAgain(com.platform.usercenter.ac.ipc.executor.ProfileExecutor.class);
        // the older account table's helpers (opened on an earlier test's files) and the accounts they cached
        ReflectionHelpers.setStaticField(com.platform.usercenter.newcommon.db.AccountDbOperateHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(com.platform.usercenter.newcommon.db.AccountSQLiteHelperImpl.class, "mSingleton", null);
        com.platform.usercenter.newcommon.cache.AccountCacheManager.getInstance().clear();
        // the requesting apps that an earlier test's callers registered, by task (the web pages' "reqpkg")
        ReflectionHelpers.<android.util.SparseArray<?>>getStaticField(com.platform.usercenter.account.util.GlobalReqPackageManager.class, "mAppInfoMap").clear();
        // the cloud configuration's values that an earlier test's app fetched or stored, and the controller with the
        // configuration version it noted (the manager is one a process)
        ReflectionHelpers.setField(com.platform.usercenter.configcenter.UcConfigManager.getInstance(), "mapManager", null);
        ReflectionHelpers.setField(com.platform.usercenter.configcenter.UcConfigManager.getInstance(), "cloudConfigCtrlWrapper", null);
    }

    /**
     * A Kotlin class's `by lazy` members (static final NAME$delegate fields, each a synchronized Lazy): each runs its
     * initialiser again on first use.
     */
    private static void lazyAgain(Class<?> c) {
        for (Field field : c.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) || !field.getName().endsWith("$delegate")) {
                continue;
            }
            String initializer = field.getName().replace("$delegate", "_delegate$lambda$");
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().startsWith(initializer)) {
                    m.setAccessible(true);
                    Object lazy = ReflectionHelpers.getStaticField(field);
                    ReflectionHelpers.setField(lazy, "initializer", (Function0<Object>) () -> {
                        try {
                            return m.invoke(null);
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e);
                        }
                    });
                    ReflectionHelpers.setField(lazy, "_value", UNINITIALIZED_VALUE.INSTANCE);
                }
            }
        }
    }

    /**
     * Opens the sign-ins' store (Users.db and usercenter.db, read through the router's context) of this test's
     * Application: the router and the Room singletons are made once a process, so they keep an earlier test's store
     * and whoever was signed in there.
     */
    public static void ownSignInStore(Context app) {
        ProviderRouter.InstanceHolder.instance.appContext = app;
        ProviderRouter.InstanceHolder.instance.context = app;
        AcCoreDataBase.INSTANCE = null;
        AcUserCenterDataBase.INSTANCE = null;
    }
}
