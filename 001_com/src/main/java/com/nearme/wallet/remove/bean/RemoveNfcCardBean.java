/*
 * Carries one NFC card's descriptive fields plus a free-form extraInfo map, and can be passed as
 * Java Serializable or as an Android Parcelable. writeToParcel writes the eight strings in a fixed
 * order, then a count and that many key/value pairs. The Parcel constructor reads them back in the
 * same order, so the two methods must change together. Getters and setters are plain field access
 * with no checks.
 */
package com.nearme.wallet.remove.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RemoveNfcCardBean implements Serializable, Parcelable {

    private String cardType;
    private String cardId;
    private String appCode;
    private String cardName;
    private String instanceAid;
    private String cardImgUrl;
    private String cardStatus;
    private String nextAction;

    /**
     * Stays null after the no-arg constructor or a null setter call, but is never null after
     * unparceling: a null map comes back as an empty HashMap.
     */
    private Map<String, Object> extraInfo;

    public String getAppCode() {
        return appCode;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardImgUrl() {
        return cardImgUrl;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public String getCardType() {
        return cardType;
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    public String getInstanceAid() {
        return instanceAid;
    }

    public String getNextAction() {
        return nextAction;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardImgUrl(String cardImgUrl) {
        this.cardImgUrl = cardImgUrl;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setExtraInfo(Map<String, Object> extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setInstanceAid(String instanceAid) {
        this.instanceAid = instanceAid;
    }

    public void setNextAction(String nextAction) {
        this.nextAction = nextAction;
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(cardType);
        out.writeString(cardId);
        out.writeString(appCode);
        out.writeString(cardName);
        out.writeString(instanceAid);
        out.writeString(cardImgUrl);
        out.writeString(cardStatus);
        out.writeString(nextAction);
        // A null map is written as count 0, so the reader sees the same layout as for an empty map
        // and the loop below is skipped.
        int size = extraInfo == null ? 0 : extraInfo.size();
        out.writeInt(size);
        if (size == 0){
            return;
        }
        // Each value goes through writeValue, so every value must be a type Parcel can write, such
        // as String, boxed primitive, Parcelable or Serializable.
        for(Map.Entry<String, Object> entry : extraInfo.entrySet()){
            out.writeString(entry.getKey());
            out.writeValue(entry.getValue());
        }
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and arrays on the receiving
     * side.
     */
    public static final Creator<RemoveNfcCardBean> CREATOR = new Creator<RemoveNfcCardBean>() {
        @Override
        public RemoveNfcCardBean createFromParcel(Parcel in) {
            return new RemoveNfcCardBean(in);
        }

        @Override
        public RemoveNfcCardBean[] newArray(int size) {
            return new RemoveNfcCardBean[size];
        }
    };

    /**
     * Reads must mirror writeToParcel exactly: eight strings, an int count, then count key/value
     * pairs. A mismatch shifts every later read.
     */
    public RemoveNfcCardBean(Parcel in) {
        this.cardType = in.readString();
        this.cardId = in.readString();
        this.appCode = in.readString();
        this.cardName = in.readString();
        this.instanceAid = in.readString();
        this.cardImgUrl = in.readString();
        this.cardStatus = in.readString();
        this.nextAction = in.readString();
        int size = in.readInt();

        this.extraInfo = new HashMap<>();
        for (int i = 0; i < size; i++){
            String key = in.readString();
            // This class's loader is used so Parcelable or Serializable values in the map can be
            // resolved when read.
            Object value = in.readValue(this.getClass().getClassLoader());
            extraInfo.put(key, value);
        }
    }

    /**
     * Leaves every field null, including extraInfo.
     */
    public RemoveNfcCardBean(){

    }
}
