/*
 * Fills the gift version of the sign-in result dialog, preferring the gift's own image.
 */
package com.platform.usercenter.vip.credits.ui.dialog.popup;

import android.text.TextUtils;
import android.view.ViewStub;

import com.platform.usercenter.newcommon.image.ImageLoadHelper;
import com.platform.usercenter.vip.credits.R;
import com.platform.usercenter.vip.credits.net.SignProtocol;

/** A sign-in that won a gift: the gift's image, the credits, and the button to the gift. */
public class SignGiftView extends SignPopupView {

    public SignGiftView(ViewStub stub) {
        super(stub);
    }

    @Override
    public void setData(SignProtocol.SignResult result) {
        // An empty or null giftImgUrl falls back to the gift icon URL.
        String image = !TextUtils.isEmpty(result.giftImgUrl) ? result.giftImgUrl : result.signGiftIconUrl;
        ImageLoadHelper.load(contentView.getContext(), imageView, image);
        // The title counts both credits: a sign credit of 5 plus a gift credit of 10 passes 15.
        titleView.setText(creditText(result.signCredit + result.signGiftCredit));
        descView.setText(result.vipSignDesc);
        // Empty or null button text falls back to the get-it string.
        String button = !TextUtils.isEmpty(result.buttonText) ? result.buttonText
                : contentView.getContext().getString(R.string.get_it);
        bindButton(button, result.clickInfo);
    }
}
