/*
 * Backs user settings screens: it reads and caches the user profile, fetches the security-center
 * score, basic info, cloud-backup status and the user-guide service list, uploads an avatar or a
 * video, and downloads a video file. Most methods wrap an anonymous handle in a BaseNetworkBound.
 * Token handles take their secondary token from the account provider, and the guide list uses a
 * no-token handle. queryUserProfileInfo also reads from the local profile source and writes the
 * fetched profile back through both the storage repository and that source. downloadFile skips
 * this pattern: it builds its own MutableLiveData, chooses a resume offset from the bytes already
 * on disk and writes the body on the disk-IO executor.
 */
package com.platform.usercenter.repository;

import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolNoTokenHandle;
import com.platform.usercenter.data.request.UserGuideServiceListBean;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.di.Local;
import com.platform.usercenter.account.di.Remote;
import com.platform.usercenter.account.storage.datasource.LocalUserProfileDataSource;
import com.platform.usercenter.account.storage.repository.IStorageRepository;
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.account.storage.table.UpdateAccountName;
import com.platform.usercenter.account.storage.table.UpdateAvatar;
import com.platform.usercenter.account.storage.table.UpdateUserName;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.AppExecutors;
import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolTokenHandle;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolTokenHandleBound;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.BackUpBean;
import com.platform.usercenter.data.UpdateAvatarBean;
import com.platform.usercenter.data.UpdateVideoBean;
import com.platform.usercenter.data.UserBasicInfoResult;
import com.platform.usercenter.data.request.SettingGetSafeCenterScoreBean;
import com.platform.usercenter.repository.remote.RemoteDownloadDataSource;
import com.platform.usercenter.repository.remote.RemoteFormDataSource;
import com.platform.usercenter.repository.remote.RemoteUserSettingDataSource;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.io.FileUtils;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.utils.UserInfoFileUtil;

import java.io.File;

import retrofit2.Response;

public class SettingGuildRepository implements IUserSettingRepository {
    public static final String TAG = "SettingGuildRepository";
    /**
     * Takes the per-account avatar, account name and user name updates that come from a fetched
     * profile. It also looks up account data by package in queryAccountInfo.
     */
    private final IStorageRepository mStorageRepository;

    /**
     * Local profile store: it is read by queryLocal and loadFromDb and written by both
     * profile-query paths, updateUserProfileInfo and clearUserInfo.
     */
    private final LocalUserProfileDataSource mLocal;
    private final RemoteUserSettingDataSource mRemote;
    private final IAccountProvider mProvider;
    private final RemoteDownloadDataSource mRemoteDownloadDataSource;
    /**
     * Used only for the video upload; every other remote call goes through mRemote.
     */
    private final RemoteFormDataSource mRemoteFormDataSource;

    SettingGuildRepository(IAccountProvider provider, @Local IStorageRepository storageRepository,
        @Local LocalUserProfileDataSource local, @Remote RemoteUserSettingDataSource remote,
        @Remote RemoteDownloadDataSource remoteDownloadDataSource, @Remote RemoteFormDataSource remoteFormDataSource) {
        this.mProvider = provider;
        this.mStorageRepository = storageRepository;
        this.mLocal = local;
        this.mRemote = remote;
        this.mRemoteDownloadDataSource = remoteDownloadDataSource;
        this.mRemoteFormDataSource = remoteFormDataSource;
    }

    @Override
    public LiveData<UserProfileInfo> queryLocal() {
        return mLocal.query();
    }

    @Override
    public LiveData<Resource<UserProfileInfo>> queryUserProfileInfo(boolean fetch) {
        // Passes empty strings for all three biz arguments, and they reach the remote query
        // unchanged.
        return queryUserProfileInfo(fetch,"","","");
    }

    @Override
    public LiveData<Resource<UserProfileInfo>> queryUserProfileInfo(boolean fetch, String bizPkg, String bizVersion, String bizKey) {
        // Unlike the other methods, this uses a bound handle with a database side. loadFromDb
        // supplies the cached profile, and saveCallResult stores a fetched one.
        return new BaseNetworkBound<UserProfileInfo, UserProfileInfo>(
            new BaseProtocolTokenHandleBound<UserProfileInfo, UserProfileInfo>() {
                @Override
                protected LiveData<String> getSecondaryToken() {
                    return mProvider.getAccessToken();
                }

                @NonNull
                @Override
                protected LiveData<UserProfileInfo> loadFromDb() {
                    return mLocal.query();
                }

                // Each non-null field becomes a separate storage update keyed by the profile's
                // ssoid. A null field leaves the stored value as it is. The full profile is
                // written locally last, after the field updates.
                @Override
                protected void saveCallResult(@NonNull UserProfileInfo userProfileInfo) {
                    String userId = userProfileInfo.getSsoid();
                    if (userProfileInfo.getAvatarUrl() != null) {
                        mStorageRepository.updateAvatar(new UpdateAvatar(userId, userProfileInfo.getAvatarUrl()));
                    }
                    if (userProfileInfo.getAccountName() != null) {
                        // nameHasModified is stored as an int flag: true gives 1, false gives 0.
                        mStorageRepository.updateAccountName(new UpdateAccountName(userId, userProfileInfo.getAccountName(),
                            userProfileInfo.getNameHasModified() ? 1 : 0));
                    }
                    if (userProfileInfo.getUserName() != null) {
                        // The user-name flag is always 0 here, whatever the profile says.
                        mStorageRepository.updateUserName(new UpdateUserName(userId, userProfileInfo.getUserName(), 0));
                    }
                    mLocal.insertOrUpdate(userProfileInfo);
                }

                @Override
                protected boolean shouldFetch(@Nullable UserProfileInfo data) {
                    return fetch;
                }

                @NonNull
                @Override
                protected LiveData<CoreResponse<UserProfileInfo>> createCall(String token) {
                    return mRemote.queryUserProfileInfo(token, bizPkg, bizVersion, bizKey);
                }
            }).asLiveData();
    }

    @Override
    public LiveData<Resource<SettingGetSafeCenterScoreBean.Response>> querySecurityCenterScore(
        boolean isBiometricClear, boolean isLockScreenClear) {
        // Sends the two clear flags to the remote score query with the token. Nothing is cached.
        return new BaseNetworkBound<SettingGetSafeCenterScoreBean.Response,
            SettingGetSafeCenterScoreBean.Response>(
            new BaseProtocolTokenHandle<SettingGetSafeCenterScoreBean.Response>() {
                @Override
                protected LiveData<String> getSecondaryToken() {
                    return mProvider.getAccessToken();
                }

                @NonNull
                @Override
                protected LiveData<CoreResponse<SettingGetSafeCenterScoreBean.Response>> createCall(String token) {
                    return mRemote.querySecurityCenterScore(token,isBiometricClear,isLockScreenClear);
                }
            }).asLiveData();
    }

    /**
     * Blocking variant that takes the token from the caller instead of the account provider. A
     * success that carries null data is handled as a failure.
     */
    @Override
    public CoreResponse<UserProfileInfo> syncQueryUserProfileInfo(String token, String bizPkg, String bizVersion, String bizKey) {
        final CoreResponse<UserProfileInfo> response = mRemote.syncQueryUserProfileInfo(token, bizPkg, bizVersion, bizKey);
        if (response.isSuccess() && response.data != null) {
            // The profile object is stored first and then passed to decrypt; the caller gets the
            // original response object back.
            mLocal.insertOrUpdate(response.data);
            mLocal.decrypt(response.data);
            return response;
        } else {
            // The nested error's code and message take priority. If there is no nested error, the
            // top-level code and message are used. Either way the returned error has null data.
            if (response.error != null) {
                UCLogUtil.e(TAG, "syncQueryUserProfileInfo fail, error code = " + response.error.code + " msg = " + response.error.message);
                return CoreResponse.error(response.error.code, response.error.message, null);
            } else {
                UCLogUtil.e(TAG, "syncQueryUserProfileInfo fail, error code = " + response.getCode() + " msg = " + response.getMessage());
                return CoreResponse.error(response.getCode(), response.getMessage(), null);
            }
        }
    }

    @Override
    public void updateUserProfileInfo(UserProfileInfo userProfileInfo) {
        mLocal.insertOrUpdate(userProfileInfo);
    }

    @Override
    public void clearUserInfo() {
        mLocal.delete();
    }

    @Override
    public LiveData<Resource<UpdateAvatarBean.Response>> updateAvatar(String avatar, String source) {
        return new BaseNetworkBound<UpdateAvatarBean.Response, UpdateAvatarBean.Response>(
            new BaseProtocolTokenHandle<UpdateAvatarBean.Response>() {
                @Override
                protected LiveData<String> getSecondaryToken() {
                    return mProvider.getAccessToken();
                }

                @NonNull
                @Override
                protected LiveData<CoreResponse<UpdateAvatarBean.Response>> createCall(String token) {
                    return mRemote.updateAvatar(token, avatar, source);
                }
            }).asLiveData();
    }

    @Override
    public LiveData<Resource<UserBasicInfoResult>> queryUserBasicInfo() {
        return new BaseNetworkBound<UserBasicInfoResult, UserBasicInfoResult>(
            new BaseProtocolTokenHandle<UserBasicInfoResult>() {
                @Override
                protected LiveData<String> getSecondaryToken() {
                    return mProvider.getAccessToken();
                }

                @NonNull
                @Override
                protected LiveData<CoreResponse<UserBasicInfoResult>> createCall(String token) {
                    return mRemote.queryUserBasicInfo(token);
                }
            }).asLiveData();
    }

    @Override
    public LiveData<Resource<UpdateVideoBean.Response>> updateVideo(String filePath) {
        return new BaseNetworkBound<UpdateVideoBean.Response, UpdateVideoBean.Response>(
            new BaseProtocolTokenHandle<UpdateVideoBean.Response>() {
                @Override
                protected LiveData<String> getSecondaryToken() {
                    return mProvider.getAccessToken();
                }

                @NonNull
                @Override
                protected LiveData<CoreResponse<UpdateVideoBean.Response>> createCall(String token) {
                    return mRemoteFormDataSource.updateVideo(token, filePath);
                }
            }).asLiveData();
    }

    @Override
    public LiveData<Resource<File>> downloadFile(String videoUrl, long videoSize) {
        MutableLiveData<Resource<File>> responseResult = new MutableLiveData<>();
        responseResult.setValue(Resource.loading(null));

        // The target file is derived from the video URL, so calls with the same URL share one file
        // on disk.
        final File videoFile = UserInfoFileUtil.getDranoroVideoFile(videoUrl);
        // Resume offset: 0 when no regular file exists, otherwise the current file length. For
        // example, 2,000,000 bytes on disk for a 5,000,000-byte video sends a request from offset
        // 2,000,000. 5,000,000 bytes on disk means no request at all.
        long startsPoint = 0;
        if (videoFile.isFile() && videoFile.exists()) {
            startsPoint = videoFile.length();
        }
        UCLogUtil.i(TAG, "startsPoint=" + startsPoint);

        if (videoSize == startsPoint) {
            // 文件已存在，直接返回成功
            responseResult.setValue(Resource.success(videoFile));
        } else {
            mRemoteDownloadDataSource.downloadFile(startsPoint, videoUrl)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Disk writes run on the disk-IO executor. That is why the results are
                        // posted with postValue and not set with setValue.
                        AppExecutors.getInstance().diskIO().execute(() -> {
                            // Any existing file is deleted before the response body is written to
                            // the same path.
                            FileUtils.makeSureFileDelete(videoFile);
                            try {
                                FileUtils.saveToFile(videoFile, response.body().byteStream());
                                responseResult.postValue(Resource.success(videoFile));
                            } catch (Exception e) {
                                responseResult.postValue(Resource.error(-1, "IOException", null));
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // ApiResponse turns the call and the throwable into a code and message.
                        // setValue is used here because, on Android, Retrofit's enqueue callbacks
                        // run on the main thread.
                        final ApiResponse<ResponseBody> apiResponse = new ApiResponse<>(call, t);
                        responseResult.setValue(Resource.error(apiResponse.getCode(), apiResponse.getErrorMessage(), null));
                    }
                });
        }
        // Returned straight away. For the network path, the final value arrives later from one of
        // the callbacks.
        return responseResult;
    }

    @Override
    public LiveData<Resource<BackUpBean>> queryCloudStatusEntry() {
        return new BaseNetworkBound<BackUpBean, BackUpBean>(
            new BaseProtocolTokenHandle<BackUpBean>() {
                @Override
                protected LiveData<String> getSecondaryToken() {
                    return mProvider.getAccessToken();
                }

                @NonNull
                @Override
                protected LiveData<CoreResponse<BackUpBean>> createCall(String token) {
                    // Calls the remote queryCloudStatus with the token. The result is not cached.
                    return mRemote.queryCloudStatus(token);
                }
            }).asLiveData();
    }

    @Override
    public LiveData<AccountAndSecondaryToken> queryAccountInfo(){
        // Looks up the stored account and secondary token using this app's own package name and
        // signature digest as the key.
        String pkgName = BaseApp.mContext.getPackageName();
        String secret = ApkInfoHelper.getSignatureDigest(pkgName, BaseApp.mContext);
        return mStorageRepository.queryInfoByPkg(pkgName, secret);
    }

    @Override
    public LiveData<Resource<UserGuideServiceListBean.Result>> queryUserGuideServiceList() {
        // The no-token handle's createCall takes no token, so this request runs without asking the
        // account provider for one.
        return new BaseNetworkBound<UserGuideServiceListBean.Result, UserGuideServiceListBean.Result>(
            new BaseProtocolNoTokenHandle<UserGuideServiceListBean.Result>() {
                @NonNull
                @Override
                protected LiveData<CoreResponse<UserGuideServiceListBean.Result>> createCall() {
                    return mRemote.queryUserGuideServiceList();
                }
            }).asLiveData();
    }
}
