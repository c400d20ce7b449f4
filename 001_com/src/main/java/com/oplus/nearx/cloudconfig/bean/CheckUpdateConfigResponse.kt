/*
 * Models a protobuf response holding an error code, a list of update items, a product id and a
 * maximum product version, with Wire encoding and decoding in its companion ADAPTER. Decoding
 * collects fields into locals until the stream ends and then builds one immutable instance. encode
 * writes tags 1 to 4 and then the unknown bytes, and encodedSize must add up the same parts, or
 * length prefixes written around this message will not match its bytes.
 */
package com.oplus.nearx.cloudconfig.bean

import com.heytap.baselib.cloudctrl.bean.UpdateConfigItem
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter

import okio.ByteString


/**
 * Absent scalars stay null rather than taking protobuf zero defaults, so callers can tell a
 * missing error_code from 0.
 */
class CheckUpdateConfigResponse(
    val error_code: Int? = null,
    val item_list: List<UpdateConfigItem> = emptyList(),
    val product_id: String? = null,
    val product_max_version: Int? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<CheckUpdateConfigResponse, Nothing>(
    ADAPTER,
    unknownFields
) {

    /**
     * There is no builder; this always throws, and copy stands in for it.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError()
    }

    /**
     * Any argument left out keeps this instance's value, including its unknown fields.
     */
    fun copy(
        error_code: Int? = this.error_code,
        item_list: List<UpdateConfigItem> = this.item_list,
        product_id: String? = this.product_id,
        product_max_version: Int? = this.product_max_version,
        unknownFields: ByteString = this.unknownFields
    ): CheckUpdateConfigResponse {
        return CheckUpdateConfigResponse(error_code, item_list, product_id, product_max_version, unknownFields)
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CheckUpdateConfigResponse> =
            object : ProtoAdapter<CheckUpdateConfigResponse>(
                FieldEncoding.LENGTH_DELIMITED,
                Companion.javaClass
            ) {
                override fun decode(reader: ProtoReader): CheckUpdateConfigResponse {
                    var error_code: Int? = null
                    val item_list: MutableList<UpdateConfigItem> = mutableListOf()
                    var product_id: String? = null
                    var product_max_version: Int? = null
                    // Tags outside 1 to 4 are kept as raw bytes and returned here, so encode
                    // writes them back unchanged.
                    val unknownFields = reader.forEachTag {
                        var tag = it
                        when (tag) {
                            // For tags 1, 3 and 4 a repeated occurrence overwrites the earlier
                            // value; tag 2 appends instead.
                            1 -> error_code =
                                INT32.decode(reader)
                            2 -> item_list.add(
                                UpdateConfigItem.ADAPTER.decode(
                                    reader
                                )
                            )
                            3 -> product_id = STRING.decode(reader)
                            4 -> product_max_version =
                                INT32.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return CheckUpdateConfigResponse(
                        error_code,
                        item_list,
                        product_id,
                        product_max_version,
                        unknownFields
                    )
                }

                override fun encode(
                    writer: ProtoWriter,
                    value: CheckUpdateConfigResponse
                ) {
                    // INT32 writes nothing for null; a negative error_code takes ten varint bytes
                    // because it is sign-extended to 64 bits.
                    INT32.encodeWithTag(writer, 1, value.error_code)
                    UpdateConfigItem.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.item_list)
                    STRING.encodeWithTag(writer, 3, value.product_id)
                    INT32.encodeWithTag(
                        writer,
                        4,
                        value.product_max_version
                    )
                    writer.writeBytes(value.unknownFields)
                }

                // Redacting drops only the unknown fields.
                override fun redact(value: CheckUpdateConfigResponse): CheckUpdateConfigResponse = value.copy(unknownFields = ByteString.EMPTY)

                override fun encodedSize(value: CheckUpdateConfigResponse): Int {
                    // Example: error_code 5 alone sizes to 2 bytes, one for the tag and one for
                    // the value, while -1 sizes to 11.
                    var size = INT32.encodedSizeWithTag(1, value.error_code)
                    size += UpdateConfigItem.ADAPTER.asRepeated().encodedSizeWithTag(
                        2,
                        value.item_list
                    )
                    size += STRING.encodedSizeWithTag(3, value.product_id)
                    size += INT32.encodedSizeWithTag(
                        4,
                        value.product_max_version
                    )
                    size += value.unknownFields.size
                    return size
                }
            }
    }

    /**
     * Unknown fields count toward equality but not toward the hash, which stays consistent since
     * equal instances share all known fields.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CheckUpdateConfigResponse) return false
        return unknownFields == other.unknownFields
                && error_code == other.error_code
                && item_list == other.item_list
                && product_id == other.product_id
                && product_max_version == other.product_max_version
    }

    // Unknown fields are left out of the hash.
    override fun hashCode(): Int {
        // Cached in the base class field with 0 as not computed, so a true result of 0 is
        // recomputed each call; an all-default instance gives ((0*37+1)*37+0)*37+0 = 1369, a null
        // error_code hashing to 0 and an empty list to 1.
        var result = hashCode
        if (result == 0) {
            result = error_code.hashCode()
            result = result * 37 + item_list.hashCode()
            result = result * 37 + product_id.hashCode()
            result = result * 37 + product_max_version.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Null or empty fields are skipped, so an all-default instance prints as
     * CheckUpdateConfigResponse{}.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (error_code != null) result += "error_code=$error_code"
        if (item_list.isNotEmpty()) result += "item_list=$item_list"
        if (product_id != null) result += "product_id=$product_id"
        if (product_max_version != null) result += "product_max_version=$product_max_version"
        return result.joinToString(
            prefix = "CheckUpdateConfigResponse{",
            separator = ", ",
            postfix = "}"
        )
    }
}
