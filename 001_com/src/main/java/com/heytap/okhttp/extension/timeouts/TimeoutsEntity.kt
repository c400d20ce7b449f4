/*
 * Holds one timeout rule from cloud config: an enable flag, which timeout it targets, the
 * protocol, millisecond values and an algorithm choice. json2Entry builds an entity from a
 * JSONObject, and toString writes the same keys back as JSON text. A list of entities printed this
 * way can therefore be parsed again as a JSON array when it is read back.
 */
package com.heytap.okhttp.extension.timeouts

import androidx.annotation.Keep
import cloudconfig.annotation.ConfigField
import org.json.JSONObject

/**
 *@describe 连接超时重试配置
 */
@Keep
data class TimeoutsEntity (

    /**
     * 控制单次全链路调度是否开启
     */
    @ConfigField(index = 1)
    var enable: Int = 0,

    /**
     * 名字
     * 1、connectTimeout 连接超时
     * 2、callTimeout 全链路超时
     */
    @ConfigField(index = 2)
    var name :String = "connectTimeout",

    /**
     * 协议
     */
    @ConfigField(index = 3)
    var protocol : String = "tcp",


    /**
     * 1、该字段为connectTimeout专有，默认为 10000毫秒
     */
    @ConfigField(index = 4)
    var timeout: Int = 10000,

    /**
     * 1、该字段为全链路调度时，不同轮次的时长总和
     */
    @ConfigField(index = 5)
    var timeout1: Int = 0,
    @ConfigField(index = 6)
    var timeout2: Int = 0,
    @ConfigField(index = 7)
    var timeout3: Int = 0,

    /**
     * 1、该字段全链路调度使用
     * 2、算法类型 默认
     * 1 ：竞速
     * 2：分批提升、无竞速
     */
    @ConfigField(index = 8)
    var algorithm: Int = 1

) {


    companion object {

        @JvmStatic
        fun json2Entry(json: JSONObject): TimeoutsEntity {
            // Every key is required. A missing key, or a value that is not a number, makes getInt
            // or getString throw JSONException; the caller must handle it.
            return TimeoutsEntity().apply {
                enable = json.getInt("enable")
                name = json.getString("name")
                protocol = json.getString("protocol")
                timeout = json.getInt("timeout")
                timeout1 = json.getInt("timeout1")
                timeout2 = json.getInt("timeout2")
                timeout3 = json.getInt("timeout3")
                algorithm = json.getInt("algorithm")
            }
        }
    }

    /**
     * Returns JSON, not the usual data class text, because the cached list's text form must be
     * readable by JSONArray.
     */
    override fun toString(): String {
        return JSONObject().apply {
            // Numbers are written as strings, which getInt in json2Entry still accepts. Each key
            // appears once on a fresh object, so accumulate acts as a plain put.
            accumulate("enable", enable.toString())
            accumulate("name", name)
            accumulate("protocol", protocol)
            accumulate("timeout", timeout.toString())
            accumulate("timeout1", timeout1.toString())
            accumulate("timeout2", timeout2.toString())
            accumulate("timeout3", timeout3.toString())
            accumulate("algorithm", algorithm.toString())
        }.toString()
    }
}
