/*
 * Enforces the maximum input length only when the view's calling code is "+86"; any other code,
 * including null, lets input through unchanged.
 */
package app.base.text;

import android.text.InputFilter;
import android.text.Spanned;

import com.platform.account.base.widget.AccountCardSingleInputView;

public class PhoneLengthFilter extends InputFilter.LengthFilter {

    public final AccountCardSingleInputView inputView;

    public PhoneLengthFilter(AccountCardSingleInputView inputView, int max) {
        super(max);
        this.inputView = inputView;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Calling equals on the literal keeps a null countryCallingCode from throwing.
        if (!"+86".equals(inputView.countryCallingCode)) {
            return source;
        }
        return super.filter(source, start, end, dest, dstart, dend);
    }
}
