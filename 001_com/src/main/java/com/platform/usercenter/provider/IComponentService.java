/*
 * Declares the component registry: providers are looked up by interface and may throw
 * ComponentException, stored components are removed by class, and Register accepts new ones.
 */
package com.platform.usercenter.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 描    述：组件服务接口
 */

public interface IComponentService {


    void initOtherComponent();


    void clean();

    <T extends IProvider> T getProvider(Class<T> cls) throws ComponentException ;

    /**
     * remove已经存储的
     */
    <T extends IComponent> void delete(Class<T> componentClass);


    interface Register {
        /**
         * 注册组件
         */
        void register(IComponent iComponent);
    }
}
