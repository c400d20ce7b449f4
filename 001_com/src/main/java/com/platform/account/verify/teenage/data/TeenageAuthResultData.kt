/*
 * Carries the outcome of a teenage verification (status code, underlying error code, message and
 * ticket) between components as a Parcelable. The four strings are written and read back in one
 * fixed order, and any of them may be null.
 */
package com.platform.account.verify.teenage.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Keeps the class and its members from being removed or renamed by code shrinking, since it is
 * created through reflection-free Parcelable and external callers.
 */
@Keep
data class TeenageAuthResultData
constructor(
    /**
     * 结果状态
     */
    var code: String? = "TEENAGE_VERIFY_RESULT_CODE_FAILED",
    /**
     * 错误码
     */
    var originalCode: String? = "",
    /**
     * 一段描述
     */
    var msg: String? = "",
    var ticket: String? = null,
) : Parcelable {
    // Reads the strings in the same order writeToParcel writes them; changing one side alone would
    // shift every field into the wrong property.
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(originalCode)
        dest.writeString(msg)
        dest.writeString(ticket)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TeenageAuthResultData> {
        override fun createFromParcel(parcel: Parcel): TeenageAuthResultData = TeenageAuthResultData(parcel)

        override fun newArray(size: Int): Array<TeenageAuthResultData?> = arrayOfNulls(size)
    }

    override fun toString(): String {
        return "VerifyResultData(code=$code, originalCode=$originalCode, msg=$msg, ticket=$ticket)"
    }
}
