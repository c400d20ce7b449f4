/*
 * Turns a login result into the user info it carries.
 */
package com.platform.usercenter.repository;

import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.data.UserInfo;

public interface IUserRepository {
    UserInfo parseData(LoginResult loginResult);
}
