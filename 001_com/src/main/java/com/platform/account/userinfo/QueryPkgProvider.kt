/*
 * Answers package queries for the account module through IQueryPkg. queryAppInfo asks a
 * removable-app content provider for rows matching the given package names and turns the first row
 * into a Bundle. queryRecoverPkg matches requested package names against a configured semicolon
 * list. It returns the installed status code for the first match that is installed, otherwise all
 * matches, or the not-configured status code when nothing matches. Both provider Uris are built
 * lazily on first use.
 */
package com.platform.account.userinfo

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils

import app.config.ConfigRepository
import app.env.PackageUtils
import app.install.InstallStatus
import account.nearlog.LogUtil2
import com.platform.account.interfaces.IQueryPkg

import java.util.Collections

class QueryPkgProvider : IQueryPkg {

    /**
     * URI_REMOVABLE_APP appends its path to this, so the two are parsed together on the first
     * query.
     */
    private val AUTHORITY_URI: Uri by lazy {
        Uri.parse("content://" + "com.oplus.provider.removableapp")
    }

    private val URI_REMOVABLE_APP: Uri by lazy {
        Uri.withAppendedPath(AUTHORITY_URI, "removableapp")
    }

    override fun queryAppInfo(context: Context, pkgs: Array<String>, fromPkg: String): Bundle? {
        LogUtil2.logInfoTagged(TAG, "queryAppInfo")
        // 构建 selection 和 selectionArgs
        val selection = if (pkgs.size == 1) {
            "package_name = ?"
        } else {
            "package_name IN ( ${TextUtils.join(",", Collections.nCopies(pkgs.size, "?"))} )"
        }
        // A single name uses equality and a one-element array. Several names get one placeholder
        // each: three names give "package_name IN ( ?,?,? )" with pkgs itself as the arguments.
        val selectionArgs = if (pkgs.size == 1) arrayOf(pkgs[0]) else pkgs
        // 查询需要的字段
        val projection = arrayOf(
            "package_name",
            "version_code",
            "version_name",
            "code_path",
            "base_code_path",
            "locale",
            "label",
            "icon",
            "file_size"
        )
        // 执行查询
        val cursor: Cursor? = context.contentResolver.query(
            URI_REMOVABLE_APP,
            projection,
            selection,
            selectionArgs,
            null
        )
        // 处理查询结果
        cursor?.use {
            // Only the first row is read, even when several packages match. use closes the cursor
            // on the early return too, and a null cursor or no rows falls through to null.
            if (it.count != 0 && it.moveToNext()) {
                val packageName = it.getString(it.getColumnIndexOrThrow("package_name"))
                val latestVersionCode = it.getLong(it.getColumnIndexOrThrow("version_code"))
                val latestVersionName = it.getString(it.getColumnIndexOrThrow("version_name"))
                val label = it.getString(it.getColumnIndexOrThrow("label"))
                // getColumnIndexOrThrow throws IllegalArgumentException if the provider omits a
                // column. Only five of the nine projected columns are copied out.
                val icon = it.getBlob(it.getColumnIndexOrThrow("icon"))

                return Bundle().apply {
                    putString("packageName", packageName)
                    putLong("versionCode", latestVersionCode)
                    putString("versionName", latestVersionName)
                    putString("label", label)
                    putByteArray("icon", icon)
                }
            }
        }
        return null
    }

    /**
     * 获取可恢复的包名；已安装时返回已安装状态码，没有可恢复的包名时返回未配置状态码
     */
    override fun queryRecoverPkg(context: Context, fromPkg: String): Array<String> {
        // configVal is one string, so contains matches a name that appears anywhere in it, not
        // only as a whole list entry.
        val configVal = ConfigRepository.SingletonHolder.instance
                .readConfig("recoveryPkg", "com.oplus.member;com.heytap.member;com.ixlalor.member", String::class.java)
        // 来源为 "member" 时使用默认的会员包名列表
        val pkgNames = (if (fromPkg == "member") "com.oplus.member;com.heytap.member;com.ixlalor.member" else fromPkg)
                .split(";").toTypedArray()
        // names collects matching packages joined by ";". For fromPkg "a;b" with both configured
        // and neither installed, it ends as "a;b".
        var names = ""
        for (pkgName in pkgNames) {
            if (configVal.contains(pkgName)) {
                // The first installed match returns at once with the status code as the only
                // element, and any names gathered so far are dropped.
                if (PackageUtils.isPackageInstalled(context, pkgName)) {
                    // 已安装优先显示已安装
                    names = InstallStatus.pkgAlreadyInstalled.first.toString() + ""
                    return arrayOf(names)
                }
                if (names.isNotBlank()) {
                    names += ";"
                }
                names += pkgName
            }
        }
        if (names.isNotBlank()) {
            // Splitting again restores one element per matched package, e.g. "a;b" becomes ["a",
            // "b"].
            return names.split(";").toTypedArray()
        }
        // Reached when no requested name is found in the config, including when fromPkg has no
        // listed package.
        return arrayOf(InstallStatus.pkgNotConfig.first.toString() + "")
    }

    companion object {
        private const val TAG = "QueryPkgProvider"
    }
}
