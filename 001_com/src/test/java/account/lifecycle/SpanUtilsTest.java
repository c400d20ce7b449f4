/*
 * Tests SpanUtils under Robolectric. With a list of phrases, each phrase gets its own
 * ClickableSpan whose click runs only the listener at the same position. A phrase absent from the
 * text still gets a span, laid from the text's start.
 */
package account.lifecycle;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpanUtilsTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void eachLinkedPhraseRunsItsOwnListener() {
        List<String> clicked = new ArrayList<>();
        // Phrases and listeners pair up by index: terms with the first listener, privacy policy
        // with the second.
        SpannableStringBuilder text = SpanUtils.createClickableSpans(context, "Read the terms and the privacy policy",
                Arrays.asList("terms", "privacy policy"),
                Arrays.asList(() -> clicked.add("terms"), () -> clicked.add("privacy")));

        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        for (ClickableSpan span : spans) {
            // Only the span covering privacy policy is clicked, so the list must hold privacy
            // alone.
            if ("privacy policy".equals(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString())) {
                span.onClick(new View(context));
            }
        }
        assertEquals(Arrays.asList("privacy"), clicked);
    }

    @Test
    public void phraseMissingFromTheTextIsLinkedFromTheStart() {
        SpannableStringBuilder text = SpanUtils.createClickableSpan(context, "Tap here", "ok", () -> { });

        ClickableSpan span = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        // ok is not in Tap here, so the span starts at 0 and is as long as the phrase: two
        // characters, Ta.
        assertEquals("Ta", text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
    }
}
