/*
 * Builds the alter consent text as a spannable string in which the user-term and privacy-policy
 * titles become links. It chooses between two message templates by whether an ARouter lookup of
 * the oversea operation provider returns an object. It then marks both titles through linkString,
 * using the type codes defined in AccountCtaContent. Its own clickType ignores taps, and its
 * parcel form carries no fields.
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

public class AccountAlterCtaContent extends BaseCtaContent {
    private static final String TAG = "AccountAlterCtaContent";

    /**
     * Has an empty body, so taps on the linked titles have no effect through this class.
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

        // Stays null if the lookup throws; the exception is logged and the non-op template is used
        // instead.
        IDiffOverseaOpProvider overseaOpProvider = null;
        try {
            overseaOpProvider = (IDiffOverseaOpProvider) ARouter.getInstance()
                    .build("/diff_account_oversea/oversea_op")
                    .navigation();
        } catch (Exception e) {
            UCLogUtil.e(TAG, e.getMessage());
        }
        String wholeText;
        if (overseaOpProvider != null) {
            // Both templates receive the same three format arguments in the same order: app name,
            // user-term title, policy title.
            wholeText = activity.getString(R.string.ac_diff_cta_privacy_agreement_message_cn_v12_op, appName, name, policy);
        } else {
            wholeText = activity.getString(R.string.ac_diff_cta_privacy_agreement_message_cn_v12,
                    appName, name, policy);
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder(wholeText);
        // Reuses AccountCtaContent's codes, so the titles carry the same values that
        // AccountCtaContent.clickType dispatches on.
        linkString(fragment, spannableString, wholeText, name, AccountCtaContent.TYPE_USER_TERM);
        linkString(fragment, spannableString, wholeText, policy, AccountCtaContent.TYPE_PRIVACY_TERM);
        return spannableString;
    }

    public AccountAlterCtaContent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, and the Parcel constructor reads nothing, so an unparceled copy equals a
     * freshly built one. If a field is added, both sides must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public AccountAlterCtaContent(Parcel in) {

    }

    /**
     * Rebuilds instances through the empty Parcel constructor, which reads no data.
     */
    public static final Parcelable.Creator<AccountAlterCtaContent> CREATOR = new Parcelable.Creator<AccountAlterCtaContent>() {
        @Override
        public AccountAlterCtaContent createFromParcel(Parcel in) {
            return new AccountAlterCtaContent(in);
        }

        @Override
        public AccountAlterCtaContent[] newArray(int size) {
            return new AccountAlterCtaContent[size];
        }
    };
}
