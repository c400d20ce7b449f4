package animation

import android.view.View
import android.view.animation.Interpolator
import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.core.view.ViewPropertyAnimatorListener
import androidx.core.view.ViewPropertyAnimatorListenerAdapter

/**
 * Runs every view animation in items together and reports start and end to listener once for the
 * whole set.
 */
class AnimationSet {
    var interpolator: Interpolator? = null

    var listener: ViewPropertyAnimatorListener? = null

    /**
     * -1 means no delay is applied; only values of 0 or more are passed to each item.
     */
    var startDelay: Long = -1

    val listenerAdapter: ViewPropertyAnimatorListenerAdapter = object : ViewPropertyAnimatorListenerAdapter() {
        private var mProxyEndCount = 0
        private var mProxyStarted = false

        /**
         * @param view The View representing the target of the animation.
         */
        override fun onAnimationEnd(view: View?) {
            // onAnimationEnd fires once per item, so the listener's end is reported only after the last item
            // ends. Resetting the counters lets the set run again.
            if (++mProxyEndCount == items.size) {
                // only if we've handled all ending animations it's time to return
                listener?.onAnimationEnd(null)
                mProxyEndCount = 0
                mProxyStarted = false

                started = false
            }
        }

        /**
         * @param view The View representing the target of the animation.
         */
        override fun onAnimationStart(view: View?) {
            // Several items start together; only the first start is forwarded.
            if (mProxyStarted) {
                return
            }
            mProxyStarted = true
            listener?.onAnimationStart(null)
        }
    }

    val items = ArrayList<ViewPropertyAnimatorCompat>()

    var started = false

    /**
     * Cancels all animations in this set.
     */
    fun cancel() {
        if (started) {
            for (anim in items) {
                anim.cancel()
            }
            started = false
        }
    }

    /**
     * Starts all animations in this set.
     */
    fun start2() {
        // Starting again is ignored until the end callback or cancel clears started.
        if (started) {
            return
        }

        for (anim in items) {
            val currentStartDelay = startDelay
            if (currentStartDelay >= 0) {
                anim.setStartDelay(currentStartDelay)
            }
            interpolator?.let { it -> anim.setInterpolator(it) }
            // The adapter is attached only when a listener is set at start time.
            if (listener != null) {
                anim.setListener(listenerAdapter)
            }
            anim.start()
        }
        started = true
    }
}
