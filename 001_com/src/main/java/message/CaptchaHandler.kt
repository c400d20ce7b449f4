package message

import android.os.Handler
import android.os.Looper

/**
 * Carries the captcha dialog's messages to the given callback on the main thread.
 */
class CaptchaHandler(callback: Handler.Callback) {
    @JvmField
    val handler: Handler = Handler(Looper.getMainLooper(), callback)
}
