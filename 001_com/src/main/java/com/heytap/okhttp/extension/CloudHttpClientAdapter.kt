package com.heytap.okhttp.extension

import iinterface.IRequestHandler
import com.heytap.nearx.net.CloudRequest
import com.heytap.nearx.net.CloudResponse
import com.heytap.nearx.net.ICloudHttpClient

internal class CloudHttpClientAdapter(private val requestHandler: IRequestHandler) :
    ICloudHttpClient {

    /**
     * Returns the handler's response directly, and any exception it throws passes straight to the
     * caller.
     */
    override fun request(request: CloudRequest): CloudResponse {
        return requestHandler.execute(request)
    }
}
