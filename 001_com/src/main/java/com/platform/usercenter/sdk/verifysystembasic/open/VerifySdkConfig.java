/*
 * Works the same way as OpenSdkConfig: a private constructor copies every Builder value, so
 * Builder.create() is the only way to obtain an instance. The Builder's brand and region setters
 * ignore null or empty input. The boolean setters accept any value.
 */
package com.platform.usercenter.sdk.verifysystembasic.open;

import android.text.TextUtils;

import com.platform.usercenter.tools.os.UCRuntimeEnvironment;

import com.platform.usercenter.basic.provider.UCCommonXor8Provider;

/**
 * An immutable snapshot of the Builder's values. Unlike OpenSdkConfig, the Exp default comes from
 * UCRuntimeEnvironment.sIsExp, and it also carries the oversea-operator flag.
 */
public final class VerifySdkConfig {

    private final boolean isOpen;

    private final boolean isExp;

    private final String mCurBrand;

    private final boolean mIsOverseaOp;

    /**
     * The "CN" initializer is always replaced in the constructor by the builder's region, which
     * itself defaults to "CN".
     */
    private String mCurRegion = "CN";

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

    public boolean isOverseaOp() {
        return mIsOverseaOp;
    }

    private VerifySdkConfig(Builder builder) {

        this.isOpen = builder.isOpen;
        this.isExp = builder.isExp;
        this.mCurBrand = builder.mCurBrand;
        this.mCurRegion = builder.mCurRegion;
        this.mIsOverseaOp = builder.mIsOverseaOp;
    }

    public static class Builder {
        private boolean isOpen = false; // 打开实名
        /**
         * This default is read once, when the Builder is constructed, so later changes to sIsExp
         * do not affect an existing builder.
         */
        private boolean isExp = UCRuntimeEnvironment.sIsExp;  // 是否是Exp包
        private String mCurBrand = UCCommonXor8Provider.getNormalStrByDecryptXOR8("@mq|ix");// 当前Brand
        private String mCurRegion = "CN"; // 当前Region
        private boolean mIsOverseaOp = false; // 海外运营商

        /**
         * Each call creates a new snapshot; changing the builder afterwards leaves earlier
         * instances unchanged.
         */
        public VerifySdkConfig create(){
            return new VerifySdkConfig(this);
        }

        public Builder isOpen(boolean val){
            isOpen = val;
            return this;
        }

        public Builder isExp(boolean val){
            isExp = val;
            return this;
        }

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

        /**
         * Unlike the string setters, this applies any value, including resetting it to false after
         * true.
         */
        public Builder isOverseaOp(boolean val){
            mIsOverseaOp = val;
            return this;
        }
    }
}
