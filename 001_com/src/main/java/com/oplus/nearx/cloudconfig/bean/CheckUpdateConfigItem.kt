/*
 * Models a protobuf message for an update check: an optional config code (tag 1), an optional
 * current version (tag 2) and any unrecognized fields. Its ADAPTER sizes, encodes, decodes and
 * redacts it, keeping unknown tags on decode and writing them back after the known fields.
 * newBuilder throws, so copy is how to derive a changed item.
 */
package com.oplus.nearx.cloudconfig.bean

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import okio.ByteString

class CheckUpdateConfigItem constructor(
    /**
     * 配置名
     */
    val config_code: String? = null,
    /**
     * 当前配置版本号
     */
    val version: Int? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : com.squareup.wire.Message<CheckUpdateConfigItem, Nothing>(ADAPTER, unknownFields) {

    fun copy(
        config_code: String? = this.config_code,
        version: Int? = this.version,
        unknownFields: ByteString = this.unknownFields
    ): CheckUpdateConfigItem {
        return CheckUpdateConfigItem(config_code, version, unknownFields)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CheckUpdateConfigItem) return false
        // Unknown fields take part in equality, so two items with the same code and version but
        // different extra bytes are not equal.
        return unknownFields == other.unknownFields
                && config_code == other.config_code
                && version == other.version
    }

    override fun hashCode(): Int {
        // Uses the hash cached in the message's hashCode field, where 0 means not computed yet;
        // unknownFields are left out. Example: config_code null, version 2 gives 0*37+0 = 0, then
        // 0*37+2 = 2, which is cached.
        var result = hashCode
        if (result == 0) {
            result = result * 37 + (config_code?.hashCode() ?: 0)
            result = result * 37 + (version?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        // Only non-null fields are listed, so an item with neither prints CheckUpdateConfigItem{}.
        val result = mutableListOf<String>()
        if (config_code != null) {
            result += """config_code=$config_code"""
        }
        if (version != null) {
            result += """version=$version"""
        }
        return result.joinToString(", ", "CheckUpdateConfigItem{", "}")
    }

    override fun newBuilder(): Nothing = throw AssertionError()

    companion object {
        @kotlin.jvm.JvmField
        val ADAPTER: ProtoAdapter<CheckUpdateConfigItem> = object : ProtoAdapter<CheckUpdateConfigItem>(
            FieldEncoding.LENGTH_DELIMITED,
            javaClass
        ) {
            // This must list the same tags as encode (1 config_code, 2 version), or the written
            // length will not match the bytes.
            // Redacting drops only the unknown fields.
            override fun redact(value: CheckUpdateConfigItem): CheckUpdateConfigItem = value.copy(unknownFields = ByteString.EMPTY)

            // A null field adds no bytes here and is skipped by encode, so the size matches what
            // encode writes.
            override fun encodedSize(value: CheckUpdateConfigItem): Int {
                return ProtoAdapter.STRING.encodedSizeWithTag(1, value.config_code) +
                        ProtoAdapter.INT32.encodedSizeWithTag(2, value.version) +
                        value.unknownFields.size
            }

            override fun decode(reader: ProtoReader): CheckUpdateConfigItem {
                var config_code: String? = null
                var version: Int? = null
                // forEachTag walks every tag and returns the bytes of those passed to
                // readUnknownField; if a known tag repeats, the later value overwrites the earlier
                // one.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> config_code = ProtoAdapter.STRING.decode(reader)
                        2 -> version = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return CheckUpdateConfigItem(
                    config_code,
                    version,
                    unknownFields
                )
            }

            // Known fields are written first in tag order, then the preserved unknown bytes as
            // they were read.
            override fun encode(writer: ProtoWriter, value: CheckUpdateConfigItem) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.config_code)
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.version)
                writer.writeBytes(value.unknownFields)
            }
        }
    }
}
