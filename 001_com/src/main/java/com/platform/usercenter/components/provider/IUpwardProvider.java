/*
 * Declares the account operations an implementation exposes as an ARouter provider: sending
 * verification codes, registration, login, password change, account binding and profile update.
 * Each returns LiveData of a Resource carrying a String, so callers observe the outcome instead of
 * blocking on it.
 */
package com.platform.usercenter.components.provider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;

public interface IUpwardProvider extends IProvider {

    LiveData<Resource<String>> sendVerifyCode(@NonNull String countryCode, @NonNull String account, @NonNull String sceneType);

    LiveData<Resource<String>> registerAccount(@NonNull String countryCode, @NonNull String account, @NonNull String password, @NonNull String verifyCode) ;

    LiveData<Resource<String>> loginWithCredentials(@NonNull String account, @NonNull String password, @NonNull String countryCode, @Nullable String userName, @Nullable String verifyCode);

    /**
     * Unlike the other parameters, token carries no nullness annotation.
     */
    LiveData<Resource<String>> changePassword(@NonNull String account, String token);

    LiveData<Resource<String>> bindAccount(@NonNull String countryCode, @NonNull String account, @Nullable String userName, @Nullable String verifyCode);

    LiveData<Resource<String>> updateUserInfo(@NonNull String token, @NonNull String userName, @NonNull String avatar, @NonNull String gender, @NonNull String birthday) ;
}
