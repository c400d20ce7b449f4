/*
 * Draws a focus outline around a shape, with its color taken from a FocusAnimator that moves
 * between transparent and the theme's focus outline color. applyState and onStateChanged forward
 * state to the shared layer and set the animator's target, and draw reads the animator's current
 * color on each frame. The outline shape is picked in order: an explicit clipPath, then focusRect
 * with the radii from setFocusRect, then the bounds drawn as a pill. invalidateSelf also
 * invalidates the chip held by host, so the outline repaints on that view.
 */
package app.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garberex.appcompat.chip.COUIChip;
import com.ixlalor.account.R;
import app.dialog.dispatch.DelegatingListener;
import color.ColorResolver;

public class FocusStrokeDrawable extends BaseStrokeDrawable {
    public final Paint paint;
    public final Path mPath = new Path();
    public final FocusAnimator focusAnimator;

    public boolean enabled = true;
    public float radiusX, radiusY;
    public Path clipPath;
    public RectF focusRect;
    public DelegatingListener host = null;

    public FocusStrokeDrawable(final Context context) {
        super("COUIStrokeDrawable");
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        final Resources res = context.getResources();
        // The dimension is doubled because draw clips away the inner half of the stroke, which
        // leaves exactly the dimension visible outside the shape.
        final float strokeWidth = res.getDimensionPixelOffset(R.dimen.default_focus_stroke_radius) * 2;
        paint.setStrokeWidth(strokeWidth);
        focusAnimator = new FocusAnimator(this, "focus", Color.TRANSPARENT,
                ColorResolver.getAttrColor(context, R.attr.couiColorFocusOutline));
        focusAnimator.setBounce(0f);
        focusAnimator.setResponse(0.3f);
    }

    @Override
    public void resetState() {
        focusAnimator.animateTo(0f, false);
    }

    @Override
    public void setEnabledState(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void applyState(final int state, final boolean disable, final boolean show, final boolean animate) {
        layer.applyState(state, disable, show, animate);
        if (state == android.R.attr.state_focused) {
            focusAnimator.animateTo(show ? 1e4f : 0f, animate);
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Nothing is drawn while focus is disabled on the layer or while the animated color is
        // fully transparent.
        if (layer.focusEnabled && focusAnimator.color != Color.TRANSPARENT) {
            paint.setColor(focusAnimator.color);
            // save and restore keep the DIFFERENCE clip from leaking into whatever draws on the
            // canvas afterwards.
            canvas.save();

            // the stroke is clipped so that only its outer half is visible
            if (clipPath != null) {
                canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
                canvas.drawPath(clipPath, paint);
            } else if (focusRect != null) {
                mPath.reset();
                // This uses the RectF passed to setFocusRect itself, so later changes to that rect
                // show up on the next draw.
                mPath.addRoundRect(focusRect, radiusX, radiusY, Path.Direction.CCW);

                canvas.clipPath(mPath, Region.Op.DIFFERENCE);
                canvas.drawPath(mPath, paint);
            } else {
                final Rect bounds = getBounds();
                // For bounds of 200x80, size is 80 and the radius is 40, so both short ends become
                // semicircles; Math.max keeps inverted bounds from giving a negative radius.
                final int size = Math.max(0, Math.min(bounds.width(), bounds.height()));
                final float radius = size / 2f;
                mPath.reset();
                mPath.addRoundRect(bounds.left, bounds.top, bounds.right, bounds.bottom, radius, radius, Path.Direction.CCW);

                canvas.clipPath(mPath, Region.Op.DIFFERENCE);
                canvas.drawPath(mPath, paint);
            }

            canvas.restore();
        }
    }

    @Override
    public void onStateChanged(final int state) {
        // When the drawable reports itself disabled, the outline snaps to zero without animating.
        if (state == android.R.attr.state_enabled && !isEnabled()) {
            focusAnimator.animateTo(0f, false);
        } else if (isEnabled()) {
            if (state == android.R.attr.state_focused) {
                // The enabled field set by setEnabledState decides whether this change animates or
                // jumps.
                focusAnimator.animateTo(layer.isFocused() ? 1e4f : 0f, enabled);
            }
        }
    }

    @Override
    public void invalidateSelf() {
        super.invalidateSelf();
        // host.target must be a COUIChip, otherwise the cast throws.
        if (host != null) {
            ((COUIChip) host.target).invalidate();
        }
    }

    public void setFocusable(boolean focusable) {
        layer.focusEnabled = focusable;
        // Turning focus off hides the outline at once, with no animation.
        if (!focusable) {
            focusAnimator.animateTo(0f, false);
        }
    }

    public void setFocusRect(RectF rect, float rx, float ry) {
        focusRect = rect;
        radiusX = rx;
        radiusY = ry;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    public void setAlpha(int alpha) {}

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {}
}
