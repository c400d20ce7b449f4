/*
 * Holds the login and register flow's shared state and a reporting session context for tracing.
 * sessionStart validates its input, then either builds mSessionContext from the launching intent
 * or a new trace id, or rebuilds it for a new scene under the same trace id, and uploads a start
 * event. sessionEnd uploads an end event only when the scene matches, then clears the context
 * unless the result was "cancel". The many public fields and LiveData carry user input and flow
 * signals between screens. onCleared clears PhoneNumberUtil.
 */
package com.platform.usercenter.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.account.api.entity.entity.ReportSessionContext;
import com.platform.usercenter.account.base.CommonSessionLoginTrace;
import com.platform.usercenter.account.util.AppInfo;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.account.util.JsonUtils;
import androidx.lifecycle.ComputableLiveData;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.trace.AcChainManager;
import com.platform.usercenter.utils.EnvInfoHelper;
import com.platform.usercenter.utils.PhoneNumberUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户中心注册登录流程 SessionViewModel
 */
public class SessionViewModel extends ViewModel {

    private static final String TAG = "SessionViewModel";
    /**
     * Passed to CommonSessionLoginTrace to build the base fields of every uploaded start and end
     * event.
     */
    private static final String TRACE_TAG = "Account_Login_SessionViewModel";

    public boolean mSkipApp = false;

    /**
     * Package-private, so SessionViewModel_Factory creates the instances.
     */
    SessionViewModel() {
    }

    /**
     * Passes null as the subscene stored in the context; subSceneType only goes into the uploaded
     * start event.
     */
    public void sessionStart(Activity activity, String sceneId, String pageType, @Nullable String subSceneType) {
        sessionStart(activity, sceneId, pageType, subSceneType, null);
    }

    /**
     * 开启一条新的会话链。 Methodid=methodid +"_start"， 结束会话 Methodid=methodid +"_end"。
     */
    public void sessionStart(Activity activity, String sceneId, String pageType, @Nullable String subSceneType,
                             @Nullable String traceSubSceneType) {
        // Invalid input leaves mSessionContext untouched and uploads nothing.
        if (!checkSessionParamsValid(activity, sceneId, pageType)) {
            return;
        }

        // First start: builds the context, then reports, because reportStartEvent uploads whatever
        // mSessionContext holds.
        if (mSessionContext == null) {
            createNewSessionContext(activity, sceneId, traceSubSceneType);
            reportStartEvent(sceneId, pageType, subSceneType);
            return;
        }

        // These values are read before the scene check, because sessionEnd below may set
        // mSessionContext to null.
        String traceId = mSessionContext.getTraceId();
        String businessId = mSessionContext.getBusinessId();
        String businessVersion = mSessionContext.getBusinessVersion();
        String bizKey = mSessionContext.getBizAppKee();
        UCLogUtil.i(TAG, "exist sessionContext, traceId: " + traceId + ", businessId: " + businessId
                + ", businessVersion: " + businessVersion + ", bizKey: " + bizKey);

        // The scene is compared using traceSubSceneType, the value stored in the context, not the
        // reported subSceneType.
        if (!mSessionContext.isSameScene(sceneId, traceSubSceneType)) {
            // 异常情况预处理
            UCLogUtil.i(TAG, "new session start, end old session");
            // Passes the old context's own scene and subscene, so the end event is asked for the
            // old scene rather than the new one.
            sessionEnd(mSessionContext.getSceneId(), pageType, mSessionContext.getSubSceneType());
        }

        UCLogUtil.i(TAG, "SessionContext change sceneId to " + sceneId + ", subSceneType: " + traceSubSceneType);
        // 复用方法生命周期的traceId
        mSessionContext = new ReportSessionContext(traceId, sceneId, businessId, businessVersion, bizKey,
                traceSubSceneType);
        reportStartEvent(sceneId, pageType, subSceneType);
    }

    /**
     * Ends a session whose stored subscene type is null.
     */
    public void sessionEnd(String sceneId, String pageType) {
        sessionEnd(sceneId, pageType, null);
    }

    /**
     * 结束
     */
    public void sessionEnd(String sceneId, String pageType, @Nullable String subSceneType) {
        // An end without a start only logs an error.
        if (mSessionContext == null) {
            UCLogUtil.e(TAG, "sessionEnd, No session context!");
            return;
        }

        // A mismatched scene uploads no end event and keeps the context.
        if (!mSessionContext.isSameScene(sceneId, subSceneType)) {
            // 异常情况预处理
            UCLogUtil.e(TAG, "sessionEnd, but scene is change");
            return;
        }
        UCLogUtil.i(TAG, "sessionEnd , result: " + mSessionContext.getResult()
                + ", code: " + mSessionContext.getErrorCode());

        // Reports before the context is dropped, since the upload reads mSessionContext.
        reportEndEvent(sceneId, pageType);

        // After a "cancel" result, the context stays with its result cleared, so the next
        // sessionStart reuses its trace id; any other result drops it, and the next start builds a
        // new one.
        if ("cancel".equals(mSessionContext.getResult())) {
            mSessionContext.clearResult();
        } else {
            mSessionContext = null;
        }
    }

    /**
     * Prefers the session context that a previous screen put as JSON under INTENT_SESSION_CONTEXT
     * in the intent; this only happens when it parses and has a non-empty traceId.
     */
    private void createNewSessionContext(Activity activity, String sceneId, @Nullable String subSceneType) {
        // 取方法traceId
        ReportSessionContext sourceSessionContext = null;
        Intent intent = activity.getIntent();
        if (intent != null) {
            String sessionJson = intent.getStringExtra("INTENT_SESSION_CONTEXT");
            if (!TextUtils.isEmpty(sessionJson)) {
                sourceSessionContext = JsonUtils.stringToClass(sessionJson, ReportSessionContext.class);
            }
        }

        // Both a null parse and an empty traceId lead to a new trace.
        if (sourceSessionContext == null || TextUtils.isEmpty(sourceSessionContext.getTraceId())) {
            String traceId = AcChainManager.INSTANCE.createTraceId();
            UCLogUtil.i(TAG, "createReportContext with new traceId:" + traceId + "sceneId: " + sceneId);
            String businessId = null;
            String businessVersion = null;
            String bizKey = null;
            // When no requesting app info is available, businessId, businessVersion and bizKey
            // stay null.
            AppInfo appInfo = GlobalReqPackageManager.getInstance().getReqAppInfo();
            if (appInfo != null) {
                businessId = appInfo.getBusinessId();
                businessVersion = String.valueOf(appInfo.getAppVersion());
                bizKey = appInfo.getBizAppKey();
                UCLogUtil.i(TAG, "createReportContext by " + businessId + ", " + businessVersion);
            }
            mSessionContext =
                    new ReportSessionContext(traceId, sceneId, businessId, businessVersion, bizKey, subSceneType);
        } else {
            UCLogUtil.i(TAG, "createReportContext with exist sessionJson:" + sourceSessionContext
                    + ", sceneId: " + sceneId);
            // Only the trace and business fields come from the intent; the scene and subscene come
            // from this call.
            mSessionContext = new ReportSessionContext(sourceSessionContext.getTraceId(), sceneId,
                    sourceSessionContext.getBusinessId(), sourceSessionContext.getBusinessVersion(),
                    sourceSessionContext.getBizAppKee(), subSceneType);
        }
    }

    /**
     * Checks in order and stops at the first failure, logging which argument was missing or empty.
     */
    private boolean checkSessionParamsValid(Activity activity, String sceneId, String pageType) {
        if (activity == null) {
            UCLogUtil.e(TAG, "checkSessionParams activity is null");
            return false;
        }

        if (TextUtils.isEmpty(sceneId)) {
            UCLogUtil.e(TAG, "checkSessionParams sceneId is null");
            return false;
        }

        if (TextUtils.isEmpty(pageType)) {
            UCLogUtil.e(TAG, "checkSessionParams pageType is null");
            return false;
        }

        return true;
    }

    private void reportStartEvent(@NonNull String sceneId, @NonNull String pageType,
                                  @Nullable String traceSubSceneType) {
        // For example, sceneId "login" gives method_id "login_start".
        String methodId = sceneId + "_start";
        // Null becomes "", so the trace map never receives null.
        traceSubSceneType = TextUtils.isEmpty(traceSubSceneType) ? "" : traceSubSceneType;
        // Copying into a new HashMap means the puts below never write into the map that
        // CommonSessionLoginTrace returned.
        Map<String, String> logMap = new HashMap<>(
                CommonSessionLoginTrace.Start(TRACE_TAG, traceSubSceneType));
        logMap.put("method_id", methodId);
        logMap.put("page_type", pageType);
        AccountTrace.INSTANCE.uploadSession(logMap, mSessionContext);
    }

    private void reportEndEvent(@NonNull String sceneId, @NonNull String pageType) {
        // For example, sceneId "login" gives method_id "login_end".
        String methodId = sceneId + "_end";
        Map<String, String> logMap = new HashMap<>(CommonSessionLoginTrace.End(TRACE_TAG));
        logMap.put("method_id", methodId);
        logMap.put("page_type", pageType);
        AccountTrace.INSTANCE.uploadSession(logMap, mSessionContext);
    }

    @Nullable
    public ReportSessionContext getSessionContext() {
        return mSessionContext;
    }

    /**
     * 用户名
     */
    public String mUserName = "";
    /**
     * 地区码
     */
    public String mCountryCode = "";
    public String mErrorMsg;
    /**
     * 用户登录入口
     */
    public String mFrom = "";
    /**
     * 显示类型
     */
    public String mShowType = "";
    public String mProcessToken;
    /** Mobile, its calling code and register type handed to the register screen. */
    public String mobile;
    public String countryCallingCode;
    public String registerType;

    /**
     * Apart from the session context, none of these public fields is read or written by this
     * class's own methods.
     */
    public String thirdPartyProcessToken;
    public LoginRegisterBean mLoginRegisterBean;
    /**
     * 是否需要升级
     */
    public boolean mNeedUpgrade = false;

    public int mKeyBoardCount = 0;

    public boolean needOpAuthLogin = true;

    public final MutableLiveData<Boolean> mGrant = new MutableLiveData<>();
    public final MutableLiveData<Boolean> mStartOneKeyLogin = new MutableLiveData<>();
    public final MutableLiveData<String> mStartSsoIdLogin = new MutableLiveData<>();

    /**
     * 用户输入的手机号
     */
    public String mInputPhone;
    public String mInputCountryCode;

    /**
     * Region chosen on the birthday/area page: its language, its name, and the birthday entered
     */
    public String countryLanguage;
    public String countryName;
    public String birthday;

    public final MutableLiveData<Boolean> mLoginRegisterProcessComplete = new MutableLiveData<>();

    public ComputableLiveData<String> gatherInfo() {
        // Makes a new call to EnvInfoHelper on every call; nothing is cached here.
        return EnvInfoHelper.gatherInfo();
    }

    public MutableLiveData<ProgressBean> mProgressLiveData = new MutableLiveData<>();

    /**
     * 获取统计登录入口
     */
    public String getStatisticLogTag() {
        // The show type is checked first: mShowType "HALF_SCREEN" with mFrom "REGISTER" gives
        // "half_register", not "one_key_register".
        if ("half_register".equals(mShowType) || "HALF_SCREEN".equals(mShowType)) {
            return "half_register";
        }
        // mFrom must not be null, because a switch on a null String throws NullPointerException.
        // It starts as "" but is public.
        switch (mFrom) {
            case "REGISTER":
                return "one_key_register";
            case "verify_code_register":
                return "new_user_register";
            case "no_pass_login":
                return "no_pass_login";
            case "verify_code_auto_register":
                return "auto_register";
            default:
                return "";
        }
    }
    @Override
    protected void onCleared() {
        super.onCleared();
        // 清理资源
        PhoneNumberUtil.clear();
    }

    /**
     * TraceId数据持有，方法级traceId，在一条请求链中保持不变
     */
    private ReportSessionContext mSessionContext;
}
