package app.component;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.account.base.exception.ComponentException;

import app.callback2.Repository;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Entry point for locating provider-style interface implementations.
 */
public class ProviderRouter {
    public Context appContext = com.ixlalor.account.AccountApplication.getAppContext();
    public Context context = appContext;
    public Repository repository;

    private ProviderRouter() {
    }

    /**
     * The instance is built when InstanceHolder is first touched. JVM class initialization makes
     * that happen exactly once.
     */
    public static ProviderRouter getInstance() {
        return InstanceHolder.instance;
    }

    public static class InstanceHolder {
        public static final ProviderRouter instance = new ProviderRouter();
        public static final ProviderRouter INSTANCE = instance;
    }

    public static class Holder {
        public static final ProviderRouter INSTANCE = InstanceHolder.instance, instance = INSTANCE;
    }

    public static class SingletonHolder {
        public static final ProviderRouter INSTANCE = InstanceHolder.instance, instance = INSTANCE;
    }

    /**
     * 获取组件提供对象
     *
     * @param clazz 提供者接口类
     * @return 提供对象
     * @throws ComponentException 未找到提供者时抛出
     */
    public <T extends IProvider> T getProvider(Class<T> clazz)
            throws ComponentException {
        T t = ARouter.getInstance().navigation(clazz);
        // Never returns null. A missing implementation becomes a ComponentException naming the
        // interface.
        if (t == null) {
            throw new ComponentException(clazz.getSimpleName()+"is not express");
        }
        return t;
    }
}
