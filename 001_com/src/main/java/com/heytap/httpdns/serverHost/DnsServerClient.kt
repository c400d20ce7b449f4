/*
 * Asks the DNS server for a result through up to three fallback stages, stopping at the first
 * mapped result that the request's resultFilter accepts. The stages are preset host IPs picked by
 * weight, then a domain URL, then backup IPs joined to that domain's scheme. execute drives the
 * stages and calls doRequest for each attempt. doRequest builds the URL, Host override and GSLB
 * headers, and passes on any TAP-GSLB-KEY the server returns to deviceResource. sendRequest goes
 * through the tracer when one is set, and otherwise straight to the RequestHandler service.
 */
package com.heytap.httpdns.serverHost

import com.heytap.common.util.WeightedPicker
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.RegionConfig
import com.heytap.nearx.net.NetRequest
import com.heytap.nearx.net.NetResponse
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.trace.TraceUploader
import com.heytap.common.Logger
import service.AppInfoProvider
import netsdk.UrlResolver
import netsdk.RequestHandler
import app.url.UrlWithParams

internal class DnsServerClient(
        env: RegionConfig,
        logger: Logger?,
        tracer: TraceUploader?,
        dnsServerHostGet: DnsServerHostGet,
        deviceResource: DeviceResource
) {
    private val env = env
    private val logger = logger
    private val tracer = tracer
    private val deviceResource = deviceResource

    private val dnsServerHostGet = dnsServerHostGet

    fun <RESULT> execute(request: ServerRequest<RESULT>): RESULT? {
        var response: RESULT? = null
        //1. use preset host ip
        var presetHostIps = dnsServerHostGet.config.hostListCall?.invoke(dnsServerHostGet.presetHost)
                ?: listOf<ServerHostInfo>()
        val presetList = presetHostIps.toMutableList()
        // The pick is removed on each pass, so each preset host is tried at most once, in weighted
        // random order.
        while (presetList.isNotEmpty()) {
            val picked = WeightedPicker.pickWeighted(presetList)!!
            presetList.remove(picked)
            // first: url to request, second: value for the Host header
            var hostParseInfo = dnsServerHostGet.parseServerHostInAndroidO(picked)
            if (hostParseInfo != null) {
                val response = doRequest(hostParseInfo.first, hostParseInfo.second, request)
                val result = request.responseMapper?.invoke(response)
                // The result counts only when the filter returns exactly true. A missing mapper or
                // filter never ends a stage early.
                if (request.resultFilter?.invoke(result) == true) {
                    return result
                }
            }
        }

        // 2. use domain
        val domainUrl = if (dnsServerHostGet.env.isRelease) {
            this.dnsServerHostGet.config.presetHostCall?.invoke() ?: ""
        } else {
            this.dnsServerHostGet.config.lastHost?.invoke() ?: ""
        }
        if (domainUrl.isNotEmpty()) {
            logger?.d("DnsServerHost.Client", "get $domainUrl ip info is null and retry use domain ", null)
            val resp = doRequest(domainUrl, null, request)
            response = request.responseMapper?.invoke(resp)
            if (request.resultFilter?.invoke(response) == true) {
                return response
            }
        }

        // 3. use backup ips
        var fallbackHosts = dnsServerHostGet.config.extraHostsCall?.invoke() ?: listOf<String>()
        if (fallbackHosts.isNotEmpty()) {
            fallbackHosts.forEach {
                if (!it.isNullOrEmpty()) {
                    val hostAndPort = HeyCenter.getService(UrlResolver::class.java)?.parse(domainUrl)
                    if (hostAndPort != null) {
                        val realIp = "${hostAndPort.scheme}://$it"
                        val resp = doRequest(realIp, hostAndPort.host, request)
                        response = request.responseMapper?.invoke(resp)
                        if (request.resultFilter?.invoke(response) == true) {
                            return response
                        }
                    }
                }
            }
        }
        // This is the last mapped result from stage two or three, even if the filter rejected it,
        // or null when neither stage sent a request. Stage one results are held in local values
        // only.
        return response
    }

    private fun <RESULT>doRequest(domainOrIp: String, hostInHeader: String?, req: ServerRequest<RESULT>): ServerResponse {
        val appInfo = HeyCenter.getService(AppInfoProvider::class.java)!!
        // The request path is appended to the base, and parameters with a null or empty key are
        // dropped.
        val urlWithParams = UrlWithParams(domainOrIp + req.path)
        for (entry in req.params.entries) {
            if (!entry.key.isNullOrEmpty()) {
                urlWithParams.params.add(android.util.Pair(entry.key, entry.value))
            }
        }
        val url = urlWithParams.buildUrl()
        val request = NetRequest.Builder()
        request.httpUrl(url)
        if (hostInHeader != null) {
            request.headers["Host"] = hostInHeader
        }
        request.headers["Connection"] = "Close"
        request.headers["Accept-Security"] = "v2"
        request.addHeader("Package-Name", appInfo.getPackageName())
        // Each request carries exactly one of TAP-GSLB or TAP-GSLB-KEY.
        if (req.withCmdVersion) {
            // send the stored command versions instead of the GSLB key
            request.addHeader("TAP-GSLB", deviceResource.getCmdVersionHeader(domainOrIp))
        } else {
            request.addHeader("TAP-GSLB-KEY", deviceResource.getTapGslbKey())
        }
        for (entry in req.headers.entries) {
            request.addHeader(entry.key, entry.value)
        }
        request.timeout(2000, 2000, 2000)
        logger?.d("DnsServerHost.Client", "request dns server: "
                + urlWithParams.buildUrl() + " ,"
                + "header:" + request.headers + ", hostInHeader:"
                + hostInHeader + ", fast:true", null)
        try {
            var respData = sendRequest(request.build())
            // The response header value is passed on even when it is absent, so later requests can
            // send whatever key was stored.
            deviceResource.saveTapGslbKey(respData?.headers?.get("TAP-GSLB-KEY"))
            return ServerResponse.create("DnsServerHost.Client", url, respData, req.parseMode, env, logger)
        } catch (e: Exception) {
            logger?.d("DnsServerHost.Client", "dns server failed $e", null)
            return ServerResponse(null, false, null, e.toString())
        }
    }

    private fun sendRequest(request: NetRequest): NetResponse? {
        val handle = HeyCenter.getService(RequestHandler::class.java) as RequestHandler
        val traceUploader = tracer
        if (traceUploader != null) {
            // The traced result is used when it is non-null. Otherwise the request is handled a
            // second time, directly.
            val resp = traceUploader.trace(request, "GET") { handle.handle(request) }
            if (resp != null) {
                return resp
            }
        }
        return handle.handle(request)
    }
}
