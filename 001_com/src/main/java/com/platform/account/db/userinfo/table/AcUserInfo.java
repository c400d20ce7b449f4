/*
 * Room entity for one account's profile, created through the default constructor and filled field
 * by field through setters, so every field starts as null, 0 or false. The key is a generated int
 * id rather than ssoid, and nothing in the entity makes ssoid unique. AcUserInfoDao.insertOrUpdate
 * keeps one row per account by copying the id of the row it finds for the same ssoid. Column names
 * follow the field names, so renaming a field changes the table schema.
 */
package com.platform.account.db.userinfo.table;

import androidx.annotation.Keep;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A row of the table user_profileinfo (bound and read by its DAO's generated code).
 */
@Keep
@Entity(tableName = "user_profileinfo")
public class AcUserInfo {

    /**
     * 0 until the row is inserted; Room reads 0 as unset and fills in a new key, while setting an
     * existing row's id makes an insert carry that key.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    /**
     * Not a key column; the table itself allows more than one row per ssoid unless writes go
     * through insertOrUpdate.
     */
    private String ssoid;
    private String accountName;
    private String country;
    private String userName;
    /**
     * Kept apart from originalAvatarUrl, with avatarSet as a separate flag; this class keeps no
     * link between the three.
     */
    private String avatarUrl;
    private String originalAvatarUrl;
    /**
     * Booleans such as this one are stored by Room as integer columns.
     */
    private boolean avatarSet;
    private String realName;
    private String lastName;
    /**
     * Held as text; nothing here parses or checks it, and the same holds for birthday, sex, status
     * and registerTime.
     */
    private String childNum;
    private String classifyByAge;
    private String firstName;
    private String birthday;
    private String sex;
    /**
     * Only stored here; no masking is done in this class, nor for maskedEmail, maskRealName or
     * maskIdNumber.
     */
    private String maskedMobile;
    private String maskedEmail;
    private String status;
    private boolean nameHasModified;
    private boolean emergencyContactHasRebind;
    /**
     * Text, with no set of values fixed by this class.
     */
    private String rebindMobileAuditStatus;
    /**
     * A long with no unit fixed here; it reads 0 when never set.
     */
    private long latestLoginRecordStamp;
    /**
     * Held apart from AcPrimaryTokenInfo's own deviceId column; nothing here keeps the two in
     * step.
     */
    private String deviceId;
    /**
     * An int whose values this class leaves open.
     */
    private int privacyAuthorizationStatus;
    private String unbindContact;
    /**
     * Url strings, like emailConflictResolvingUrl, are stored as given and not checked.
     */
    private String mobileConflictResolvingUrl;
    private String emailConflictResolvingUrl;
    /**
     * dranoroVideoUrl and dranoroVideoSize are independent columns; nothing here ties the size to
     * the url.
     */
    private String dranoroVideoUrl;
    /**
     * A long, so sizes above Integer.MAX_VALUE fit.
     */
    private long dranoroVideoSize;
    private String registerTime;
    /**
     * JSON text kept as a single String; its keys are not parsed or checked here.
     */
    private String extraInfoJson;
    private String maskRealName;
    private String maskIdNumber;

    public int getId() {
        return id;
    }

    /**
     * AcUserInfoDao.insertOrUpdate calls this with the old row's id before it inserts.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getSsoid() {
        return ssoid;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getOriginalAvatarUrl() {
        return originalAvatarUrl;
    }

    public void setOriginalAvatarUrl(String originalAvatarUrl) {
        this.originalAvatarUrl = originalAvatarUrl;
    }

    public boolean isAvatarSet() {
        return avatarSet;
    }

    public void setAvatarSet(boolean avatarSet) {
        this.avatarSet = avatarSet;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getChildNum() {
        return childNum;
    }

    public void setChildNum(String childNum) {
        this.childNum = childNum;
    }

    public String getClassifyByAge() {
        return classifyByAge;
    }

    public void setClassifyByAge(String classifyByAge) {
        this.classifyByAge = classifyByAge;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMaskedMobile() {
        return maskedMobile;
    }

    public void setMaskedMobile(String maskedMobile) {
        this.maskedMobile = maskedMobile;
    }

    public String getMaskedEmail() {
        return maskedEmail;
    }

    public void setMaskedEmail(String maskedEmail) {
        this.maskedEmail = maskedEmail;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isNameHasModified() {
        return nameHasModified;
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
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getPrivacyAuthorizationStatus() {
        return privacyAuthorizationStatus;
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

    public String getMobileConflictResolvingUrl() {
        return mobileConflictResolvingUrl;
    }

    public void setMobileConflictResolvingUrl(String mobileConflictResolvingUrl) {
        this.mobileConflictResolvingUrl = mobileConflictResolvingUrl;
    }

    public String getEmailConflictResolvingUrl() {
        return emailConflictResolvingUrl;
    }

    public void setEmailConflictResolvingUrl(String emailConflictResolvingUrl) {
        this.emailConflictResolvingUrl = emailConflictResolvingUrl;
    }

    public String getDranoroVideoUrl() {
        return dranoroVideoUrl;
    }

    public void setDranoroVideoUrl(String dranoroVideoUrl) {
        this.dranoroVideoUrl = dranoroVideoUrl;
    }

    public long getDranoroVideoSize() {
        return dranoroVideoSize;
    }

    public void setDranoroVideoSize(long dranoroVideoSize) {
        this.dranoroVideoSize = dranoroVideoSize;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getExtraInfoJson() {
        return extraInfoJson;
    }

    public void setExtraInfoJson(String extraInfoJson) {
        this.extraInfoJson = extraInfoJson;
    }

    public String getMaskRealName() {
        return maskRealName;
    }

    public void setMaskRealName(String maskRealName) {
        this.maskRealName = maskRealName;
    }

    public String getMaskIdNumber() {
        return maskIdNumber;
    }

    public void setMaskIdNumber(String maskIdNumber) {
        this.maskIdNumber = maskIdNumber;
    }

}
