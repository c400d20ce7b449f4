package sdk

import com.facebook.FacebookSdk

/** Whether the SDK's automatic event logging is on; crash reports are kept only then. */
object FeatureGate {
    @JvmStatic
    fun isEnabled(): Boolean = FacebookSdk.getAutoLogAppEventsEnabled()
}
