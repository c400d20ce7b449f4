/*
 * Declares an ARouter provider that launches a recovery screen. Its query object lists recoverable
 * packages for a version name and builds RecoveryData for given packages.
 */
package com.platform.usercenter.api

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.alibaba.android.arouter.facade.template.IProvider

interface IRecoveryProvider : IProvider {
    fun startRecoveryActivity(activity: Activity, bundle: Bundle);
    fun query(): IQueryPkg

    interface IQueryPkg {
        fun queryRecoverPkg(versionName: String): Array<String>?
        fun queryAppInfo(context: Context, pkgs: Array<String>, extraParams: String): RecoveryData?
    }

}
