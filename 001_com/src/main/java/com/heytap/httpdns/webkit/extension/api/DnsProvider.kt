package com.heytap.httpdns.webkit.extension.api

/**
 * Dns接口
 */
interface DnsProvider
