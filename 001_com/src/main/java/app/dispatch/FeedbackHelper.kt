/*
 * Passes feedback token changes to a feedback activity that is waiting for one, and wraps the
 * FeedbackClient obtained for a context.
 */
package app.dispatch

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.customer.feedback.sdk.activity.FeedbackActivity
import feedback.FeedbackLog
import feedbackcore.FeedbackClient

class FeedbackHelper(context: Context){

    @JvmField
    var manager = FeedbackClient.getInstance(context)

    companion object {

        @JvmStatic
        fun onTokenChanged(token: String?) {
            // The token is stored first, so it is kept even when no listener is registered or
            // nothing is waiting.
            FeedbackClient.token = token
            val listener = FeedbackClient.tokenListener
            if (listener != null) {
                val changeListener = listener as FeedbackActivity.TokenChangeListener
                if (changeListener.outer.waitingForToken) {
                    // A non-empty token resumes the page through goAhead() and clears the waiting
                    // flag, so later changes do nothing. A null or empty token closes the activity
                    // only when isDirect is set.
                    if (!TextUtils.isEmpty(token)) {
                        val logTag = FeedbackLog.tag
                        if (FeedbackLog.debug) {
                            Log.i("FeedbackActivity", FeedbackLog.tag + "->onTokenChanged goAhead")
                        }
                        changeListener.outer.webView.evaluateJavascript("javascript:goAhead()", null)
                        changeListener.outer.waitingForToken = false
                    } else {
                        FeedbackLog.log("FeedbackActivity", "direct -> ${changeListener.outer.isDirect}")
                        val activity = changeListener.outer
                        if (activity.isDirect) {
                            activity.finish()
                        }
                    }
                }
            }
        }

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): FeedbackHelper {
            // Each call builds a new helper and nothing is cached. @Synchronized only serializes
            // the calls.
            return FeedbackHelper(context)
        }
    }

}
