/*
 * Declares the one method a component implements to hand out VerifyCoreComponent.Factory
 * instances.
 */
package com.platform.usercenter.verify.di;

interface VerifyCoreComponentFactory {

    VerifyCoreComponent.Factory provideVerifyCoreComponentFactory();
}
