/*
 * Supplies the revoke consent text, which here is always an empty spannable with no links. Its
 * clickType ignores every tap, and its parcel form holds no data, so any two instances behave
 * alike.
 */
package com.platform.usercenter.account.cta.content;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;

import androidx.fragment.app.Fragment;

import com.heytap.usercenter.cta.content.BaseCtaContent;
import com.heytap.usercenter.cta.utils.UcCtaUtils;

public class AccountRevokeCtaContent extends BaseCtaContent {

    @Override
    public void clickType(Fragment fragment, int type) {
    }

    @Override
    public CharSequence outputContent(Fragment fragment) {
        fragment.requireActivity();
        UcCtaUtils.getAppName();
        // An empty builder carries no spans, so the returned text has nothing a user could tap.
        return new SpannableStringBuilder("");
    }

    public AccountRevokeCtaContent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, matching the Parcel constructor, which reads nothing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public AccountRevokeCtaContent(Parcel in) {
    }

    /**
     * Every unparceled instance is equivalent to one built with the no-argument constructor.
     */
    public static final Parcelable.Creator<AccountRevokeCtaContent> CREATOR = new Parcelable.Creator<AccountRevokeCtaContent>() {
        @Override
        public AccountRevokeCtaContent createFromParcel(Parcel source) {
            return new AccountRevokeCtaContent(source);
        }

        @Override
        public AccountRevokeCtaContent[] newArray(int size) {
            return new AccountRevokeCtaContent[size];
        }
    };
}
