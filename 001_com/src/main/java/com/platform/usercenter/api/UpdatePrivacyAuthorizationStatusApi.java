/*
 * Declares one Retrofit POST endpoint that sends a CloudParam body to update the account's privacy
 * authorization status and returns a Boolean inside CoreResponse, wrapped in LiveData.
 */
package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.request.CloudParam;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UpdatePrivacyAuthorizationStatusApi {

  @POST("v5.8/account/update-privacy-authorization-status")
  LiveData<ApiResponse<CoreResponse<Boolean>>> updateStatus(@Body CloudParam cloudParam);

}
