/*
 * Holds the outcome of an avatar update. The private constructor forces creation through success,
 * cancel or denied, and only success carries a bitmap and source.
 */
package com.platform.usercenter.data

import android.graphics.Bitmap

class UpdateAvatarData private constructor(private val status: Int, val avatar: Bitmap? = null, val source: String? = null) {

    fun isCanceled(): Boolean {
        return status == STATUS_CANCEL
    }

    fun isDenied(): Boolean {
        return STATUS_DENIED == status
    }

    /**
     * The == comparison is null-safe, so results from cancel or denied, whose source is null,
     * return false.
     */
    fun isFromDranoro(): Boolean {
        return SOURCE_DRANORO == source
    }

    fun isSuccess(): Boolean {
        // Requires both the success status and a bitmap.
        return STATUS_SUCCESS == status && avatar != null
    }

    companion object {
        const val SOURCE_CAPTURE = "capture"
        const val SOURCE_PICTURE = "picture"
        const val SOURCE_DRANORO = "dranoro"

        const val STATUS_CANCEL = 0
        const val STATUS_SUCCESS = 1
        const val STATUS_DENIED = 2

        @JvmStatic
        fun success(avatar: Bitmap, source: String): UpdateAvatarData {
            return UpdateAvatarData(STATUS_SUCCESS, avatar, source)
        }

        @JvmStatic
        fun cancel(): UpdateAvatarData {
            return UpdateAvatarData(STATUS_CANCEL)
        }

        @JvmStatic
        fun denied(): UpdateAvatarData {
            return UpdateAvatarData(STATUS_DENIED)
        }
    }
}
