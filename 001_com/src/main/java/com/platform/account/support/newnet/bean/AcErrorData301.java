/*
 * Error payload that holds a country code and a server-sent country-to-domain map, bound from the
 * JSON keys countryCode and countryDomainMapping under different field names.
 */
package com.platform.account.support.newnet.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Ac 请求  的 返回错误
 */
@Keep
public class AcErrorData301 {
    @SerializedName("countryCode")
    public String region;

    /**
     * Server返回的domainMap.
     */
    @SerializedName("countryDomainMapping")
    public Map<String, String> domainConfigMap;

}
