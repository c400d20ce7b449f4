/*
 * Wraps activity launches, service binding, activity-result contracts and content resolver calls:
 * each method first records a line through AutoEventTracker, then, where it has a target, makes
 * the platform call itself and returns that call's result unchanged. The log-only methods just
 * record a callback's arguments.
 */
package com.platform.usercenter.tracker.inject

import android.app.Activity
import android.content.ComponentName
import android.content.ContentProviderClient
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import androidx.fragment.app.Fragment
import com.platform.usercenter.tracker.AutoEventTracker

object IPCInjector {

    /**
     * Only insertLog is guarded; the platform calls in the inject methods sit outside this try, so
     * their exceptions still reach the caller.
     */
    private fun log(biz: String, feature: String, clazz: String, value: String, isSensitive: Boolean) {
        try {
            AutoEventTracker.getInstance().insertLog(biz, feature, clazz, value, isSensitive)
        } catch (t: Throwable) {
            Log.e("Injector", "IPCInjector error! $t")
        }
    }

    @JvmStatic
    fun injectStartActivity(context: Context, intent: Intent, biz: String, feature: String, clazz: String, method: String, isSensitive: Boolean) {
        // Logging comes first, so the launch is recorded even if startActivity then throws, e.g.
        // when no activity matches.
        log(biz, feature, clazz, "$method $intent", isSensitive)
        context.startActivity(intent)
    }

    @JvmStatic
    fun injectStartActivity(fragment: Fragment, intent: Intent, biz: String, feature: String, clazz: String, method: String, isSensitive: Boolean) {
        // Starts through the fragment, which must be attached to a host at this point.
        log(biz, feature, clazz, "$method $intent", isSensitive)
        fragment.startActivity(intent)
    }

    @JvmStatic
    fun injectStartActivityWithOption(context: Context, intent: Intent, options: Bundle?, biz: String, feature: String, clazz: String, method: String, isSensitive: Boolean) {
        // Options are passed on but not logged.
        log(biz, feature, clazz, "$method $intent", isSensitive)
        context.startActivity(intent, options)
    }

    @JvmStatic
    fun injectStartActivityResult(activity: Activity, intent: Intent, requestCode: Int, biz: String, feature: String, clazz: String, method: String, isSensitive: Boolean) {
        // Appends the request code after the intent, the same code the later result arrives with.
        log(biz, feature, clazz, "$method $intent $requestCode", isSensitive)
        activity.startActivityForResult(intent, requestCode)
    }

    @JvmStatic
    fun injectStartActivityResult(fragment: Fragment, intent: Intent, requestCode: Int, biz: String, feature: String, clazz: String, method: String, isSensitive: Boolean) {
        log(biz, feature, clazz, "$method $intent $requestCode", isSensitive)
        fragment.startActivityForResult(intent, requestCode)
    }

    /**
     * Log-only: the binder is not recorded, and a null name reads as "null".
     */
    @JvmStatic
    fun injectServiceConnection(name: ComponentName?, service: IBinder?, biz: String, feature: String, clazz: String, method: String, isSensitive: Boolean) {
        log(biz, feature, clazz, "$method $name", isSensitive)
    }

    /**
     * Returns bindService's result unchanged, so a failed bind still yields false.
     */
    @JvmStatic
    fun injectBindService(context: Context, intent: Intent, conn: ServiceConnection, flags: Int, biz: String, feature: String, clazz: String, isSensitive: Boolean): Boolean {
        log(biz, feature, clazz, "bindService $intent", isSensitive)
        return context.bindService(intent, conn, flags)
    }

    @JvmStatic
    fun injectUnbindService(context: Context, conn: ServiceConnection, biz: String, feature: String, clazz: String, isSensitive: Boolean) {
        // No intent is at hand, so the line carries no target.
        log(biz, feature, clazz, "unbindService", isSensitive)
        context.unbindService(conn)
    }

    @JvmStatic
    fun injectContractCreateIntent(intent: Intent?, biz: String, feature: String, clazz: String, isSensitive: Boolean) {
        // Log-only; a null intent reads "createIntent null".
        log(biz, feature, clazz, "createIntent $intent", isSensitive)
    }

    @JvmStatic
    fun injectContractParseResult(resultCode: Int, intent: Intent?, biz: String, feature: String, clazz: String, isSensitive: Boolean) {
        // Only the result code is kept, e.g. "parseResult -1"; the intent is dropped.
        log(biz, feature, clazz, "parseResult $resultCode", isSensitive)
    }

    @JvmStatic
    fun injectProviderCall(resolver: ContentResolver, uri: Uri, method: String, arg: String?, extras: Bundle?, biz: String, feature: String, clazz: String, isSensitive: Boolean): Bundle? {
        // Records uri and method, not arg or extras; the provider's bundle, possibly null, is
        // returned.
        log(biz, feature, clazz, "call $uri $method", isSensitive)
        return resolver.call(uri, method, arg, extras)
    }

    @JvmStatic
    fun injectProviderCall(client: ContentProviderClient, method: String, arg: String?, extras: Bundle?, biz: String, feature: String, clazz: String, isSensitive: Boolean): Bundle? {
        // The client form has no uri, so only the method name is logged.
        log(biz, feature, clazz, "call $method", isSensitive)
        return client.call(method, arg, extras)
    }

    @JvmStatic
    fun injectProviderQuery(resolver: ContentResolver, uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?, biz: String, feature: String, clazz: String, isSensitive: Boolean): Cursor? {
        // Only the uri is logged; the returned cursor, possibly null, must still be closed by the
        // caller.
        log(biz, feature, clazz, "query $uri", isSensitive)
        return resolver.query(uri, projection, selection, selectionArgs, sortOrder)
    }

    @JvmStatic
    fun injectProviderInsert(resolver: ContentResolver, uri: Uri, values: ContentValues?, biz: String, feature: String, clazz: String, isSensitive: Boolean): Uri? {
        log(biz, feature, clazz, "insert $uri", isSensitive)
        // Returns the inserted row's uri, or null, unchanged.
        return resolver.insert(uri, values)
    }

    @JvmStatic
    fun injectProviderDelete(resolver: ContentResolver, uri: Uri, where: String?, selectionArgs: Array<String>?, biz: String, feature: String, clazz: String, isSensitive: Boolean): Int {
        log(biz, feature, clazz, "delete $uri", isSensitive)
        // Returns the count of deleted rows unchanged.
        return resolver.delete(uri, where, selectionArgs)
    }
}
