/*
 * Holds an activity and an optional orientation callback. The callback keeps the activity only
 * through a weak reference, so a rotation watcher can apply a requested orientation, mapped
 * through the activity's y, without keeping the activity alive.
 */
package orientation

import com.garberex.appcompat.baseview.base.COUIBaseActivity
import rotation.RotationWatcher
import java.lang.ref.WeakReference

class OrientationHelper(val activity: COUIBaseActivity) {

    class OrientationCallback(activity: COUIBaseActivity) : RotationWatcher.OrientationApplier {
        val activityRef: WeakReference<COUIBaseActivity> = WeakReference(activity)

        override fun applyOrientation(requestedOrientation: Int) {
            // The call does nothing once the activity has been collected.
            val activity = activityRef.get() ?: return
            activity.requestedOrientation = activity.y(requestedOrientation)
        }
    }

    var listener: OrientationCallback? = null

    init {
        ArrayList<String>()
        ArrayList<String>()
    }

    val items: ArrayList<String> = arrayListOf<String>()
}
