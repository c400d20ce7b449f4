/*
 * Component contract under FamilyProviderScope that injects a FamilyShareProvider. Its no-argument
 * Factory is obtained from FamilyShareComponent.
 */
package com.platform.usercenter.di.component;

import com.platform.usercenter.di.scope.FamilyProviderScope;
import com.platform.usercenter.provider.FamilyShareProvider;

@FamilyProviderScope
public interface FamilyOpenProviderComponent {

    void inject(FamilyShareProvider instance);

    interface Factory {
        FamilyOpenProviderComponent create();
    }
}
