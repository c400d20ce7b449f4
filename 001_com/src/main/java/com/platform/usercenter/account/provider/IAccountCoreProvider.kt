/*
 * Declares what the account core exposes as an ARouter provider: the current token as LiveData or
 * read at once, the stored account, its ids and status, and a default way to open links. The two
 * shorter startWebExtActivity overloads fill in false and then null, and end in the four-argument
 * version, which builds the intent for AccountWebExtActivity.
 */
package com.platform.usercenter.account.provider

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import com.alibaba.android.arouter.facade.template.IProvider
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken
import com.platform.usercenter.account.storage.table.AccountToken
import com.platform.usercenter.webview.ui.AccountWebExtActivity

/** The account core's interface to the rest of the app (the stored account, its tokens and device id). */
interface IAccountCoreProvider : IProvider {
    fun getAccountToken(): LiveData<AccountToken?>
    fun getAccountTokenSync(): AccountToken?
    fun getAccountInfo(): Any?
    fun account(): AccountAndSecondaryToken?
    fun startWebExtActivity(context: Context, uri: String?) = startWebExtActivity(context, uri, false)
    fun startWebExtActivity(context: Context, uri: String?, instabilityWebView: Boolean) =
        startWebExtActivity(context, uri, instabilityWebView, null)
    /** Opens the page in this app's own web screen; the two flags ride along as extras. */
    fun startWebExtActivity(context: Context, uri: String?, instabilityWebView: Boolean, isForceWeb: String?) {
        // A null or empty link opens nothing and raises no error.
        if (uri.isNullOrEmpty()) return
        // The link is passed twice, as the intent's data and as the "url" extra; a null isForceWeb
        // is still put as an extra.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setClass(context, AccountWebExtActivity::class.java)
            .putExtra("url", uri).putExtra("instabilityWebView", instabilityWebView).putExtra("isForceWeb", isForceWeb)
        // A non-activity context, such as the application, has no task of its own, and
        // startActivity throws without FLAG_ACTIVITY_NEW_TASK.
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
    fun getSSOID(): String?
    fun getAccessToken(context: Context): String?
    fun updateDeviceId(deviceId: String)
    fun getDeviceId(): String?
    fun accountSync(context: Context): Any?
    fun checkHasAccount(): Boolean
    fun needConvertToken(): Boolean
    fun getOldSecondaryToken(context: Context): String?
    fun accountStatus(): String
    fun getDefaultAccount(): String?
}
