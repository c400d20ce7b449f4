/*
 * Checks AccountPassWordEditText: the inner edit field uses the password input variation,
 * getInputContent trims surrounding spaces and returns an empty string as empty, setMaxLength cuts
 * longer input, and a hint is present.
 */
package com.platform.usercenter.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.InputType;
import android.view.ContextThemeWrapper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountPassWordEditTextTest {

    private AccountPassWordEditText create() {
        // Wraps the plain Application in an AppCompat theme, because the test builds the view
        // without any activity.
        ContextThemeWrapper context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(),
                androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return new AccountPassWordEditText(context);
    }

    @Test
    public void hidesTheTextAndTrimsWhatWasTyped() {
        AccountPassWordEditText view = create();
        // Masking keeps only the variation bits, so the text class bits in the input type do not
        // affect the comparison.
        int variation = view.getPasswordEdit().getInputType() & InputType.TYPE_MASK_VARIATION;
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, variation);

        // Spaces on both sides are removed: "  secret1 " reads back as "secret1".
        view.setPdEdit("  secret1 ");
        assertEquals("secret1", view.getInputContent());
        view.setPdEdit("");
        assertEquals("", view.getInputContent());
    }

    @Test
    public void maxLengthCutsLongerInput() {
        AccountPassWordEditText view = create();
        view.setMaxLength(4);
        // With a maximum of 4, "abcdefgh" reads back as "abcd", so the limit applies to text set
        // from code, not only to typed text.
        view.setPdEdit("abcdefgh");
        assertEquals("abcd", view.getInputContent());
        assertTrue(view.getHint().length() > 0);
    }
}
