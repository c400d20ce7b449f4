/*
 * Component contract under FamilyCoreScope that injects a FamilyShareInject instance. Its nested
 * Factory takes no arguments, and FamilyShareComponent hands that Factory out.
 */
package com.platform.usercenter.di.component;

import com.platform.usercenter.di.FamilyShareInject;
import com.platform.usercenter.di.scope.FamilyCoreScope;

/**
 * @Description 家庭空间组件
 */
@FamilyCoreScope
public interface FamilyCoreComponent {

    /**
     * 注入
     *
     * @param inject
     */
    void injectComponent(FamilyShareInject inject);

    interface Factory {
        FamilyCoreComponent create();
    }
}
