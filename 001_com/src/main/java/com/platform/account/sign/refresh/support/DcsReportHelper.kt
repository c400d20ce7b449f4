/*
 * Builds an ordered map describing which app from each of several fixed groups of package names is
 * installed, for reporting. For each group, the first candidate package that the package manager
 * resolves supplies its name, version name, version code and a commit string under keys numbered
 * for that group. getPackageInfo turns any lookup failure into null, so missing packages are
 * skipped. getCommitInfo reads the package's manifest meta-data. Groups with no installed
 * candidate add no keys at all.
 */
package com.platform.account.sign.refresh.support

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Bundle

import app.common.io.PackageUtil
import app.config7.EncodedStrings
import app.install.CloudPackages
import logging.AcLog

/**
 * Description: DCS 上报辅助
 */
object DcsReportHelper {

    /**
     * Each lazy array lists the candidate packages of one group in priority order; buildReportMap
     * stops at the first one that resolves.
     */
    private val payMap by lazy {
        arrayOf("com.nearme.atlas", "com.oplus.pay", "com.jalrovik.atlas")
    }

    private val cloudMap by lazy {
        arrayOf("com.heytap.cloud", "com.color.cloud")
    }

    private val themeMap by lazy {
        arrayOf("com.heytap.themestore", "com.nearme.themestore", "com.nearme.themespace")
    }

    private val findMyP by lazy {
        arrayOf(CloudPackages.key3)
    }

    private val member by lazy {
        arrayOf(
            "com.oppo.usercenter",
            "com.oplus.member",
            "com.heytap.member",
            "com.ixlalor.member",
            "com.oplus.vip",
            "com.heytap.usercenter",
            "com.heytap.vip",
        )
    }

    private val account by lazy {
        arrayOf("com.oplus.account")
    }

    private val baiduEngine by lazy {
        arrayOf("com.color.uiengine", "com.oplus.uiengine")
    }

    private val colorfulEngine by lazy {
        arrayOf("com.heytap.colorfulengine")
    }

    private val breathingScreen by lazy {
        arrayOf("com.coloros.aod", "com.oplus.aod")
    }

    private val zhangkuEngine by lazy {
        arrayOf("com.ibimuyu.lockscreen.oppo.v2")
    }

    /**
     * The LinkedHashMap keeps insertion order, so keys appear in the order the groups are
     * processed. That order is not the numeric suffix order: the group written as p3 comes before
     * the group written as p2. Example: if only the second entry of payMap is installed, the first
     * lookup returns null and the loop continues. The second lookup then fills p1, v1, c1 and
     * pay_commit_info, and the loop breaks.
     */
    @JvmStatic
    fun buildReportMap(context: Context): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        // 支付
        for (pkg in payMap) {
            val it = getPackageInfo(context, pkg) ?: continue
            // A null versionName is written as the text "null" by the string template, not
            // omitted.
            map["p1"] = "${it.packageName}"
            map["v1"] = "${it.versionName}"
            map["c1"] = "${it.versionCode}"
            map["pay_commit_info"] = getCommitInfo(context, pkg)
            break
        }
        // 云服务
        for (pkg in cloudMap) {
            val it = getPackageInfo(context, pkg) ?: continue
            map["p3"] = "${it.packageName}"
            map["v3"] = "${it.versionName}"
            map["c3"] = "${it.versionCode}"
            map["cloud_commit_info"] = getCommitInfo(context, pkg)
            break
        }

        for (pkg in themeMap) {
            //主题商店
            val it = getPackageInfo(context, pkg) ?: continue
            map["p2"] = "${it.packageName}"
            map["v2"] = "${it.versionName}"
            map["c2"] = "${it.versionCode}"
            map["theme_commit_info"] = getCommitInfo(context, pkg)
            break
        }

        // 我的设备
        for (pkg in findMyP) {
            val it = getPackageInfo(context, pkg) ?: continue
            map["p4"] = "${it.packageName}"
            map["v4"] = "${it.versionName}"
            map["c4"] = "${it.versionCode}"
            map["find_p_commit_info"] = getCommitInfo(context, pkg)
            break
        }

        //我的会员
        val memberPackage = EncodedStrings.getKeyZeta()
        for (pkg in member) {
            val it = getPackageInfo(context, pkg) ?: continue
            var metaData: Bundle? = null
            if (pkg == memberPackage) {
                metaData = PackageUtil.getApplicationMetaData(context, pkg);
            }
            // A candidate whose "is_empty" meta-data flag is true is skipped even though it is
            // installed. The search then moves on to the next member candidate, so an installed
            // package can lead to no p5 keys.
            val isEmpty = metaData?.getBoolean("is_empty", false) ?: false
            if (!isEmpty) {
                map["p5"] = "${it.packageName}"
                map["v5"] = "${it.versionName}"
                map["c5"] = "${it.versionCode}"
                map["my_member_commit_info"] = getCommitInfo(context, pkg)
                break
            }
        }

        // 账号中心
        for (pkg in account) {
            val it = getPackageInfo(context, pkg) ?: continue
            map["p6"] = "${it.packageName}"
            map["v6"] = "${it.versionName}"
            map["c6"] = "${it.versionCode}"
            map["account_app_commit_info"] = getCommitInfo(context, pkg)
            break
        }


        // 百度引擎
        for (pkg in baiduEngine) {
            val it = getPackageInfo(context, pkg) ?: continue
            map["p7"] = "${it.packageName}"
            map["v7"] = "${it.versionName}"
            map["c7"] = "${it.versionCode}"
            map["baidu_commit_info"] = getCommitInfo(context, pkg)
            break
        }
        // 多彩引擎
        for (pkg in colorfulEngine) {
            val it = getPackageInfo(context, pkg) ?: continue
            map["p8"] = "${it.packageName}"
            map["v8"] = "${it.versionName}"
            map["c8"] = "${it.versionCode}"
            map["colorful_commit_info"] = getCommitInfo(context, pkg)
            break
        }
        // 息屏
        for (pkg in breathingScreen) {
            val it = getPackageInfo(context, pkg) ?: continue
            map["p9"] = "${it.packageName}"
            map["v9"] = "${it.versionName}"
            map["c9"] = "${it.versionCode}"
            map["breathingScreen_commit_info"] = getCommitInfo(context, pkg)
            break
        }
        // 涨酷引擎
        for (pkg in zhangkuEngine) {
            val it = getPackageInfo(context, pkg) ?: continue
            map["p10"] = "${it.packageName}"
            map["v10"] = "${it.versionName}"
            map["c10"] = "${it.versionCode}"
            map["zhangku_app_commit_info"] = getCommitInfo(context, pkg)
            break
        }

        return map
    }

    /**
     * 根据包名获取applicationManifest中的git信息
     * */
    @JvmStatic
    fun getCommitInfo(context: Context, pkgName: String): String {
        // When the meta-data or a key is missing, a fallback text holding the package name is used
        // instead. The result therefore always has the form commit_date. Example: with no
        // meta-data for package x, the result is "x commit fail_x date fail".
        val metaData = PackageUtil.getApplicationMetaData(context, pkgName)
        val versionCommit = metaData?.get("versionCommit") ?: "${pkgName} commit fail"
        val versionDate = metaData?.get("versionDate") ?: "${pkgName} date fail"
        return "${versionCommit}_${versionDate}"
    }

    @JvmStatic
    fun getPackageInfo(context: Context, pkgName: String): PackageInfo? {
        val pm = context.packageManager
        // Flags 0 requests only the basic package info. Any exception, such as a package that is
        // not installed, is logged and becomes null, which buildReportMap treats as "try the next
        // candidate".
        return try {
            pm.getPackageInfo(pkgName, 0)
        } catch (e: Exception) {
            AcLog.e("BizPkgUtils", e)
            null
        }
    }
}
