/*
 * Text watcher that switches a COUIHintAnimationLayout between its cycling hint and a single
 * static hint, depending on whether the field j0 holds text.
 */
package app.searchview;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.garberex.appcompat.searchview.COUIHintAnimationLayout;
import com.google.android.material.internal.TextWatcherAdapter;

public class HintTextWatcher extends TextWatcherAdapter {

    public final COUIHintAnimationLayout layout;

    public HintTextWatcher(COUIHintAnimationLayout layout) {
        this.layout = layout;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Typed text ends the hint cycle: the repost is removed, both hint views are hidden,
        // animators are cancelled and l0 is cleared.
        if (!TextUtils.isEmpty(layout.j0.getText().toString())) {
            layout.removeCallbacks(layout.q);
            layout.u.setVisibility(View.GONE);
            layout.x.setVisibility(View.GONE);
            // Each animator may be null or idle, so it is cancelled only when it exists and is
            // running.
            if (layout.e0 != null && layout.e0.isRunning()) {
                layout.e0.cancel();
            }
            if (layout.d0 != null && layout.d0.isRunning()) {
                layout.d0.cancel();
            }
            layout.l0 = false;
        } else if (!TextUtils.isEmpty(layout.c0)) {
            layout.y_3.setText(layout.c0);
            layout.y_3.setVisibility(View.VISIBLE);
            COUIHintAnimationLayout.a(layout).setVisibility(View.GONE);
        }
    }
}
