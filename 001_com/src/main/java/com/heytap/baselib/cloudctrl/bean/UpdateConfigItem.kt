/*
 * Models one update-config entry as a Wire protobuf message with five optional fields, tagged 1 to
 * 5, and keeps unrecognized bytes in unknownFields. The companion ADAPTER writes each non-null
 * field under its tag. It also reads tags until the message ends and builds a new instance from
 * them. Instances are immutable, and copy is used to derive changed ones because newBuilder cannot
 * be used. equals also compares unknownFields, while hashCode and toString use only the five
 * declared fields.
 */
package com.heytap.baselib.cloudctrl.bean

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.WireField
import okio.ByteString

class UpdateConfigItem(
  @field:WireField(
          tag = 1,
          adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  val id: Long? = null,
  /**
   * * 本次更新的目标版本号
   */
  @field:WireField(
          tag = 2,
          adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  val version: Int? = null,
  /**
   * * 更新内容的下载地址
   */
  @field:WireField(
          tag = 3,
          adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val url: String? = null,
  /**
   * * 签名秘钥
   */
  @field:WireField(
          tag = 4,
          adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val pub_key: String? = null,
  /**
   * * 拉取间隔时间
   */
  @field:WireField(
          tag = 5,
          adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  val interval_time: Int? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<UpdateConfigItem, Nothing>(ADAPTER, unknownFields) {
  /**
   * The builder type is Nothing, so calling this always throws; derive modified instances with
   * copy instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError()

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UpdateConfigItem) return false
    return unknownFields == other.unknownFields
        && id == other.id
        && version == other.version
        && url == other.url
        && pub_key == other.pub_key
        && interval_time == other.interval_time
  }

  override fun hashCode(): Int {
    // The hash is cached in the base class field, where 0 means not yet computed, so a result that
    // is itself 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      // Each null field contributes 0, so an item with every field null hashes to 0.
      result = id?.hashCode() ?: 0
      result = result * 37 + (version?.hashCode() ?: 0)
      result = result * 37 + (url?.hashCode() ?: 0)
      result = result * 37 + (pub_key?.hashCode() ?: 0)
      result = result * 37 + (interval_time?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Only non-null fields are listed, so id 5 with version 2 prints UpdateConfigItem{id=5,
    // version=2} and an all-null item prints UpdateConfigItem{}.
    if (id != null) result += """id=$id"""
    if (version != null) result += """version=$version"""
    if (url != null) result += """url=$url"""
    if (pub_key != null) result += """pub_key=$pub_key"""
    if (interval_time != null) result += """interval_time=$interval_time"""
    return result.joinToString(prefix = "UpdateConfigItem{", separator = ", ", postfix = "}")
  }

  fun copy(
    id: Long? = this.id,
    version: Int? = this.version,
    url: String? = this.url,
    pub_key: String? = this.pub_key,
    interval_time: Int? = this.interval_time,
    unknownFields: ByteString = this.unknownFields
  ): UpdateConfigItem = UpdateConfigItem(id, version, url, pub_key, interval_time, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<UpdateConfigItem> = object :
        ProtoAdapter<UpdateConfigItem>(
      FieldEncoding.LENGTH_DELIMITED, 
      UpdateConfigItem::class
    ) {
      // Null fields add 0 here and are also skipped by encode, so this size matches the bytes
      // encode writes, unknown bytes included.
      override fun encodedSize(value: UpdateConfigItem): Int = 
        ProtoAdapter.INT64.encodedSizeWithTag(1, value.id) +
        ProtoAdapter.INT32.encodedSizeWithTag(2, value.version) +
        ProtoAdapter.STRING.encodedSizeWithTag(3, value.url) +
        ProtoAdapter.STRING.encodedSizeWithTag(4, value.pub_key) +
        ProtoAdapter.INT32.encodedSizeWithTag(5, value.interval_time) +
        value.unknownFields.size

      override fun encode(writer: ProtoWriter, value: UpdateConfigItem) {
        ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id)
        ProtoAdapter.INT32.encodeWithTag(writer, 2, value.version)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.url)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.pub_key)
        ProtoAdapter.INT32.encodeWithTag(writer, 5, value.interval_time)
        // Unknown fields are written after the known ones, so unrecognized bytes survive a decode
        // and re-encode.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): UpdateConfigItem {
        var id: Long? = null
        var version: Int? = null
        var url: String? = null
        var pub_key: String? = null
        var interval_time: Int? = null
        // This token must be passed to endMessageAndGetUnknownFields after the loop to close the
        // message and collect the skipped fields.
        val token = reader.beginMessage()
        while (true) {
          when (val tag = reader.nextTag()) {
            -1 -> break
            1 -> id = ProtoAdapter.INT64.decode(reader)
            2 -> version = ProtoAdapter.INT32.decode(reader)
            3 -> url = ProtoAdapter.STRING.decode(reader)
            4 -> pub_key = ProtoAdapter.STRING.decode(reader)
            5 -> interval_time = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return UpdateConfigItem(
          id = id,
          version = version,
          url = url,
          pub_key = pub_key,
          interval_time = interval_time,
          unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      // Only unknownFields are cleared; every declared field, including url and pub_key, is kept
      // unchanged.
      override fun redact(value: UpdateConfigItem): UpdateConfigItem = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
