/*
 * Backs the user info settings screens: each server-side edit (avatar, video, birthday, sex,
 * nickname, full name, password, privacy authorization, shipping addresses) is a repository call
 * wrapped in mHelper.runIfNotRunning under a key and returned as LiveData of a Resource. Some keys
 * are fixed names, others are built from the arguments, so calls with different values get
 * different keys. updateBirthday, updateSex and updateNickName only write local events for the UI
 * to observe, and uploadAvatar chains the avatar upload into a fresh profile query from the
 * server.
 */
package com.platform.usercenter.viewmodel;

import android.graphics.Bitmap;
import android.util.Base64;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.basic.utils.AbsentLiveData;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.bus.SingleLiveEvent;
import com.platform.usercenter.data.NickNameBean;
import com.platform.usercenter.data.UpdateAvatarBean;
import com.platform.usercenter.data.UpdateAvatarData;
import com.platform.usercenter.data.UpdateVideoBean;
import com.platform.usercenter.data.request.SettingCheckUserVerifyStatusBean;
import com.platform.usercenter.data.request.SettingGetRegionListBean;
import com.platform.usercenter.data.request.SettingUpdateUserFullNameBean;
import com.platform.usercenter.data.request.SettingUpdateUserNickNameBean;
import com.platform.usercenter.repository.ISettingUserInfoRepository;
import com.platform.usercenter.repository.IUserSettingRepository;
import com.platform.usercenter.tools.ui.BitmapHelper;

import java.io.File;
import java.util.List;

public class SettingUserInfoViewModel extends ViewModel {
    private static final String TAG = "SettingUserInfoViewModel";

    private final IUserSettingRepository mUserSettingRepository;
    private final ISettingUserInfoRepository mSettingUserInfoRepository;
    private final ProtocolHelper mHelper;

    //事件通知
    public SingleLiveEvent<String> mUpdateBirthday = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> mUpdateSex = new SingleLiveEvent<>();
    public SingleLiveEvent<NickNameBean> mUpdateNickName = new SingleLiveEvent<>();

    public MutableLiveData<UpdateAvatarData> mUpdateAvatarData = new MutableLiveData<>();
    /** The avatar picture the user picked, for the header to upload. */
    public final MutableLiveData<Bitmap> selectedBitmap = new MutableLiveData<>();
    public String logoutType;

    public SettingUserInfoViewModel(IUserSettingRepository userSettingRepository,
                                    ISettingUserInfoRepository settingUserInfoRepository, ProtocolHelper helper) {
        mUserSettingRepository = userSettingRepository;
        mSettingUserInfoRepository = settingUserInfoRepository;
        mHelper = helper;
    }

    public LiveData<Resource<SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse>> checkRealNameVerifyStatus() {
        // Runs under the fixed key "checkRealNameVerifyStatus".
        return mHelper.runIfNotRunning("checkRealNameVerifyStatus", mSettingUserInfoRepository.checkRealNameVerifyStatus());
    }


    public LiveData<Resource<File>> downloadFile(String downloadUrl, long id) {
        // The key "downloadFile" is fixed, so it is the same for every URL and id passed in.
        LiveData<Resource<File>> it = mUserSettingRepository.downloadFile(downloadUrl, id);
        return mHelper.runIfNotRunning("downloadFile", it);
    }

    public LiveData<Resource<UserProfileInfo>> queryUserInfo(boolean isRefresh) {
        // isRefresh goes unchanged to queryUserProfileInfo, the flag the guide view model passes
        // as needRequest.
        LiveData<Resource<UserProfileInfo>> it = mUserSettingRepository.queryUserProfileInfo(isRefresh);
        return mHelper.runIfNotRunning("queryUserInfo", it);
    }

    /**
     * 更新头像 服务端信息
     */
    public LiveData<Resource<UpdateAvatarBean.Response>> updateAvatarServer(
            String relativePath,
            String fileType) {
        LiveData<Resource<UpdateAvatarBean.Response>> it = mUserSettingRepository.updateAvatar(relativePath, fileType);
        return mHelper.runIfNotRunning("updateAvatarServer", it);
    }

    /**
     * Uploads the picked avatar as Base64, then reloads the profile from the server, which then
     * carries the new avatar URL.
     */
    public LiveData<Resource<UserProfileInfo>> uploadAvatar(Bitmap bitmap) {
        // Base64.DEFAULT inserts line breaks into long output, so the uploaded string is the
        // wrapped form of the bitmap bytes.
        String avatar = Base64.encodeToString(BitmapHelper.bitmap2Bytes(bitmap), Base64.DEFAULT);
        // The encoded avatar is passed as the relative path with a null file type; the whole chain
        // starts only once the returned LiveData is observed.
        return Transformations.switchMap(updateAvatarServer(avatar, null), resource -> {
            if (Resource.isSuccessed(resource.status)) {
                // Only on a success is the profile queried again, with the request flag true so
                // the server copy is fetched.
                return mUserSettingRepository.queryUserProfileInfo(true);
            }
            if (Resource.isLoading(resource.status)) {
                // A loading upload is reported as a single loading value with no profile.
                return AbsentLiveData.create(Resource.<UserProfileInfo>loading(null));
            }
            // Any other status becomes an error carrying the upload's code and message.
            return AbsentLiveData.create(Resource.<UserProfileInfo>error(resource.code, resource.message, null));
        });
    }

    /**
     * update birthday
     */
    public void updateBirthday(String birthday) {
        // Local event only, nothing is sent to the server; setValue requires the main thread.
        mUpdateBirthday.setValue(birthday);
    }

    /**
     * 更新隐私信息授权状态 到服务端
     */
    public LiveData<Resource<String>> updatePrivacyAuthorizationStatusFromServer(int status) {
        LiveData<Resource<String>> it = mSettingUserInfoRepository.updatePrivacyAuthorizationStatusFromServer(status);
        // The key is the status number as text, so status 1 runs under key "1" and a call with 0
        // gets a separate key.
        return mHelper.runIfNotRunning(status + "", it);
    }

    /**
     * update sex
     */
    public void updateSex(int sex) {
        // Local event only; updateUserSexFromServer does the server change.
        mUpdateSex.setValue(sex);
    }

    /**
     * 更新userbaord的生日信息 服务端信息
     */
    public LiveData<Resource<String>> updateUserBirthdayFromServer(String day) {
        LiveData<Resource<String>> it = mSettingUserInfoRepository.updateUserBirthdayFromServer(day);
        // The birthday string itself is the key, so two calls with the same day share a key.
        return mHelper.runIfNotRunning(day, it);
    }

    /**
     * 更新userbaord的全名信息 服务端
     */
    public LiveData<Resource<SettingUpdateUserFullNameBean.ModifyFullNameResult>> updateUserFullNameFromServer(UserProfileInfo userProfileInfo,
                                                                                                               String firstName,
                                                                                                               String middleName,
                                                                                                               String lastName) {
        LiveData<Resource<SettingUpdateUserFullNameBean.ModifyFullNameResult>> it = mSettingUserInfoRepository.updateUserFullNameFromServer(userProfileInfo, firstName, middleName, lastName);
        // The key joins the three parts with nothing between them; a null part becomes the text
        // "null", so "Ann", null, "Lee" gives "AnnnullLee".
        return mHelper.runIfNotRunning(firstName + middleName + lastName, it);
    }


    /**
     * 更新userbaord的密码 服务端信息
     *
     * @param twiceNewPwd(confirmed password)
     */
    public LiveData<Resource<String>> updateUserLoginPassword(String oldPwd,
                                                              String newPwd,
                                                              String twiceNewPwd,
                                                              String token) {
        LiveData<Resource<String>> it = mSettingUserInfoRepository.updateUserLoginPassword(oldPwd, newPwd, twiceNewPwd, token);
        // The key joins the old password and the confirmed one; newPwd is passed to the repository
        // but not used in the key.
        return mHelper.runIfNotRunning(oldPwd + twiceNewPwd, it);
    }

    /**
     * 更新userbaord的密码 服务端信息
     */
    public LiveData<Resource<String>> updateUserLoginPasswordByOldPwd(String oldPwd,
                                                                      String newPwd,
                                                                      String token) {
        LiveData<Resource<String>> it = mSettingUserInfoRepository.updateUserLoginPasswordByOldPwd(oldPwd, newPwd, token);
        // The key joins the old and the new password.
        return mHelper.runIfNotRunning(oldPwd + newPwd, it);
    }


    /**
     * 更新昵称（服务端）
     */
    public LiveData<Resource<SettingUpdateUserNickNameBean.PersonalModifyUserNameResult>> updateUserNickNameFromServer(UserProfileInfo userProfileInfo, String appId, String nickName) {
        LiveData<Resource<SettingUpdateUserNickNameBean.PersonalModifyUserNameResult>> it = mSettingUserInfoRepository.updateUserNickNameFromServer(userProfileInfo, appId, nickName);
        // The key joins appId and nickName, so the same nickname for two apps gets two keys.
        return mHelper.runIfNotRunning(appId + nickName, it);
    }

    /**
     * 更新userbaord的性别 服务端信息
     */
    public LiveData<Resource<String>> updateUserSexFromServer(String sex) {
        LiveData<Resource<String>> it = mSettingUserInfoRepository.updateUserSexFromServer(sex);
        // The sex string is the key.
        return mHelper.runIfNotRunning(sex, it);
    }

    /**
     * update nickname
     */
    public void updateNickName(NickNameBean nickName) {
        // Local event only; updateUserNickNameFromServer does the server change.
        mUpdateNickName.setValue(nickName);
    }


    /**
     * 更新avatar video
     */
    public LiveData<Resource<UpdateVideoBean.Response>> updateVideo(String videoUrl) {
        LiveData<Resource<UpdateVideoBean.Response>> it = mUserSettingRepository.updateVideo(videoUrl);
        // Runs under the fixed key "updateVideoServer" for every URL.
        return mHelper.runIfNotRunning("updateVideoServer", it);
    }

    /**
     * 收货地址：地区列表、新增或修改、删除
     */
    public LiveData<Resource<List<SettingGetRegionListBean.CountryEntity>>> getCountryList() {
        // Fetches the region list from the repository under the key "getCountryList".
        return mHelper.runIfNotRunning("getCountryList", mSettingUserInfoRepository.getRegionList());
    }

    public LiveData<Resource<Boolean>> updateAddress(String countryCode, String countryName, String addressId, String contact, String mobile,
                                                     String provinceId, String provinceName, String cityId, String cityName, String regionId,
                                                     String regionName, String detailAddress, String postCode, String tag, boolean defaultAddress) {
        // All fifteen fields pass unchanged to the repository, and the key "updateAddress" is the
        // same for every address.
        return mHelper.runIfNotRunning("updateAddress", mSettingUserInfoRepository.updateAddress(countryCode, countryName, addressId,
                contact, mobile, provinceId, provinceName, cityId, cityName, regionId, regionName, detailAddress, postCode, tag, defaultAddress));
    }

    public LiveData<Resource<Boolean>> deleteAddress(String addressId) {
        // The key "deleteAddress" is fixed and does not include addressId.
        return mHelper.runIfNotRunning("deleteAddress", mSettingUserInfoRepository.deleteAddress(addressId));
    }
}
