/*
 * Holds the outcome of a track request: status code, message, headers, raw body, content length
 * and config map. equals, hashCode and toString are written by hand so that the ByteArray body is
 * compared, hashed and printed by its contents through java.util.Arrays rather than by array
 * identity.
 */
package app.track

import java.util.Arrays

class TrackResponse(val code: Int, val message: String?, val header: Map<String, String>?, val body: ByteArray?, val contentLength: Long, val configs: Map<String, Any>) {

    /**
     * 请求结果是否成功
     */
    fun isSuccess(): Boolean {
        // Only exactly 200 counts as success, so 201 or 204 return false.
        return code == 200
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TrackResponse

        if (code != other.code) return false
        if (message != other.message) return false
        if (header != other.header) return false
        if (!Arrays.equals(body, other.body)) return false
        if (contentLength != other.contentLength) return false
        if (configs != other.configs) return false

        return true
    }

    override fun hashCode(): Int {
        var result = code
        // A null message or header hashes to 0 through Kotlin's Any?.hashCode().
        result = 31 * result + message.hashCode()
        result = 31 * result + header.hashCode()
        result = 31 * result + Arrays.hashCode(body)
        result = 31 * result + contentLength.hashCode()
        result = 31 * result + configs.hashCode()
        return result
    }

    override fun toString(): String {
        return "TrackResponse(code=$code, message=$message, header=$header, body=${Arrays.toString(body)}, contentLength=$contentLength, configs=$configs)"
    }
}
