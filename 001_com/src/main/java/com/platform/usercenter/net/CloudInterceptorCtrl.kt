package com.platform.usercenter.net

import com.platform.usercenter.configcenter.UcConfigManager
import com.platform.usercenter.tools.log.UCLogUtil

/**
 * Des: 配置中心
 */
class CloudInterceptorCtrl {

    /**
     * Only a version update for this product id (the one the config center's controller was built
     * with, once it reports it) triggers a config reload; other ids in the response header are ignored.
     */
    private var mProductId: String = "mdp_291"

    private fun out(s: String) {
        UCLogUtil.d("ConfigCenter", s)
    }

    fun interceptorCtrl(): CloudVersionCheckerInterceptor {
        return CloudVersionCheckerInterceptor(
            // 获取本地PRD版本号, 返回 {productId: productVersion}
            {
                val map = mutableMapOf<String, String>()
                // If the wrapper, the controller, the pair or its first value is null, the map
                // stays empty.
                UcConfigManager.getInstance().cloudConfigCtrlWrapper?.cloudConfigCtrl
                    ?.productVersion()?.let {
                        // The version is stored as text; the interceptor parses it back with
                        // toIntOrNull.
                        it.first?.let { first ->
                            map[first] = it.second.toString()
                            mProductId = first
                        }
                    }
                out("push config request header: ${map}")
                map
            },
            // 更新指定productId的版本号为productVersion后处理
            { productId, productVersion ->
                if (productId == mProductId) {
                    // The new version is recorded before all configs are refreshed.
                    UcConfigManager.getInstance().cloudConfigCtrlWrapper.cloudConfigCtrl
                        .notifyProductUpdated(productVersion)
                    UcConfigManager.getInstance().updateAllConfig()
                }
            })
    }
}
