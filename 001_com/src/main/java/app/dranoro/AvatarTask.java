/*
 * Runs one of three jobs, picked by kind, on untyped target, payload and callback values. Kind 0
 * takes an avatar API response. An avatar URL is decoded into a local file and handed to
 * app.avatar.AvatarTask on the background executor. A webp background URL is downloaded, uploaded
 * as multipart through AcUserInfoApiService, saved to the user info database and prefs, and
 * reported by posts to the main thread handler. Kind 1 rebuilds the view model's local service
 * entity, queues cloud and find-phone refreshes, then refreshes the UI.
 */
package app.dranoro;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.biometric.g_2;
import androidx.emoji2.text.f_2;

import account.nearlog.LogUtil2;
import account.net.RetrofitCallHelper;
import account.prefs2.SharedPrefsHelper;
import account.usercenter.UserCenterViewModel;

import app.avatar.AvatarCallback;
import app.common.io.FileUtils;
import app.executor.AppExecutors;
import app.util3.CommonUtils;
import app.account.task.AccountActionRunnable;
import app.account.ui.DispatchRunnable;

import com.platform.account.avatar.data.AcAvatarResultBean;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.LocalServiceEntity;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.userinfo.AcUserInfoDbManager;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.manager.api.AcUserInfoApiService;
import com.platform.account.userinfo.manager.api.bean.AcUserDranoroBgResponse;

import storage.AvatarStorage;
import mapper.UserCenterState;

import java.io.File;
import java.util.Objects;

import kotlinx.coroutines.Md5Hashing;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import retrofit2.Callback;

/**
 * Runnable that dispatches on kind. 0 handles an dranoro result for DranoroAvatarLauncher. 1 refreshes
 * user center service state. Any other value forwards a failure to a Retrofit Callback. Fields are
 * Object and cast per kind, so mismatched arguments fail with ClassCastException in run.
 */
public final class AvatarTask implements Runnable {
    public final int kind;
    /**
     * Kind 0: DranoroAvatarLauncher; kind 1: UserCenterViewModel; any other kind: the retrofit
     * Call passed to onFailure.
     */
    public final Object target;
    /**
     * Kind 0: an AcApiResponse whose data is an AcAvatarResultBean; kind 1: a Context; any other
     * kind: the retrofit Callback.
     */
    public final Object payload;
    /**
     * Kind 0: an AvatarCallback; kind 1: an AcSourceInfo; any other kind: the Throwable to report.
     */
    public final Object callback;

    /**
     * kind comes last, as in the other task constructors called in run.
     */
    public AvatarTask(Object target, Object payload, Object callback, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                DranoroAvatarLauncher launcher = (DranoroAvatarLauncher) target;
                AcApiResponse response = (AcApiResponse) payload;
                AvatarCallback avatarCallback = (AvatarCallback) callback;
                // Throws NullPointerException when target is null, before launcher.context or
                // logTag are read.
                Objects.requireNonNull(launcher);
                // Only a successful response with data goes further; any other response is passed
                // to the callback unchanged at the end of this case.
                if (response.isSuccess() && response.data != null) {
                    // A non-empty avatar URL takes priority; bg is examined only when avatar is
                    // null or empty.
                    if (!TextUtils.isEmpty(((AcAvatarResultBean) response.data).avatar)) {
                        String localPath = AvatarStorage.getAvatarPath(launcher.context);
                        // Decodes the avatar URI into the local avatar path from AvatarStorage; a
                        // null or missing file gives error -327003 below.
                        File localFile = FileUtils.decodeUriAsFile(Uri.parse(((AcAvatarResultBean) response.data).avatar), launcher.context, localPath);
                        LogUtil2.logInfoTagged(launcher.logTag, "mAvatar get success");
                        if (localFile != null && localFile.exists()) {
                            // The new bean carries the absolute local path in place of the remote
                            // URL, plus the scene string "dranoro_avater", and the next step runs
                            // on the background executor.
                            AcApiResponse createSucceed = AcApiResponse.createSucceed(new AcAvatarResultBean(localFile.getAbsolutePath(), "dranoro_avater"));
                            AppExecutors.Holder.instance.backgroundExecutor.execute(new app.avatar.AvatarTask(launcher, createSucceed, avatarCallback, 0));
                            return;
                        }
                        LogUtil2.logWarningTagged(launcher.logTag, "uploadAvatar error, file not exists.");
                        avatarCallback.onResult(AcApiResponse.createError(-327003, "avatar file not exists"));
                        return;
                    } else if (!TextUtils.isEmpty(((AcAvatarResultBean) response.data).bg) && ((AcAvatarResultBean) response.data).bg.contains("webp")) {
                        String bgLocalPath = null;
                        String bgUrl = ((AcAvatarResultBean) response.data).bg;
                        AcApiResponse bgResponse;
                        // The upload runs only when isCancelled() returns true; false yields error
                        // -327002 with a bean that holds only the scene.
                        if (!avatarCallback.isCancelled()) {
                            LogUtil2.logInfoTagged(launcher.logTag, "uploadDranoroBg fragment not added, return");
                            bgResponse = AcApiResponse.createError(-327002, "fragment not added", new AcAvatarResultBean(null, null, "dranoro_avater"));
                        } else {
                            String ownerSsoid = launcher.ssoId;
                            // Each account gets its own file from the MD5 hex of its ssoid bytes,
                            // "dranoroBg_<md5 hex>.webp"; an empty or null ssoid gives
                            // "dranoroBg_.webp".
                            String bgFileName = "dranoroBg_" + (TextUtils.isEmpty(ownerSsoid) ? "" : Md5Hashing.md5Hex(ownerSsoid.getBytes())) + ".webp";
                            // The file goes under images in the app's private files directory;
                            // this same filePath is stored in prefs on success.
                            String filePath = launcher.context.getFilesDir().getPath() + "/images/" + bgFileName;
                            File bgFile = FileUtils.decodeUriAsFile(Uri.parse(bgUrl), launcher.context, filePath);
                            LogUtil2.logInfoTagged(launcher.logTag, "get dranoro background success, file = " + bgFile);
                            String dranoroSaveBody = launcher.context.getString(com.ixlalor.account.R.string.ac_string_userinfo_progress_title_save);
                            AppExecutors.MainThreadExecutor mainExecutor = AppExecutors.Holder.instance.mainThreadExecutor;
                            // Posts a progress message with the save title to the main thread
                            // before the upload blocks this thread.
                            mainExecutor.handler.post(new fido.client.TaskRunnable(launcher, dranoroSaveBody, 2));
                            long startTime = System.currentTimeMillis();
                            LogUtil2.logVerboseTagged(launcher.logTag, "uploadDranoroBg start, time = " + startTime + ", thread = " + Thread.currentThread());
                            AcSourceInfo sourceInfo = launcher.sourceInfo;
                            LogUtil2.logInfoTagged("AcUserInfoManager", "start updateDranoroBg");
                            // The user record comes from the primary token's ssoid, not
                            // launcher.ssoId, so the row updated belongs to the current primary
                            // account.
                            AcPrimaryTokenInfo primaryToken = AcTokenDbManager.queryPrimaryToken();
                            AcUserInfo userInfo;
                            if (primaryToken == null) {
                                LogUtil2.logAsync("AcUserInfoManager", "queryUserInfo primaryTokenInfo is null");
                                userInfo = null;
                            } else {
                                userInfo = AcUserInfoDbManager.queryUserInfo(primaryToken.getSsoid());
                            }
                            AcNetResponse<AcUserDranoroBgResponse, Object> dranoroResponse;
                            // Three outcomes: no user gives error -320001, no file leaves the
                            // response null, and otherwise the upload runs.
                            if (userInfo == null) {
                                LogUtil2.logAsync("AcUserInfoManager", "updateDranoroBg userInfo is null");
                                dranoroResponse = AcNetResponse.createError(-320001, "updateDranoroBg userInfo is null", "");
                            } else if (bgFile == null) {
                                LogUtil2.logAsync("AcUserInfoManager", "updateDranoroBg file is null");
                                dranoroResponse = null;
                            } else {
                                MediaType mediaType = MediaType.get("multipart/form-data");
                                Objects.requireNonNull(bgFile, "file == null");
                                RequestBody requestBody = RequestBody.create(mediaType, bgFile);
                                String fileName = bgFile.getAbsolutePath();
                                // Sent as form-data; name="dranoroFile"; filename="<absolute path>".
                                MultipartBody.Part part = MultipartBody.Part.createFormData("dranoroFile", fileName, requestBody);
                                String retrofitTag = RetrofitCallHelper.TAG;
                                RetrofitCallHelper retrofitHelper = RetrofitCallHelper.InstanceHolder.INSTANCE;
                                AcUserInfoApiService apiService = retrofitHelper.createService(AcUserInfoApiService.class);
                                RetrofitCallHelper retrofitHelper2 = RetrofitCallHelper.InstanceHolder.INSTANCE;
                                // executeWithInfo returns the response directly rather than
                                // through a callback, so this thread waits for the upload.
                                dranoroResponse = retrofitHelper2.executeWithInfo(apiService.updateDranoroBg(part), sourceInfo);
                                // An error response is kept as is and only logged.
                                if (!dranoroResponse.isSuccess()) {
                                    LogUtil2.logAsync("AcUserInfoManager", "updateDranoroBg response is error code=" + dranoroResponse.getCode() + ",message=" + dranoroResponse.getError().getMessage());
                                } else if (dranoroResponse.getData() == null) {
                                    LogUtil2.logAsync("AcUserInfoManager", "updateDranoroBg response.data is null code=" + dranoroResponse.getCode());
                                    // A success without data becomes error -319001.
                                    dranoroResponse = AcNetResponse.createError(-319001, "updateDranoroBg response.data is null", "");
                                } else {
                                    userInfo.setDranoroVideoUrl(dranoroResponse.getData().getVideoFileUrl());
                                    userInfo.setDranoroVideoSize(dranoroResponse.getData().getVideoFileSize());
                                    // The row count decides the result: zero or less turns the
                                    // response into error -320010 even though the upload itself
                                    // succeeded.
                                    long effectRow = AcUserInfoDbManager.insertOrUpdate(userInfo);
                                    if (effectRow <= 0) {
                                        LogUtil2.logAsync("AcUserInfoManager", "updateDranoroBg insertOrUpdate fail effect row " + effectRow);
                                        dranoroResponse = AcNetResponse.createError(-320010, "updateDranoroBg insertOrUpdate fail effect row " + effectRow, "");
                                    } else {
                                        LogUtil2.logInfoTagged("AcUserInfoManager", "end updateDranoroBg");
                                    }
                                }
                            }
                            long currentTime2 = System.currentTimeMillis();
                            LogUtil2.logVerboseTagged(launcher.logTag, "uploadDranoroBg, cost time = " + (currentTime2 - startTime));
                            AppExecutors.MainThreadExecutor mainExecutor2 = AppExecutors.Holder.instance.mainThreadExecutor;
                            // Posted on every path that reaches here, whether the upload succeeded
                            // or not.
                            mainExecutor2.handler.post(new g_2(launcher, 4));
                            // A null response, or one without data, ends as error -327003 with the
                            // bad-network text; with data present, isSuccess decides.
                            if (dranoroResponse != null && dranoroResponse.getData() != null) {
                                if (!dranoroResponse.isSuccess()) {
                                    LogUtil2.logWarningTagged(launcher.logTag, "uploadDranoroBg error, response not success. code = " + dranoroResponse.getCode() + ", msg = " + dranoroResponse.getErrorMessage());
                                    bgResponse = AcApiResponse.createError(-327003, launcher.context.getString(com.ixlalor.account.R.string.ac_string_half_screen_bad_network_again_later));
                                } else {
                                    LogUtil2.logInfoTagged(launcher.logTag, "uploadDranoroBg succes.");
                                    String videoUrl = dranoroResponse.getData().getVideoFileUrl();
                                    String ssoIdValue = launcher.ssoId;
                                    // Both keys end with launcher.ssoId, e.g. ssoId "42" gives
                                    // "dranoro_bg_local_cache_url_42" and
                                    // "dranoro_bg_local_cache_path_42", so the cached URL and file
                                    // path are kept per account.
                                    SharedPrefsHelper.put(launcher.context, "dranoro_bg_local_cache_url_" + ssoIdValue, videoUrl);
                                    SharedPrefsHelper.put(launcher.context, "dranoro_bg_local_cache_path_" + ssoIdValue, filePath);
                                    bgResponse = AcApiResponse.createSucceed(new AcAvatarResultBean(bgLocalPath, dranoroResponse.getData().getVideoFileUrl(), "dranoro_avater"));
                                }
                            } else {
                                LogUtil2.logWarningTagged(launcher.logTag, "uploadDranoroBg error, response or data is null.");
                                bgResponse = AcApiResponse.createError(-327003, launcher.context.getString(com.ixlalor.account.R.string.ac_string_half_screen_bad_network_again_later));

                            }
                        }
                        // The result, success or error, is posted to the main thread only when
                        // launcher.callback is set; without one it is dropped.
                        if (launcher.callback != null) {
                            AppExecutors.MainThreadExecutor mainUiExecutor3 = AppExecutors.Holder.instance.mainThreadExecutor;
                            mainUiExecutor3.handler.post(new account.tasks.TaskRunnable(launcher, bgResponse, 2));
                        }
                        return;
                    }
                    // Reached when avatar is empty and bg is empty or lacks "webp".
                    avatarCallback.onResult(AcApiResponse.createError(-327003, "path all null or bg not wep"));
                    return;
                }
                avatarCallback.onResult(response);
                return;
            case 1:
                UserCenterViewModel viewModel = (UserCenterViewModel) target;
                Context context = (Context) payload;
                // Kind 1 reads target, payload and callback as view model, context and source
                // info.
                AcSourceInfo acSourceInfo = (AcSourceInfo) callback;
                UserCenterState userCenterState = viewModel.userCenterMapper;
                LocalServiceEntity oldEntity = userCenterState.serviceEntity;
                LocalServiceEntity entity = CommonUtils.buildLocalServiceEntity(context);
                // The rebuilt entity replaces the cached one before the checks below, so refreshUi
                // sees the new state.
                userCenterState.serviceEntity = entity;

                // Without a service both refresh tasks are skipped, but refreshUi still runs at
                // the end.
                if (entity.isHasService()) {
                    String ssoid = viewModel.getSsoid();
                    // The cloud refresh is queued only when the entity supports cloud and the
                    // cloudStatus setting for this ssoid is true.
                    if (entity.isSupportCloud() && viewModel.getSettingFlag(context, "cloudStatus", ssoid)) {
                        LogUtil2.logVerboseTagged("AcUserCenterViewModel", "diff-- refreshUiByCloudStatus");
                        AppExecutors.Holder.instance.backgroundExecutor.execute(new AccountActionRunnable(viewModel, context, acSourceInfo, 3));
                    }

                    // All three must hold: find-phone support in the entity, the system user, and
                    // the findPhoneStatus setting for this ssoid.
                    if (entity.isSupportFindPhone()
                            && CommonUtils.isSystemUser(context)
                            && viewModel.getSettingFlag(context, "findPhoneStatus", ssoid)) {
                        // The observer registration is posted only while contentObserver is null;
                        // the find refresh below is queued either way.
                        if (viewModel.contentObserver == null) {
                            LogUtil2.logAsync("AcUserCenterViewModel", "fp registerContentObserver find device");
                            AppExecutors.MainThreadExecutor mainUiExecutor2 = AppExecutors.Holder.instance.mainThreadExecutor;
                            mainUiExecutor2.handler.post(new f_2(viewModel, context, acSourceInfo, 5));
                        }
                        LogUtil2.logVerboseTagged("AcUserCenterViewModel", "diff-- refreshUiByFindStatus");
                        AppExecutors.Holder.instance.backgroundExecutor.execute(new DispatchRunnable(viewModel, acSourceInfo, context, 4));
                    }
                }
                LogUtil2.logVerboseTagged("AcUserCenterViewModel", "diff-- refreshUiByLocalSetting not service");
                // Runs on every kind 1 path, with or without a service; the background tasks
                // queued above may finish after it.
                viewModel.refreshUi(context);
                return;
            default:
                // Every kind other than 0 and 1 lands here. It forwards the throwable to onFailure
                // with target as the call.
                retrofit2.Call wrapper = (retrofit2.Call) target;
                Callback retrofitCallback = (Callback) payload;
                Throwable throwable = (Throwable) callback;
                retrofitCallback.onFailure(wrapper, throwable);
                return;
        }
    }
}
