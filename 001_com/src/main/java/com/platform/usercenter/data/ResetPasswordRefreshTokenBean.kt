/*
 * Defines the request sent to reset a password and refresh tokens, and the response parsed from
 * the reply. Request fills its supported login packages and device context from the HtClient
 * context, then signs itself. Response holds errorData, accountToken and primaryTokenResp, each of
 * which may be null.
 */
package com.platform.usercenter.data

import com.platform.usercenter.account.storage.table.AccountToken
import com.platform.usercenter.ac.utils.DeviceContext
import com.platform.usercenter.basic.annotation.Keep
import com.platform.usercenter.basic.annotation.NoSign
import com.platform.usercenter.components.HtClient
import com.platform.usercenter.data.request.BaseBizkRequestBean
import com.platform.usercenter.utils.PackageUtil

@Keep
class ResetPasswordRefreshTokenBean {
    @Keep
    class Request(
        var deviceId: String,
        var primaryToken: String,
        var ssoId: String,
        val accountRefreshToken: String,
        val accountIdToken: String,
        val envInfo: String,
    ) : BaseBizkRequestBean<Request>() {
        var packages: Array<String> = PackageUtil.getSupportLoginPkgs(HtClient.get().context)

        @NoSign
        var context: DeviceContext = DeviceContext.getInstance(HtClient.get().context)

        /**
         * Property initializers run in declaration order before this block, so packages and
         * context are already filled when sign is called.
         */
        init {
            sign(this)
        }
    }

    @Keep
    class Response {
        var errorData: ErrorData? = null

        /// data: refreshToken, idToken, refreshTicket
        var accountToken: AccountToken? = null

        /// primaryToken, refreshTicket, secondaryTokenMap
        var primaryTokenResp: PrimaryTokenResponse? = null
    }

    @Keep
    class ErrorData {
        var code: String? = null
        var message: String? = null
    }

    @Keep
    class PrimaryTokenResponse {
        var primaryToken: String? = null
        var refreshTicket: String? = null
        var secondaryTokenMap: Map<String, String>? = null
    }


}
