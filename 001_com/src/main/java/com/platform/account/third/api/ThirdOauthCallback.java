/*
 * Functional callback that delivers a third-party OAuth call's response.
 */
package com.platform.account.third.api;

import com.platform.account.third.api.data.ThirdOauthResponse;

/**
 * 这是一个函数式接口，提供回调接口用于返回第三方接口调用的结果。
 */
public interface ThirdOauthCallback<T> {
  void onResponse(ThirdOauthResponse<T> result);
}
