/*
 * Sets a view's bottom padding each time window insets arrive, keeping its start, top and end
 * padding. The larger padding applies only when no taskbar is detected and the device checks ask
 * for it and don't suppress it.
 */
package account.lifecycle;

import android.content.Context;
import android.view.View;
import android.view.WindowInsets;

import com.ixlalor.account.R;
import com.oplus.coreapp.appfeature.AppFeatureProviderUtils;

import app.common.ui.DeviceUtils;
import app.common.ui.DpConverter;

public final class WindowInsetsPaddingListener implements View.OnApplyWindowInsetsListener {
    public final Context context;

    public WindowInsetsPaddingListener(Context context2) {
        this.context = context2;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        Context context2 = this.context;
        boolean useLargePadding = false;
        // The taskbar counts as shown only when the content resolver call for the launcher taskbar
        // key returns true and the bottom navigation inset, measured even while hidden, reaches 30
        // dp.
        boolean taskbarShown = AppFeatureProviderUtils.a(context2.getContentResolver(), "com.android.launcher.TASKBAR_ENABLE") && windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars()).bottom >= DpConverter.dpToPx(context2, 30.0f);
        if (!taskbarShown && DeviceUtils.shouldUseLargeBottomPadding(context2) && !DeviceUtils.isLargeBottomPaddingSuppressed(context2)) {
            useLargePadding = true;
        }
        // Chooses the 40 dp dimension for the large case and the 24 dp dimension otherwise.
        view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop(), view.getPaddingEnd(), useLargePadding ? view.getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_40_dp) : view.getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_24_dp));
        // The insets are returned as received, so children still get them.
        return windowInsets;
    }
}
