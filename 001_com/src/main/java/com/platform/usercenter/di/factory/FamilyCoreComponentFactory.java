/*
 * Package-private contract with one getter for the FamilyCoreComponent factory.
 */
package com.platform.usercenter.di.factory;

import com.platform.usercenter.di.component.FamilyCoreComponent;

interface FamilyCoreComponentFactory {

    FamilyCoreComponent.Factory provideFamilyCoreComponentFactory();
}
