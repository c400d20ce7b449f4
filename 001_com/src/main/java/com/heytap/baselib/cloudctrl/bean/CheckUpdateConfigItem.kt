/*
 * Holds one protobuf message with an optional 64-bit id (tag 1), an optional 32-bit version (tag
 * 2) and the raw bytes of any fields it cannot read. The companion ADAPTER does all wire work:
 * encodedSize and encode walk the same fields in the same order, and decode rebuilds an item from
 * a ProtoReader.
 */
package com.heytap.baselib.cloudctrl.bean

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.WireField
import okio.ByteString

class CheckUpdateConfigItem(
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    ) val id: Long? = null,
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    ) val version: Int? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<CheckUpdateConfigItem, Nothing>(ADAPTER, unknownFields) {

    /**
     * The builder type is Nothing, so there is no builder and any call throws AssertionError; use
     * copy to get a changed instance.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CheckUpdateConfigItem) return false
        // Unknown bytes count here, so items with equal id and version but different unknown
        // fields are unequal.
        return unknownFields == other.unknownFields
                && id == other.id
                && version == other.version
    }

    override fun hashCode(): Int {
        // The hash is cached in the base field, where 0 means not yet computed, so a hash that
        // works out to 0 is recomputed on each call; e.g. id=1, version=2 gives 1, then 1*37+2 =
        // 39.
        var result = super.hashCode
        if (result == 0) {
            result = result * 37 + (id?.hashCode() ?: 0)
            result = result * 37 + (version?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        if (id != null) result += """id=$id"""
        if (version != null) result += """version=$version"""
        return result.joinToString(
            prefix = "CheckUpdateConfigItem{",
            separator = ", ",
            postfix = "}"
        )
    }

    fun copy(
        id: Long? = this.id,
        version: Int? = this.version,
        unknownFields: ByteString = this.unknownFields
    ): CheckUpdateConfigItem = CheckUpdateConfigItem(id, version, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CheckUpdateConfigItem> =
            object : ProtoAdapter<CheckUpdateConfigItem>(
                FieldEncoding.LENGTH_DELIMITED,
                CheckUpdateConfigItem::class
            ) {
                override fun encodedSize(value: CheckUpdateConfigItem): Int {
                    var size = value.unknownFields.size
                    // A null field adds 0; for id=5 and version=2 each field costs one tag byte
                    // plus one varint byte, so 4 plus unknown bytes.
                    size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.id)
                    size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.version)
                    return size
                }

                override fun encode(writer: ProtoWriter, value: CheckUpdateConfigItem) {
                    ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id)
                    ProtoAdapter.INT32.encodeWithTag(writer, 2, value.version)
                    // Unknown bytes go last, so fields this class cannot read survive a decode and
                    // re-encode.
                    writer.writeBytes(value.unknownFields)
                }

                override fun decode(reader: ProtoReader): CheckUpdateConfigItem {
                    var id: Long? = null

                    var version: Int? = null
                    // forEachTag returns the bytes kept by readUnknownField; a tag seen twice
                    // keeps its last value.
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> id = ProtoAdapter.INT64.decode(reader)
                            2 -> version = ProtoAdapter.INT32.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return CheckUpdateConfigItem(
                        id = id,
                        version = version,
                        unknownFields = unknownFields
                    )
                }

                // Neither field is marked redacted, so only the unknown bytes are cleared.
                override fun redact(value: CheckUpdateConfigItem): CheckUpdateConfigItem =
                    value.copy(
                        unknownFields = ByteString.EMPTY
                    )
            }
    }


}
