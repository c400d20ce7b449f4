/*
 * When the animation it listens to ends, calls a() on the host's callback, and does nothing if no
 * callback is set. The canceled flag and the end values are ignored.
 */
package app.ui.popup;

import com.garberex.appcompat.poplist.COUIPopupMenuRootView$a;
import com.garberex.appcompat.poplist.a_2;
import com.garberex.appcompat.poplist.e_2;

import androidx.dynamicanimation.animation.DynamicAnimation;

public final class SubMenuDismissDragListener implements DynamicAnimation.OnAnimationEndListener {
    public final e_2 host;

    @Override
    public final void onAnimationEnd(DynamicAnimation dragPanel, boolean canceled, float value, float velocity) {
        a_2.a_3 callback = this.host.a;
        if (callback != null) {
            ((COUIPopupMenuRootView$a) callback).a();
        }
    }

    public SubMenuDismissDragListener(e_2 host) {
        this.host = host;
    }
}
