/*
 * Unit-tests PopDialog and the parsing and validity rules of its DialogData, in a bare
 * AppCompatActivity without a server. The two dialog tests parse JSON and attach a listener that
 * records each callback as a string. They show the dialog, move the system clock a second on,
 * click its buttons and compare the recorded calls. The last test only checks which style and
 * image combinations count as valid.
 */
package com.platform.usercenter.vip.ui.home.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.platform.usercenter.data.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PopDialogTest {

    @Test
    public void styleOneShowsTheMessageAndReportsTheCloseButton() {
        // setup() brings the activity to resumed, so it can host the dialog.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        try {
            PopDialog.DialogData data = PopDialog.DialogData.parseData("{\"style\":\"1\",\"messageTitle\":\"Gift\","
                    + "\"messageText\":\"Sign in today\",\"closeButtonInfo\":{\"buttonId\":\"c1\",\"feedBack\":\"YES\"}}");
            // Records callbacks in order, as "button <id>" or "close <id> <feedback>", e.g. "close
            // c1 true".
            List<String> clicks = new ArrayList<>();
            PopDialog dialog = new PopDialog(controller.get());
            // Data and listener are both set before show(), so the views and the click handlers
            // have what they need when the dialog opens.
            dialog.setData(data);
            dialog.setListener(new PopDialog.DialogListener() {
                @Override
                public void onButtonClick(String button, boolean needAccessFeedback) {
                    clicks.add("button " + button);
                }

                @Override
                public void onCloseClick(String button, boolean needAccessFeedback) {
                    clicks.add("close " + button + " " + needAccessFeedback);
                }
            });
            dialog.show();
            assertEquals("Gift", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
            assertEquals("Sign in today", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());

            // The clock moves a second on before any click, as the benefit list test does before
            // clicking its rows.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            // The JSON has no buttonInfo, so this click is expected to record nothing.
            dialog.findViewById(R.id.tv_btn).performClick();
            dialog.findViewById(R.id.btn_cancel).performClick();
            // Without a click button the main button reports nothing; the close button reports its id.
            assertEquals(1, clicks.size());
            // The id c1 comes from closeButtonInfo.buttonId, and its feedBack of "YES" arrives as
            // true.
            assertEquals("close c1 true", clicks.get(0));
            // The listener of this test does not dismiss, so the dialog is closed here.
            dialog.dismiss();
        } finally {
            controller.close();
        }
    }

    @Test
    public void theDefaultCloseIconOfADialogWithoutCloseButtonInfoClosesIt() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        try {
            // No closeButtonInfo at all, so the close callback gets no id.
            PopDialog.DialogData data = PopDialog.DialogData.parseData("{\"style\":\"1\",\"messageTitle\":\"Gift\","
                    + "\"messageText\":\"Sign in today\"}");
            List<String> clicks = new ArrayList<>();
            PopDialog dialog = new PopDialog(controller.get());
            dialog.setData(data);
            dialog.setListener(new PopDialog.DialogListener() {
                @Override
                public void onButtonClick(String button, boolean needAccessFeedback) {
                    clicks.add("button " + button);
                }

                @Override
                public void onCloseClick(String button, boolean needAccessFeedback) {
                    clicks.add("close " + button + " " + needAccessFeedback);
                    // Here the listener dismisses the dialog, and the isShowing check below
                    // depends on that call.
                    dialog.dismiss();
                }
            });
            dialog.show();

            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            dialog.findViewById(R.id.btn_cancel).performClick();
            // The dialog cannot be cancelled, so the close icon is the user's only way out.
            assertEquals("[close null false]", clicks.toString());
            assertFalse(dialog.isShowing());
        } finally {
            controller.close();
        }
    }

    @Test
    public void onlyStyleOneOrStyleTwoWithAnImageIsShown() {
        // Style "1" is valid without an image.
        assertTrue(PopDialog.DialogData.parseData("{\"style\":\"1\"}").isValid());
        // Style "2" is valid only with an imgPath, and style "3" is invalid even with one.
        assertFalse(PopDialog.DialogData.parseData("{\"style\":\"2\"}").isValid());
        assertTrue(PopDialog.DialogData.parseData("{\"style\":\"2\",\"imgPath\":\"https://a/b.png\"}").isValid());
        assertFalse(PopDialog.DialogData.parseData("{\"style\":\"3\",\"imgPath\":\"https://a/b.png\"}").isValid());
    }
}
