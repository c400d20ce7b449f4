/*
 * Retrofit service with one POST that asks the server for a block-store authentication ticket. The
 * annotations mark the call as needing encryption and as needing access, id, primary and refresh
 * tokens plus a Duid.
 */
package com.platform.account.backup.restore.api;

import androidx.annotation.Keep;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.backup.restore.api.beans.AcBlockStoreRequest;
import com.platform.account.backup.restore.api.beans.AcBlockStoreResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

import annotation.AccessTokenRequired;
import annotation.NeedIdToken;
import annotation.NeedPrimaryToken;
import annotation.NeedRefreshToken;
import annotation.NeedDuid;

import retrofit2.http.Body;
import retrofit2.http.POST;

import retrofit2.Call;

@Keep
public interface AcBackupApiService {

    @AcNeedEncrypt
    @AccessTokenRequired
    @NeedIdToken
    @NeedPrimaryToken
    @NeedRefreshToken
    @NeedDuid
    @POST("/identity/v1/block-store/generate-authn-ticket")
    Call<AcNetResponse<AcBlockStoreResponse, Object>> requestBlockStoreTicket(@Body AcBlockStoreRequest body);
}
