/*
 * Collects, for each of ten product lines, the package name, version name, version code and commit
 * string of the first installed package in that line's candidate list, and returns them as a flat
 * string map. collectBizInfo walks each candidate array in order and uses pm to test whether a
 * package is installed. On the first hit it writes four entries under that line's p/v/c keys and
 * its commit-info key, then moves on to the next line. commitInfo builds the commit string from
 * the package's manifest metadata, read through metaData. A line with no installed candidate adds
 * no keys, so the map can be empty.
 */
package com.platform.usercenter.provider

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import com.platform.usercenter.common.lib.BaseApp
import com.platform.usercenter.basic.provider.UCCommonXor8Provider
import com.platform.usercenter.tools.ApkInfoHelper
import com.platform.usercenter.tools.log.UCLogUtil

/**
 * Log tag used by pm when a package lookup throws.
 */
private const val TAG = "BizPkgUtils"

/**
 * des:收集业务的包名
 */
object BizPkgUtils {
    /**
     * 每个产品线可以配置多个包名，取第一个已安装的包.
     *
     * 参数说明
     * p=pkg,
     * v=version,
     * c=code
     *
     */
    private const val PAY_PKG = "p1"
    private const val PAY_VERSION = "v1"
    private const val PAY_VERSION_C = "c1"
    private const val PAY_COMMIT_INFO = "pay_commit_info"
    /**
     * Candidates are probed in array order and the first installed one wins, so array order sets
     * priority; the array is built lazily on first access.
     */
    private val payMap: Array<String> by lazy {
        arrayOf(
            "com.nearme.atlas", "com.oplus.pay",
            "com.jalrovik.atlas"
        )
    }

    private const val THEME_PKG = "p2"
    private const val THEME_VERSION = "v2"
    private const val THEME_VERSION_C = "c2"
    private const val THEME_COMMIT_INFO = "theme_commit_info"
    private val themeMap: Array<String> by lazy {
        arrayOf(
            "com.heytap.themestore",
            "com.nearme.themestore", "com.nearme.themespace"
        )
    }

    private const val CLOUD_PKG = "p3"
    private const val CLOUD_VERSION = "v3"
    private const val CLOUD_VERSION_C = "c3"
    private const val CLOUD_COMMIT_INFO = "cloud_commit_info"
    private val cloudMap: Array<String> by lazy {
        arrayOf("com.heytap.cloud", "com.color.cloud")
    }

    private const val FIND_P_PKG = "p4"
    private const val FIND_P_VERSION = "v4"
    private const val FIND_P_VERSION_C = "c4"
    private const val FIND_P_COMMIT_INFO = "find_p_commit_info"
    private val findMyP: Array<String> by lazy {
        arrayOf("com.coloros.findmyphone")
    }

    private const val MEMBER_PKG = "p5"
    private const val MEMBER_VERSION = "v5"
    private const val MEMBER_VERSION_C = "c5"
    private const val MEMBER_COMMIT_INFO = "my_member_commit_info"
    /**
     * Same first-installed rule as the other lists, except that the entry equal to the name from
     * UCCommonXor8Provider.getPkgnameOPlusXor8() can be passed over when its metadata marks it
     * empty.
     */
    private val member: Array<String> by lazy {
        arrayOf(
            "com.oppo.usercenter", "com.oplus.member",
            "com.heytap.member", "com.ixlalor.member", "com.oplus.vip",
            "com.heytap.usercenter", "com.heytap.vip"
        )
    }

    private const val ACCOUNT_PKG = "p6"
    private const val ACCOUNT_VERSION = "v6"
    private const val ACCOUNT_VERSION_C = "c6"
    private const val ACCOUNT_COMMIT_INFO = "account_app_commit_info"
    private val account: Array<String> by lazy {
        arrayOf("com.oplus.account")
    }

    private const val BAIDU_PKG = "p7"
    private const val BAIDU_VERSION = "v7"
    private const val BAIDU_VERSION_C = "c7"
    private const val BAIDU_COMMIT_INFO = "baidu_commit_info"
    private val baiduEngine: Array<String> by lazy {
        arrayOf("com.color.uiengine", "com.oplus.uiengine")
    }

    private const val COLOR_FULL_PKG = "p8"
    private const val COLOR_FULL_VERSION = "v8"
    private const val COLOR_FULL_VERSION_C = "c8"
    private const val COLOR_FULL_COMMIT_INFO = "colorful_commit_info"
    private val colorfulEngine: Array<String> by lazy {
        arrayOf("com.heytap.colorfulengine")
    }

    private const val BREATHING_SCREEN_PKG = "p9"
    private const val BREATHING_SCREEN_VERSION = "v9"
    private const val BREATHING_SCREEN_VERSION_C = "c9"
    private const val BREATHING_SCREEN_COMMIT_INFO = "breathingScreen_commit_info"
    private val breathingScreen: Array<String> by lazy {
        arrayOf("com.coloros.aod", "com.oplus.aod")
    }

    private const val ZHANG_KU_PKG = "p10"
    private const val ZHANG_KU_VERSION = "v10"
    private const val ZHANG_KU_VERSION_C = "c10"
    private const val ZHANG_KU_COMMIT_INFO = "zhangku_app_commit_info"
    private val zhangkuEngine: Array<String> by lazy {
        arrayOf("com.ibimuyu.lockscreen.oppo.v2")
    }

    /**
     * Boolean metadata key read only for the member candidate that matches the O+ package name; an
     * absent key counts as false.
     */
    private const val META_DATA_EMPTY = "is_empty"

    /**
     * commitInfo joins versionCommit and versionDate with an underscore
     */
    private const val VERSION_COMMIT = "versionCommit"
    private const val VERSION_DATE = "versionDate"
    /**
     * Bundle.get accepts any value type, and string templating renders it with toString. Example:
     * versionCommit "abc" and versionDate "0101" give "abc_0101"; for package "x" with neither
     * key, the result is "x commit fail_x date fail".
     */
    private fun commitInfo(pkgName: String): String {
        val data = metaData(pkgName)
        var commit: Any? = data?.get(VERSION_COMMIT)
        if (null == commit) {
            commit = "$pkgName commit fail"
        }
        var date: Any? = data?.get(VERSION_DATE)
        if (null == date) {
            date = "$pkgName date fail"
        }
        return "${commit}_${date}"
    }

    /**
     * Returns null when the lookup throws, for example when the package is not installed, and the
     * exception is not logged. The platform also leaves metaData null when the app declares none,
     * and both cases reach commitInfo's fallback strings.
     */
    private fun metaData(pkgName: String): Bundle? {
        try {
            val applicationInfo = BaseApp.mContext.packageManager.getApplicationInfo(
                pkgName, PackageManager.GET_META_DATA
            )
            return applicationInfo.metaData
        } catch (e: Exception) {
            // ignore
        }
        return null
    }

    /**
     * Flags 0 asks only for basic package info. Every candidate that is not installed throws here
     * and is logged as an error before null is returned.
     */
    private fun pm(pkgName: String): PackageInfo? {
        val pm = BaseApp.mContext.packageManager
        try {
            return pm.getPackageInfo(pkgName, 0)
        } catch (e: Exception) {
            UCLogUtil.e(TAG, e)
        }
        return null
    }

    /**
     * mutableMapOf keeps insertion order, and lines are collected in the order pay, cloud, theme,
     * find, member, account, then the four engine and screen lines. Example: if only
     * "com.oplus.pay" is installed with versionCode 5, the map gets p1=com.oplus.pay, c1="5", plus
     * v1 and pay_commit_info.
     */
    fun collectBizInfo(): MutableMap<String, String> {
        val infos = mutableMapOf<String, String>()

        for (pkgName in payMap) {
            val info = pm(pkgName) ?: continue
            infos[PAY_PKG] = info.packageName
            infos[PAY_VERSION] = info.versionName!!
            // Concatenating with an empty string turns the integer code into its decimal text.
            infos[PAY_VERSION_C] = "" + info.versionCode
            infos[PAY_COMMIT_INFO] = commitInfo(pkgName)
            // Stops probing this line, so later candidates are never looked up once one is found.
            break
        }

        for (pkgName in cloudMap) {
            val info = pm(pkgName) ?: continue
            infos[CLOUD_PKG] = info.packageName
            infos[CLOUD_VERSION] = info.versionName!!
            infos[CLOUD_VERSION_C] = "" + info.versionCode
            infos[CLOUD_COMMIT_INFO] = commitInfo(pkgName)
            break
        }

        for (pkgName in themeMap) {
            val info = pm(pkgName) ?: continue
            infos[THEME_PKG] = info.packageName
            infos[THEME_VERSION] = info.versionName!!
            infos[THEME_VERSION_C] = "" + info.versionCode
            infos[THEME_COMMIT_INFO] = commitInfo(pkgName)
            break
        }

        for (pkgName in findMyP) {
            val info = pm(pkgName) ?: continue
            infos[FIND_P_PKG] = info.packageName
            infos[FIND_P_VERSION] = info.versionName!!
            infos[FIND_P_VERSION_C] = "" + info.versionCode
            infos[FIND_P_COMMIT_INFO] = commitInfo(pkgName)
            break
        }

        // the O+ package is skipped when its metadata marks it as empty
        val obj = UCCommonXor8Provider.getPkgnameOPlusXor8()
        for (str in member) {
            val info = pm(str) ?: continue
            var isEmpty = false
            // Only the candidate equal to the O+ name has its metadata read; every other installed
            // candidate counts as non-empty.
            if (str == obj) {
                // Null metadata leaves isEmpty false, so the package is still recorded.
                val metaData = ApkInfoHelper.getMetaData(BaseApp.mContext, str)
                if (metaData != null) {
                    isEmpty = metaData.getBoolean(META_DATA_EMPTY, false)
                }
            }
            // When the package is marked empty there is no break, so the loop goes on to the next
            // candidate. Example: if the matching package is installed but marked empty and
            // "com.heytap.member" is installed, the latter is recorded.
            if (!isEmpty) {
                infos[MEMBER_PKG] = info.packageName
                infos[MEMBER_VERSION] = info.versionName!!
                infos[MEMBER_VERSION_C] = "" + info.versionCode
                infos[MEMBER_COMMIT_INFO] = commitInfo(str)
                break
            }
        }


        for (pkgName in account) {
            val info = pm(pkgName) ?: continue
            infos[ACCOUNT_PKG] = info.packageName
            infos[ACCOUNT_VERSION] = info.versionName!!
            infos[ACCOUNT_VERSION_C] = "" + info.versionCode
            infos[ACCOUNT_COMMIT_INFO] = commitInfo(pkgName)
            break
        }

        for (pkgName in baiduEngine) {
            val info = pm(pkgName) ?: continue
            infos[BAIDU_PKG] = info.packageName
            infos[BAIDU_VERSION] = info.versionName!!
            infos[BAIDU_VERSION_C] = "" + info.versionCode
            infos[BAIDU_COMMIT_INFO] = commitInfo(pkgName)
            break
        }

        for (pkgName in colorfulEngine) {
            val info = pm(pkgName) ?: continue
            infos[COLOR_FULL_PKG] = info.packageName
            infos[COLOR_FULL_VERSION] = info.versionName!!
            infos[COLOR_FULL_VERSION_C] = "" + info.versionCode
            infos[COLOR_FULL_COMMIT_INFO] = commitInfo(pkgName)
            break
        }

        for (pkgName in breathingScreen) {
            val info = pm(pkgName) ?: continue
            infos[BREATHING_SCREEN_PKG] = info.packageName
            infos[BREATHING_SCREEN_VERSION] = info.versionName!!
            infos[BREATHING_SCREEN_VERSION_C] = "" + info.versionCode
            infos[BREATHING_SCREEN_COMMIT_INFO] = commitInfo(pkgName)
            break
        }

        for (pkgName in zhangkuEngine) {
            val info = pm(pkgName) ?: continue
            infos[ZHANG_KU_PKG] = info.packageName
            infos[ZHANG_KU_VERSION] = info.versionName!!
            infos[ZHANG_KU_VERSION_C] = "" + info.versionCode
            infos[ZHANG_KU_COMMIT_INFO] = commitInfo(pkgName)
            break
        }
        // A new map is built on each call, and keys appear only for lines that had an installed
        // candidate.
        return infos
    }
}
