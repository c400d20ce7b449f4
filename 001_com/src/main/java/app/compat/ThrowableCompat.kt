/*
 * Records suppressed exceptions according to the Android SDK level, which is read once by
 * reflection: levels below 19 go to the base class, and any other level, or an unreadable one,
 * calls Throwable.addSuppressed directly.
 */
package app.compat

import app.platform.ThrowableCompatBase

internal open class ThrowableCompat : ThrowableCompatBase() {

    object SdkVersion {
        @JvmField
        val SDK_INT: Int? = try {
            val sdkValue = Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null)
            (sdkValue as? Int).takeIf { it!=null && it > 0 }
        } catch (e: Throwable) {
            null
        }

    }

    override fun addSuppressed(e: Throwable, e2: Throwable) {
        val sdk = SdkVersion.SDK_INT
        // SDK 低于 19 时交由基类处理
        if (sdk!=null && sdk < 19) {
            super.addSuppressed(e, e2)
        } else {
            e.addSuppressed(e2)
        }
    }
}
