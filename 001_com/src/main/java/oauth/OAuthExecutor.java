/*
 * Handles one OAuth request that arrives over IPC from another app and answers it through the
 * caller's ResultReceiver. The request JSON is parsed, an entry trace event is recorded, and a
 * request with no state or scope fails at once. Scope "openid" is served silently: an auth code
 * comes from AcTokenManager and the reply carries code and state. Any other scope first fetches a
 * launch URL from the server. It then picks a login, token-invalid or web process, registers it in
 * ProcessCache under the trace id and returns its intent to the caller. Every failure goes through
 * reportError, which records an exit event before sending the error.
 */
package oauth;

import android.content.Context;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.base.data.EnvInfo;
import com.platform.account.sign.ipc.beans.AcBizOAuthUrlRequest;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.token.manager.api.bean.AcBizOAuthCodeResponse;
import com.platform.usercenter.account.ams.ipc.AuthRequestBean;
import com.platform.usercenter.account.ams.ipc.BasicInfoBean;
import com.platform.usercenter.account.ams.ipc.IpcResultKt;
import com.platform.usercenter.account.ams.ipc.OAuthResponse;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import account.nearlog.AccountUtils;
import account.nearlog.LogUtil2;
import account.net.RetrofitCallHelper;
import app.common.io.PackageUtil;
import app.env.EnvInfo2;
import app.ipc.IpcExecutor;
import app.ixvolin.IpcProcessEntry;
import app.ixvolin.ProcessCache;
import app.trace.AcTraceManager;
import app.util4.JsonUtils;
import retrofit2.Call;
import router.core.Router;

/**
 * OAuth请求执行器
 */
public class OAuthExecutor implements IpcExecutor {

    /**
     * Network calls here return their responses directly, so this method blocks its calling thread
     * until they finish.
     */
    @Override
    public void execute(Context context, BasicInfoBean basicInfoBean,
                        String traceId, String content, ResultReceiver receiver) {
        LogUtil2.logInfoTagged("OAuthExecutor", "execute oauth request by " + basicInfoBean.getPkgName() + ", traceId: " + traceId);
        LogUtil2.logUnflushed("OAuthExecutor", "params json: " + content);
        AuthRequestBean authRequest = JsonUtils.stringToClass(content, AuthRequestBean.class);
        // Empty defaults let the entry event be recorded even when the JSON does not parse;
        // validation comes afterwards.
        String appId = "";
        String appKey = "";
        String scope = "";
        if (authRequest != null) {
            appId = authRequest.getAppId();
            appKey = authRequest.getAppKey();
            scope = authRequest.getScope();
        }
        AcSourceInfo sourceInfo = new AcSourceInfo(new BizAppInfo(basicInfoBean.getPkgName(),
                basicInfoBean.getPkgVersion(), appId, appKey, traceId));
        Map<String, String> eventInfos = new HashMap<>(6);
        eventInfos.put("log_tag", "sdk_oauth");
        eventInfos.put("event_id", "entry");
        eventInfos.put("type", "background");
        eventInfos.put("biz_appid", appId);
        eventInfos.put("scope", scope);
        eventInfos.put("sdkVersion", basicInfoBean.getSdkVersion());
        // Recorded before validation, so every request, valid or not, leaves an entry event.
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, Collections.unmodifiableMap(eventInfos));

        if (authRequest == null || TextUtils.isEmpty(authRequest.getState()) || TextUtils.isEmpty(authRequest.getScope())) {
            String remark = ResponseEnum.AUTH_REQ_PARAMS_NULL.getRemark();
            // A null request counts as missing both fields. For example, state "" with scope
            // "openid" appends ", state", while a null request appends ", state, scope".
            if (authRequest == null || TextUtils.isEmpty(authRequest.getState())) {
                remark += ", state";
            }
            if (authRequest == null || TextUtils.isEmpty(authRequest.getScope())) {
                remark += ", scope";
            }
            LogUtil2.logInfoTagged("OAuthExecutor", "oauth but " + remark);
            reportError(authRequest, basicInfoBean, traceId, receiver,
                    ResponseEnum.AUTH_REQ_PARAMS_NULL.getCode(), remark);
            return;
        }
        // Silent path: no screen is launched, and the code comes straight from the token manager.
        if ("openid".equals(authRequest.getScope())) {
            LogUtil2.logInfoTagged("OAuthExecutor", "requestOAuthCode by " + basicInfoBean + ", traceId: " + traceId);
            final AcSourceInfo acSourceInfo = new AcSourceInfo(new BizAppInfo(basicInfoBean.getPkgName(),
                    basicInfoBean.getPkgVersion(), authRequest.getAppId(), authRequest.getAppKey(), traceId));
            AcNetResponse<AcBizOAuthCodeResponse, Object> response =
                    AcTokenManager.getInstance().bizOAuthCode(authRequest.getScope() == null ? "" : authRequest.getScope(), acSourceInfo,
                            authRequest.getState() == null ? "" : authRequest.getState());
            if (!response.isSuccess()) {
                // -319003 is mapped to OAUTH_NO_LOGIN_ERROR; any other failure passes the server
                // code and message through unchanged.
                if (response.getCode() == -319003) {
                    LogUtil2.logWarningTagged("OAuthExecutor", "oauth silently error: account no login!");
                    reportError(authRequest, basicInfoBean, traceId, receiver,
                            ResponseEnum.OAUTH_NO_LOGIN_ERROR.getCode(), ResponseEnum.OAUTH_NO_LOGIN_ERROR.getRemark());
                } else {
                    LogUtil2.logWarningTagged("OAuthExecutor", "oauth silently error: " + response.getCode() + ", " + response.getErrorMessage());
                    reportError(authRequest, basicInfoBean, traceId, receiver, response.getCode(), response.getErrorMessage());
                }
                return;
            }

            // Even a successful response fails with NETWORK_DATA_NULL unless both code and state
            // are non-empty.
            if (response.getData() == null || TextUtils.isEmpty(response.getData().getCode()) ||
                    TextUtils.isEmpty(response.getData().getState())) {
                LogUtil2.logWarningTagged("OAuthExecutor", "oauth silently error: code is null");
                reportError(authRequest, basicInfoBean, traceId, receiver,
                        ResponseEnum.NETWORK_DATA_NULL.getCode(), ResponseEnum.NETWORK_DATA_NULL.getRemark());
                return;
            }

            String code = response.getData().getCode();
            String state = response.getData().getState();
            LogUtil2.logUnflushed("OAuthExecutor", "oauth silently success: " + code);
            LogUtil2.logInfoTagged("OAuthExecutor", "oauth silently success");
            reportEvent(authRequest, basicInfoBean, traceId, "success", code, JsonUtils.toJson(new OAuthResponse(code, state)));
            // The reply is the JSON of OAuthResponse(code, state), wrapped in a result bundle.
            IpcResultKt.sendSuccess(receiver, IpcResultKt.createResultBundle(JsonUtils.toJson(new OAuthResponse(code, state))));
            return;
        }

        LogUtil2.logInfoTagged("OAuthExecutor", "requestUrl by " + basicInfoBean + ", traceId: " + traceId);
        final AcSourceInfo acSourceInfo = new AcSourceInfo(new BizAppInfo(basicInfoBean.getPkgName(),
                basicInfoBean.getPkgVersion(), authRequest.getAppId(), authRequest.getAppKey(), traceId));
        // 1. 先尝试获取url,如果获取url失败,直接return,不进行拉起
        LogUtil2.logInfoTagged("OAuthExecutor", "requestUrl, start auth");
        // The caller's signature hashes and the device environment are sent with the request
        // inside the env info string.
        String hashes = PackageUtil.getSignatureHashes(context, basicInfoBean.getPkgName());
        String envInfoStr = EnvInfo2.getDeviceEnvInfo();
        EnvInfo envInfo = new EnvInfo(context);
        envInfo.setEnvParam(envInfoStr);
        envInfo.setBizInfo(authRequest.getAppId(), authRequest.getAppKey(), basicInfoBean.getPkgName(), hashes);
        // Null fields fall back to "" in the request body.
        AcBizOAuthUrlRequest urlRequest = new AcBizOAuthUrlRequest(envInfo.toString(),
                authRequest.getState() == null ? "" : authRequest.getState(),
                authRequest.getScope() == null ? "" : authRequest.getScope());
        Call<AcNetResponse<String, Object>> rsp =
                RetrofitCallHelper.InstanceHolder.INSTANCE.createService(OAuthUrlApi.class).fetchOAuthUrl(urlRequest);
        AcNetResponse<String, Object> response =
                RetrofitCallHelper.InstanceHolder.INSTANCE.executeWithInfo(rsp, acSourceInfo);
        AcNetResponse<String, Object> cur = response;
        // If a failed response has no error object, it is replaced with error -319002 and a fixed
        // message, so the final report still has a code and a message.
        if (!cur.isSuccess()) {
            LogUtil2.logAsync("OAuthExecutor", "requestUrl error: response is error code=" + cur.getCode());
            if (cur.getError() == null) {
                LogUtil2.logAsync("OAuthExecutor", "requestUrl error: response is error null");
                cur = AcNetResponse.createError(-319002, "response error is null", "");
            } else {
                LogUtil2.logInfoTagged("OAuthExecutor", "end requestUrl");
            }
        } else {
            LogUtil2.logInfoTagged("OAuthExecutor", "end requestUrl");
        }
        // The URL is normally the response data. When the token is invalid and error data exists,
        // the URL is taken from the error data instead.
        String url = cur.getData();
        boolean tokenInvalid = isTokenInvalid();
        if (tokenInvalid && cur.getError() != null && cur.getError().getErrorData() != null) {
            url = cur.getError().getErrorData().toString();
        }
        // With an invalid token, a failed response can still launch a process as long as a URL was
        // found; otherwise the request ends in reportError below.
        if ((cur.isSuccess() || tokenInvalid) && !TextUtils.isEmpty(url)) {
            LogUtil2.logInfoTagged("OAuthExecutor", "requestUrl success");
            // ProcessCache is keyed by traceId, so an empty one is replaced with a fixed prefix
            // plus the 32 lowercase hex characters of a random UUID with its dashes removed.
            if (TextUtils.isEmpty(traceId)) {
                traceId = "app_to_sdk_randomId_oauth" + UUID.randomUUID().toString()
                        .replace("-", "").toLowerCase();
            }
            IpcProcessEntry processEntry;
            // Order matters here. Not logged in is checked before token invalid, so
            // LoginTokenInvalidProcess is chosen only for a logged-in user.
            if (!isLogin()) {
                processEntry = new LoginOAuthProcess(url, authRequest, basicInfoBean, traceId, receiver);
            } else if (tokenInvalid) {
                processEntry = new LoginTokenInvalidProcess(url, authRequest, basicInfoBean, traceId, receiver);
            } else {
                processEntry = new WebOAuthProcess(url, authRequest, basicInfoBean, traceId, receiver);
            }
            // The process is registered under traceId so later steps can look it up; its intent is
            // handed back through the receiver and is not started here.
            ProcessCache.registerProcess(traceId, processEntry);
            IpcResultKt.sendIntentError(receiver, processEntry.createIntent());
            return;
        }

        LogUtil2.logWarningTagged("OAuthExecutor", "requestUrl error: " + cur.getCode() + " , "
                + cur.getNetMessage() + " ," + (cur.getError() == null ? null : cur.getError().getErrorData()));
        // Reached when the response failed and the token was valid, or when no URL was found.
        reportError(authRequest, basicInfoBean, traceId, receiver, cur.getCode(), cur.getErrorMessage());
    }


    /**
     * Returns false when no ICoreProvider is available.
     */
    private boolean isTokenInvalid() {
        final ICoreProvider provider = Router.getInstance()
                .getService(ICoreProvider.class);
        return provider != null && provider.getInValidInfo().isTokenInvalid();
    }

    /**
     * A missing provider counts as logged in, which steers the choice away from LoginOAuthProcess.
     */
    private boolean isLogin() {
        final ICoreProvider provider =
                (ICoreProvider) android.support.v4.media.RouteLogOutlines.findProvider("/acDataCenter/DataCenterProvider");
        return provider == null || provider.isLogin();
    }

    /**
     * Records the fail event before sending the error; errCode is turned into a string for the
     * event.
     */
    public final void reportError(AuthRequestBean authRequest, BasicInfoBean basicInfo, String traceId,
                                  ResultReceiver receiver, int errCode, String errMsg) {
        reportEvent(authRequest, basicInfo, traceId, "fail", errCode + "", errMsg);
        IpcResultKt.sendError(receiver, errCode, errMsg);
    }

    /**
     * authRequest can be null here, since the validation failure passes it through, so app id and
     * key fall back to "".
     */
    public final void reportEvent(AuthRequestBean authRequest, BasicInfoBean basicInfo, String traceId,
                                  String result, String errorCode, String errorMsg) {
        AcSourceInfo sourceInfo = new AcSourceInfo(new BizAppInfo(basicInfo.getPkgName(),
                basicInfo.getPkgVersion(), authRequest == null ? "" : authRequest.getAppId(),
                authRequest == null ? "" : authRequest.getAppKey(), traceId));
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null,
                AccountUtils.INSTANCE.buildOauthExitEvent(result, errorCode, errorMsg));
    }
}
