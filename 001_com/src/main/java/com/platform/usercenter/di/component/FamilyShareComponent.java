/*
 * Family-scoped parent contract, built from an HtClientComponent, that hands out the factories for
 * FamilyCoreComponent and FamilyOpenProviderComponent and exposes its Retrofit. Those child
 * factories can only be reached through an instance of this component.
 */
package com.platform.usercenter.di.component;

import com.platform.usercenter.core.di.component.HtClientComponent;
import com.platform.usercenter.di.scope.FamilyShareScope;

import retrofit2.Retrofit;

/**
 * @Description 家庭组件
 */
@FamilyShareScope
public interface FamilyShareComponent {

    FamilyCoreComponent.Factory provideFamilyCoreComponentFactory();

    FamilyOpenProviderComponent.Factory provideFamilyOpenProviderComponentFactory();

    Retrofit getRetrofit();

    interface Factory {
        FamilyShareComponent create(HtClientComponent htClientComponent);
    }
}
