/*
 * Builds styled text in which given phrases are tappable, attaching one ClickableSpanItem per
 * phrase. Each span holds the whole listener list and its own index, so listener i runs when
 * phrase i is tapped.
 */
package account.lifecycle;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.Collections;
import java.util.List;

public class SpanUtils {

    public interface SpanClickListener {
        void onAction();
    }

    public static SpannableStringBuilder createClickableSpan(Context context, String text, String phrase, SpanClickListener spanClickListener) {
        // Wraps the single phrase and listener in one-element lists so both paths share the same
        // span-building loop.
        return createClickableSpans(context, text, Collections.singletonList(phrase), Collections.singletonList(spanClickListener));
    }

    public static SpannableStringBuilder createClickableSpans(Context context, String text, List<String> list, List<SpanClickListener> list2) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        // The listener list must have an entry at each phrase index, because the span reads that
        // index when clicked.
        for (int i = 0; i < list.size(); i++) {
            String phrase = list.get(i);
            // Only the first occurrence is linked; a missing phrase gives indexOf -1, which
            // becomes 0, so the span covers the text's first phrase.length() characters. For "Read
            // terms" and "terms" the span runs from 5 to 10.
            int iMax = Math.max(text.indexOf(phrase), 0);
            int end = phrase.length() + iMax;
            // Text inserted at either edge of the span is not
            // linked.
            spannableStringBuilder.setSpan(new ClickableSpanItem(context, list2, i), iMax, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableStringBuilder;
    }
}
