/*
 * Fills the goods version of the sign-in result dialog: a title, then either the first offer or
 * the activity text, and a button whose link depends on the offer list.
 */
package com.platform.usercenter.vip.credits.ui.dialog.popup;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import com.platform.usercenter.newcommon.image.ImageLoadHelper;
import com.platform.usercenter.vip.credits.R;
import com.platform.usercenter.vip.credits.net.SignProtocol;

/** A sign-in result that offers goods for credits: the first offer and the button to all of them. */
public class SignGoodsView extends SignPopupView {

    public SignGoodsView(ViewStub stub) {
        super(stub);
    }

    @Override
    public void setData(SignProtocol.SignResult result) {
        // Like SignBannerView, this expects signPopupInfo and its popupInfo to be set.
        SignProtocol.PopupInfo popup = result.signPopupInfo.popupInfo;
        titleView.setText(!TextUtils.isEmpty(popup.title) ? popup.title : creditText(result.signCredit));
        SignProtocol.SignCommodities commodities = popup.signPopupCommodity;
        // A null or empty list hides the image and shows the activity's text instead.
        if (commodities != null && commodities.commodityList != null && !commodities.commodityList.isEmpty()) {
            SignProtocol.CommodityInfo first = commodities.commodityList.get(0);
            ImageLoadHelper.load(contentView.getContext(), imageView, first.imgUrl);
            descView.setText(first.commodityName);
        } else {
            imageView.setVisibility(View.GONE);
            descView.setText(popup.activityDesc);
        }
        String button = commodities != null && !TextUtils.isEmpty(commodities.clickForMoreText)
                ? commodities.clickForMoreText : contentView.getContext().getString(R.string.get_it);
        // The offer list's own link is used whenever the list object exists, even if that link is
        // null, in which case the button only closes the dialog; the popup's link is used only
        // when there is no list.
        bindButton(button, commodities != null ? commodities.clickInfo : result.signPopupInfo.clickInfo);
    }
}
