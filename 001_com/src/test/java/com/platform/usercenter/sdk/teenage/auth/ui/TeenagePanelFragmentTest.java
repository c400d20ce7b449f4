/*
 * Shows TeenagePanelFragment inside a COUIBottomSheetDialogFragment on a bare AppCompatActivity,
 * then calls the page's verify_sys.open script API directly through invokeJsApi. The page sits
 * among the sheet's child fragments, so it is found by searching the whole fragment tree. Each
 * test checks that the callback reports success and that the next started activity is
 * TeenageAuthWebExtActivity. Its key_web_url extra carries the content argument, or an empty
 * string when content is missing.
 */
package com.platform.usercenter.sdk.teenage.auth.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment;
import com.heytap.webview.extension.jsapi.ApiCallback;
import com.platform.usercenter.sdk.teenage.auth.webview.TeenageAuthWebExtActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The teenage verification's page, in the bottom sheet panel as TeenageAuthActivity shows it, opens its next page. */
@RunWith(RobolectricTestRunner.class)
public class TeenagePanelFragmentTest {

    /**
     * Depth-first over the manager's fragments: each fragment is returned if it is a
     * TeenageFragment, otherwise its child manager is searched. Gives the first match, or null if
     * the tree holds none.
     */
    private static TeenageFragment page(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            TeenageFragment found = f instanceof TeenageFragment ? (TeenageFragment) f : page(f.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void thePanelsPageOpensItsNextPage() throws Exception {
        try (ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup()) {
            screen.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
            screen.get().setContentView(new FrameLayout(screen.get()));
            // as TeenageAuthActivity.showFragment shows the child-account page
            COUIBottomSheetDialogFragment sheet = new COUIBottomSheetDialogFragment();
            sheet.setMainPanelFragment(TeenagePanelFragment.Companion.newFragment("https://127.0.0.1/teen"));
            sheet.show(screen.get().getSupportFragmentManager(), "teenage");
            // Idling the main looper runs the show transaction, so the sheet, its panel and the
            // page exist before page() looks for them.
            shadowOf(Looper.getMainLooper()).idle();

            // Either success call writes success, and fail or error writes the page's message, so
            // a failed assertion shows that message.
            StringBuilder answer = new StringBuilder();
            page(screen.get().getSupportFragmentManager()).invokeJsApi("verify_sys.open",
                    new JSONObject().put("content", "https://127.0.0.1/teen/next"), new ApiCallback() {
                        @Override public void success() { answer.append("success"); }
                        @Override public void success(JSONObject result) { answer.append("success"); }
                        @Override public void fail(int code, String message) { answer.append(message); }
                        @Override public void error(int code, String message) { answer.append(message); }
                    });
            assertEquals("success", answer.toString());
            // The open call starts the next page as a new activity from the host activity.
            Intent next = shadowOf(screen.get()).getNextStartedActivity();
            assertEquals(TeenageAuthWebExtActivity.class.getName(), next.getComponent().getClassName());
            // The content argument passes through unchanged as key_web_url.
            assertEquals("https://127.0.0.1/teen/next", next.getStringExtra("key_web_url"));
        }
    }

    @Test
    public void aPageOpeningWithoutAnAddressOpensAnEmptyOne() throws Exception {
        try (ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup()) {
            screen.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
            screen.get().setContentView(new FrameLayout(screen.get()));
            COUIBottomSheetDialogFragment sheet = new COUIBottomSheetDialogFragment();
            sheet.setMainPanelFragment(TeenagePanelFragment.Companion.newFragment("https://127.0.0.1/teen"));
            sheet.show(screen.get().getSupportFragmentManager(), "teenage");
            shadowOf(Looper.getMainLooper()).idle();

            // the page's open call with an argument object but no "content"
            StringBuilder answer = new StringBuilder();
            // The argument object is empty, so the call has no content to open.
            page(screen.get().getSupportFragmentManager()).invokeJsApi("verify_sys.open", new JSONObject(), new ApiCallback() {
                @Override public void success() { answer.append("success"); }
                @Override public void success(JSONObject result) { answer.append("success"); }
                @Override public void fail(int code, String message) { answer.append(message); }
                @Override public void error(int code, String message) { answer.append(message); }
            });
            // A missing content still reports success.
            assertEquals("success", answer.toString());
            Intent next = shadowOf(screen.get()).getNextStartedActivity();
            assertEquals(TeenageAuthWebExtActivity.class.getName(), next.getComponent().getClassName());
            // key_web_url is an empty string, not null, when content is absent.
            assertEquals("", next.getStringExtra("key_web_url"));
        }
    }
}
