package sdk

import logging.Logger2

/** The SDK's settings that its utilities read: sdkConfig receives their error lines when one is set. */
object SdkEnvironment {
    @JvmStatic
    var sdkConfig: Logger2.Callback? = null
}
