/*
 * Turns an error response's code, message and ErrorData payload into an error AcApiResponse whose
 * body is a new, otherwise empty VerifyCompleteBean.Result, so error details travel in the success
 * type; a null payload leaves errorData null.
 */
package com.platform.account.verify.verifysystembasic.repository.remote

import com.platform.account.support.net.bean.AcApiResponse
import com.platform.account.support.net.bean.ConvertErrorResponse
import com.platform.account.verify.verifysystembasic.data.request.VerifyCompleteBean

class VerifyCompleteErrorConverter : ConvertErrorResponse<VerifyCompleteBean.Result, VerifyCompleteBean.ErrorData>() {

    override fun convert(code: Int, msg: String?, payload: VerifyCompleteBean.ErrorData?): AcApiResponse<VerifyCompleteBean.Result> {
        // Callers read error details from result.errorData.
        val errorData = payload
        val result = VerifyCompleteBean.Result()
        result.errorData = errorData
        return AcApiResponse.createError(code, msg, result)
    }
}
