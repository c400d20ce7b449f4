/*
 * Records where a touch lands on an anchor view and, on click, reports a point inside that view to
 * an AnchorClickListener. touchListener stores the ACTION_DOWN coordinates in touchPoint, and
 * clickListener reads them when the click fires. Both listeners must therefore be attached to the
 * same view for the stored point to belong to the click.
 */
package app.ui.popup;

import android.view.MotionEvent;
import android.view.View;

import util.DeviceStateChecker;

public class AnchorClickHelper {
    public AnchorClickListener listener;
    public View anchor = null;
    /**
     * View-local x and y of the last ACTION_DOWN. It stays (0, 0) until a touch arrives, and
     * clickListener treats that as "no touch seen".
     */
    public float[] touchPoint = new float[2];
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Remember where the finger went down
            if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                AnchorClickHelper.this.touchPoint[0] = motionEvent.getX();
                AnchorClickHelper.this.touchPoint[1] = motionEvent.getY();
                // Returning false leaves the event unconsumed, so the view still processes it and
                // can still fire its click.
                return false;
            }
            return false;
        }
    };
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // With accessibility on, or with no recorded touch, the view center is used instead: a
            // 200x80 view reports (100, 40).
            if (DeviceStateChecker.isAccessibilityEnabled(view.getContext()) || (AnchorClickHelper.this.touchPoint[0] == 0.0f && AnchorClickHelper.this.touchPoint[1] == 0.0f)) {
                AnchorClickHelper.this.listener.onAnchorClick(view, view.getWidth() / 2, view.getHeight() / 2);
            } else {
                AnchorClickHelper.this.listener.onAnchorClick(view, Math.round(AnchorClickHelper.this.touchPoint[0]), Math.round(AnchorClickHelper.this.touchPoint[1]));
            }
        }
    };

    public interface AnchorClickListener {
        void onAnchorClick(View view, int x, int y);
    }

    public AnchorClickHelper(View view, AnchorClickListener anchorClickListener) {
        this.anchor = view;
        this.listener = anchorClickListener;
    }
}
