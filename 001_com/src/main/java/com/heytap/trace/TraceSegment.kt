/*
 * Serializable record of one traced request: identity, device and app fields, start and end times,
 * status, error text, and a string attachment map. Callers set the mutable fields directly, while
 * attachments accept only non-empty keys and values.
 */
package com.heytap.trace

import java.io.Serializable

class TraceSegment : Serializable {

    var traceId: String? = null
    var methodName: String? = null
    var level: String? = null

    var appPackage: String? = null
    var serverIp: String? = null
    var brand: String? = null //phone-brand
    var appVersion: String? = null
    var model: String? = null //phone-model

    var startTime = 0L
    var endTime = 0L
    var status: String? = null
    var errorMsg: String? = null

    /**
     * Stays private; getAttachment returns this same map typed as a read-only Map.
     */
    private val attachment = HashMap<String, String>()

    fun getAttachment(): Map<String, String> = attachment

    fun addAttachment(key: String?, value: String?) {
        // A null or empty key or value is silently dropped, and a repeated key overwrites the
        // earlier value.
        if (key.isNullOrEmpty().not()
            && value.isNullOrEmpty().not()
        ) attachment[key!!] = value!!
    }

    /**
     * Null fields are printed as the text null.
     */
    override fun toString(): String {
        return "AndroidTraceSegment{" +
                "traceId='" + traceId + '\'' +
                ", methodName='" + methodName + '\'' +
                ", level='" + level + '\'' +
                ", appPackage='" + appPackage + '\'' +
                ", serverIp='" + serverIp + '\'' +
                ", brand='" + brand + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", model='" + model + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", status='" + status + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", attachmentList='" + attachment.toString() + '}'
    }
}
