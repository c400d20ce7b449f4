/*
 * Holds the open flag, Exp flag, brand and region, and can only be created through the nested
 * Builder. The Builder starts closed and non-Exp, with region "CN" and a brand obtained from the
 * provider's decrypt call. Null or empty brand and region arguments leave the current value
 * unchanged.
 */
package com.platform.usercenter.sdk.verifysystembasic.open;

import android.text.TextUtils;

import com.platform.usercenter.basic.provider.UCCommonXor8Provider;

public final class OpenSdkConfig {

    private final boolean isOpen;

    private final boolean isExp;

    private final String mCurBrand;

    private final String mCurRegion;

    public String getCurBrand() {
        return mCurBrand;
    }

    public String getCurRegion() {
        return mCurRegion;
    }

    public boolean isExp() {
        return isExp;
    }

    public boolean isOpen() {
        return isOpen;
    }

    private OpenSdkConfig(Builder builder) {

        this.isOpen = builder.isOpen;
        this.isExp = builder.isExp;
        this.mCurBrand = builder.mCurBrand;
        this.mCurRegion = builder.mCurRegion;
    }

    public static class Builder {
        private boolean isOpen = false; // 打开实名
        private boolean isExp = false;  // 是否是Exp包
        private String mCurBrand = UCCommonXor8Provider.getNormalStrByDecryptXOR8("@mq|ix");// 当前Brand
        private String mCurRegion = "CN"; // 当前Region

        /**
         * Copies the builder's current values, so later builder calls do not change a config that
         * was already created.
         */
        public OpenSdkConfig create(){
            return new OpenSdkConfig(this);
        }

        public Builder isOpen(boolean val){
            isOpen = val;
            return this;
        }

        public Builder isExp(boolean val){
            isExp = val;
            return this;
        }

        /**
         * Null or empty input is ignored, keeping the default or the last non-empty value.
         */
        public Builder curBrand(String val){
            if(!TextUtils.isEmpty(val)){
                mCurBrand = val;
            }
            return this;
        }


        public Builder curRegion(String val){
            if(!TextUtils.isEmpty(val)){
                mCurRegion = val;
            }
            return this;
        }
    }
}
