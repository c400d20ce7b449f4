/*
 * Contract for four network calls that each return LiveData of a Resource, so callers can observe
 * progress and outcome. Three take a single string argument, and refreshToken takes an ssoid plus
 * a user token.
 */
package com.heytap.usercenter.oversea.oneplus.repository;

import androidx.lifecycle.LiveData;

import com.heytap.usercenter.oversea.oneplus.data.OpDiffLoginResult;
import com.heytap.usercenter.oversea.oneplus.data.OpHeyTapAuthBean;
import com.heytap.usercenter.oversea.oneplus.data.OpShortTokenAuthBean;
import com.heytap.usercenter.oversea.oneplus.data.OpTeltaTraBean;
import com.platform.usercenter.basic.core.mvvm.Resource;

public interface IOpRefreshTokenRepository {
    LiveData<Resource<OpHeyTapAuthBean.Response>> opHeyTapAuth(String country);
    LiveData<Resource<OpShortTokenAuthBean.Response>> opShortTokenAuth(String shortToken);
    LiveData<Resource<OpTeltaTraBean.Response>> opTeltaTra(String pgk);
    LiveData<Resource<OpDiffLoginResult>> refreshToken(String ssoid,String usertoken);
}
