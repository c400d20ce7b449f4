package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.ApiResource;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.request.CloudParam;

import retrofit2.b.a_2;
import retrofit2.b.o;

public interface UpdatePrivacyAuthorizationStatusApi {

  /**
   * Versioned path. The whole CloudParam is the request, and the response payload is a single
   * Boolean.
   */
  @o(a = "v5.8/account/update-privacy-authorization-status")
  LiveData<ApiResource<CoreResponse<Boolean>>> updateStatus(@a_2 CloudParam cloudParam);

}
