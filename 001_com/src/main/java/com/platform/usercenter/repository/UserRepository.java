/*
 * Converts a login result into a UserInfo through the injected local user data source.
 */
package com.platform.usercenter.repository;

import com.platform.usercenter.account.di.Local;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.data.UserInfo;

public class UserRepository implements IUserRepository {
    private final IUserDataSource mDataSource;


    UserRepository(@Local IUserDataSource dataSource) {
        mDataSource = dataSource;
    }

    @Override
    public UserInfo parseData(LoginResult loginResult) {
        // A null result returns null without calling the data source.
        return loginResult == null ? null : mDataSource.parseData(loginResult);
    }

}
