/*
 * Declares user data storage from a UserInfo or a LoginResult, and observable reads of the access
 * token, the secondary token and the secondary-token entity. parseData turns a LoginResult into a
 * UserInfo.
 */
package com.platform.usercenter.repository;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import androidx.lifecycle.ComputableLiveData;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.data.UserInfo;

public interface IUserDataSource {
    void insertOrUpdate(UserInfo info);

    void insertOrUpdate(LoginResult result);

    ComputableLiveData<String> queryAccessToken();

    ComputableLiveData<String> querySecondaryToken();


    LiveData<AccountAndSecondaryToken> querySecondaryTokenEntity();

    UserInfo parseData(LoginResult data);
}
