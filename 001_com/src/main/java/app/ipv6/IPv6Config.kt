/*
 * Data holder for an IPv6 switch flag, config id and code, channel and build number.
 */
package app.ipv6

data class IPv6Config(var useIpv6Switcher: Boolean, var ipv6ConfigId: Long, val channelId: String?, val buildNumber: String?, var ipv6ConfigCode: String?)
