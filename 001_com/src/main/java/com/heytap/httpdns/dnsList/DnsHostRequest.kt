package com.heytap.httpdns.dnsList

/** A host whose IP list is asked for, with the port to be used (null: 80). */
data class DnsHostRequest(val host: String, val port: Int?)
