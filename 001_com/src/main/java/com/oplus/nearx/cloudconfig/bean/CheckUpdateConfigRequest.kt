/*
 * Models a protobuf request holding config items, a product id, a system condition and
 * string-to-string custom params, and converts it to and from Wire's binary format. The companion
 * ADAPTER decodes by reading tags in a loop into local accumulators, then builds one immutable
 * instance. encode and encodedSize walk fields 1 to 4 in the same order and must stay in step,
 * since length prefixes written around this message rely on the computed size.
 */
package com.oplus.nearx.cloudconfig.bean

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter

import okio.ByteString


/**
 * custom_params has no default, so every caller must pass a map; bytes of fields this class does
 * not know are kept in unknownFields and written back on encode.
 */
class CheckUpdateConfigRequest(
    val item_list: List<CheckUpdateConfigItem> = emptyList(),
    val product_id: String? = null,
    val system_condition: SystemCondition? = null,
    val custom_params: Map<String, String>,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<CheckUpdateConfigRequest, Nothing>(
    ADAPTER,
    unknownFields
) {

    /**
     * The builder type is Nothing, so this always throws; copy is the way to derive a changed
     * instance.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError()
    }

    fun copy(
        item_list: List<CheckUpdateConfigItem> = this.item_list,
        product_id: String? = this.product_id,
        system_condition: SystemCondition? = this.system_condition,
        custom_params: Map<String, String> = this.custom_params,
        unknownFields: ByteString = this.unknownFields
    ): CheckUpdateConfigRequest {
        return CheckUpdateConfigRequest(item_list, product_id, system_condition, custom_params, unknownFields)
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CheckUpdateConfigRequest> =
            object : ProtoAdapter<CheckUpdateConfigRequest>(
                FieldEncoding.LENGTH_DELIMITED,
                Companion.javaClass
            ) {
                // Each map entry is read and written as its own key/value record under tag 4, and
                // an empty map writes nothing.
                private val customParamsAdapter: ProtoAdapter<Map<String, String>> =
                    ProtoAdapter.newMapAdapter(
                        STRING,
                        STRING
                    )

                override fun decode(reader: ProtoReader): CheckUpdateConfigRequest {
                    val item_list: MutableList<CheckUpdateConfigItem> = mutableListOf()
                    var product_id: String? = null
                    var system_condition: SystemCondition? = null
                    val custom_params: MutableMap<String, String> = mutableMapOf()
                    // forEachTag runs the block once per field and returns the bytes of every
                    // field passed to readUnknownField, so unrecognised tags survive a decode and
                    // re-encode.
                    val unknownFields = reader.forEachTag {
                        var tag = it

                        when (tag) {
                            // Tag 1 repeats: each occurrence appends one item in stream order,
                            // while tags 2 and 3 keep only their last occurrence.
                            1 -> item_list.add(
                                CheckUpdateConfigItem.ADAPTER.decode(
                                    reader
                                )
                            )
                            2 -> product_id = STRING.decode(reader)
                            3 -> system_condition = SystemCondition.ADAPTER.decode(reader)
                            // Entries accumulate across tag 4 records; a key seen twice keeps its
                            // later value.
                            4 ->custom_params.putAll(customParamsAdapter.decode(reader))
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return CheckUpdateConfigRequest(
                        item_list,
                        product_id,
                        system_condition,
                        custom_params,
                        unknownFields
                    )
                }

                override fun encode(
                    writer: ProtoWriter,
                    value: CheckUpdateConfigRequest
                ) {
                    // Null values and empty collections write no bytes, so an all-default instance
                    // encodes to only its unknown fields.
                    CheckUpdateConfigItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.item_list)
                    STRING.encodeWithTag(writer, 2, value.product_id)
                    SystemCondition.ADAPTER.encodeWithTag(writer, 3, value.system_condition)
                    customParamsAdapter.encodeWithTag(writer, 4, value.custom_params)
                    writer.writeBytes(value.unknownFields)
                }

                // Redacting drops only the unknown fields.
                override fun redact(value: CheckUpdateConfigRequest): CheckUpdateConfigRequest = value.copy(unknownFields = ByteString.EMPTY)

                // For example, product_id "ab" alone adds one tag byte, one length byte and two
                // data bytes, 4 in all.
                override fun encodedSize(value: CheckUpdateConfigRequest): Int {
                    var size = CheckUpdateConfigItem.ADAPTER.asRepeated()
                        .encodedSizeWithTag(
                            1,
                            value.item_list
                        )
                    size += STRING.encodedSizeWithTag(2, value.product_id)
                    size += SystemCondition.ADAPTER.encodedSizeWithTag(3, value.system_condition)
                    size += customParamsAdapter.encodedSizeWithTag(4, value.custom_params)
                    size += value.unknownFields.size
                    return size
                }
            }
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CheckUpdateConfigRequest) return false
        // Instances decoded from streams with different extra tags are not equal even when every
        // known field matches.
        return unknownFields == other.unknownFields
                && item_list == other.item_list
                && product_id == other.product_id
                && system_condition == other.system_condition
                && custom_params == other.custom_params
    }

    // Unknown fields are left out of the hash.
    override fun hashCode(): Int {
        // The hash is cached in the base class field, 0 meaning not yet computed; with all fields
        // empty or null it is ((1*37+0)*37+0)*37+0 = 50653, an empty list hashing to 1.
        var result = hashCode
        if (result == 0) {
            result = item_list.hashCode()
            result = result * 37 + product_id.hashCode()
            result = result * 37 + system_condition.hashCode()
            result = result * 37 + custom_params.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Null and empty fields are omitted, so an instance with only product_id p prints
     * CheckUpdateConfigRequest{product_id=p}.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (item_list.isNotEmpty()) result += "item_list=$item_list"
        if (product_id != null) result += "product_id=$product_id"
        if (system_condition != null) result += "system_condition=$system_condition"
        if (custom_params.isNotEmpty()) result += "custom_params=$custom_params"
        return result.joinToString(prefix = "CheckUpdateConfigRequest{", separator = ", ", postfix = "}")
    }
}
