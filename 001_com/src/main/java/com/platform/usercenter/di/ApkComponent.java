/*
 * Dagger component in ApkScope that injects ApkInject and creates SubApkComponent children.
 */
package com.platform.usercenter.di;

import com.platform.usercenter.ApkInject;
import com.platform.usercenter.di.scope.ApkScope;

@ApkScope
public interface ApkComponent {

    void injectComponent(ApkInject apkInject);

    SubApkComponent plus();
}
