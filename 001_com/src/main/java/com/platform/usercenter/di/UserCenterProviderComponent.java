/*
 * Declares one injection entry point that fills in the dependencies of a DcsReport.
 */
package com.platform.usercenter.di;

import com.platform.usercenter.di.scope.UserCenterProviderScope;
import com.platform.usercenter.provider.DcsReport;

@UserCenterProviderScope
public interface UserCenterProviderComponent {

    void injectComponent(DcsReport dcsReport);
}
