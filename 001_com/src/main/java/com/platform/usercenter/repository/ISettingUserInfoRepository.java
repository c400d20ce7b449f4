/*
 * Declares profile and account-setting operations. These are a local observable profile lookup by
 * account name; server updates for birthday, sex, password, privacy consent, nickname and full
 * name; the real-name verification status; the region list; and saving or deleting an address.
 * queryUserInfoByAccountName returns a plain LiveData of UserProfileInfo. Every other method wraps
 * its result in a Resource, so callers can tell loading, success and failure apart.
 */
package com.platform.usercenter.repository;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.UserStatus;
import com.platform.usercenter.data.request.SettingCheckUserVerifyStatusBean;
import com.platform.usercenter.data.request.SettingGetRegionListBean;
import com.platform.usercenter.data.request.SettingUpdateUserFullNameBean;
import com.platform.usercenter.data.request.SettingUpdateUserNickNameBean;

import java.util.List;

public interface ISettingUserInfoRepository {

    LiveData<UserProfileInfo> queryUserInfoByAccountName(String mUserName);

    LiveData<Resource<UserStatus.Response>> getUserStatus();

    LiveData<Resource<String>> updateUserBirthdayFromServer(String mLastInfoBirthday);

    LiveData<Resource<String>> updateUserSexFromServer(String mLastSex);


    /**
     * There are two password-change routes. This one takes the current password plus a token
     * string, while updateUserLoginPasswordByOldPwd needs only the old password.
     */
    LiveData<Resource<String>> updateUserLoginPassword(String newPassword, String confirmPassword, String password, String mLastToken);


    LiveData<Resource<String>> updateUserLoginPasswordByOldPwd(String newPassword, String confirmPassword, String oldPassword);

    LiveData<Resource<String>> updatePrivacyAuthorizationStatusFromServer(int allowStatus);

    /**
     * Both the nickname and the full-name updates receive the previous UserProfileInfo along with
     * the new values.
     */
    LiveData<Resource<SettingUpdateUserNickNameBean.PersonalModifyUserNameResult>> updateUserNickNameFromServer(UserProfileInfo oldProfileInfo, String newName, String nameTag);

    LiveData<Resource<SettingUpdateUserFullNameBean.ModifyFullNameResult>> updateUserFullNameFromServer(
            UserProfileInfo oldProfileInfo,
            String newFullName,
            String firstName,
            String lastName);

    LiveData<Resource<SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse>> checkRealNameVerifyStatus();

    LiveData<Resource<List<SettingGetRegionListBean.CountryEntity>>> getRegionList();

    /**
     * All fifteen address fields are passed one by one. defaultAddress is the only one that is not
     * a string.
     */
    LiveData<Resource<Boolean>> updateAddress(String countryCode, String countryName, String addressId, String contact, String mobile,
                                              String provinceId, String provinceName, String cityId, String cityName, String regionId,
                                              String regionName, String detailAddress, String postCode, String tag, boolean defaultAddress);

    LiveData<Resource<Boolean>> deleteAddress(String addressId);
}
