/*
 * Holds one protobuf request made of a repeated list of CheckUpdateConfigItem messages under tag 1
 * and ten optional scalar fields under tags 2 to 11, plus the raw bytes of fields it cannot read.
 * The companion ADAPTER turns instances into bytes and back: encodedSize and encode must visit the
 * same fields with the same adapters and tags, and each nested item is sized, written and read
 * through CheckUpdateConfigItem.ADAPTER. Equality, hashing, toString and copy cover all twelve
 * values, while redact clears unknown bytes at both levels.
 */
package com.heytap.baselib.cloudctrl.bean

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.WireField
import com.squareup.wire.internal.redactElements
import okio.ByteString

/**
 * The tag numbers fix where each field sits on the wire, so changing one makes bytes written under
 * the old number land in unknownFields or in another field.
 */
class CheckUpdateConfigRequest(
    @WireField(
        tag = 1,
        adapter = "com.heytap.baselib.cloudctrl.bean.CheckUpdateConfigItem#ADAPTER",
        label = WireField.Label.REPEATED
    )
    val item_list: List<CheckUpdateConfigItem> = emptyList(),
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    ) val package_name: String? = null,
    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    ) val version_code: Int? = null,
    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    ) val build_number: String? = null,
    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    ) val channel_id: String? = null,
    @WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    ) val platform_brand: String? = null,
    @WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    ) val platform_os_version: String? = null,
    @WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    ) val platform_android_version: Int? = null,
    @WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    ) val model: String? = null,
    @WireField(
        tag = 10,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    ) val productId: Long? = null,
    @WireField(
        tag = 11,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    ) val region_code: String? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<CheckUpdateConfigRequest, Nothing>(ADAPTER, unknownFields) {

    // No builder exists for this message; calling this always throws AssertionError.
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CheckUpdateConfigRequest) return false
        // item_list is compared with List equality, element by element in order, so the same items
        // in a different order make two requests unequal.
        return unknownFields == other.unknownFields
                && item_list == other.item_list
                && package_name == other.package_name
                && version_code == other.version_code
                && build_number == other.build_number
                && channel_id == other.channel_id
                && platform_brand == other.platform_brand
                && platform_os_version == other.platform_os_version
                && platform_android_version == other.platform_android_version
                && model == other.model
                && productId == other.productId
                && region_code == other.region_code
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            // Because result starts at 0, the list hash is the first term and each later field
            // multiplies the running value by 37; unknown fields are not hashed, and equal
            // requests still hash alike.
            result = result * 37 + item_list.hashCode()
            result = result * 37 + (package_name?.hashCode() ?: 0)
            result = result * 37 + (version_code?.hashCode() ?: 0)
            result = result * 37 + (build_number?.hashCode() ?: 0)
            result = result * 37 + (channel_id?.hashCode() ?: 0)
            result = result * 37 + (platform_brand?.hashCode() ?: 0)
            result = result * 37 + (platform_os_version?.hashCode() ?: 0)
            result = result * 37 + (platform_android_version?.hashCode() ?: 0)
            result = result * 37 + (model?.hashCode() ?: 0)
            result = result * 37 + (productId?.hashCode() ?: 0)
            result = result * 37 + (region_code?.hashCode() ?: 0)
            // Cached in the base field; a total of exactly 0 is not remembered and is recomputed
            // next time.
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // An empty list is left out just as null fields are, and strings are printed without
        // quotes or escaping, so a value containing ", " reads like two fields.
        if (item_list.isNotEmpty()) result += """item_list=$item_list"""
        if (package_name != null) result += """package_name=$package_name"""
        if (version_code != null) result += """version_code=$version_code"""
        if (build_number != null) result += """build_number=$build_number"""
        if (channel_id != null) result += """channel_id=$channel_id"""
        if (platform_brand != null) result += """platform_brand=$platform_brand"""
        if (platform_os_version != null) result += """platform_os_version=$platform_os_version"""
        if (platform_android_version != null) result += """platform_android_version=$platform_android_version"""
        if (model != null) result += """model=$model"""
        if (productId != null) result += """productId=$productId"""
        if (region_code != null) result += """region_code=$region_code"""
        return result.joinToString(
            prefix = "CheckUpdateConfigRequest{",
            separator = ", ",
            postfix = "}"
        )
    }

    // The constructor call below passes arguments by position, so a new field must be inserted at
    // the same place in both lists; many neighbours are String?, and a misplaced one would compile
    // and silently swap values.
    fun copy(
        item_list: List<CheckUpdateConfigItem> = this.item_list,
        package_name: String? = this.package_name,
        version_code: Int? = this.version_code,
        build_number: String? = this.build_number,
        channel_id: String? = this.channel_id,
        platform_brand: String? = this.platform_brand,
        platform_os_version: String? = this.platform_os_version,
        platform_android_version: Int? = this.platform_android_version,
        model: String? = this.model,
        productId: Long? = this.productId,
        region_code: String? = this.region_code,
        unknownFields: ByteString = this.unknownFields
    ): CheckUpdateConfigRequest = CheckUpdateConfigRequest(
        item_list, package_name, version_code, build_number, channel_id, platform_brand,
        platform_os_version, platform_android_version, model, productId, region_code, unknownFields
    )

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CheckUpdateConfigRequest> =
            object : ProtoAdapter<CheckUpdateConfigRequest>(
                FieldEncoding.LENGTH_DELIMITED,
                CheckUpdateConfigRequest::class
            ) {
                override fun encodedSize(value: CheckUpdateConfigRequest): Int {
                    var size = value.unknownFields.size
                    // Each element is written as its own tag-1 record with a length prefix; for
                    // one item with id=5 and version=2 that is 1 tag byte, 1 length byte and a
                    // 4-byte body, 6 bytes, and an empty list adds 0.
                    size += CheckUpdateConfigItem.ADAPTER.asRepeated()
                        .encodedSizeWithTag(1, value.item_list)
                    size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.package_name)
                    size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.version_code)
                    size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.build_number)
                    size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.channel_id)
                    size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.platform_brand)
                    size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.platform_os_version)
                    size += ProtoAdapter.INT32.encodedSizeWithTag(8, value.platform_android_version)
                    size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.model)
                    size += ProtoAdapter.INT64.encodedSizeWithTag(10, value.productId)
                    size += ProtoAdapter.STRING.encodedSizeWithTag(11, value.region_code)
                    return size
                }

                // Encoding follows the tag order of encodedSize; Wire uses encodedSize to write
                // length prefixes, so any field added here must be added there too.
                override fun encode(writer: ProtoWriter, value: CheckUpdateConfigRequest) {
                    CheckUpdateConfigItem.ADAPTER.asRepeated()
                        .encodeWithTag(writer, 1, value.item_list)
                    ProtoAdapter.STRING.encodeWithTag(writer, 2, value.package_name)
                    ProtoAdapter.INT32.encodeWithTag(writer, 3, value.version_code)
                    ProtoAdapter.STRING.encodeWithTag(writer, 4, value.build_number)
                    ProtoAdapter.STRING.encodeWithTag(writer, 5, value.channel_id)
                    ProtoAdapter.STRING.encodeWithTag(writer, 6, value.platform_brand)
                    ProtoAdapter.STRING.encodeWithTag(writer, 7, value.platform_os_version)
                    ProtoAdapter.INT32.encodeWithTag(writer, 8, value.platform_android_version)
                    ProtoAdapter.STRING.encodeWithTag(writer, 9, value.model)
                    ProtoAdapter.INT64.encodeWithTag(writer, 10, value.productId)
                    ProtoAdapter.STRING.encodeWithTag(writer, 11, value.region_code)
                    // Unknown bytes are written after every known field so they are kept when a
                    // decoded request is sent on.
                    writer.writeBytes(value.unknownFields)
                }

                override fun decode(reader: ProtoReader): CheckUpdateConfigRequest {
                    // The list collects every tag-1 record in stream order, while each scalar
                    // holds only the last value seen for its tag, and tags never seen stay null.
                    val item_list = mutableListOf<CheckUpdateConfigItem>()
                    var package_name: String? = null

                    var version_code: Int? = null

                    var build_number: String? = null

                    var channel_id: String? = null

                    var platform_brand: String? = null

                    var platform_os_version: String? = null

                    var platform_android_version: Int? = null

                    var model: String? = null

                    var productId: Long? = null

                    var region_code: String? = null
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            // Each record is read as a nested, length-delimited item, which keeps
                            // its own unknown bytes inside that item.
                            1 -> item_list.add(CheckUpdateConfigItem.ADAPTER.decode(reader))
                            2 -> package_name = ProtoAdapter.STRING.decode(reader)
                            3 -> version_code = ProtoAdapter.INT32.decode(reader)
                            4 -> build_number = ProtoAdapter.STRING.decode(reader)
                            5 -> channel_id = ProtoAdapter.STRING.decode(reader)
                            6 -> platform_brand = ProtoAdapter.STRING.decode(reader)
                            7 -> platform_os_version = ProtoAdapter.STRING.decode(reader)
                            8 -> platform_android_version = ProtoAdapter.INT32.decode(reader)
                            9 -> model = ProtoAdapter.STRING.decode(reader)
                            10 -> productId = ProtoAdapter.INT64.decode(reader)
                            11 -> region_code = ProtoAdapter.STRING.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return CheckUpdateConfigRequest(
                        item_list = item_list,
                        package_name = package_name,
                        version_code = version_code,
                        build_number = build_number,
                        channel_id = channel_id,
                        platform_brand = platform_brand,
                        platform_os_version = platform_os_version,
                        platform_android_version = platform_android_version,
                        model = model,
                        productId = productId,
                        region_code = region_code,
                        unknownFields = unknownFields
                    )
                }

                // redactElements runs CheckUpdateConfigItem.ADAPTER.redact on each item, which
                // clears their unknown bytes too; the scalar fields are kept because none is
                // marked redacted.
                override fun redact(value: CheckUpdateConfigRequest): CheckUpdateConfigRequest =
                    value.copy(
                        item_list = value.item_list.redactElements(CheckUpdateConfigItem.ADAPTER),
                        unknownFields = ByteString.EMPTY
                    )
            }
    }


}
