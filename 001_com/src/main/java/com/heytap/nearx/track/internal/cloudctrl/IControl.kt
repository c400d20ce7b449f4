/*
 * Declares the contract for a cloud-controlled config product: reporting its name and version,
 * checking for and announcing updates, and creating request service interfaces.
 */
package com.heytap.nearx.track.internal.cloudctrl

interface IControl {

    /**
     * 获取配置产品版本号
     */
    fun productVersion(): Pair<String, Int>


    /**
     * 检测更新
     */
    fun checkUpdate(): Boolean

    /**
     * 通知产品更新
     */
    fun notifyProductUpdated(productVersion: Int)

    /**
     * 创建服务请求接口
     */
    fun <T> createService(service: Class<T>): T?

    companion object {
        // No-op fallback with an empty name and version -1. Update checks report false, and
        // createService returns null, so callers must handle a null service.
        val default: IControl = object : IControl {
            override fun productVersion(): Pair<String, Int> {
                return Pair("", -1)
            }

            override fun checkUpdate(): Boolean {
                return false
            }

            override fun notifyProductUpdated(productVersion: Int) {
            }

            override fun <T> createService(service: Class<T>): T? {
                return null
            }
        }
    }
}
