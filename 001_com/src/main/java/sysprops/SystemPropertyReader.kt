/*
 * Reads Android system properties by reflection on android.os.SystemProperties.get, and holds one
 * property key assembled from a byte array.
 */
package sysprops

object SystemPropertyReader {
    @JvmField
    val ROM_VERSION_PROP =
        "ro.build.version." + String(byteArrayOf(111, 112, 112, 111)) + "rom"

    // Reads an Android system property, falling back to str2 when the lookup fails.
    @JvmStatic
    fun getSystemProperty(str: String?, str2: String?): String? {
        return try {
            val systemProperties = Class.forName("android.os.SystemProperties")
            // A null result is turned into an exception. That exception, a missing class or
            // method, or a non-String result all fall to the catch, which returns str2.
            val invoke: Any =
                systemProperties.getMethod("get", *arrayOf<Class<*>>(String::class.java, String::class.java)).invoke(systemProperties, *arrayOf<Any?>(str, str2))
                    ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
            invoke as String
        } catch (unused: Exception) {
            str2
        }
    }
}
