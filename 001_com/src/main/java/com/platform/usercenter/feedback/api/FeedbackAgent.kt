/*
 * Public entry point that forwards feedback requests to FeedbackManager unchanged.
 */
package com.platform.usercenter.feedback.api

import android.app.Activity

object FeedbackAgent {

    fun openFeedback(activity: Activity?, id: String?) {
        FeedbackManager.openFeedback(activity, id)
    }
}
