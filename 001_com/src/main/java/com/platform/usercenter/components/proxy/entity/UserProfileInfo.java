/*
 * Carries a user's profile, from names and masked contacts to account status and local settings,
 * and can be passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle fields in the same order and with the same types, because a Parcel
 * stores values without field names. A few helper methods turn raw status strings into yes/no
 * answers. The nested LocalSettings class reports whether any local service is configured.
 */
package com.platform.usercenter.components.proxy.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Description: 个人中心 Bean
 */
public class UserProfileInfo implements Parcelable {
    /**
     * Value of rebindMobileAuditStatus that means a mobile rebind is under audit.
     */
    private static final String KEY_REBIND_MOBILE_STATUS = "AUDITING";
    public String avatarUrl;
    public String realName;
    public String lastName;
    public String firstName;
    public String accountName;
    public String country;
    public String userName;
    public String ssoid;
    public String birthday;
    public String sex;
    public String maskedMobile;
    public String maskedEmail;
    public String status;
    public boolean nameHasModified;
    public boolean emergencyContactHasRebind;
    public String rebindMobileAuditStatus;
    public long latestLoginRecordStamp;
    public int privacyAuthorizationStatus;
    public LocalSettings localSettings;
    /**
     * Starts as an empty string rather than null, but an instance read from a parcel gets whatever
     * was written, which may be null.
     */
    public String unbindContact = "";
    /**
     * id and deviceId are private and reached only through their accessors; id is not written to
     * the parcel, so a rebuilt copy has id 0.
     */
    private int id;
    private String deviceId;

    public UserProfileInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field means
     * changing both methods together, or every later value shifts. localSettings and id are not
     * read, so they come back as null and 0.
     */
    protected UserProfileInfo(Parcel in) {
        avatarUrl = in.readString();
        realName = in.readString();
        lastName = in.readString();
        firstName = in.readString();
        accountName = in.readString();
        country = in.readString();
        userName = in.readString();
        ssoid = in.readString();
        birthday = in.readString();
        sex = in.readString();
        maskedMobile = in.readString();
        maskedEmail = in.readString();
        status = in.readString();
        // Each boolean travels as one byte; any non-zero byte reads as true.
        nameHasModified = in.readByte() != 0;
        emergencyContactHasRebind = in.readByte() != 0;
        rebindMobileAuditStatus = in.readString();
        latestLoginRecordStamp = in.readLong();
        deviceId = in.readString();
        privacyAuthorizationStatus = in.readInt();
        unbindContact = in.readString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * True when there are no local settings at all or when they report none; a null localSettings
     * gives true without calling into LocalSettings.
     */
    public boolean hasNoneLocalService() {
        return localSettings == null || localSettings.hasNoLocalSettings();
    }

    /**
     * Exact, case-sensitive match; a null status gives false because equals is called on the
     * literal.
     */
    public boolean isNeedSetPsw() {
        return "FREE_PWD".equals(status);
    }

    /**
     * After this call isNeedSetPsw returns false, since status becomes "OK" rather than
     * "FREE_PWD".
     */
    public void refreshStatus2OK() {
        status = "OK";
    }

    /**
     * Null-safe for the same reason: a null audit status gives false.
     */
    public boolean isMobileAuditing() {
        return KEY_REBIND_MOBILE_STATUS.equals(rebindMobileAuditStatus);
    }

    /**
     * Case-sensitive: "CN" gives true, while "cn" or null gives false.
     */
    public boolean isChinese() {
        return "CN".equals(country);
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getRealName() {
        return this.realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getLastName() {
        return this.lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getAccountName() {
        return this.accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getCountry() {
        return this.country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSsoid() {
        return this.ssoid;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return this.sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMaskedMobile() {
        return this.maskedMobile;
    }

    public void setMaskedMobile(String maskedMobile) {
        this.maskedMobile = maskedMobile;
    }

    public String getMaskedEmail() {
        return this.maskedEmail;
    }

    public void setMaskedEmail(String maskedEmail) {
        this.maskedEmail = maskedEmail;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isNameHasModified() {
        return this.nameHasModified;
    }

    public void setNameHasModified(boolean nameHasModified) {
        this.nameHasModified = nameHasModified;
    }

    public boolean isEmergencyContactHasRebind() {
        return emergencyContactHasRebind;
    }

    public void setEmergencyContactHasRebind(boolean emergencyContactHasRebind) {
        this.emergencyContactHasRebind = emergencyContactHasRebind;
    }

    public String getRebindMobileAuditStatus() {
        return rebindMobileAuditStatus;
    }

    public void setRebindMobileAuditStatus(String rebindMobileAuditStatus) {
        this.rebindMobileAuditStatus = rebindMobileAuditStatus;
    }

    public long getLatestLoginRecordStamp() {
        return latestLoginRecordStamp;
    }

    public void setLatestLoginRecordStamp(long latestLoginRecordStamp) {
        this.latestLoginRecordStamp = latestLoginRecordStamp;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getPrivacyAuthorizationStatus() {
        return this.privacyAuthorizationStatus;
    }

    public void setPrivacyAuthorizationStatus(int privacyAuthorizationStatus) {
        this.privacyAuthorizationStatus = privacyAuthorizationStatus;
    }

    public String getUnbindContact() {
        return unbindContact;
    }

    public void setUnbindContact(String unbindContact) {
        this.unbindContact = unbindContact;
    }

    public LocalSettings getLocalSettings() {
        return localSettings;
    }

    public void setLocalSettings(LocalSettings localSettings) {
        this.localSettings = localSettings;
    }

    /**
     * No file descriptors are written, so no content flags apply.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Per-device settings kept beside the profile; they are not written to the parcel.
     */
    public static class LocalSettings {
        public String localServiceName;
        public boolean hasLocalFingerprint;
        public boolean hasLocalFace;
        public int sortOrder;
        public int retryCount;
        public int localLevel;
        /** The cloud service's state on this device: "OPEN" or "CLOSE". */
        public String cloudServiceState;

        /**
         * Counts as empty only when the service name is null or "" and neither fingerprint nor
         * face is set; sortOrder, retryCount, localLevel and cloudServiceState are ignored.
         * Example: name "", fingerprint false, face true gives false.
         */
        public boolean hasNoLocalSettings() {
            return TextUtils.isEmpty(localServiceName) && !hasLocalFingerprint && !hasLocalFace;
        }
    }

    /**
     * Writes thirteen strings, two flag bytes, the audit status string, the login stamp long,
     * deviceId, the privacy int and unbindContact, in that order, matching the Parcel constructor
     * read for read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(avatarUrl);
        dest.writeString(realName);
        dest.writeString(lastName);
        dest.writeString(firstName);
        dest.writeString(accountName);
        dest.writeString(country);
        dest.writeString(userName);
        dest.writeString(ssoid);
        dest.writeString(birthday);
        dest.writeString(sex);
        dest.writeString(maskedMobile);
        dest.writeString(maskedEmail);
        dest.writeString(status);
        // Stored as 1 for true and 0 for false.
        dest.writeByte((byte) (nameHasModified ? 1 : 0));
        dest.writeByte((byte) (emergencyContactHasRebind ? 1 : 0));
        dest.writeString(rebindMobileAuditStatus);
        dest.writeLong(latestLoginRecordStamp);
        dest.writeString(deviceId);
        dest.writeInt(privacyAuthorizationStatus);
        dest.writeString(unbindContact);
    }

    /**
     * Android uses CREATOR to rebuild instances; createFromParcel delegates to the Parcel
     * constructor, and newArray returns an array of the given size filled with nulls.
     */
    public static final Creator<UserProfileInfo> CREATOR = new Creator<UserProfileInfo>() {
        @Override
        public UserProfileInfo createFromParcel(Parcel in) {
            return new UserProfileInfo(in);
        }

        @Override
        public UserProfileInfo[] newArray(int size) {
            return new UserProfileInfo[size];
        }
    };

}
