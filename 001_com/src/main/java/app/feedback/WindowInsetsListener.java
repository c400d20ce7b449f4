/*
 * Tracks whether the soft keyboard is shown, using the window insets and the navigation bar
 * height, and pushes each change to a feedback activity's web page by calling setWebInputState.
 * The last known state lives in the static FeedbackState.imeVisible, so a script runs only when
 * the state flips. The insets it returns keep the top and the possibly adjusted bottom, with left
 * and right set to zero.
 */
package app.feedback;

import android.app.Activity;
import android.graphics.Insets;
import android.provider.Settings;
import android.view.View;
import android.view.WindowInsets;

import com.customer.feedback.sdk.activity.FeedbackActivity;

import h5.Logger2;

public class WindowInsetsListener implements View.OnApplyWindowInsetsListener {

    public final Activity activity;

    public WindowInsetsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        int bottom = insets.getSystemWindowInsetBottom();
        int top = insets.getSystemWindowInsetTop();
        // The navigation bar height is read ignoring visibility, so it stays the same when the bar
        // is hidden.
        int navigationHeight = insets.getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars()).bottom;
        boolean gestureNavigation =
                Settings.Secure.getInt(activity.getContentResolver(), "navigation_mode", 0) == 2;
        // In gesture mode the bottom inset is raised to the bar height, for example from 0 to 48,
        // so that a bar-only inset gives 48 - 48 = 0 and does not count as a keyboard.
        if (gestureNavigation && bottom <= navigationHeight) {
            bottom = navigationHeight;
        }
        // the keyboard counts as shown when the bottom inset exceeds the navigation bar
        boolean visible = bottom - navigationHeight > 0;
        // A keyboard inset of 800 with a bar of 48 gives 752 > 0, so visible is true, and the
        // script runs only if the stored state was false.
        if (FeedbackState.imeVisible != visible) {
            if (activity instanceof FeedbackActivity) {
                FeedbackActivity feedbackActivity = (FeedbackActivity) activity;
                String script = "javascript:setWebInputState(" + visible + ")";
                if (feedbackActivity.webView != null) {
                    Logger2.debug("FeedbackActivity", "setWebEvaluateJS," + script);
                    feedbackActivity.webView.evaluateJavascript(script, null);
                }
            }
        }
        // The state is saved even when no web view exists, so the page is not told about that
        // change later.
        FeedbackState.imeVisible = visible;
        return new WindowInsets.Builder(insets)
                .setSystemWindowInsets(Insets.of(0, top, 0, bottom))
                .build();
    }
}
