/*
 * Handles a refresh-v1 request from another process and answers through its ResultReceiver.
 * execute parses the JSON bean, records an entry trace and checks a frequency limit keyed by appId
 * and package. It then either hands off to an interactive process through sendJumpIntent or
 * refreshes the token on the IO executor. Every exit path goes through reportResult, which records
 * an exit trace and feeds success or failure back into the same lazily built FreqController, so
 * the outcome of one call affects whether later calls are allowed.
 */
package account.refresh;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.media.LogOutlines;
import android.support.v4.media.RouteLogOutlines;
import android.support.v4.media.StringBuilderOutlines;
import android.support.v4.media.ArithmeticLogOutlines;
import android.support.v4.media.MapStringOutlines;
import android.text.TextUtils;

import app.executor.AppExecutors;
import app.ipc.IpcExecutor;
import app.ixvolin.IpcProcessEntry;
import app.ixvolin.ProcessCache;
import app.net.interceptor.TokenInvalidInterceptor;
import app.util3.CommonUtils;
import app.request.freq.FreqController;
import app.request.freq.FreqKeys;
import app.trace.AcTraceManager;
import app.util4.JsonUtils;

import com.platform.account.api.IDiffOverseaOpProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.token.manager.api.bean.AcTokenRefreshResponse;
import com.platform.usercenter.account.ams.ipc.AcAuthLoginRequestBean;
import com.platform.usercenter.account.ams.ipc.BasicInfoBean;
import com.platform.usercenter.account.ams.ipc.IpcResultKt;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

import java.util.Collections;
import java.util.HashMap;

import account.nearlog.LogUtil2;

/**
 * 跨进程refreshV1的请求判断执行器
 */
public class RefreshV1Executor implements IpcExecutor {

    private static final String TAG = "AcRefreshV1Executor";
    /**
     * Type that sendJumpIntent receives when the oversea provider rejects the caller package; it
     * selects PlusAuthOverseaProcess.
     */
    private static final String REFRESH_V1_TYPE_1PLUS = "TYPE_1PLUS_LOGIN_AND_AUTH";
    /**
     * Type that sendJumpIntent receives when the refresh response carries a token-invalid code; it
     * selects LoginTokenInvalidProcess.
     */
    private static final String REFRESH_V1_TYPE_INVALID = "TYPE_INVALID_LOGIN_AND_AUTH";

    /**
     * Built on first use by getStrategyControl. The allow check in execute and the result feedback
     * in reportResult both go through this instance.
     */
    public FreqController strategyControl;

    @Override
    public void execute(Context appContext,
            BasicInfoBean basicInfoBean,
            String bizTraceId,
            String bean,
            ResultReceiver resultReceiver) {
        // The bean argument is a JSON string. A null parse result takes the early error branch
        // below.
        AcAuthLoginRequestBean acAuthLoginRequestBean = JsonUtils.stringToClass(bean, AcAuthLoginRequestBean.class);

        LogUtil2.logInfoTagged(TAG, StringBuilderOutlines.newBuilder("execute AcRefreshV1Executor appId = ").append(basicInfoBean.getBizAppId())
                .append(" package = ").append(basicInfoBean.getPkgName()).append(" bizTraceId = ").append(bizTraceId)
                .toString());
        // Without a request bean no appId or appKey is known, so both are empty strings in the
        // source info and the caller gets AUTH_REQ_PARAMS_NULL. reportResult still runs, so this
        // failure is also passed to the frequency controller.
        if (acAuthLoginRequestBean == null) {
            AcSourceInfo sourceInfo = new AcSourceInfo(
                    new BizAppInfo(
                            basicInfoBean.getPkgName(),
                            basicInfoBean.getPkgVersion(),
                            "",
                            "",
                            bizTraceId
                    )
            );
            reportBackgroundLog(sourceInfo, null, basicInfoBean);
            ResponseEnum result = ResponseEnum.AUTH_REQ_PARAMS_NULL;
            IpcResultKt.sendError(resultReceiver, result.getCode(), result.getRemark());
            reportResult(appContext, sourceInfo, basicInfoBean, result.getCode(), result.getRemark());
            return;
        }

        // Unlike the branch above, this source info carries the request's appId and appKey. The
        // trace calls and the token refresh below both use it.
        AcSourceInfo sourceInfo = new AcSourceInfo(new BizAppInfo(
                basicInfoBean.getPkgName(),
                basicInfoBean.getPkgVersion(),
                acAuthLoginRequestBean.getAppId(),
                acAuthLoginRequestBean.getAppKey(),
                bizTraceId));
        // 上报日志
        reportBackgroundLog(sourceInfo, acAuthLoginRequestBean, basicInfoBean);

        // 1. 请求协议频限判断
        String freqKey = FreqKeys.buildKey(acAuthLoginRequestBean.getAppId(), basicInfoBean.getPkgName());
        // reportResult rebuilds a key with FreqKeys.buildKey from sourceInfo.getBizAppId() and the
        // package to report each outcome back to this controller.
        boolean allowRequest = getStrategyControl(appContext).allowRequest(freqKey);
        // A refused request returns REFRESH_V1_TOKEN_FREQUENTLY_ERROR before any provider lookup
        // or network call.
        if (!allowRequest) {
            LogUtil2.logInfoTagged(TAG, "refresh token is too frequent");
            ResponseEnum result = ResponseEnum.REFRESH_V1_TOKEN_FREQUENTLY_ERROR;
            IpcResultKt.sendError(resultReceiver, result.getCode(), result.getRemark());
            reportResult(appContext, sourceInfo, basicInfoBean, result.getCode(), result.getRemark());
            return;
        }

        // 2. 提示弹窗处理
        IDiffOverseaOpProvider provider =
                (IDiffOverseaOpProvider) RouteLogOutlines.findProvider("/diff_account_oversea/oversea_op");
        // 如果以下情况返回TYPE_1PLUS_LOGIN_AND_AUTH
        if (provider != null && !provider.isOverseaOpSupported(basicInfoBean.getPkgName())) {
            // Only reached when a provider is registered and reports the package as unsupported.
            // With no provider the request goes straight to the refresh below. The return ends
            // execute once the intent or error has been sent.
            sendJumpIntent(appContext, bizTraceId, REFRESH_V1_TYPE_1PLUS, basicInfoBean, sourceInfo,
                    acAuthLoginRequestBean, resultReceiver);
            return;
        }

        // 3. 无需弹窗，去刷新token
        AppExecutors.Holder.instance.ioExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // This runs on the IO executor, so execute has already returned before the caller
                // gets any result. refresh returns its response directly, which means this
                // background thread waits for the network.
                AcNetResponse<AcTokenRefreshResponse, AcTokenRefreshResponse.ErrorData> acNetResponse = AcTokenManager.getInstance()
                        .refresh("sdk_refresh_v1_token", sourceInfo);
                //未登录
                if (TokenInvalidInterceptor.isTokenInvalidCode(acNetResponse.getCode())) {
                    // The token-invalid check comes before the isSuccess check, so these codes
                    // always lead to the login jump rather than a plain error.
                    LogUtil2.logInfoTagged(TAG, "refresh token net response but token is invalid");
                    sendJumpIntent(appContext, bizTraceId, REFRESH_V1_TYPE_INVALID, basicInfoBean, sourceInfo, acAuthLoginRequestBean,
                            resultReceiver);
                    return;
                }

                // Success needs both a success flag and non-null data. Anything else goes to the
                // failure branch with the network's own code and message.
                if (acNetResponse.isSuccess() && acNetResponse.getData() != null) {
                    AcTokenRefreshResponse response = acNetResponse.getData();
                    // The token is looked up by caller package in secondaryTokenMap. A missing or
                    // empty entry turns a successful request into NETWORK_DATA_NULL. On success
                    // the caller receives an empty Bundle.
                    String bizToken = response.secondaryTokenMap.get(basicInfoBean.getPkgName());
                    if (TextUtils.isEmpty(bizToken)) {
                        LogUtil2.logWarningTagged(TAG, "net request refresh success but bizToken is empty");
                        ResponseEnum result = ResponseEnum.NETWORK_DATA_NULL;
                        reportResult(appContext, sourceInfo, basicInfoBean, result.getCode(), result.getRemark());
                        IpcResultKt.sendError(resultReceiver, result.getCode(), result.getRemark());
                        return;
                    }
                    ResponseEnum result = ResponseEnum.SUCCESS;
                    reportResult(appContext, sourceInfo, basicInfoBean, result.getCode(), result.getRemark());
                    IpcResultKt.sendSuccess(resultReceiver, new Bundle());
                } else {
                    LogUtil2.logWarningTagged(TAG, StringBuilderOutlines.newBuilder("net request refresh fail code: ").append(acNetResponse.getCode())
                            .append(" msg:").append(acNetResponse.getErrorMessage()).toString());
                    // The network code and message are forwarded unchanged to both the trace and
                    // the caller.
                    reportResult(appContext, sourceInfo, basicInfoBean, acNetResponse.getCode(), acNetResponse.getErrorMessage());
                    IpcResultKt.sendError(resultReceiver, acNetResponse.getCode(), acNetResponse.getErrorMessage());
                }
            }
        });
    }

    /**
     * Builds the controller named refreshV1ApiControl with the strategies STRATEGY_SUCCESS and
     * STRATEGY_ERROR and caches it. Later calls return the cached instance whatever context is
     * passed.
     */
    public final FreqController getStrategyControl(Context context) {
        if (strategyControl == null) {
            FreqController.FreqControllerBuilder controllerBuilder =
                    new FreqController.FreqControllerBuilder(context, "refreshV1ApiControl");
            controllerBuilder.addStrategy("STRATEGY_SUCCESS");
            controllerBuilder.addStrategy("STRATEGY_ERROR");
            strategyControl = controllerBuilder.build();
        }
        return strategyControl;
    }

    /**
     * 发送跳标准授权页拉起登录，或加强授权
     *
     * @param context context
     * @param type [REFRESH_V1_TYPE_INVALID, REFRESH_V1_TYPE_1PLUS]
     * @param basicInfoBean basicInfoBean
     * @param acAuthLoginRequestBean acAuthLoginRequestBean
     * @param resultReceiver resultReceiver
     */
    public final void sendJumpIntent(Context context,
            String bizTraceId,
            String type,
            BasicInfoBean basicInfoBean,
            AcSourceInfo acSourceInfo,
            AcAuthLoginRequestBean acAuthLoginRequestBean,
            ResultReceiver resultReceiver) {
        // When the request does not allow showing a page, no process is created. The caller gets
        // AUTH_NOT_SHOW_PAGE with a message built from the type and the enum remark.
        if (!acAuthLoginRequestBean.isShowPage()) {
            StringBuilderOutlines.logInfoWithValue("sendJumpAuthIntent, isShowPage = false ,type = ", type, TAG);
            ResponseEnum result = ResponseEnum.AUTH_NOT_SHOW_PAGE;
            String message = ArithmeticLogOutlines.newBuilderOfTwo("need , ", type).append(result.getRemark()).toString();
            IpcResultKt.sendError(resultReceiver, result.getCode(), message);
            reportResult(context, acSourceInfo, basicInfoBean, result.getCode(), message);
            return;
        }

        // The type picks the process. Both processes receive the same source info, basic info and
        // receiver.
        IpcProcessEntry process = null;
        if (REFRESH_V1_TYPE_1PLUS.equals(type)) {
            process = new PlusAuthOverseaProcess(acSourceInfo, basicInfoBean, resultReceiver);
        } else if (REFRESH_V1_TYPE_INVALID.equals(type)) {
            process = new LoginTokenInvalidProcess(acSourceInfo, basicInfoBean, resultReceiver);
        } else {
            // An unrecognised type sends ERROR_UNKNOWN_INNER_ERROR. Control then still falls
            // through to the final report below.
            LogUtil2.logWarningTagged(TAG, "sendJumpIntent but process = null");
            ResponseEnum result = ResponseEnum.ERROR_UNKNOWN_INNER_ERROR;
            reportResult(context, acSourceInfo, basicInfoBean, result.getCode(), result.getRemark());
            IpcResultKt.sendError(resultReceiver, result.getCode(), result.getRemark());
        }

        if (process != null) {
            // The process is registered in ProcessCache under bizTraceId before its intent is
            // returned through sendIntentError.
            ProcessCache.registerProcess(bizTraceId, process);
            IpcResultKt.sendIntentError(resultReceiver, process.createIntent());
        }
        // Reached after either branch above. The code -32001 makes reportResult skip the exit
        // trace, but it still logs and notifies the frequency controller with success false.
        reportResult(context, acSourceInfo, basicInfoBean, -32001, "send intent");
    }


    /**
     * 上报后台日志
     *
     * @param request request
     * @param basicInfoBean basicInfoBean
     */
    public final void reportBackgroundLog(AcSourceInfo acSourceInfo, AcAuthLoginRequestBean request,
            BasicInfoBean basicInfoBean) {
        // The body looks like {"loginRequest": ..., "isForeground": ...}. With a null request it
        // is an empty string.
        String requestBody = request != null
                ? StringBuilderOutlines.newBuilder("{\"loginRequest\": ").append(request.loginRequest).append(", \"isForeground\": ")
                .append(request.isForeground()).append("}").toString() : "";
        // The literal string "null" is recorded when there is no request or its api name is empty.
        // The same applies to sdkVersion when basicInfoBean is null.
        String requestType =
                (request == null || TextUtils.isEmpty(request.requestApiName)) ? "null" : request.requestApiName;
        String sdkVersion = basicInfoBean != null ? basicInfoBean.getSdkVersion() : "null";
        HashMap map = MapStringOutlines.newMapWithTwoEntries(6, "log_tag", "sdk_refresh_v1_background", "event_id", "entry");
        map.put("type", "background");
        map.put("requestType", requestType);
        map.put("requestBody", requestBody);
        map.put("sdkVersion", sdkVersion);
        // The trace receives an unmodifiable view of the map.
        AcTraceManager.InstanceHolder.INSTANCE
                .recordEvent(acSourceInfo, null, Collections.unmodifiableMap(map));
    }

    /**
     * 上报结果
     *  @param context context
     * @param sourceInfo sourceInfo
     * @param basicInfoBean basicInfoBean
     * @param errorCode errorCode
     * @param remark remark
     */
    public final void reportResult(Context context, AcSourceInfo sourceInfo, BasicInfoBean basicInfoBean, int errorCode,
            String remark) {
        //除了发intent后的最后一次上报日志 不记录log
        if (errorCode != -32001) {
            // Only codes other than -32001 get here. A code counts as "success" only when it
            // equals ResponseEnum.SUCCESS; every other code, including network codes, is recorded
            // as "fail".
            String resultName = errorCode == ResponseEnum.SUCCESS.getCode() ? "success" : "fail";
            AcTraceManager.InstanceHolder.INSTANCE
                    .recordEvent(sourceInfo, null,
                            CommonUtils.buildSdkRefreshExitEvent(basicInfoBean.getSdkVersion(), resultName,
                                    errorCode + "", remark));
        }
        // This log line is written for every code, including -32001.
        LogOutlines.logInfoWithValue("refresh exit, response code : ", errorCode, TAG);
        //如果是鉴权触发频限就不记录
        if (errorCode == ResponseEnum.AUTH_CALLED_FREQUENTLY_ERROR.getCode()) {
            // An AUTH_CALLED_FREQUENTLY_ERROR result is not passed to the controller, so it does
            // not count toward later frequency decisions.
            LogOutlines.logInfoWithValue("no need refresh freq code = ", errorCode, TAG);
        } else {//记录结果，这次的记录会影响下次的触发频限
            // The boolean passed is true only for the SUCCESS code. The key uses sourceInfo's app
            // id and the caller package.
            getStrategyControl(context).notifyResult(
                    FreqKeys.buildKey(sourceInfo.getBizAppId(), basicInfoBean.getPkgName()),
                    errorCode == ResponseEnum.SUCCESS.getCode());
        }
    }
}
