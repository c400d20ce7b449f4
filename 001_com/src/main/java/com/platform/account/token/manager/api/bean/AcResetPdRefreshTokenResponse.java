/*
 * Gson-mapped result of resetPdRefreshToken. It holds an account token and a primary token block
 * with a refresh ticket and a map of secondary tokens.
 */
package com.platform.account.token.manager.api.bean;

import androidx.annotation.Keep;

import com.platform.account.db.token.table.AcAccountToken;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

@Keep
public class AcResetPdRefreshTokenResponse {


    /**
     * Bound to the JSON key v3AccountTokenResp.
     */
    @SerializedName("v3AccountTokenResp")
    public AcAccountToken accountToken;

    public PrimaryTokenResponse primaryTokenResp;


    @Keep
    public static class PrimaryTokenResponse {
        public String primaryToken;
        public String refreshTicket;
        public Map<String, String> secondaryTokenMap;
    }
}
