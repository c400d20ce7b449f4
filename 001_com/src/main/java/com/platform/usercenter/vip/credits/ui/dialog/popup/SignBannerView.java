/*
 * Fills the sign-in result dialog for an activity banner; a tap on the image opens the banner's
 * link, if one is set, and closes the dialog.
 */
package com.platform.usercenter.vip.credits.ui.dialog.popup;

import android.view.ViewStub;

import com.platform.usercenter.newcommon.image.ImageLoadHelper;
import com.platform.usercenter.vip.credits.R;
import com.platform.usercenter.vip.credits.net.SignProtocol;

/** A sign-in result with an activity banner: the banner (it opens the activity) and its title. */
public class SignBannerView extends SignPopupView {

    public SignBannerView(ViewStub stub) {
        super(stub);
    }

    @Override
    public void setData(SignProtocol.SignResult result) {
        // setData expects signPopupInfo and its popupInfo to be set, since it reads them with no
        // check.
        SignProtocol.PopupInfo popup = result.signPopupInfo.popupInfo;
        ImageLoadHelper.load(contentView.getContext(), imageView, popup.imgUrl);
        imageView.setContentDescription(popup.imgDesc);
        imageView.setOnClickListener(v -> {
            if (result.signPopupInfo.clickInfo != null) {
                result.signPopupInfo.clickInfo.open(v.getContext());
            }
            close(v);
        });
        titleView.setText(popup.title);
        descView.setText(creditText(result.signCredit));
        // With no link given, the button only closes the dialog.
        bindButton(contentView.getContext().getString(R.string.get_it), null);
    }
}
