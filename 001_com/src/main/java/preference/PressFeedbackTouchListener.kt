/*
 * Drives the pressed state of a FocusAnimTarget from touches on a jump preference: down sets it,
 * and up or cancel clears it. Touches are handled only while the preference's o1 view exists and
 * is enabled.
 */
package preference

import android.view.MotionEvent
import android.view.View
import com.garberex.appcompat.card.COUIPressFeedbackJumpPreference
import feedback.FocusAnimTarget

class PressFeedbackTouchListener(
    val preference: COUIPressFeedbackJumpPreference,
    val helper: FocusAnimTarget
) :
    View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val iconView = preference.o1
        // With no view or a disabled one, the pressed state is left as it was, even partway
        // through a gesture.
        if (iconView == null || !iconView.isEnabled()) {
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                helper.setPressed(true)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                helper.setPressed(false)
            }

            else -> {
                // ignored
            }
        }
        // Returns false in every case, so the event still goes on to the view's own touch
        // handling.
        return false
    }
}
