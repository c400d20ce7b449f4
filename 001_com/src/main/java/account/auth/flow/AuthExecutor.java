/*
 * Handles an auth IPC request from a calling app. It parses the JSON body, records an entry trace
 * event and applies frequency control. It then either fetches tokens silently or hands the caller
 * an intent for a page. execute picks the path: silent success and plain errors are answered
 * directly on the ResultReceiver. Login, invalid-token and 1Plus cases go through
 * sendJumpAuthIntent, which registers an IpcProcessEntry in ProcessCache under a callback key and
 * sends back its intent. Every exit ends in finishAuth, which records final results and, for
 * requests that may not show a page, reports success or failure to the shared FreqController.
 */
package account.auth.flow;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import androidx.lifecycle.s_2;

import account.nearlog.LogUtil2;
import account.net.RetrofitCallHelper;
import app.common.io.PackageUtil;
import app.env.PackageUtils;
import app.ixvolin.IpcProcessEntry;
import app.ixvolin.ProcessCache;
import app.ipc.IpcExecutor;
import app.net.interceptor.TokenInvalidInterceptor;
import app.request.freq.FreqController;
import app.request.freq.FreqKeyUtil;
import app.util4.JsonUtils;
import app.trace.AcTraceManager;
import router.core.Router;
import com.platform.account.api.ICoreProvider;
import com.platform.account.api.IDiffOverseaOpProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.token.manager.api.bean.AcBizAuthResponse;
import com.platform.usercenter.account.ams.ipc.AcAuthLoginRequestBean;
import com.platform.usercenter.account.ams.ipc.AuthResponse;
import com.platform.usercenter.account.ams.ipc.BasicInfoBean;
import com.platform.usercenter.account.ams.ipc.IpcResultKt;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

import java.util.Collections;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AuthExecutor implements IpcExecutor {
    private static final String TAG = "AuthExecutor";

    /**
     * Created lazily by getFreqControl and then reused, so the allow check in execute and the
     * notifyResult in finishAuth go through the same controller instance.
     */
    public FreqController freqControl;

    @Override
    public void execute(Context context, BasicInfoBean basicInfo, String callbackUri, String requestBody, ResultReceiver receiver) {
        String appId;
        String pkgName = basicInfo.getPkgName();
        LogUtil2.logInfoTagged(TAG, "execute auth request by appId = " + basicInfo.getBizAppId() + " pkg = " + pkgName + ", traceId: " + callbackUri);
        LogUtil2.logUnflushed(TAG, "params json: " + requestBody);
        // If parsing gives null, the branch below answers AUTH_REQ_PARAMS_NULL without building a
        // request-based source.
        AcAuthLoginRequestBean authRequest = JsonUtils.stringToClass(requestBody, AcAuthLoginRequestBean.class);
        if (authRequest == null) {
            // With no parsed request there is no appId or appKey, so both are empty. finishAuth
            // treats the null request as page-showing, so no frequency result is recorded for this
            // call.
            BizAppInfo bizAppInfo = new BizAppInfo(basicInfo.getPkgName(), basicInfo.getPkgVersion(), "", "", callbackUri);
            AcSourceInfo sourceInfo = new AcSourceInfo(bizAppInfo);
            reportBackgroundEvent(sourceInfo, null, basicInfo);
            LogUtil2.logWarningTagged(TAG, "execute auth request error: params is null");
            int code = ResponseEnum.AUTH_REQ_PARAMS_NULL.getCode();
            String errorMsg = ResponseEnum.AUTH_REQ_PARAMS_NULL.getRemark();
            IpcResultKt.sendError(receiver, code, errorMsg);
            finishAuth(context, sourceInfo, null, basicInfo, code, errorMsg, "");
            return;
        }
        BizAppInfo bizAppInfo = new BizAppInfo(basicInfo.getPkgName(), basicInfo.getPkgVersion(), authRequest.getAppId(), authRequest.getAppKey(), callbackUri);
        AcSourceInfo acSourceInfo = new AcSourceInfo(bizAppInfo);
        boolean baseUserAuthSuc = false;
        // A missing core provider counts as not logged in, which sends the caller down the
        // TYPE_LOGIN_AND_AUTH page path.
        ICoreProvider acCoreProvider = (ICoreProvider) android.support.v4.media.RouteLogOutlines.findProvider("/acDataCenter/DataCenterProvider");
        boolean hasLogin = acCoreProvider != null && acCoreProvider.isLogin();
        // The caller's signature hashes are computed once. They go both into the silent
        // AuthResponse and into any auth process created later.
        String signature = PackageUtil.getSignatureHashes(context, pkgName);
        android.support.v4.media.session.BundleLogOutlines.logInfoWithBoolean("getAccountToken, hasLogin? ", hasLogin, TAG);
        reportBackgroundEvent(acSourceInfo, authRequest, basicInfo);
        // Requests that may show a page skip frequency control entirely. Only silent requests
        // consult the controller, keyed by appId and package through FreqKeyUtil.
        if (authRequest.isShowPage() || getFreqControl(context).allowRequest(FreqKeyUtil.buildKey(authRequest.getAppId(), basicInfo.getPkgName()))) {
            baseUserAuthSuc = true;
        }
        if (!baseUserAuthSuc) {
            LogUtil2.logWarningTagged(TAG, "feq control!");
            int code = ResponseEnum.AUTH_CALLED_FREQUENTLY_ERROR.getCode();
            String errorMsg = ResponseEnum.AUTH_CALLED_FREQUENTLY_ERROR.getRemark();
            IpcResultKt.sendError(receiver, code, errorMsg);
            finishAuth(context, acSourceInfo, authRequest, basicInfo, code, errorMsg, "");
            return;
        }

        if (hasLogin) {
            LogUtil2.logInfoTagged(TAG, "execute auth request start authSilently");
            String pkgName1 = basicInfo.getPkgName();
            boolean opAuthSuc = true;
            IDiffOverseaOpProvider opProvider = null;
            // Any failure resolving the oversea op provider is treated like its absence, so the
            // flow falls through to silent auth.
            try {
                opProvider = (IDiffOverseaOpProvider) Router.getInstance().buildPostcard("/diff_account_oversea/oversea_op").navigation();
            } catch (Exception e) {
                opProvider = null;
            }
            // The 1Plus path is taken only when the provider exists, the device is supported and
            // the provider reports the package as not supported. In that case opAuthSuc stays
            // false and the silent token request is skipped.
            if (opProvider != null && PackageUtils.isSupportedDevice(context) && !opProvider.isOverseaOpSupported(pkgName1)) {
                LogUtil2.logInfoTagged(TAG, "execute auth request start opAuth");
                opAuthSuc = false;
                String type = "TYPE_1PLUS_LOGIN_AND_AUTH";
                sendJumpAuthIntent(context, acSourceInfo, type, callbackUri, basicInfo, authRequest, signature, receiver);
            }
            if (opAuthSuc) {
                appId = authRequest.getAppId();
                LogUtil2.logInfoTagged(TAG, "requestAuthLogin, appId = " + appId);
                AcNetResponse<AcBizAuthResponse, Object> result = AcTokenManager.getInstance().bizAuth(acSourceInfo);
                // the response carries tokens, so only its code is logged
                LogUtil2.logUnflushed(TAG, "requestAuthLogin response code=" + result.getCode());
                AcBizAuthResponse response = result.getData();
                // A success code with no data still counts as failure. Both failure cases go to
                // handleErrorNotUpgrade with the response's own code and message.
                boolean isSuc = result.isSuccess() && response != null;
                if (isSuc) {
                    AcBizAuthResponse.AcBizToken bizToken = response.getBizToken();
                    android.support.v4.media.ViewLogOutlines.appendBooleanAndLogInfo(new StringBuilder("requestAuthLogin success, biz token is null? "), bizToken == null, TAG);
                    if (bizToken == null) {
                        handleErrorNotUpgrade(context, acSourceInfo, ResponseEnum.NETWORK_DATA_NULL.getCode(), ResponseEnum.NETWORK_DATA_NULL.getRemark(), callbackUri, basicInfo, authRequest, signature, receiver);
                        return;
                    }
                    String idToken = bizToken.idToken;
                    String accessToken = bizToken.accessToken;
                    String refreshToken = bizToken.refreshToken;
                    // Concatenating with an empty string turns a null device id into the text
                    // "null" rather than passing null on.
                    String deviceId = response.getDeviceId() + "";
                    String currentRegion = RetrofitCallHelper.InstanceHolder.INSTANCE.getRegion();
                    AuthResponse authData = new AuthResponse(idToken, accessToken, refreshToken, signature, deviceId, currentRegion, bizToken.accessTokenExp, bizToken.refreshTokenExp, bizToken.accessTokenRfAdv, bizToken.refreshTokenRfAdv);
                    authData.setExtraDataJson(response.getExtraDataJson());
                    LogUtil2.logInfoTagged(TAG, "authSilently callback resource success");
                    Bundle returnBundle = new Bundle();
                    // The caller reads the token set as JSON under KEY_RESULT. AuthProcess uses
                    // the same key for results reached after a page.
                    returnBundle.putString("KEY_RESULT", JsonUtils.toJson(authData));
                    IpcResultKt.sendSuccess(receiver, returnBundle);
                    // For a request that may not show a page, finishAuth counts this as a success
                    // for its frequency key.
                    finishAuth(context, acSourceInfo, authRequest, basicInfo, ResponseEnum.SUCCESS.getCode(), ResponseEnum.SUCCESS.getRemark(), authData.getAccessToken());
                    return;
                }
                LogUtil2.logWarningTagged(TAG, "requestAuthLogin error, code: " + result.getCode() + " msg: " + result.getErrorMessage());
                handleErrorNotUpgrade(context, acSourceInfo, result.getCode(), result.getErrorMessage(), callbackUri, basicInfo, authRequest, signature, receiver);
            } else {
                // sendJumpAuthIntent has already answered the receiver on the 1Plus path, so only
                // a log line remains here.
                LogUtil2.logWarningTagged(TAG, "checkOpAuth: op not auth");
            }
        } else {
            String type = "TYPE_LOGIN_AND_AUTH";
            sendJumpAuthIntent(context, acSourceInfo, type, callbackUri, basicInfo, authRequest, signature, receiver);
        }
    }

    /**
     * Builds the controller on first use, named authApiControl with the success and error
     * strategies. Later calls return the same instance.
     */
    public final FreqController getFreqControl(Context context) {
        if (freqControl == null) {
            FreqController.FreqControllerBuilder builder = new FreqController.FreqControllerBuilder(context, "authApiControl");
            builder.addStrategy("STRATEGY_SUCCESS");
            builder.addStrategy("STRATEGY_ERROR");
            freqControl = builder.build();
        }
        return freqControl;
    }

    public final void handleErrorNotUpgrade(Context context, AcSourceInfo acSourceInfo, int errorCode, String msg, String callbackUri, BasicInfoBean basicInfo, AcAuthLoginRequestBean authRequest, String pkgSignature, ResultReceiver receiver) {
        // Token-invalid codes turn into a sign-in-again page instead of an error.
        // sendJumpAuthIntent still converts that into AUTH_NOT_SHOW_PAGE when the request forbids
        // pages.
        if (TokenInvalidInterceptor.isTokenInvalidCode(errorCode)) {
            String type = "TYPE_INVALID_LOGIN_AND_AUTH";
            sendJumpAuthIntent(context, acSourceInfo, type, callbackUri, basicInfo, authRequest, pkgSignature, receiver);
        } else {
            LogUtil2.logWarningTagged(TAG, "handleErrorNotUpgrade code: " + errorCode + ", msg: " + msg);
            IpcResultKt.sendError(receiver, errorCode, msg);
            finishAuth(context, acSourceInfo, authRequest, basicInfo, errorCode, msg, "");
        }
    }

    public final void sendJumpAuthIntent(Context context, AcSourceInfo acSourceInfo, String type, String callbackUri, BasicInfoBean basicInfo, AcAuthLoginRequestBean authRequest, String pkgSignature, ResultReceiver receiver) {
        // Every page-based path needs isShowPage. Without it the caller gets AUTH_NOT_SHOW_PAGE
        // with the flow type in the message, for example "need , TYPE_LOGIN_AND_AUTH" followed by
        // the enum's remark.
        if (!authRequest.isShowPage()) {
            android.support.v4.media.StringBuilderOutlines.logInfoWithValue("sendJumpAuthIntent, isShowPage = false ,type = ", type, TAG);
            int code = ResponseEnum.AUTH_NOT_SHOW_PAGE.getCode();
            String errorMsg = "need , " + type + ResponseEnum.AUTH_NOT_SHOW_PAGE.getRemark();
            IpcResultKt.sendError(receiver, code, errorMsg);
            finishAuth(context, acSourceInfo, authRequest, basicInfo, code, errorMsg, "");
            return;
        }
        String callbackUri1;
        // The callback key must not clash in ProcessCache. An empty or already registered
        // callbackUri is replaced by the prefix plus a UUID with its hyphens removed, so the
        // 36-character UUID becomes 32 lowercase hex digits.
        if (!TextUtils.isEmpty(callbackUri)) {
            ConcurrentHashMap processMap = (ConcurrentHashMap) ProcessCache.processMap;
            if (processMap.containsKey(callbackUri)) {
                callbackUri1 = "app_to_sdk_randomId_auth" + UUID.randomUUID().toString().replace("-", "").toLowerCase();
            } else {
                callbackUri1 = callbackUri;
            }
        } else {
            callbackUri1 = "app_to_sdk_randomId_auth" + UUID.randomUUID().toString().replace("-", "").toLowerCase();
        }

        // The key is passed in the traceId position and the text "null" in the callbackUri
        // position, so each process's AcSourceInfo carries this key. authRequest is an
        // AcAuthLoginRequestBean, so LoginAuthProcess picks the overload that copies loginRequest.
        // InvalidLoginAuthProcess only declares the AuthRequestBean form, so its loginParam stays
        // unset.
        IpcProcessEntry<?> ipcProcess = null;
        if ("TYPE_LOGIN_AND_AUTH".equals(type)) {
            ipcProcess = new LoginAuthProcess(context, authRequest, basicInfo, pkgSignature, "null", callbackUri1, receiver);
        } else if ("TYPE_INVALID_LOGIN_AND_AUTH".equals(type)) {
            ipcProcess = new InvalidLoginAuthProcess(context, authRequest, basicInfo, pkgSignature, "null", callbackUri1, receiver);
        } else if ("TYPE_1PLUS_LOGIN_AND_AUTH".equals(type)) {
            ipcProcess = new PlusLoginAuthProcess(context, authRequest, basicInfo, pkgSignature, "null", callbackUri1, receiver);
        } else {
            android.support.v4.media.ResponseLogOutlines.logErrorOfTwoValues("createIpcProcess error! no type ", type, TAG);
        }
        if (ipcProcess != null) {
            // Registering before the intent is sent puts the key in the map the clash check above
            // consults.
            ProcessCache.registerProcess(callbackUri1, ipcProcess);
        }

        // An unrecognised type leaves no process, and the caller gets ERROR_UNKNOWN_INNER_ERROR
        // instead of an intent.
        if (ipcProcess == null) {
            finishAuth(context, acSourceInfo, authRequest, basicInfo, ResponseEnum.ERROR_UNKNOWN_INNER_ERROR.getCode(), "ipc process is null", "");
            IpcResultKt.sendError(receiver, ResponseEnum.ERROR_UNKNOWN_INNER_ERROR.getCode(), ResponseEnum.ERROR_UNKNOWN_INNER_ERROR.getRemark());
            return;
        }
        // The receiver gets the intent rather than a result; the final answer comes later from the
        // registered process. isShowPage is true here, so finishAuth with -32001 neither records
        // an event nor touches frequency control.
        IpcResultKt.sendIntentError(receiver, ipcProcess.createIntent());
        finishAuth(context, acSourceInfo, authRequest, basicInfo, -32001, "send intent", "");
    }

    public final void reportBackgroundEvent(AcSourceInfo acSourceInfo, AcAuthLoginRequestBean authRequest, BasicInfoBean basicInfo) {
        // requestBody is a small JSON text such as {"isShowPage": true, "isForeground": false}, or
        // empty when the body did not parse. requestType falls back to the text "null".
        String param1 = authRequest != null ? "{\"isShowPage\": " + authRequest.isShowPage() + ", \"isForeground\": " + authRequest.isForeground() + "}" : "";
        String requestType = authRequest != null && !TextUtils.isEmpty(authRequest.requestApiName) ? authRequest.requestApiName : "null";
        String sdkVersion = basicInfo.getSdkVersion();
        HashMap<String, String> eventMap = new HashMap<>(6);
        eventMap.put("log_tag", "sdk_auth");
        eventMap.put("event_id", "entry");
        eventMap.put("type", "background");
        eventMap.put("requestType", requestType);
        eventMap.put("requestBody", param1);
        eventMap.put("sdkVersion", sdkVersion);
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, Collections.unmodifiableMap(eventMap));
    }

    public final void finishAuth(Context context, AcSourceInfo acSourceInfo, AcAuthLoginRequestBean authRequest, BasicInfoBean basicInfo, int code, String msg, String accessToken) {
        // appId is empty only when the body did not parse. Such calls never reach the frequency
        // key, because a null request counts as page-showing.
        String appId = authRequest != null ? authRequest.getAppId() : "";

        // -32001 marks the entry intent being sent, which is not a final result
        if (code != -32001) {
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, s_2.l("", basicInfo.getSdkVersion(), code == ResponseEnum.SUCCESS.getCode() ? "success" : "fail", String.valueOf(code), msg));
        }
        boolean isShowPage;
        boolean isSuc;
        isShowPage = authRequest == null || authRequest.isShowPage();
        LogUtil2.logInfoTagged(TAG, "auth exit, response code : " + code + ", isShowPage: " + isShowPage);
        // Frequency results are recorded only for requests that may not show a page. A frequency
        // rejection itself is never fed back as a failure.
        if (isShowPage || code == ResponseEnum.AUTH_CALLED_FREQUENTLY_ERROR.getCode()) {
            LogUtil2.logInfoTagged(TAG, "no need refresh freq isShowPage:" + isShowPage + " code = " + code);
            return;
        }
        // Any code other than SUCCESS counts as a failure for this appId and package key.
        isSuc = code == ResponseEnum.SUCCESS.getCode();
        String keyStr = FreqKeyUtil.buildKey(appId, basicInfo.getPkgName());
        getFreqControl(context).notifyResult(keyStr, isSuc);
    }
}
