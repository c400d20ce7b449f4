/*
 * Holds a ValidateSmsCodeFragment as a WaitTimeInputView.InputTextChangeListener and declares no
 * methods of its own.
 */
package safe.verify;

import com.platform.account.base.widget.WaitTimeInputView;

public class WaitTimeListener implements WaitTimeInputView.InputTextChangeListener {
    public final ValidateSmsCodeFragment fragment;

    public WaitTimeListener(ValidateSmsCodeFragment fragment) {
        this.fragment = fragment;
    }
}
