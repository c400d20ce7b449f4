/*
 * Title area data for the login page: light and dark logo URLs and a description read from JSON,
 * plus a brand name resource id set in code.
 */
package com.platform.account.sign.config.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class LoginRegisterTitleInfo {
    @SerializedName("darkStyleLogoUrl")
    private String blankBrandUrl; // 黑色品牌icon
    @SerializedName("brightStyleLogoUrl")
    private String brandUrl;
    /**
     * Without a SerializedName it binds to the JSON key descTextRes.
     */
    private String descTextRes;
    /**
     * Gson skips transient fields, so this is never filled from JSON and stays 0 until
     * setBrandTextRes is called.
     */
    private transient int brandTextRes; // 品牌名称
    public String getBlankBrandUrl() {
        return blankBrandUrl;
    }

    public int getBrandTextRes() {
        return brandTextRes;
    }

    public String getBrandUrl() {
        return brandUrl;
    }

    public String getDescTextRes() {
        return descTextRes;
    }

    public void setBlankBrandUrl(String blankBrandUrl) {
        this.blankBrandUrl = blankBrandUrl;
    }

    public void setBrandTextRes(int brandTextRes) {
        this.brandTextRes = brandTextRes;
    }

    public void setBrandUrl(String brandUrl) {
        this.brandUrl = brandUrl;
    }

    public void setDescTextRes(String descTextRes) {
        this.descTextRes = descTextRes;
    }
}
