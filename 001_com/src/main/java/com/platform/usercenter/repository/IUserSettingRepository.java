/*
 * Declares user settings operations: a file download, querying, updating and clearing the user
 * profile, avatar and video uploads, cloud backup status, the safety-center score, basic info and
 * the guide service list. Network results arrive as LiveData of a Resource. The exceptions are
 * syncQueryUserProfileInfo, which returns a CoreResponse directly, and queryAccountInfo, which
 * returns a bare LiveData.
 */
package com.platform.usercenter.repository;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.basic.utils.AbsentLiveData;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.BackUpBean;
import com.platform.usercenter.data.UpdateAvatarBean;
import com.platform.usercenter.data.UpdateVideoBean;
import com.platform.usercenter.data.UserBasicInfoResult;
import com.platform.usercenter.data.request.SettingGetSafeCenterScoreBean;
import com.platform.usercenter.data.request.UserGuideServiceListBean;

import java.io.File;

public interface IUserSettingRepository {
    /**
     * download file
     */
    LiveData<Resource<File>> downloadFile(String url, long version);

    /**
     * 查询用户设置信息
     */
    LiveData<Resource<UserProfileInfo>> queryUserProfileInfo(boolean forceUpdate, String accessToken, String secondaryToken, String openId);

    /**
     * Default body. Implementers that do not override it return whatever
     * AbsentLiveData.create(null) builds, rather than reading stored profile data.
     */
    default LiveData<UserProfileInfo> queryLocal() {
        return AbsentLiveData.create(null);
    }

    /**
     * Blocking counterpart of queryUserProfileInfo. It also takes loginName, and it has no
     * forceUpdate flag.
     */
    CoreResponse<UserProfileInfo> syncQueryUserProfileInfo(String accessToken, String secondaryToken, String openId, String loginName);

    /**
     * Shorter overload that takes only forceUpdate, so the caller passes no tokens or openId.
     */
    LiveData<Resource<UserProfileInfo>> queryUserProfileInfo(boolean forceUpdate);

    void updateUserProfileInfo(UserProfileInfo newProfile);

    LiveData<Resource<UpdateAvatarBean.Response>> updateAvatar(String path, String userName);

    LiveData<Resource<UpdateVideoBean.Response>> updateVideo(String path);

    void clearUserInfo();

    LiveData<Resource<BackUpBean>> queryCloudStatusEntry();

    LiveData<Resource<SettingGetSafeCenterScoreBean.Response>> querySecurityCenterScore(boolean fetchScoreresult, boolean fetchSafeOptSortList);

    LiveData<AccountAndSecondaryToken> queryAccountInfo();

    LiveData<Resource<UserBasicInfoResult>> queryUserBasicInfo();

    LiveData<Resource<UserGuideServiceListBean.Result>> queryUserGuideServiceList();
}
