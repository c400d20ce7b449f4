/*
 * Each entry point turns one provider operation into a line naming the operation, target and
 * calling package, and passes it to AutoEventTracker, always flagged not sensitive, through log,
 * which only logs any throwable.
 */
package com.platform.usercenter.tracker.inject

import android.content.ContentValues
import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.platform.usercenter.tracker.AutoEventTracker

/** Records which package wrote to or called a content provider. */
object ContentProviderInjector {

    private fun log(biz: String, feature: String, clazz: String, value: String) {
        try {
            AutoEventTracker.getInstance().insertLog(biz, feature, clazz, value, false)
        } catch (t: Throwable) {
            Log.e("Injector", "ContentProviderInjector error! $t")
        }
    }

    @JvmStatic
    fun injectInsert(biz: String, feature: String, clazz: String, callingPackage: String?, uri: Uri, values: ContentValues?) {
        // The values are not recorded; a null caller reads "from null".
        log(biz, feature, clazz, "insert $uri from $callingPackage")
    }

    @JvmStatic
    fun injectUpdate(biz: String, feature: String, clazz: String, callingPackage: String?, uri: Uri, values: ContentValues?,
                     selection: String?, selectionArgs: Array<String>?) {
        log(biz, feature, clazz, "update $uri from $callingPackage")
    }

    @JvmStatic
    fun injectDelete(biz: String, feature: String, clazz: String, callingPackage: String?, uri: Uri, selection: String?,
                     selectionArgs: Array<String>?) {
        log(biz, feature, clazz, "delete $uri from $callingPackage")
    }

    @JvmStatic
    fun injectCall(biz: String, feature: String, clazz: String, callingPackage: String?, authority: String, method: String,
                   arg: String?, extras: Bundle?) {
        // Names the authority rather than a uri, e.g. "call auth m from pkg"; arg and extras are
        // dropped.
        log(biz, feature, clazz, "call $authority $method from $callingPackage")
    }
}
