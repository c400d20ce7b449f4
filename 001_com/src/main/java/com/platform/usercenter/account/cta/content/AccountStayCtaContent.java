/*
 * Builds the stay consent text, making the user-term and privacy-policy titles tappable within a
 * formatted message. The template depends on whether ARouter resolves the oversea operation
 * provider: if it does, the op message is used, otherwise the default one. Both titles are marked
 * through linkString with the type codes from AccountCtaContent. This class ignores taps in
 * clickType and carries no parcel data.
 */
package com.platform.usercenter.account.cta.content;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.usercenter.account.cta.common.R;
import com.heytap.usercenter.cta.content.BaseCtaContent;
import com.heytap.usercenter.cta.utils.UcCtaUtils;
import com.platform.usercenter.api.IDiffOverseaOpProvider;
import com.platform.usercenter.tools.log.UCLogUtil;

public class AccountStayCtaContent extends BaseCtaContent {
    private static final String TAG = "AccountStayCtaContent";

    /**
     * Has an empty body, so link taps routed to this instance produce no navigation.
     */
    @Override
    public void clickType(Fragment fragment, int type) {
    }

    @Override
    public CharSequence outputContent(Fragment fragment) {
        Activity activity = fragment.requireActivity();
        String appName = UcCtaUtils.getAppName();
        String name = activity.getString(R.string.ac_ui_activity_registration_title);
        String policy = activity.getString(R.string.ac_diff_cta_uc_guide_privacy_policy_title);

        // Stays null when the route is absent or throws, which selects the default template.
        IDiffOverseaOpProvider overseaOpProvider = null;
        try {
            overseaOpProvider = (IDiffOverseaOpProvider) ARouter.getInstance()
                    .build("/diff_account_oversea/oversea_op")
                    .navigation();
        } catch (Exception e) {
            // The lookup failure is only logged, so text building continues with the default
            // template.
            UCLogUtil.e(TAG, e.getMessage());
        }
        String wholeText;
        if (overseaOpProvider != null) {
            // Takes the format arguments as app name, then user-term title, then policy title;
            // both template branches use this order.
            wholeText = activity.getString(R.string.ac_diff_cta_privacy_agreement_message_cn_v12_op, appName, name, policy);
        } else {
            wholeText = activity.getString(R.string.ac_diff_cta_privacy_agreement_message_cn_v12,
                    appName, name, policy);
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder(wholeText);
        // The codes match those in AccountCtaContent, so the two classes mark the same titles with
        // the same values.
        linkString(fragment, spannableString, wholeText, name, AccountCtaContent.TYPE_USER_TERM);
        linkString(fragment, spannableString, wholeText, policy, AccountCtaContent.TYPE_PRIVACY_TERM);
        return spannableString;
    }

    public AccountStayCtaContent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Persists nothing, so an unparceled instance is rebuilt with no state; the Parcel constructor
     * must stay in step with this.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public AccountStayCtaContent(Parcel in) {

    }

    /**
     * Builds each instance through the empty Parcel constructor.
     */
    public static final Parcelable.Creator<AccountStayCtaContent> CREATOR = new Parcelable.Creator<AccountStayCtaContent>() {
        @Override
        public AccountStayCtaContent createFromParcel(Parcel in) {
            return new AccountStayCtaContent(in);
        }

        @Override
        public AccountStayCtaContent[] newArray(int size) {
            return new AccountStayCtaContent[size];
        }
    };
}
