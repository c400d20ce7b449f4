package com.platform.account.verify.verifysystembasic.repository.remote

import com.platform.account.support.net.bean.AcApiResponse
import com.platform.account.support.net.bean.ConvertErrorResponse
import com.platform.account.verify.verifysystembasic.data.request.VerifyConfigBean

class VerifyConfigErrorConverter : ConvertErrorResponse() {

    override fun convert(code: Int, msg: String?, payload: Any?): AcApiResponse<*> {
        // The payload must be null or a VerifyConfigBean.ErrorData; any other type throws
        // ClassCastException. Callers read error details from result.errorData.
        val errorData = payload as VerifyConfigBean.ErrorData?
        val result = VerifyConfigBean.Result()
        result.errorData = errorData
        return AcApiResponse.createError(code, msg, result)
    }
}
