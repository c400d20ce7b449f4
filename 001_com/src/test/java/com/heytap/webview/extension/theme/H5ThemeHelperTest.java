/*
 * Checks that web pages follow the system night mode through the theme bridge. Tests read and fill
 * H5ThemeHelper's static bridges map directly, either through injectTheme or by putting a bridge
 * in by hand, and tearDown clears it so no bridge outlives its test. Night configurations are
 * handed to updateNightMode, and results are checked through the bridge's isNight and the web
 * view's background colour from its shadow.
 */
package com.heytap.webview.extension.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.graphics.Color;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import webview.WebViewAdapter;

/** Web pages follow the system dark mode through the theme bridge. */
@RunWith(RobolectricTestRunner.class)
public class H5ThemeHelperTest {
    private final ActivityController<FragmentActivity> controller =
            Robolectric.buildActivity(FragmentActivity.class).setup();

    @After
    public void tearDown() {
        // The map is static, so without this a bridge holding a closed activity's web view would
        // reach the next test.
        H5ThemeHelper.bridges.clear();
        controller.close();
    }

    private static int background(WebView webView) {
        return Shadows.shadowOf(webView).getBackgroundColor();
    }

    @Test
    public void switchingToDarkModeRepaintsTheOpenPage() {
        FragmentActivity activity = controller.get();
        WebView webView = new WebView(activity);
        H5ThemeHelper.injectTheme(webView, true);
        // injectTheme on a cleared map has added exactly one bridge, so the first key is the one
        // for this web view.
        ThemeBridge bridge = H5ThemeHelper.bridges.keySet().iterator().next();
        assertFalse(bridge.isNight());
        assertEquals(Color.WHITE, background(webView));

        Configuration night = new Configuration(activity.getResources().getConfiguration());
        // Clears only the night bits and sets YES, keeping the rest of the activity's uiMode.
        night.uiMode = (night.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | Configuration.UI_MODE_NIGHT_YES;
        // The activity is passed along, and the next test shows it limits which bridges are
        // repainted.
        H5ThemeHelper.updateNightMode(activity, night);

        assertTrue(bridge.isNight());
        assertEquals(Color.BLACK, background(webView));
    }

    @Test
    public void pageOfAnotherActivityIsLeftAlone() {
        FragmentActivity activity = controller.get();
        // With both flags false the bridge starts out not night; the third test shows a true third
        // flag makes isNight true.
        ThemeBridge bridge = new ThemeBridge(new WebViewAdapter(new WebView(activity)), false, false);
        H5ThemeHelper.bridges.put(bridge, true);
        ActivityController<FragmentActivity> other = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            Configuration night = new Configuration();
            night.uiMode = Configuration.UI_MODE_NIGHT_YES;
            // The night configuration comes with a different activity than the one owning the web
            // view, so the bridge must stay unchanged.
            H5ThemeHelper.updateNightMode(other.get(), night);
            assertFalse(bridge.isNight());
        } finally {
            other.close();
        }
    }

    @Test
    public void darkConfigurationReportsMissingSettingsAsMinusOne() throws Exception {
        ThemeBridge bridge = new ThemeBridge(new WebViewAdapter(new WebView(controller.get())), false, true);
        // The dark configuration is a JSON string; settings that were never given come back as -1.
        JSONObject configuration = new JSONObject(bridge.getDarkConfiguration());
        assertEquals(-1.0, configuration.getDouble("darkModeBackground"), 0.0);
        assertEquals(-1.0, configuration.getDouble("dialogBackground"), 0.0);
        assertTrue(bridge.isNight());
    }
}
