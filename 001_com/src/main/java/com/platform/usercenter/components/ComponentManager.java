/*
 * Singleton entry that hands out the provider router under several getter names and runs start-up
 * work on one background thread. init only stores the config.
 */
package com.platform.usercenter.components;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.components.provider.ProviderException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Entry to the app's components: their providers (looked up through the router by interface) and a
 * background executor for their start-up work.
 */
public class ComponentManager {

    private static final ComponentManager INSTANCE = new ComponentManager();

    private final ProviderRouter mRouter = new ProviderRouter();
    /**
     * A single thread runs the tasks one at a time, in the order they are submitted.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private ComponentConfig mConfig;

    public static ComponentManager getInstance() {
        return INSTANCE;
    }

    public void init(ComponentConfig config) {
        mConfig = config;
    }

    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }

    /**
     * Callers of the several versions ask for the provider lookup under these names.
     */
    public ProviderRouter getRouter() {
        return mRouter;
    }

    public ProviderRouter getProviders() {
        return mRouter;
    }

    public ProviderRouter getProviderManager() {
        return mRouter;
    }

    public ProviderRouter getProviderRegistry() {
        return mRouter;
    }

    public ProviderRouter getProviderRouter() {
        // Every getter returns the same router object.
        return mRouter;
    }

    public static class ProviderRouter {

        /**
         * Looks up the provider through ARouter by its interface class. Callers get either a
         * non-null provider or a checked ProviderException naming the class.
         */
        public <T> T getProvider(Class<T> clazz) throws ProviderException {
            T provider;
            try {
                provider = ARouter.getInstance().navigation(clazz);
            } catch (RuntimeException e) {
                throw new ProviderException("no provider for " + clazz.getName(), e);
            }
            // A lookup that returns null also fails, so callers never receive null.
            if (provider == null) {
                throw new ProviderException("no provider for " + clazz.getName());
            }
            return provider;
        }
    }
}
