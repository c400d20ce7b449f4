package com.platform.account.token.manager.api.bean;

import androidx.annotation.Keep;

import com.platform.account.db.token.table.AcAccountToken;

import java.util.Map;

/**
 * What the server answers to a token refresh: the new account token, the device id and the
 * secondary tokens per app.
 */
@Keep
public class AcTokenRefreshResponse {

    public AcAccountToken v3TokenResp;

    public String deviceId;

    public Map<String, String> secondaryTokenMap;

    /** The error details of a failed refresh. */
    @Keep
    public static class ErrorData {
    }
}
