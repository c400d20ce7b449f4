/*
 * Defines the signed request that lists the invitations sent to the current user and the
 * invitation record read from the answer. InviteInfo exposes read-only getters and builds display
 * names that prefer the invitor's nickname over the account name. It writes its six fields to a
 * Parcel so an invitation can be passed between components.
 */
package com.platform.account.family.data.request;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

@Keep
public class FamilyShareGetInviteList {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        private String userToken;

        public Request(String userToken) {
            this.userToken = userToken;
            super.sign(this);
        }
    }

    @Keep
    public static class InviteInfo implements Parcelable {

        private String messageId;

        private String invitorSsoid;

        private String invitorNickName;

        private String invitorAccountName;

        private boolean hasFamily;

        private long familyId;

        public InviteInfo() {
        }

        public long getFamilyId() {
            return familyId;
        }

        /**
         * Decimal text of familyId, e.g. 42 becomes "42"; the accept, ignore and quit requests
         * take the family id as a String.
         */
        public String getFamilyIdString() {
            return String.valueOf(familyId);
        }

        public String getInvitorAccountName() {
            return invitorAccountName;
        }

        public String getInvitorNickName() {
            return invitorNickName;
        }

        public String getInvitorSsoid() {
            return invitorSsoid;
        }

        public String getMessageId() {
            return messageId;
        }

        /**
         * With a nickname this gives e.g. "Ann (ann01)"; with a null or empty nickname it returns
         * the bare account name.
         */
        public String getNickNameWithBracket() {
            if (!TextUtils.isEmpty(invitorNickName)) {
                return String.format("%s (%s)", invitorNickName, invitorAccountName);
            }

            return invitorAccountName;
        }

        /**
         * Gives the nickname when it is non-empty, else the account name, without the bracketed
         * form.
         */
        public String getShowName() {
            if (!TextUtils.isEmpty(invitorNickName)) {
                return invitorNickName;
            }

            return invitorAccountName;
        }

        public boolean isHasFamily() {
            return hasFamily;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.messageId);
            dest.writeString(this.invitorSsoid);
            dest.writeString(this.invitorNickName);
            dest.writeString(this.invitorAccountName);
            dest.writeByte(this.hasFamily ? (byte) 1 : (byte) 0);
            dest.writeLong(this.familyId);
        }

        /**
         * Reads in writeToParcel's order; any byte other than 0 is read as true for hasFamily.
         */
        public InviteInfo(Parcel in) {
            this.messageId = in.readString();
            this.invitorSsoid = in.readString();
            this.invitorNickName = in.readString();
            this.invitorAccountName = in.readString();
            this.hasFamily = in.readByte() != 0;
            this.familyId = in.readLong();
        }

        public static final Creator<InviteInfo> CREATOR = new Creator<InviteInfo>() {
            @Override
            public InviteInfo createFromParcel(Parcel source) {
                return new InviteInfo(source);
            }

            @Override
            public InviteInfo[] newArray(int size) {
                return new InviteInfo[size];
            }
        };
    }
}
