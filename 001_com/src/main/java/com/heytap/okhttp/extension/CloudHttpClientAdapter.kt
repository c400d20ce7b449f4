/*
 * Adapts the cloud config HTTP client interface to the shared RequestHandler, converting each
 * request on the way in and each response on the way out.
 */
package com.heytap.okhttp.extension

import netsdk.RequestHandler
import com.heytap.nearx.net.IRequest
import com.heytap.nearx.net.IResponse
import com.heytap.nearx.net.ICloudHttpClient
import com.heytap.nearx.net.NetRequest

internal class CloudHttpClientAdapter(private val requestHandler: RequestHandler) :
    ICloudHttpClient {

    override fun sendRequest(request: IRequest): IResponse {
        val response = requestHandler.handle(
            NetRequest(request.url, request.header.toMutableMap(), request.params, request.configs)
        )
        // Body and content length are passed as lambdas, so they are read from the handler's
        // response only when invoked.
        return IResponse(response.code, response.message, response.headers,
            { response.body }, { response.contentLength }, response.extras)
    }
}
