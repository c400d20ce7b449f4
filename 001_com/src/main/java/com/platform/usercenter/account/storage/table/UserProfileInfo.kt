/*
 * A Room entity for user_profileinfo with one row of profile fields for an account. ssoid is
 * nullable and is not the key, so rows are found by id.
 */
package com.platform.usercenter.account.storage.table

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_profileinfo")
data class UserProfileInfo(var ssoid: String?) {
    /**
     * The key is generated, and nothing here makes ssoid unique, so more than one row can hold the
     * same ssoid.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    var accountName: String? = null
    var country: String? = null
    var userName: String? = null
    var avatarUrl: String? = null
    var realName: String? = null
    var lastName: String? = null
    var childNum: String? = null
    var classifyByAge: String? = null
    var firstName: String? = null
    var birthday: String? = null
    var sex: String? = null
    var maskedMobile: String? = null
    var maskedEmail: String? = null
    var status: String? = null
    /**
     * Room stores Boolean fields such as this one as INTEGER 0 or 1. They stay false until they
     * are set.
     */
    var nameHasModified: Boolean = false
    var emergencyContactHasRebind: Boolean = false
    var rebindMobileAuditStatus: String? = null
    /**
     * Holds 0 until a value is assigned.
     */
    var latestLoginRecordStamp: Long = 0
    var deviceId: String? = null
    var privacyAuthorizationStatus: Boolean = false
    var unbindContact: String? = null
    var mobileConflictResolvingUrl: String? = null
    var emailConflictResolvingUrl: String? = null
    var dranoroVideoUrl: String? = null
    var dranoroVideoSize: Long = 0
    var registerTime: String? = null
}
