/*
 * Finds out which packages can be recovered and describes them. queryRecoverPkg checks a
 * ';'-separated request against the configured recovery list and the installed packages, and
 * returns either the configured packages that are still missing or a single status code.
 * queryAppInfo reads the version, label and icon for the given package names from the system
 * removable-app content provider and packs them into a Bundle. Neither method keeps state between
 * calls, and each instance builds the provider URI lazily, only once.
 */
package com.platform.usercenter.ac.diff.recovery

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils

import com.platform.usercenter.api.BroadCastInfo
import com.platform.account.base.log.AccountLogUtil
import com.platform.account.base.utils.app.AppInfoUtil
import app.config.ConfigRepository
import com.platform.account.interfaces.IQueryPkg

import java.util.Collections

/**
 * Queries the system removable-app provider for recoverable packages.
 */
class QueryPkgProvider : IQueryPkg {

    @SuppressLint("Recycle")
    override fun queryAppInfo(context: Context, recoveryPkg: Array<String>, fromPkg: String): Bundle? {
        AccountLogUtil.i(TAG, "queryAppInfo")
        // One name uses an equality test, and several names use an IN clause with one placeholder
        // per name. For example, three names give "package_name IN ( ?,?,? )", and the names are
        // bound as selectionArgs.
        val selection = if (recoveryPkg.size == 1) "package_name = ?"
        else "package_name IN ( ${TextUtils.join(",", Collections.nCopies(recoveryPkg.size, "?"))} )"

        val selectionArgs: Array<String> = if (recoveryPkg.size == 1) arrayOf(recoveryPkg[0])
        else recoveryPkg

        var mCursor: Cursor? = null
        try {
            val projections = arrayOf("package_name", "version_code", "version_name", "code_path", "base_code_path", "locale", "label", "icon", "file_size")
            mCursor = context.contentResolver.query(URI_REMOVABLE_APP, projections, selection, selectionArgs, null)
            // Only the first row is read, so with several names the Bundle describes whichever
            // matching package the provider returns first. A null or empty cursor leads to the
            // null return.
            if (mCursor != null && mCursor.count != 0) {
                if (mCursor.moveToNext()) {
                    val packageName = mCursor.getString(mCursor.getColumnIndexOrThrow("package_name"))
                    val versionCode = mCursor.getLong(mCursor.getColumnIndexOrThrow("version_code"))
                    val versionName = mCursor.getString(mCursor.getColumnIndexOrThrow("version_name"))
                    val label = mCursor.getString(mCursor.getColumnIndexOrThrow("label"))
                    val icon = mCursor.getBlob(mCursor.getColumnIndexOrThrow("icon"))
                    return Bundle().apply {
                        putString("packageName", packageName)
                        putLong("versionCode", versionCode)
                        putString("versionName", versionName)
                        putString("label", label)
                        putByteArray("icon", icon)
                    }
                }
            }
        } finally {
            // The cursor is closed on every path, including the early return with the Bundle and
            // any exception thrown by getColumnIndexOrThrow.
            mCursor?.close()
        }
        return null
    }

    override fun queryRecoverPkg(context: Context, recoveryPkg: String): Array<String> {
        // The default package list is passed as the fallback value for the "recoveryPkg" config
        // entry.
        val packageNameList = ConfigRepository.SingletonHolder.instance.readConfig("recoveryPkg", RecoveryPkgList.getDefaultPkgs(), String::class.java)
        // The keyword "member" stands for the whole default list, not for a single package name.
        val checkPkg = if (recoveryPkg == "member") RecoveryPkgList.getDefaultPkgs() else recoveryPkg
        val pkgChecks: Array<String> = checkPkg.split(";").toTypedArray()
        var result = ""
        // Example: with config "a;b;c" and request "b;d", where b is not installed, the result is
        // ["b"] and d is skipped because it is not configured. If b were installed, the loop would
        // return the already-installed code at once.
        pkgChecks.forEach { check ->
            if (packageNameList.split(";").contains(check)) {
                if (AppInfoUtil.isExistPackage(context, check)) {
                    return arrayOf(BroadCastInfo.PKG_ALREADY_2002.first.toString())
                } else {
                    result = if (result.isEmpty()) check else "$result;$check"
                }
            }
        }
        // When no requested package is both configured and missing, the not-configured code is
        // returned as a string in place of package names.
        return if (result.isNotEmpty()) result.split(";").toTypedArray()
        else arrayOf(BroadCastInfo.PKG_NOT_CONFIG_2001.first.toString())
    }

    companion object {
        private const val TAG = "QueryPkgProvider"
    }

    private val AUTHORITY_URI: Uri by lazy {
        Uri.parse("content://com.oplus.provider.removableapp")
    }

    private val URI_REMOVABLE_APP: Uri by lazy {
        Uri.withAppendedPath(AUTHORITY_URI, "removableapp")
    }
}
