/*
 * A Paint that clamps alpha into 0 to 255 before passing it on, ignores text locale changes, and
 * offers constructors that also install a PorterDuff transfer mode. For example, setAlpha(300)
 * stores 255 and setAlpha(-5) stores 0.
 */
package app.graphics.paint;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.LocaleList;

import androidx.core.math.MathUtils;

public class ClampedPaint extends Paint {

    // Text locales are intentionally ignored.
    @Override
    public void setTextLocales(final LocaleList locales) {
    }

    public ClampedPaint() {
    }

    public ClampedPaint(final int flags) {
        super(flags);
    }

    /**
     * Uses the default flags and only sets the transfer mode.
     */
    public ClampedPaint(final PorterDuff.Mode src) {
        setXfermode(new PorterDuffXfermode(src));
    }

    public ClampedPaint(final int flags, final PorterDuff.Mode src) {
        super(flags);
        setXfermode(new PorterDuffXfermode(src));
    }

    @Override
    public void setAlpha(int a) {
        super.setAlpha(MathUtils.clamp(a, 0, 255));
    }

}
