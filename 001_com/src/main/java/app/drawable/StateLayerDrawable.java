/*
 * A layer drawable that passes enabled, pressed, focus and state updates on to each child
 * implementing EnabledStateful or StateAnimatable, and skips every other layer. onStateChange
 * watches for state_enabled in the view's state set. When that state is lost, it releases the
 * press on the bound FocusAnimTarget and resets every child. Press changes reach the
 * FocusAnimTarget only after bindTarget has been called and while the drawable is enabled.
 */
package app.drawable;

import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

import feedback.FocusAnimTarget;

public class StateLayerDrawable extends LayerDrawable implements EnabledStateful {
    public FocusAnimTarget animTarget;
    public boolean enabled = true;
    public boolean targetBound = false;

    public StateLayerDrawable(Drawable[] layers){
        super(layers);
    }
    @Override
    public void resetState() {
        for (int i = 0; i < getNumberOfLayers(); i++) {
            Drawable child = getDrawable(i);
            if (child instanceof EnabledStateful) {
                ((EnabledStateful) child).resetState();
            }
        }
    }

    /**
     * An existing animTarget is reused and only its view is replaced, so animHelper takes effect
     * only on the first bind.
     */
    public void bindTarget(View target,int animHelper) {
        targetBound = true;
        if (animTarget == null) {
            animTarget = new FocusAnimTarget(target,animHelper);
        } else {
            animTarget.target = target;
        }
    }

    @Override
    public void setEnabledState(boolean enabled) {
        for (int i = 0; i < getNumberOfLayers(); i++) {
            Drawable child = getDrawable(i);
            if (child instanceof EnabledStateful) {
                ((EnabledStateful) child).setEnabledState(enabled);
            }
        }
    }

    public void setFocusVisible(boolean focusable) {
        for (int i = 0; i < getNumberOfLayers(); i++) {
            Drawable child = getDrawable(i);
            if (child instanceof StateAnimatable) {
                if (focusable) {
                    ((StateAnimatable) child).showFocus();
                } else {
                    ((StateAnimatable) child).hideFocus();
                }
            }
        }
    }

    public void updateState(int state, boolean disable, boolean show, boolean animate) {
        for (int i = 0; i < getNumberOfLayers(); i++) {
            Drawable child = getDrawable(i);
            if (child instanceof StateAnimatable) {
                ((StateAnimatable) child).applyState(state, disable, show, animate);
            }
        }
    }

    public void setPressedState(boolean pressed) {
        for (int i = 0; i < getNumberOfLayers(); i++) {
            Drawable child = getDrawable(i);
            if (child instanceof StateAnimatable) {
                if (pressed) {
                    ((StateAnimatable) child).pressDown();
                } else {
                    ((StateAnimatable) child).releasePress();
                }
            }
        }
        // The press goes to the bound target only while enabled, so a disabled view gets no press
        // feedback.
        if (enabled && targetBound && animTarget != null) {
            animTarget.setPressed(pressed);
        }
    }

    @Override
    public boolean onStateChange(final int[] state) {
        // A missing state_enabled means disabled; for example, a state of just {state_focused}
        // gives false.
        boolean enabled = false;
        for (int value : state) {
            if (value == android.R.attr.state_enabled) {
                enabled = true;
                break;
            }
        }

        // Only changes count, so repeated disabled states don't reset the children again, and
        // becoming enabled only records the flag.
        if (enabled != this.enabled) {
            this.enabled = enabled;
            if (!enabled) {
                if (animTarget != null) {
                    animTarget.setPressed(false);
                }
                resetState();
            }
        }

        // The super call still passes the state on to each layer.
        return super.onStateChange(state);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    public boolean isStateful() {
        // Always stateful, so onStateChange runs even when no layer is.
        return true;
    }
}
