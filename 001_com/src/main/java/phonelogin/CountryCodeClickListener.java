/*
 * Shows a NoReceiveCodeDialog when the "not received" text on the SMS input screen is tapped. The
 * dialog gets the current SIM card's country code.
 */
package phonelogin;

import android.view.View;

import app.common.ui.ViewClickCallback;
import codedialog.NoReceiveCodeDialog;

public class CountryCodeClickListener extends ViewClickCallback {
    public final SmsInputFragment fragment;

    public CountryCodeClickListener(SmsInputFragment smsInputFragment) {
        this.fragment = smsInputFragment;
    }

    @Override // app.common.ui.ViewClickCallback
    public void onViewClick(View view) {
        // The dialog is created on the first tap and kept on the fragment, so later taps show the
        // same instance again.
        if (this.fragment.countryCodeSelector == null) {
            this.fragment.countryCodeSelector = new NoReceiveCodeDialog(3);
        }
        this.fragment.countryCodeSelector.show(this.fragment.getChildFragmentManager(), "AccountSmsInputFragment", this.fragment.simCard.getCountryCode(), false);
    }
}
