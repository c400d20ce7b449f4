package com.platform.usercenter.account.storage.table

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.annotation.Keep

@Entity(tableName = "op_auth_info_tb")
@Keep
class OpAuthInfo(val appPackage: String) {
    @PrimaryKey(autoGenerate = true)
    var id = 0
    var status = false
    var ssoid: String? = null

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        // An exact class match is required, so a subclass instance is never equal.
        if (o?.javaClass != OpAuthInfo::class.java) {
            return false
        }
        val that = o as OpAuthInfo
        if (appPackage != that.appPackage) {
            return false
        }
        if (status != that.status) {
            return false
        }
        // id is 0 until Room assigns one on insert, so two unsaved rows with equal fields compare
        // equal.
        if (id != that.id) {
            return false
        }
        return if (ssoid != that.ssoid) {
            false
        } else true
    }

    override fun hashCode(): Int {
        // status is not hashed, which still gives equal objects equal hashes.
        var result = appPackage.hashCode()
        result = 31 * result + id
        result = 31 * result + if (ssoid != null) ssoid.hashCode() else 0
        return result
    }
}
