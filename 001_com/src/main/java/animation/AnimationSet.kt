package animation

import android.view.View
import android.view.animation.Interpolator
import androidx.core.view.i0_2
import androidx.core.view.j0_2
import kotlin.jvm.internal.n_2

/**
 * Runs every view animation in items together and reports start and end to listener once for the
 * whole set.
 */
class AnimationSet {
    var interpolator: Interpolator? = null

    var listener: j0_2? = null

    /**
     * -1 means no delay is applied; only values of 0 or more are passed to each item.
     */
    var startDelay: Long = -1

    val listenerAdapter: n_2 = object : n_2() {
        private var mProxyEndCount = 0
        private var mProxyStarted = false

        /**
         * @param view The View representing the target of the animation.
         */
        override fun b(view: View?) {
            // b fires once per item, so the listener's end is reported only after the last item
            // ends. Resetting the counters lets the set run again.
            if (++mProxyEndCount == items.size) {
                // only if we've handled all ending animations it's time to return
                listener?.b(null)
                mProxyEndCount = 0
                mProxyStarted = false

                started = false
            }
        }

        /**
         * @param view The View representing the target of the animation.
         */
        override fun c(view: View?) {
            // Several items start together; only the first start is forwarded.
            if (mProxyStarted) {
                return
            }
            mProxyStarted = true
            listener?.c(null)
        }
    }

    val items = ArrayList<i0_2>()

    var started = false

    /**
     * Cancels all animations in this set.
     */
    fun cancel() {
        if (started) {
            for (anim in items) {
                anim.b()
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
                anim.c(currentStartDelay)
            }
            interpolator?.let { it -> anim.a.get()?.animate()?.setInterpolator(it) }
            // The adapter is attached only when a listener is set at start time.
            if (listener != null) {
                anim.d(listenerAdapter)
            }
            anim.a.get()?.animate()?.start()
        }
        started = true
    }
}
