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
    /** The config centre's repository, which DeviceInfo2 and ConfigCenterInterceptor read as the ConfigRepository. */
    public Repository repository = app.config.ConfigRepository.SingletonHolder.instance;

    private ProviderRouter() {
    }


    public static class InstanceHolder {
        public static final ProviderRouter instance = new ProviderRouter();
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
