package net

/** What an HTTP DNS answer is stored under: the host and the carrier the device is on. */
data class DnsIndex(val host: String, val carrier: String)
