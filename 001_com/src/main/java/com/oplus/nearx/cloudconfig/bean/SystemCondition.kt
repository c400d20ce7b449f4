/*
 * Carries eleven optional string and integer values as one protobuf message and converts it to and
 * from wire bytes through the Wire library. The companion ADAPTER is the only path between bytes
 * and objects: decode builds an instance from a ProtoReader, while encodedSize and encode must
 * agree on the bytes they count and write. Any tag the decoder does not know is kept in
 * unknownFields and written back unchanged, so a decode and encode round trip does not lose it.
 */
package com.oplus.nearx.cloudconfig.bean

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import okio.ByteString

/**
 * 系统约束参数
 */
class SystemCondition(
    val package_name: String? = null,

    val version_code: Int?=null,

   val build_number: String?=null,

   val channel_id: String?=null,


   val platform_brand: String?=null,


   val platform_os_version: String?=null,



   val platform_android_version: Int?=null,

   val model: String?=null,

   val region_code: String?=null,

   val adg_model: Int?=null,

   val preview: Int?=null, //预览版

   unknownFields: ByteString = ByteString.EMPTY
) : Message<SystemCondition, Nothing>(ADAPTER, unknownFields) {
    /**
     * The builder type is Nothing, so this message has no builder and calling this always throws;
     * use copy to derive a changed instance.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    /**
     * Each parameter defaults to the current value, so only the named ones change; passing null
     * explicitly clears a field rather than keeping it.
     */
    fun copy(
        package_name: String? = this.package_name,
        version_code: Int? = this.version_code,
        build_number: String? = this.build_number,
        channel_id: String? = this.channel_id,
        platform_brand: String? = this.platform_brand,
        platform_os_version: String? = this.platform_os_version,
        platform_android_version: Int? = this.platform_android_version,
        model: String? = this.model,
        region_code: String? = this.region_code,
        adg_model: Int? = this.adg_model,
        preview: Int? = this.preview,
        unknownFields: ByteString = this.unknownFields
    ): SystemCondition = SystemCondition(
        package_name, version_code, build_number, channel_id, platform_brand, platform_os_version,
        platform_android_version, model, region_code, adg_model, preview, unknownFields
    )

    /**
     * Two instances are equal only when all eleven fields and the raw unknown bytes match, so
     * messages that differ only in tags this class does not know compare unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SystemCondition) return false
        // Nullable == here treats two nulls as equal and a null against a value as unequal.
        return unknownFields == other.unknownFields
                && package_name == other.package_name
                && version_code == other.version_code
                && build_number == other.build_number
                && channel_id == other.channel_id
                && platform_brand == other.platform_brand
                && platform_os_version == other.platform_os_version
                && platform_android_version == other.platform_android_version
                && model == other.model
                && region_code == other.region_code
                && adg_model == other.adg_model
                && preview == other.preview
    }

    /**
     * The result is cached in the hashCode property inherited from Message, and that cache is safe
     * only because every field is a val.
     */
    override fun hashCode(): Int {
        var result = hashCode
        // Zero doubles as "not computed yet", so a message whose hash really is 0 is hashed again
        // on every call. One such case is an instance with every field null.
        if (result != 0) return result
        // Each step multiplies by 37 and adds the next field's hash, with null counting as 0. An
        // Int hashes to its own value, so an instance with only preview = 5 gives 5, and one with
        // only adg_model = 2 gives 2 * 37 = 74. unknownFields is left out, which still fits
        // equals, because equal objects always get equal hashes.
        result = package_name?.hashCode() ?: 0
        result = result * 37 + (version_code?.hashCode() ?: 0)
        result = result * 37 + (build_number?.hashCode() ?: 0)
        result = result * 37 + (channel_id?.hashCode() ?: 0)
        result = result * 37 + (platform_brand?.hashCode() ?: 0)
        result = result * 37 + (platform_os_version?.hashCode() ?: 0)
        result = result * 37 + (platform_android_version?.hashCode() ?: 0)
        result = result * 37 + (model?.hashCode() ?: 0)
        result = result * 37 + (region_code?.hashCode() ?: 0)
        result = result * 37 + (adg_model?.hashCode() ?: 0)
        result = result * 37 + (preview?.hashCode() ?: 0)
        // Stores the result so later calls return at the check above.
        hashCode = result
        return result
    }

    /**
     * Lists only non-null fields, in declaration order. An instance with no fields set prints
     * SystemCondition{}, and unknownFields is never shown.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (package_name != null) result += """package_name=$package_name"""
        if (version_code != null) result += """version_code=$version_code"""
        if (build_number != null) result += """build_number=$build_number"""
        if (channel_id != null) result += """channel_id=$channel_id"""
        if (platform_brand != null) result += """platform_brand=$platform_brand"""
        if (platform_os_version != null) result += """platform_os_version=${platform_os_version}"""
        if (platform_android_version != null) result += """platform_android_version=$platform_android_version"""
        if (model != null) result += """model=${model}"""
        if (region_code != null) result += """region_code=${region_code}"""
        if (adg_model != null) result += """adg_model=${adg_model}"""
        if (preview != null) result += """preview=${preview}"""
        return result.joinToString(prefix = "SystemCondition{", separator = ", ", postfix = "}")
    }

    /**
     * Adapter
     */
    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<SystemCondition> = object : ProtoAdapter<SystemCondition>(
            FieldEncoding.LENGTH_DELIMITED,
            SystemCondition.javaClass
        ) {

            // Tag numbers 1 to 11 and the field each one belongs to must stay the same here, in
            // the writer and in the reader below. String fields go through ProtoAdapter.STRING and Int
            // fields through ProtoAdapter.INT32 in all three places.
            // Redacting drops only the unknown fields.
            override fun redact(value: SystemCondition): SystemCondition = value.copy(unknownFields = ByteString.EMPTY)

            // The sum must equal the byte count that encode writes. encodedSizeWithTag counts 0
            // for a null value, so unset fields add nothing. The unknown bytes are added raw
            // because encode copies them verbatim.
            override fun encodedSize(value: SystemCondition) = value.run {
                ProtoAdapter.STRING.encodedSizeWithTag(1, package_name) +
                        ProtoAdapter.INT32.encodedSizeWithTag(2, version_code) +
                        ProtoAdapter.STRING.encodedSizeWithTag(3, build_number) +
                        ProtoAdapter.STRING.encodedSizeWithTag(4, channel_id) +
                        ProtoAdapter.STRING.encodedSizeWithTag(5, platform_brand) +
                        ProtoAdapter.STRING.encodedSizeWithTag(6, platform_os_version) +
                        ProtoAdapter.INT32.encodedSizeWithTag(7, platform_android_version) +
                        ProtoAdapter.STRING.encodedSizeWithTag(8, model) +
                        ProtoAdapter.STRING.encodedSizeWithTag(9, region_code) +
                        ProtoAdapter.INT32.encodedSizeWithTag(10, adg_model) +
                        ProtoAdapter.INT32.encodedSizeWithTag(11, preview) +
                        unknownFields.size
            }

            override fun encode(
                writer: ProtoWriter,
                value: SystemCondition
            ) {
                // Fields are written in tag order 1 to 11, and null values are skipped, so an
                // all-null message writes only its unknown bytes.
                value.run {
                    ProtoAdapter.STRING.encodeWithTag(writer, 1, package_name)
                    ProtoAdapter.INT32.encodeWithTag(writer,2,version_code)
                    ProtoAdapter.STRING.encodeWithTag(writer, 3, build_number)
                    ProtoAdapter.STRING.encodeWithTag(writer, 4, channel_id)
                    ProtoAdapter.STRING.encodeWithTag(writer, 5, platform_brand)
                    ProtoAdapter.STRING.encodeWithTag(writer, 6, platform_os_version)
                    ProtoAdapter.INT32.encodeWithTag(writer,7,platform_android_version)
                    ProtoAdapter.STRING.encodeWithTag(writer, 8, model)
                    ProtoAdapter.STRING.encodeWithTag(writer, 9, region_code)
                    ProtoAdapter.INT32.encodeWithTag(writer,10,adg_model)
                    ProtoAdapter.INT32.encodeWithTag(writer,11,preview)
                    // These bytes already hold their own tags and wire types from decoding, so
                    // they are appended without re-tagging.
                    writer.writeBytes(unknownFields)
                }
            }

            // Every field starts as null, so any tag missing from the input leaves its field null
            // rather than giving it a protobuf default.
            override fun decode(reader: ProtoReader): SystemCondition {
                var package_name: String? = null
                var version_code: Int? = null
                var build_number: String? = null
                var channel_id: String? = null
                var platform_brand: String? = null
                var platform_os_version: String? = null
                var platform_android_version: Int? = null
                var model: String? = null
                var region_code: String? = null
                var adg_model: Int? = null
                var preview: Int? = null
                // forEachTag reads tags until the message ends, then returns the bytes that
                // readUnknownField collected.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // A plain assignment means that if a tag appears twice, the later value
                        // replaces the earlier one.
                        1 -> package_name = ProtoAdapter.STRING.decode(reader)
                        2 -> version_code = ProtoAdapter.INT32.decode(reader)
                        3 -> build_number = ProtoAdapter.STRING.decode(reader)
                        4 -> channel_id = ProtoAdapter.STRING.decode(reader)
                        5 -> platform_brand = ProtoAdapter.STRING.decode(reader)
                        6 -> platform_os_version = ProtoAdapter.STRING.decode(reader)
                        7 -> platform_android_version = ProtoAdapter.INT32.decode(reader)
                        8 -> model = ProtoAdapter.STRING.decode(reader)
                        9 -> region_code = ProtoAdapter.STRING.decode(reader)
                        10 -> adg_model = ProtoAdapter.INT32.decode(reader)
                        11 -> preview = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Named arguments keep each decoded value bound to its own field, independent of
                // the order of the constructor parameters.
                return SystemCondition(
                    package_name = package_name,
                    version_code = version_code,
                    build_number = build_number,
                    channel_id = channel_id,
                    platform_brand = platform_brand,
                    platform_os_version = platform_os_version,
                    platform_android_version = platform_android_version,
                    model = model,
                    region_code = region_code,
                    adg_model = adg_model,
                    preview = preview,
                    unknownFields = unknownFields
                )
            }
        }
    }
}
