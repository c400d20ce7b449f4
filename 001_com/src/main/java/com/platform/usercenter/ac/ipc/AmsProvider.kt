/*
 * Hands the AmsBinder to other apps through ContentProvider.call. A BINDER_REQUEST from a package
 * accepted by PackageUtil.isSupportLoginPkg gets a Bundle holding the binder under KEY_GET_BINDER,
 * and callers then talk to the binder directly. The binder is built once in onCreate and the same
 * instance is returned for every call. Insert, query and update operations throw
 * UnsupportedOperationException, as does delete; all but query report to ContentProviderInjector
 * first.
 */
package com.platform.usercenter.ac.ipc

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.ContentProviderInjector
import com.platform.usercenter.utils.PackageUtil

/**
 * <pre>
 *         desc   : ams服务端provider，感知是否合法调用接口，分发请求到ipcserver
 * <pre>
 */
@IgnoreTrace
class AmsProvider : ContentProvider() {

    companion object {
        private const val TAG = "AmsProvider"
    }

    private lateinit var amsBinder: AmsBinder

    override fun onCreate(): Boolean {
        // The context is attached before onCreate runs, so the non-null assertion holds here.
        amsBinder = AmsBinder(context!!)
        return true
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        // callingPackage is null when the caller cannot be identified, which is rejected below.
        val currentPkg = callingPackage
        UCLogUtil.i(TAG, "call by $currentPkg")
        if("BINDER_REQUEST" == method) {
            if(currentPkg == null || !PackageUtil.isSupportLoginPkg(context, currentPkg)) {
                val callingPackage = "$callingPackage is illegal!"
                UCLogUtil.e(TAG, "call binder request error: $callingPackage")
                // The exception propagates back to the calling app instead of returning a Bundle.
                throw IllegalArgumentException(callingPackage)
            }
            return Bundle().apply {
                putBinder("KEY_GET_BINDER", amsBinder)
            }
        }
        // Any other method name gets the base implementation, which returns null.
        return super.call(method, arg, extras)
    }

    override fun getType(uri: Uri) = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        ContentProviderInjector.injectInsert("Account", "Core", "AmsProvider", callingPackage, uri, values)
        throw UnsupportedOperationException()
    }

    override fun query(
        uri: Uri, projection: Array<String>?, selection: String?,
        selectionArgs: Array<String>?, sortOrder: String?
    ): Cursor? = throw UnsupportedOperationException()

    override fun update(
        uri: Uri, values: ContentValues?, selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        ContentProviderInjector.injectUpdate("Account", "Core", "AmsProvider", callingPackage, uri, values, selection, selectionArgs)
        throw UnsupportedOperationException()
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        ContentProviderInjector.injectDelete("Account", "Core", "AmsProvider", callingPackage, uri, selection, selectionArgs)
        throw UnsupportedOperationException()
    }

    override fun call(authority: String, method: String, arg: String?, extras: Bundle?): Bundle? {
        ContentProviderInjector.injectCall("Account", "Core", "AmsProvider", callingPackage, authority, method, arg, extras)
        // Only this authority is handled here; the value returned is that of the superclass call,
        // which by default forwards to the three-argument overload.
        if("com.platform.usercenter.account.ams.provider" == authority) {
            call(method, arg, extras)
        }
        return super.call(authority, method, arg, extras)
    }
}
