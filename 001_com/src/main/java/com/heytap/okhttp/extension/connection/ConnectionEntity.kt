/*
 * Carries cloud-config connection settings: enable, a default protocol, a JSON array of per-host
 * protocols and a JSON object of per-protocol counts. ipConnectTimes() and specifyHosts() parse
 * those raw strings into private caches, and json2Entry and the config subscriber call both before
 * use. inSpecifyHosts and ipConnectTimes(protocol) read only the caches. toString writes the four
 * raw fields as JSON for storage.
 */
package com.heytap.okhttp.extension.connection

import androidx.annotation.Keep
import cloudconfig.annotation.ConfigField
import org.json.JSONArray
import org.json.JSONObject

@Keep
data class ConnectionEntity(
        @ConfigField(index = 1) var enable: Int = 0,
        @ConfigField(index = 2) var protocol: String = "quic",
        @ConfigField(index = 3) var specify_hosts: String = "",
        @ConfigField(index = 4) var ipconnect_times_json: String = ""
) {

    companion object {
        @JvmStatic
        fun json2Entry(json: JSONObject): ConnectionEntity {
            val entity = ConnectionEntity()
            // A missing key makes getInt or getString throw JSONException, which loadEntity
            // catches and logs.
            entity.enable = json.getInt("enable")
            entity.protocol = json.getString("protocol")
            entity.specify_hosts = json.getString("specify_hosts")
            entity.ipconnect_times_json = json.getString("ipconnect_times_json")
            entity.ipConnectTimes()
            entity.specifyHosts()
            return entity
        }
    }

    class IpConnectTimes(val tcpMax: Int, val quicMax: Int, val mutiRaceMax: Int)

    class SpecifyHost(val host: String, val protocol: String)

    private var ipConnectTimes: IpConnectTimes? = null

    private var specifyHosts: MutableList<SpecifyHost> = mutableListOf()

    fun ipConnectTimes(): IpConnectTimes? {
        ipconnect_times_json ?: return ipConnectTimes
        val ipConnectTimesJson = JSONObject(ipconnect_times_json)
        // Example: {"tcp_max":3,"quic_max":2,"muti_race_max":1} gives tcpMax 3, quicMax 2,
        // mutiRaceMax 1. An empty string or a missing key throws JSONException.
        ipConnectTimes = IpConnectTimes(
                ipConnectTimesJson.getInt("tcp_max"),
                ipConnectTimesJson.getInt("quic_max"),
                ipConnectTimesJson.getInt("muti_race_max")
        )
        return ipConnectTimes;
    }

    fun specifyHosts(): List<SpecifyHost> {
        specify_hosts?.let {
            val json = JSONArray(it)
            val arrayCount = json.length()
            for (j in 0 until arrayCount) {
                val jSpecifyHost = json.getJSONObject(j)
                val specifyHost = SpecifyHost(
                        jSpecifyHost.getString("host"),
                        jSpecifyHost.getString("protocol")
                )
                // Each parsed entry is appended to the existing cached list.
                specifyHosts.add(specifyHost)
            }
        }
        return specifyHosts
    }

    fun inSpecifyHosts(host: String): SpecifyHost? {
        // The first entry whose host matches exactly is returned. The result is null when nothing
        // matches or specifyHosts() has not run.
        return specifyHosts.filter {
            it.host == host
        }.takeIf { !it.isNullOrEmpty() }?.get(0)
    }

    /**
     * Example: "quic" returns quicMax. An unknown protocol, or counts not yet parsed, returns 0.
     */
    fun ipConnectTimes(protocol: String): Int {
        return ipConnectTimes?.let {
            when (protocol) {
                "tcp" -> it.tcpMax
                "quic" -> it.quicMax
                "muti_race" -> it.mutiRaceMax
                else -> 0
            }
        } ?: 0
    }

    override fun toString(): String {
        val json = JSONObject()
        // enable is written as a string, and JSONObject.getInt in json2Entry converts it back to a
        // number.
        json.accumulate("enable", enable.toString())
        json.accumulate("protocol", protocol)
        json.accumulate("specify_hosts", specify_hosts)
        json.accumulate("ipconnect_times_json", ipconnect_times_json)
        return json.toString()
    }
}
