/*
 * Holds a biometric binding record: an ssoid, an initialization vector with encrypted data, a bind
 * type and a mutable bind time. The generated members are overridden so the byte array is compared
 * and printed by content.
 */
package com.platform.usercenter.data

import com.platform.usercenter.basic.annotation.Keep

/**
 * 生物认证bean
 */
@Keep
data class BindBiometric(
    val ssoid: String,
    val initializationVector: ByteArray,
    val encryptData: String,
    val bindType: String,
    var bindTime: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BindBiometric

        // bindType and bindTime are not compared, so records with the same ssoid, vector and
        // encryptData are equal even when their type or time differ.
        if (ssoid != other.ssoid) return false
        if (!initializationVector.contentEquals(other.initializationVector)) return false
        if (encryptData != other.encryptData) return false

        return true
    }

    /**
     * Uses the same three fields as equals, so equal records always give equal hash codes.
     */
    override fun hashCode(): Int {
        var result = ssoid.hashCode()
        result = 31 * result + initializationVector.contentHashCode()
        result = 31 * result + encryptData.hashCode()
        return result
    }

    override fun toString(): String {
        return "BindBiometric(ssoid=$ssoid, initializationVector=${initializationVector.contentToString()}, encryptData=$encryptData, bindType=$bindType, bindTime=$bindTime)"
    }


}
