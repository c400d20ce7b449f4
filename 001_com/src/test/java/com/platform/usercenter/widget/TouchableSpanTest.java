/*
 * Drives a TouchableSpan subclass whose onNoDoubleClick counts calls. One test checks that onClick
 * drops a second tap arriving within a second of the first. The other checks that setPressed picks
 * which of the two constructor colours updateDrawState paints, and that pressed text has no
 * underline.
 */
package com.platform.usercenter.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextPaint;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TouchableSpanTest {

    private int clicks;

    /**
     * JUnit makes a new test instance for each test, so clicks starts at zero every time; the
     * first colour is drawn when not pressed and the second when pressed, as the paint test shows.
     */
    private final TouchableSpan span = new TouchableSpan(Color.BLUE, Color.RED) {
        @Override
        public void onNoDoubleClick(View view) {
            clicks++;
        }
    };

    @Test
    public void secondTapWithinASecondIsDropped() {
        View view = new View(RuntimeEnvironment.getApplication());
        // Waiting 1500 ms before the first tap puts it more than a second after any earlier click
        // time the span holds, so that tap is counted.
        SystemClock.sleep(1500);
        span.onClick(view);
        span.onClick(view);
        assertEquals(1, clicks);

        // 1001 ms is just past the one-second window, so this third tap counts and the total
        // becomes 2.
        SystemClock.sleep(1001);
        span.onClick(view);
        assertEquals(2, clicks);
    }

    @Test
    public void pressedLinkIsDrawnInThePressedColourWithoutUnderline() {
        TextPaint paint = new TextPaint();
        span.setPressed(true);
        span.updateDrawState(paint);
        assertEquals(Color.RED, paint.getColor());
        assertEquals(false, paint.isUnderlineText());

        span.setPressed(false);
        span.updateDrawState(paint);
        assertEquals(Color.BLUE, paint.getColor());
    }
}
