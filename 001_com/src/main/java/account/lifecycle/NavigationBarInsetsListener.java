/*
 * Keeps a view's bottom padding matched to the navigation bar. When insets arrive, it reads the
 * bar's bottom inset and sets that inset as bottom padding, or zero when it is under 30dp, and
 * leaves the other three paddings as they are.
 */
package account.lifecycle;

import android.content.Context;
import android.graphics.Insets;
import android.support.v4.media.StringBuilderOutlines;
import android.view.View;
import android.view.WindowInsets;

import account.nearlog.LogUtil2;

import app.common.ui.DpConverter;

public final class NavigationBarInsetsListener implements View.OnApplyWindowInsetsListener {
    public final Context context;

    @Override // android.view.View.OnApplyWindowInsetsListener
    public final WindowInsets onApplyWindowInsets(final View view, WindowInsets windowInsets) {
        Context context = this.context;
        // Ignoring visibility means a hidden navigation bar still reports its height. The padding
        // is set outright, not added, so repeated inset passes do not stack; e.g. if 30dp is 90px,
        // a 63px inset gives 0 and a 144px inset gives 144.
        Insets insetsIgnoringVisibility = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars());
        LogUtil2.logVerboseTagged("TaskbarUtils", StringBuilderOutlines.newBuilder("set paddingBottom:").append(insetsIgnoringVisibility.bottom).toString());
        // bottom insets smaller than 30dp get no extra padding
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), insetsIgnoringVisibility.bottom < DpConverter.dpToPx(context, 30.0f) ? 0 : insetsIgnoringVisibility.bottom);
        return windowInsets;
    }

    public NavigationBarInsetsListener(Context context) {
        this.context = context;
    }
}
