/*
 * Runnable that runs one of three background jobs, chosen by kind, on three untyped operands that
 * each branch casts to its own types. Kind 0 takes a picked-avatar result from a handler and
 * encodes the local file as Base64. It then uploads the file, writes the returned URLs to the
 * user-info and token databases, records trace events and passes a success or error response to
 * the last callback. Kind 1 fetches the online device list, sets the view model's device count and
 * posts the list to the main thread. Any other kind passes a push message to one PushHandler and
 * ORs its outcome into a shared flag.
 */
package app.avatar;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.biometric.g_2;

import com.ixlalor.account.R;
import com.platform.account.acwebview.executor.ExecutorTaskRunnable;
import com.platform.account.avatar.data.AcAvatarResultBean;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.userinfo.AcUserInfoDbManager;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.security.bean.OnlineBean;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.manager.api.AcUserInfoApiService;
import com.platform.account.userinfo.manager.api.bean.AcUserAvatarRequest;
import com.platform.account.userinfo.manager.api.bean.AcUserAvatarResponse;

import java.io.File;
import java.io.FileInputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import app.executor.AppExecutors;

import app.common.io.FileUtils;

import account.net.RetrofitCallHelper;

import app.push3.AcPushManager;

import app.push3.PushHandler;

import app.security.SecurityDeviceApi;

import app.env.SystemSettingUtil;

import mapper.UserCenterState;

import app.trace.AcTraceManager;

import fido.client.TaskRunnable;

import account.userinfo.manager.AcUserInfoManager;

import account.usercenter.UserCenterViewModel;

import app.broadcast.BroadcastDispatcher;

import account.nearlog.LogUtil2;

public final class AvatarTask implements Runnable {
    /**
     * Selects the branch in run: 0 uploads the avatar, 1 fetches online devices, and any other
     * value dispatches a push message.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Operands are stored as given, with no type check. The casts in run throw ClassCastException
     * if the operands do not match the kind.
     */
    public AvatarTask(Object obj, Object obj2, Object obj3, int i) {
        kind = i;
        first = obj;
        second = obj2;
        third = obj3;
    }

    @Override
    public final void run() {
        int i = kind;

        switch (i) {

            // 上传头像
            case 0: {
                final AvatarHandler bHandler = (AvatarHandler) this.first;
                final AcApiResponse<AcAvatarResultBean> bNetResult = (AcApiResponse<AcAvatarResultBean>) this.second;
                final AvatarCallback bLastCallback = (AvatarCallback) this.third;

                // Fails early on a missing handler, before any callback or dialog is reached.
                Objects.requireNonNull(bHandler);
                // Only a successful response that carries data is uploaded. Any other response,
                // including a success with null data, goes to the last callback unchanged in the
                // else branch below.
                if (bNetResult.isSuccess() && bNetResult.data != null) {
                    // A null or empty path reports error -327003 at once and skips the progress
                    // task, the trace events and the upload.
                    if (TextUtils.isEmpty(bNetResult.data.avatar)) {
                        // 更新失败的情况, avatar Path is empty
                        bLastCallback.onResult(AcApiResponse.createError(-327003, "avatar path is empty"));
                        return;
                    }

                    // 成功获取到 Path
                    LogUtil2.logInfoTagged(bHandler.logTag, "path get success");
                    String file = bNetResult.data.avatar;
                    // 显示保存的弹框
                    String title = bHandler.context.getString(R.string.ac_string_userinfo_progress_title_save);
                    AppExecutors.MainThreadExecutor mainExecutor = AppExecutors.Holder.instance.mainThreadExecutor;
                    TaskRunnable showProgressTask = new TaskRunnable(bHandler, title, 2);
                    mainExecutor.handler.post(showProgressTask);
                    // Only the exact scene "dranoro_avater" sends the DRANORO header key. Every other
                    // scene sends null.
                    boolean isDranoro = "dranoro_avater".equals(bHandler.getScene());
                    String base64 = null;
                    String dranoroHeaderKey = isDranoro ? "DRANORO" : null;
                    AcSourceInfo sourceInfo = bHandler.sourceInfo;
                    // A path that does not exist leaves base64 null. That later yields error
                    // -327003 without any network call, unless a missing user info fails first.
                    File avatarFile = new File(file);
                    // 头像文件转为 Base64
                    if (avatarFile.exists()) {
                        try {
                            FileInputStream stream = new FileInputStream(avatarFile);
                            String encoded;
                            try {
                                // The buffer is sized from the file length cast to int.
                                // Base64.DEFAULT wraps the encoded text into lines of 76
                                // characters.
                                byte[] bytes = new byte[(int) avatarFile.length()];
                                stream.read(bytes);
                                encoded = Base64.encodeToString(bytes, Base64.DEFAULT);
                            } catch (Throwable t) {
                                // On failure the stream is closed with the throwable passed along,
                                // and the error is rethrown to the outer catch.
                                com.facebook.appevents.codeless.internal.UserInfoTraceEvents.closeFinally(stream, t);
                                throw t;
                            }
                            // On the success path the stream is closed before the encoded text is
                            // kept.
                            com.facebook.appevents.codeless.internal.UserInfoTraceEvents.closeFinally(stream, null);
                            base64 = encoded;
                        } catch (Exception e) {
                            LogUtil2.logWarningTagged("i", "fileToBase64 error, e = " + e);
                        }
                    }

                    // 开始上传头像
                    String traceTag = AcTraceManager.TRACE_TAG;
                    AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
                    HashMap<String, String> startMap = new HashMap<>(5);
                    startMap.put("method_id", "update_avatar_start");
                    startMap.put("log_tag", "ac_userinfo_manager");
                    startMap.put("event_id", "update_avatar");
                    startMap.put("type", "background");
                    startMap.put("method", "start");
                    traceManager.recordEvent(sourceInfo, null, Collections.unmodifiableMap(startMap));
                    LogUtil2.logInfoTagged("AcUserInfoManager", "start updateUserAvatar");
                    // Checks run in this order: missing user info gives -320001, then an unread
                    // file gives -327003, and only after both pass is the network called.
                    AcUserInfo userInfo = AcUserInfoManager.queryUserInfo();
                    AcNetResponse acNetResponse;
                    if (userInfo == null) {
                        LogUtil2.logWarningTagged("AcUserInfoManager", "updateUserAvatar userInfo is null");
                        traceManager.recordEvent(sourceInfo, null,
                                com.facebook.appevents.codeless.internal.UserInfoTraceEvents.updateAvatarError("-320001", "userInfo is null"));
                        acNetResponse = AcNetResponse.createError(-320001, "updateUserAvatar userInfo is null", "");
                    } else if (base64 == null) {
                        LogUtil2.logWarningTagged("AcUserInfoManager", "updateUserAvatar avatar file read failed");
                        acNetResponse = AcNetResponse.createError(-327003, "avatar file read failed", "");
                    } else {
                        AcUserAvatarRequest request = new AcUserAvatarRequest(base64, dranoroHeaderKey);
                        RetrofitCallHelper networkManager = RetrofitCallHelper.InstanceHolder.INSTANCE;
                        // Blocking request on this thread. The response is traced with its code
                        // and message whether it succeeded or not, before it is examined.
                        acNetResponse = networkManager.executeWithInfo(
                                networkManager.createService(AcUserInfoApiService.class).updateUserAvatar(request), sourceInfo);
                        // When the response has no error object, the trace map gets an empty
                        // message instead of null.
                        String errorMsg = acNetResponse.getError() != null ? acNetResponse.getError().getMessage() : "";
                        String errorCode = "" + acNetResponse.getCode();
                        HashMap<String, String> networkMap = new HashMap<>(6);
                        networkMap.put("method_id", "update_avatar_network");
                        networkMap.put("log_tag", "ac_userinfo_manager");
                        networkMap.put("event_id", "update_avatar");
                        networkMap.put("type", "network");
                        networkMap.put("error_code", errorCode);
                        networkMap.put("error_msg", errorMsg);
                        traceManager.recordEvent(sourceInfo, null, Collections.unmodifiableMap(networkMap));
                        // A failed response is kept exactly as returned, so its own code and error
                        // message reach the callback.
                        if (!acNetResponse.isSuccess()) {
                            LogUtil2.logWarningTagged("AcUserInfoManager",
                                    "updateUserAvatar response is error code=" + acNetResponse.getCode()
                                    + ",message=" + acNetResponse.getError().getMessage());
                        } else if (acNetResponse.getData() == null) {
                            LogUtil2.logWarningTagged("AcUserInfoManager",
                                    "updateUserAvatar response.data is null code=" + acNetResponse.getCode());
                            traceManager.recordEvent(sourceInfo, null,
                                    com.facebook.appevents.codeless.internal.UserInfoTraceEvents.updateAvatarError("-319001", "response.data is null"));
                            acNetResponse = AcNetResponse.createError(-319001,
                                    "updateUserAvatar response.data is null", "");
                        } else {
                            // Both returned URLs are copied onto the local user info before it is
                            // written.
                            userInfo.setAvatarUrl(((AcUserAvatarResponse) acNetResponse.getData()).getAvatarUrl());
                            userInfo.setOriginalAvatarUrl(((AcUserAvatarResponse) acNetResponse.getData())
                                    .getOriginalImageUrl());
                            long insertOrUpdate = AcUserInfoDbManager.insertOrUpdate(userInfo);
                            traceManager.recordEvent(sourceInfo, null,
                                    com.facebook.appevents.codeless.internal.UserInfoTraceEvents.updateAvatarDb("userinfo", "" + insertOrUpdate));
                            // Zero or negative affected rows counts as failure. For example, 0
                            // becomes error -320010 with a message ending "effect row 0", and the
                            // token update is skipped.
                            if (insertOrUpdate <= 0L) {
                                LogUtil2.logWarningTagged("AcUserInfoManager",
                                        "updateUserAvatar insertOrUpdate fail effect row " + insertOrUpdate);
                                acNetResponse = AcNetResponse.createError(-320010,
                                        "updateUserAvatar insertOrUpdate fail effect row " + insertOrUpdate, "");
                            } else {
                                // The primary token row gets only the avatar URL, not the original
                                // image URL. A result of 0 or less becomes error -319014.
                                long updateAvatar = AcTokenDbManager.updateAvatar(
                                        ((AcUserAvatarResponse) acNetResponse.getData()).getAvatarUrl());
                                traceManager.recordEvent(sourceInfo, null,
                                        com.facebook.appevents.codeless.internal.UserInfoTraceEvents.updateAvatarDb("primaryToken", "" + updateAvatar));
                                if (updateAvatar <= 0L) {
                                    LogUtil2.logInfoTagged("AcUserInfoManager",
                                            "updateUserAvatar updateAvatar fail effect row = " + updateAvatar);
                                    acNetResponse = AcNetResponse.createError(-319014,
                                            "updateUserAvatar updateAvatar fail effect row = " + updateAvatar, "");
                                } else {
                                    LogUtil2.logInfoTagged("AcUserInfoManager",
                                            "updateUserAvatar save, update settings userinfo hash ");
                                    // The settings hash is refreshed only after both database
                                    // writes succeed. It is computed from the account info
                                    // built from the user info.
                                    SystemSettingUtil.putSystemValue("USERCENTER_ACCOUNT_USERINFO_HASH",
                                            AcUserInfoManager.buildAccountInfo(userInfo).hashCode());
                                    // Receivers are notified only after both database writes and
                                    // the settings hash update succeed, and the end trace event
                                    // follows.
                                    BroadcastDispatcher.notifyReset(bHandler.context);
                                    LogUtil2.logInfoTagged("AcUserInfoManager", "end updateUserAvatar");
                                    HashMap<String, String> endMap = new HashMap<>(5);
                                    endMap.put("method_id", "update_avatar_end");
                                    endMap.put("log_tag", "ac_userinfo_manager");
                                    endMap.put("event_id", "update_avatar");
                                    endMap.put("type", "background");
                                    endMap.put("method", "end");
                                    traceManager.recordEvent(sourceInfo, null, Collections.unmodifiableMap(endMap));
                                }
                            }
                        }
                    }

                    // Posted to the main thread on every path past the empty-path check, whatever
                    // the upload outcome, so it always follows the task posted before the upload.
                    AppExecutors.MainThreadExecutor resultExecutor = AppExecutors.Holder.instance.mainThreadExecutor;
                    g_2 dismissTask = new g_2(bHandler, 4);
                    resultExecutor.handler.post(dismissTask);

                    AcApiResponse<AcAvatarResultBean> result;
                    // Errors built with createError above fail this check, so database and
                    // missing-data failures are reported with their own codes.
                    if (acNetResponse.isSuccess() && acNetResponse.getData() != null) {
                        LogUtil2.logInfoTagged(bHandler.logTag, "uploadAvatar success");
                        AcSourceInfo handlerSourceInfo = bHandler.sourceInfo;
                        String origin = bHandler.origin;
                        String scene = bHandler.getScene();
                        HashMap<String, String> successMap = new HashMap<>(5);
                        successMap.put("event_id", "modification_success");
                        successMap.put("log_tag", "avatar_modification");
                        successMap.put("type", "view");
                        successMap.put("origin", origin);
                        successMap.put("scene", scene);
                        traceManager.recordEvent(handlerSourceInfo, null, Collections.unmodifiableMap(successMap));
                        // The success result carries the avatar URL returned by the server and the
                        // handler's scene.
                        result = AcApiResponse.createSucceed(new AcAvatarResultBean(
                                ((AcUserAvatarResponse) acNetResponse.getData()).getAvatarUrl(), bHandler.getScene()));
                    } else {
                        LogUtil2.logInfoTagged(bHandler.logTag, "type=" + bHandler.getScene() + ",uploadAvatar error");
                        AcSourceInfo handlerSourceInfo = bHandler.sourceInfo;
                        String origin = bHandler.origin;
                        String scene = bHandler.getScene();
                        // The numeric code is traced as text. For example, -319014 becomes
                        // "-319014".
                        String failCode = String.valueOf(acNetResponse.getCode());
                        HashMap<String, String> failMap = new HashMap<>(7);
                        failMap.put("event_id", "modification_fail");
                        failMap.put("log_tag", "avatar_modification");
                        failMap.put("type", "click");
                        failMap.put("event_result", "empty");
                        failMap.put("origin", origin);
                        failMap.put("scene", scene);
                        failMap.put("fail_code", failCode);
                        traceManager.recordEvent(handlerSourceInfo, null, Collections.unmodifiableMap(failMap));
                        // Code and message come from whichever response the steps above left in
                        // acNetResponse.
                        result = AcApiResponse.createError(acNetResponse.getCode(),
                                acNetResponse.getError().getMessage());
                    }
                    // Each branch of this case calls the last callback once and returns, on
                    // whatever thread runs this task.
                    bLastCallback.onResult(result);
                    return;
                } else {
                    // The response goes to the last callback exactly as received, with no trace
                    // event and no main-thread task.
                    bLastCallback.onResult(bNetResult);
                    return;
                }
            }

            // 在线设备接口
            case 1: {
                // The operands here are the view model, the source info and the context, in that
                // order.
                final UserCenterViewModel viewModel = (UserCenterViewModel) this.first;
                AcSourceInfo sourceInfo = (AcSourceInfo) this.second;
                final Context context = (Context) this.third;
                RetrofitCallHelper networkManager = RetrofitCallHelper.InstanceHolder.INSTANCE;
                // Blocking request for the online device list on the thread that runs this task.
                AcNetResponse onLineInfoResult = networkManager.executeWithInfo(
                        networkManager.createService(SecurityDeviceApi.class).getOnlineDeviceList(), sourceInfo);

                // A failure, null data or a null list only logs the code and message, and the view
                // model is left unchanged.
                if (onLineInfoResult.isSuccess() && onLineInfoResult.getData() != null
                        && ((OnlineBean) onLineInfoResult.getData()).getOnlineDeviceList() != null) {
                    List<OnlineBean.OnlineDevicesResult> list = ((OnlineBean) onLineInfoResult.getData())
                            .getOnlineDeviceList();
                    UserCenterState state = viewModel.userCenterMapper;
                    int size = list.size();
                    // The count is set on this background thread before the main-thread task is
                    // posted with the same list. For example, a list of 3 devices sets 3.
                    state.onlineDeviceCount.set(size);
                    AppExecutors.MainThreadExecutor mainExecutor = AppExecutors.Holder.instance.mainThreadExecutor;
                    ExecutorTaskRunnable task = new ExecutorTaskRunnable(viewModel, list, context, 3);
                    mainExecutor.handler.post(task);
                } else {
                    LogUtil2.logInfoTagged("AcUserCenterViewModel", "get onLineDevices error = "
                            + onLineInfoResult.getCode() + "--msg = " + onLineInfoResult.getErrorMessage());
                }
                return;
            }

            // 推送消息分发
            default: {
                // Reached for every kind other than 0 and 1. The operands are the push handler,
                // the message content and a shared status flag.
                final PushHandler pHandler = (PushHandler) this.first;
                final String content = (String) this.second;
                final AtomicBoolean handleStatus = (AtomicBoolean) this.third;

                AtomicBoolean isInit = AcPushManager.initialized;

                // The message goes to this handler even if another handler already took it. The
                // flag is then ORed, so once any handler returns true it stays true.
                boolean hasHandle = pHandler.handleMessage(content);
                //已经处理过了 为true
                handleStatus.set(handleStatus.get() || hasHandle);

                // Logs this handler's own result, not the accumulated flag.
                LogUtil2.logInfoTagged("AcPushImpl", "push message hasHandle =" + hasHandle + ",by biz=" + pHandler.getName());
                return;
            }
        }
    }
}
