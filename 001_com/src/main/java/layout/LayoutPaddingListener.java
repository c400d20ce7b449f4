/*
 * Pads a container's top by the activity's app bar height once layout is known, so non-immersive
 * content starts below the bar.
 */
package layout;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.platform.usercenter.support.ui.WebviewBaseActivity;

public class LayoutPaddingListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ViewGroup container;
    public final boolean immersive;
    public final WebviewBaseActivity activity;

    public LayoutPaddingListener(final WebviewBaseActivity activity, final boolean immersive,
                          ViewGroup container) {
        this.activity = activity;
        this.immersive = immersive;
        this.container = container;
    }

    @Override
    public void onGlobalLayout() {
        if (!immersive) {
            // The listener is removed first so the padding is applied only once, and the measured
            // height is valid here because layout has run. When immersive is set, the listener
            // stays registered and does nothing.
            activity.appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            int top = activity.appBarLayout.getMeasuredHeight();
            container.setPadding(0, top, 0, 0);
            container.setClipToPadding(false);
        }
    }
}
