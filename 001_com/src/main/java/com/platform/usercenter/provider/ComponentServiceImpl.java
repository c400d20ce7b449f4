package com.platform.usercenter.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.components.HtEngine;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;

import java.util.HashMap;
import java.util.Map;

/**
 * 组件服务接口的实现，支持SDK内部组件的注册与获取。
 */
@IgnoreTrace
public class ComponentServiceImpl implements IComponentService, IComponentService.Register {

    private static final String DEFAULT_KEY = "com.platform.usercenter.ComponentServiceImpl.DefaultKey";
    /**
     * Keys are DEFAULT_KEY plus a running number, such as "...DefaultKey:0" and then
     * "...DefaultKey:1", so a new registration never replaces an earlier one.
     */
    private final Map<String, IComponent> sComponentMap = new HashMap<>();
    private final Context mContext;
    private final HtEngine mEngine;
    private boolean mRegisterByPlugin;
    private int componentNum = 0;

    public ComponentServiceImpl(Context context, HtEngine engine) {
        this.mContext = context;
        this.mEngine = engine;
        init();
    }

    /**
     * This runs from the constructor, so mRegisterByPlugin is always true once an instance exists.
     */
    private void init() {
        //标记已经是插件方式调用注册接口了
        markRegisteredByPlugin();
    }


    @Override
    public void clean() {
    }

    private void markRegisteredByPlugin() {
        if (!mRegisterByPlugin) {
            mRegisterByPlugin = true;
        }
    }

    @Override
    public <T extends IComponent> void delete(final Class<T> componentClass) {
    }

    /**
     * Throws ComponentException instead of returning null when the router finds no provider.
     */
    @Override
    public <T extends IProvider> T getProvider(Class<T> providerClass) throws ComponentException {
        IProvider provider = ARouter.getInstance().navigation(providerClass);
        if (provider == null) {
            throw new ComponentException(providerClass.getSimpleName() + "is not express");
        }
        return (T) provider;
    }

    /**
     * Components are initialised in HashMap order, not registration order, and each call
     * initialises all of them again.
     */
    @Override
    public void initOtherComponent() {
        for (Map.Entry<String, IComponent> entry : sComponentMap.entrySet()) {
            IComponent component = entry.getValue();
            component.init(mContext, mEngine);
        }
    }

    /**
     * A null component is ignored and uses up no number. Registering the same object twice stores
     * it twice, so it is later initialised twice.
     */
    @Override
    public void register(final IComponent component) {
        if (component != null) {
            final String key = DEFAULT_KEY + ":" + componentNum++;
            sComponentMap.put(key, component);
        }
    }
}
