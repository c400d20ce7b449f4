package com.platform.account.verify.verifysystembasic.repository.remote

import com.platform.account.support.net.bean.AcApiResponse
import com.platform.account.support.net.bean.ConvertErrorResponse
import com.platform.account.verify.verifysystembasic.data.request.VerifyCompleteBean

class VerifyCompleteErrorConverter : ConvertErrorResponse() {

    override fun convert(code: Int, msg: String?, payload: Any?): AcApiResponse<*> {
        // The payload must be null or a VerifyCompleteBean.ErrorData; any other type throws
        // ClassCastException here. Callers read error details from result.errorData.
        val errorData = payload as VerifyCompleteBean.ErrorData?
        val result = VerifyCompleteBean.Result()
        result.errorData = errorData
        return AcApiResponse.createError(code, msg, result)
    }
}
