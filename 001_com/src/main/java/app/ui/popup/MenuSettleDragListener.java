/*
 * Routes a drag change on the menu panel to the host's callback, choosing among three cases. A
 * canceled drag reaches the root view's listener and calls b_2.c with false. Otherwise a value of
 * 0 calls c() and any other value calls b(). Each path returns quietly when a callback or listener
 * it needs is null.
 */
package app.ui.popup;

import com.garberex.appcompat.poplist.COUIPopupMenuRootView;
import com.garberex.appcompat.poplist.COUIPopupMenuRootView$a;
import com.garberex.appcompat.poplist.a_2;
import com.garberex.appcompat.poplist.b_2;
import com.garberex.appcompat.poplist.c_2;
import com.garberex.appcompat.poplist.d_2;

import drag.DragPanel;

public final class MenuSettleDragListener implements DragPanel.DragListener {
    public final d_2 host;

    @Override
    public final void onDragChanged(DragPanel dragPanel, boolean canceled, float value, float velocity) {
        if (canceled) {
            a_2.a_3 callback = this.host.a;
            if (callback == null) {
                return;
            }
            COUIPopupMenuRootView.b_2 rootListener = ((COUIPopupMenuRootView$a) callback).this$0.j0;
            if (rootListener == null) {
                return;
            }
            b_2.c(((c_2) rootListener).a, false);
            return;
        }
        d_2 popup = this.host;
        // This is an exact float compare, so only a value of precisely 0.0 takes this branch.
        if (value == 0.0f) {
            a_2.a_3 callback = popup.a;
            if (callback == null) {
                return;
            }
            ((COUIPopupMenuRootView$a) callback).c();
            return;
        }
        a_2.a_3 callback = popup.a;
        if (callback == null) {
            return;
        }
        ((COUIPopupMenuRootView$a) callback).b();
    }

    public MenuSettleDragListener(d_2 host) {
        this.host = host;
    }
}
