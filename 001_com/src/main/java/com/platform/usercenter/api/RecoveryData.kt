/*
 * Holds one recoverable app's package name, version code and name, label and optional icon bytes.
 * The overrides keep equals and hashCode consistent, so instances work as set members or map keys.
 */
package com.platform.usercenter.api

data class RecoveryData(
    val pkg: String?,
    val versionCode: Long,
    val versionName: String,
    val label: String,
    val icon: ByteArray?
) {
    // icon is compared and hashed by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RecoveryData

        if (pkg != other.pkg) return false
        if (versionCode != other.versionCode) return false
        if (versionName != other.versionName) return false
        if (label != other.label) return false
        // Two null icons count as equal, while a null icon never equals a non-null one.
        if (!icon.contentEquals(other.icon)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pkg?.hashCode() ?: 0
        result = 31 * result + versionCode.hashCode()
        result = 31 * result + versionName.hashCode()
        result = 31 * result + label.hashCode()
        // A null icon hashes to 0, which matches the null handling in equals.
        result = 31 * result + icon.contentHashCode()
        return result
    }
}
