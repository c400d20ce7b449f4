/*
 * Package-private contract whose single getter also returns the FamilyCoreComponent factory.
 */
package com.platform.usercenter.di.factory;

import com.platform.usercenter.di.component.FamilyCoreComponent;

interface FamilyOpenProviderComponentFactory {

    FamilyCoreComponent.Factory provideFamilyCoreComponentFactory();
}
