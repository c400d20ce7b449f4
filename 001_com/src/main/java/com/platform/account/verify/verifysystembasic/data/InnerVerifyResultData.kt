/*
 * Carries a verification result (a code, a message and an optional ticket-and-cancel payload)
 * across Android component or process boundaries as a Parcel. The outer writeToParcel writes code,
 * msg and a presence flag, then lets the nested Data write its own fields inline. CREATOR reads
 * them back in that same order, so the two sides must stay in step.
 */
package com.platform.account.verify.verifysystembasic.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class InnerVerifyResultData(
    var code: String? = null,
    var msg: String? = null,
    var data: Data? = null,
) : Parcelable {

    override fun toString(): String {
        return "InnerVerifyResultData(code=$code, msg=$msg, data=$data)"
    }

    @Keep
    data class Data(
        var ticket: String? = null,
        var cancel: Boolean = false
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(ticket)
            // cancel is written as an int, 1 for true and 0 for false, because it is read back
            // with readInt.
            out.writeInt(if (cancel) 1 else 0)
        }

        override fun toString(): String {
            return "Data(ticket=$ticket, cancel=$cancel)"
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return parcel.run {
                    // Fields are read in the order they were written, and any non-zero int reads
                    // as true.
                    Data(ticket = readString(), cancel = readInt() != 0)
                }
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(code)
        out.writeString(msg)
        // A null data writes only the flag 0, so the reader stops there and yields null instead of
        // reading a ticket.
        if (data == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            data?.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<InnerVerifyResultData> {
        override fun createFromParcel(parcel: Parcel): InnerVerifyResultData {
            return parcel.run {
                InnerVerifyResultData(
                    code = readString(),
                    msg = readString(),
                    data = readInt().let {
                        if (it == 0) {
                            null
                        } else {
                            Data.createFromParcel(parcel)
                        }
                    }
                )
            }
        }

        override fun newArray(size: Int): Array<InnerVerifyResultData?> {
            return arrayOfNulls(size)
        }
    }

}
