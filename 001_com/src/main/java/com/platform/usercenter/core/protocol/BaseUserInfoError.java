package com.platform.usercenter.core.protocol;

import com.platform.usercenter.data.UserInfo;

/**
 * BaseError whose result is a UserInfo: the error data is carried on an otherwise empty UserInfo.
 */
public abstract class BaseUserInfoError<E> extends BaseError<UserInfo, E> {

    @Override
    protected UserInfo parse() {
        return new UserInfo();
    }
}
