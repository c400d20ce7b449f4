/*
 * Fixed install result codes, each a Pair of a numeric code and an English message, where
 * 1000-range codes mark success or in-progress states and 2000-range codes mark failures or
 * reasons no install took place.
 */
package app.install

/**
 * Being an object, its pairs are created once on first access and shared by every caller.
 */
object InstallStatus {

    // 安装成功
    val success = 1000 to "success"
    // 正在安装
    @Suppress("unused")
    val pkgInstalling = 1001 to "pkg installing"
    // oaps 恢复安装
    @Suppress("unused")
    val apsRecovery = 1002 to "oaps recovery"
    // 弹窗显示安装
    @Suppress("unused")
    val showDialog = 1003 to "show dialog"


    // 需要安装的包名没有配置
    val pkgNotConfig = 2001 to "pkg not config"
    // 需要安装的包已经安装
    val pkgAlreadyInstalled = 2002 to "pkg already installed"
    val dpDoNotPkg = 2003 to "dp do not pkg"
    // 安装失败
    @Suppress("unused")
    val pkgInstallFailed = 2004 to "pkg install fail"
    // 取消
    @Suppress("unused")
    val cancel = 2005 to "cancel"
    // 安装包找不到
    val pkgNotFound = 2006 to "pkg not found"
    // 绑定服务失败
    @Suppress("unused")
    val bindServiceFailed = 2007 to "bind service fail"
    // 连接断开
    @Suppress("unused")
    val connectBroken = 2008 to "connect broken"

    // 查询的包为空
    val queryPkgIsNull = 2009 to "query pkg is null"

}
