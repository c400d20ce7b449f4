/*
 * Fills the sign-in result dialog with no image, showing the credits as the title and the days in
 * a row as the text.
 */
package com.platform.usercenter.vip.credits.ui.dialog.popup;

import android.view.View;
import android.view.ViewStub;

import com.platform.usercenter.vip.credits.R;
import com.platform.usercenter.vip.credits.net.SignProtocol;

/** The plain sign-in result: signed in, the credits earned and the days in a row. */
public class SignDefaultView extends SignPopupView {

    public SignDefaultView(ViewStub stub) {
        super(stub);
    }

    @Override
    public void setData(SignProtocol.SignResult result) {
        imageView.setVisibility(View.GONE);
        titleView.setText(creditText(result.signCredit));
        // The day count goes into the string as text, so 3 becomes "3".
        descView.setText(contentView.getContext().getString(R.string.vip_home_continuous_sign_time,
                String.valueOf(result.continuousTimes)));
        // A null link makes the button only close the dialog.
        bindButton(contentView.getContext().getString(R.string.get_it), null);
    }
}
