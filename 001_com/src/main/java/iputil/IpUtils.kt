package iputil

/** The four bytes of a dotted IPv4 address, for example "10.0.0.1" gives [10, 0, 0, 1]. */
fun String.ipToBytes(): ByteArray {
    val parts = trim().split(".")
    require(parts.size == 4) { "not an IPv4 address: $this" }
    return ByteArray(4) { parts[it].toInt().toByte() }
}
