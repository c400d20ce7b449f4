package app.platform

/** Base of ThrowableCompat: adds a suppressed exception through reflection, doing nothing where the platform lacks it. */
internal open class ThrowableCompatBase {

    open fun addSuppressed(e: Throwable, e2: Throwable) {
        try {
            Throwable::class.java.getMethod("addSuppressed", Throwable::class.java).invoke(e, e2)
        } catch (ignored: Throwable) {
        }
    }
}
