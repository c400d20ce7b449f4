/*
 * Input filter that strips every whitespace character from newly entered text and keeps spans
 * where it can. When nothing is removed it returns null, which the InputFilter contract treats as
 * accepting the input unchanged.
 */
package app.util4;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

public final class WhitespaceFilter implements InputFilter {
    public static final WhitespaceFilter INSTANCE = new WhitespaceFilter();

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder builder = new StringBuilder(end - start);
        CharSequence result = builder;
        boolean unchanged = true;
        // Typing "a b" yields "ab". Pasting only spaces yields an empty replacement, so nothing is
        // inserted.
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (!Character.isWhitespace(c)) {
                builder.append(c);
            } else {
                unchanged = false;
            }
        }
        if (unchanged) {
            // keep the original input as is
            result = null;
        } else if (source instanceof Spanned) {
            SpannableString spannable = new SpannableString(result);
            try {
                // Span offsets refer to the unfiltered text, so copying can fail after characters
                // are removed. In that case the result keeps only the plain text.
                TextUtils.copySpansFrom((Spanned) source, start, end, null, spannable, 0);
            } catch (Exception e) {
                // spans may not fit the shortened text
            }
            result = spannable;
        }
        return result;
    }
}
