package com.platform.account.sign.ipc.db

import android.database.Cursor
import android.database.CursorWrapper

import androidx.annotation.Keep

import com.platform.account.db.token.algorithm.AcRoomAlgorithm
import com.platform.account.db.token.table.AcPrimaryTokenInfo
import com.platform.account.db.token.table.AcSecondaryTokenInfo

/**
 * Cursor that decrypts string columns with a key derived from the ssoid,
 * except for the columns listed in [ignoreField].
 */
@Keep
class SecurityCursor(cursor: Cursor, private val ssoid: String) : CursorWrapper(cursor) {

    /**
     * Columns named here come back as stored. All other string columns are decrypted.
     */
    private val ignoreField = AcPrimaryTokenInfo.ignoreEncrypt + AcSecondaryTokenInfo.ignoreEncrypt + arrayOf("authToken")

    override fun getString(columnIndex: Int): String? {
        val value = super.getString(columnIndex) ?: return null
        val column = getColumnName(columnIndex)
        return if (column !in ignoreField) {
            // The key is the decimal text of ssoid.hashCode(), so only the same ssoid gives the
            // same key. Null values return earlier and never reach this call.
            AcRoomAlgorithm.decrypt(ssoid.hashCode().toString(), value)
        } else {
            value
        }
    }
}
