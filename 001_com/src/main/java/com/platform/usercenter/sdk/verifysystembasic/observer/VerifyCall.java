/*
 * Drives a verification or account-completion flow through VerifyInternal and hands the outcome to
 * a Callback of UserLoginVerityEvent. getVerifyInfo fetches the server's list of verification
 * configs. success then picks the entry whose business name matches, stores its appId and
 * businessId, and starts either the completion SDK (type 3) or the verification SDK with a process
 * or user token. Each SDK result arrives as a Message whose bundle holds JSON under
 * KEY_VERIFY_RESULT, and handleResult or the completion handler turns it into a success or failure
 * event. Callers that already have a config can call the public startVerifySDK directly instead.
 */
package com.platform.usercenter.sdk.verifysystembasic.observer;

import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.data.request.VerifySDKBean;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.sdk.verifysystembasic.data.OperateType;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessExtraParams;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;
import com.platform.usercenter.sdk.verifysystembasic.opensdk.impl.VerifyInternal;
import com.platform.usercenter.sdk.verifysystembasic.repository.VerifySysBasicRepository;
import com.platform.usercenter.sdk.verifysystembasic.utils.ResponseHelper;
import com.platform.usercenter.tools.handler.WeakHandlerHelper;
import com.platform.usercenter.tools.json.JsonUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;

import org.json.JSONObject;

/**
 *@Description:校验结果回调类
 */
public class VerifyCall {

    private static final String TAG = "VerifyCall";
    private FragmentActivity mFragmentActivity;
    private Fragment mFragment;
    /**
     * Success events go through callback. Failures go to failedCallBack from SDK results, but
     * through callback for config-fetch errors and for exceptions caught in handleResult or the
     * completion handler, so an event given to callback can still carry a failure code.
     */
    private Callback<UserLoginVerityEvent> mCallback;
    /**
     * 未登录校验
     **/
    private static final int TYPE_UNLOGIN_VERIFY = 1;
    /**
     * Set together with appId by success when a matching config is found; both stay null until
     * then and keep the last match afterwards.
     */
    public String businessId;
    public String appId;
    /**
     * 完成sdk
     */
    private static final int TYPE_COMPLETE = 3;
    /**
     * Bundle key from which the SDK result JSON string is read in each returned Message.
     */
    private static final String KEY_VERIFY_RESULT = "KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT";
    /**
     * Compared with the code field of a completion result; handleResult also treats this FAILED
     * value as a failure that earns a toast.
     */
    private static final String CODE_COMPLETE_RESULT_CODE_FAILED = "COMPLETE_RESULT_CODE_FAILED";
    private static final String CODE_COMPLETE_RESULT_CODE_SUCCESS = "COMPLETE_RESULT_CODE_SUCCESS";

    public VerifyCall(FragmentActivity fragmentActivity, Callback<UserLoginVerityEvent> callback) {
        mFragmentActivity = fragmentActivity;
        mCallback = callback;
    }

    public VerifyCall(Fragment fragment, Callback<UserLoginVerityEvent> callback) {
        mFragment = fragment;
        mCallback = callback;
    }

    /**
     * Prefers the fragment's host activity; requireActivity throws IllegalStateException if the
     * fragment is not attached at that moment.
     */
    private FragmentActivity getActivity() {
        return mFragment != null ? mFragment.requireActivity() : mFragmentActivity;
    }

    /**
     * Uses the activity from getActivity, so an instance built from a fragment must be attached
     * when this is called.
     */
    public void startVerifySDK(String processToken, VerifyBusinessParamConfig config, VerifyBusinessExtraParams verifyBusinessExtraParams, boolean ucGpsEnable, boolean isNeedOriginResult) {
        startVerifySDK(getActivity(), processToken, config, verifyBusinessExtraParams, ucGpsEnable, isNeedOriginResult);
    }

    public void startVerifySDK(FragmentActivity fragmentActivity, final String processToken, VerifyBusinessParamConfig config, VerifyBusinessExtraParams verifyBusinessExtraParams, boolean ucGpsEnable, boolean isNeedOriginResult) {

        UCLogUtil.i(TAG, "startVerifySDK isNeedOriginResult = " + isNeedOriginResult);
        // With no callback the result is dropped. With isNeedOriginResult the raw JSON string is
        // returned unparsed in originResult; otherwise handleResult parses it.
        VerifyInternal.startVerifyForResult(fragmentActivity, config, WeakHandlerHelper.getWeakHandler(fragmentActivity, (msg, obj) -> {
            if (mCallback == null) {
                UCLogUtil.i(TAG, "Verify  faild mCallback null");
                return;
            }
            UCLogUtil.i(TAG, "isNeedOriginResult = " + isNeedOriginResult);
            try {
                String result = msg.getData().getString(KEY_VERIFY_RESULT);
                if (isNeedOriginResult) {
                    final UserLoginVerityEvent verityEvent = new UserLoginVerityEvent();
                    verityEvent.originResult = result;
                    mCallback.callback(verityEvent);
                    return;
                }
                handleResult(msg,processToken);
            } catch (Exception e) {
                UCLogUtil.e(TAG, "startVerifySdk Fail" + e.getMessage());
                final UserLoginVerityEvent verityEvent = new UserLoginVerityEvent();
                verityEvent.code = ResponseEnum.AUTH_VERIFY_ERROR.getCode();
                verityEvent.msg = e.getMessage();
                mCallback.failedCallBack(verityEvent);
            }
        }), ucGpsEnable, verifyBusinessExtraParams);
    }

    /**
     * 查询校验配置
     */
    public void getVerifyInfo(String processToken,
                              String verifyParams,
                              int businessTypeUnAuth,
                              boolean enablePageCallback) {
        // Same as the five-argument form with no event header, so the SDK receives a null session
        // context.
        getVerifyInfo(processToken, verifyParams, businessTypeUnAuth, enablePageCallback,null );
    }

    public void success(Resource<VerifySDKBean.Response> verifyResultData,
                        String processToken,
                        String verifyParams,
                        int businessTypeUnAuth,
                        boolean enablePageCallback) {
        success(verifyResultData, processToken, verifyParams, businessTypeUnAuth, enablePageCallback, null);
    }
    public void getVerifyInfo(String processToken,
                              String verifyParams,
                              int businessTypeUnAuth,
                              boolean enablePageCallback,
                              String eventHeader) {
        UCLogUtil.i(TAG, "getVerifyInfo key: " + verifyParams + ", eventHeader: " + eventHeader);
        // Observes with the fragment when present, so the observation ends with the fragment's
        // lifecycle rather than the activity's.
        LifecycleOwner owner = mFragment == null ? mFragmentActivity : mFragment;
        // Each call builds a fresh LiveData, so repeated calls add independent observers and each
        // may start its own SDK run. Loading and cancel states are ignored here.
        VerifyCall.getVerifyConfig().observe(owner, resource -> {
            if (Resource.isSuccessed(resource.status)) {
                success(resource, processToken, verifyParams, businessTypeUnAuth, enablePageCallback, eventHeader);
            } else if (Resource.isError(resource.status)) {
                // Fetch errors go through callback, not failedCallBack, and carry the resource's
                // code and message.
                UCLogUtil.e(TAG, "getVerifyInfoError code = " + resource.code + "//message = " + resource.message);

                final UserLoginVerityEvent verityEvent = new UserLoginVerityEvent();
                verityEvent.code = resource.code;
                verityEvent.msg = resource.message;
                if (null != mCallback) {
                    mCallback.callback(verityEvent);
                }
            }
        });
    }

    /**
     * verifyParams must be non-null, since equals is called on it. Missing data or a missing list
     * is reported through callback with the resource's code and message. A list with no matching
     * business name returns silently, with no callback at all.
     */
    public void success(Resource<VerifySDKBean.Response> verifyResultData, String processToken, String verifyParams, int businessTypeUnAuth, boolean enablePageCallback, String eventHeader) {
        UCLogUtil.i(TAG, "success key: " + verifyParams + ", eventHeader: " + eventHeader);
        VerifySDKBean.ValidateInfo info = new VerifySDKBean.ValidateInfo();
        if (null != verifyResultData.data && null != verifyResultData.data.getValidateSystemConfigList()) {
            boolean flag = false;
            UCLogUtil.i(TAG, "verify result data is not null");
            for (VerifySDKBean.ValidateInfo verifySdkConfig : verifyResultData.data.getValidateSystemConfigList()) {
                // The first config whose business name equals verifyParams wins; later entries
                // with the same name are ignored.
                if (verifyParams.equals(verifySdkConfig.getBusinessName())) {
                    info.setAppId(verifySdkConfig.getAppId());
                    info.setBusinessId(verifySdkConfig.getBusinessId());
                    info.setMspBizK(verifySdkConfig.getMspBizK());
                    info.setMspBizSec(verifySdkConfig.getMspBizSec());
                    appId = verifySdkConfig.getAppId();
                    businessId = verifySdkConfig.getBusinessId();
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                UCLogUtil.i(TAG, "there is no businessName");
                return;
            }
            UCLogUtil.i(TAG, "success() type = " + businessTypeUnAuth);
            // Example: businessTypeUnAuth 3 starts the completion SDK; 1 starts verification with
            // a process token; any other value, such as 2, starts verification with a user token.
            if (businessTypeUnAuth == TYPE_COMPLETE) {
                startCompleteSDK(processToken, info, enablePageCallback,eventHeader);
            } else {
                startVerifySDK(processToken, info, businessTypeUnAuth, enablePageCallback, eventHeader);
            }
        } else {
            UCLogUtil.e(TAG, "verifyResultData error");

            final UserLoginVerityEvent verityEvent = new UserLoginVerityEvent();
            verityEvent.code = verifyResultData.code;
            verityEvent.msg = verifyResultData.message;
            if (null != mCallback) {
                mCallback.callback(verityEvent);
            }
        }
    }

    /**
     * Builds a VERIFY_TYPE config from the matched entry and sends the event header as session
     * context; the result always goes through handleResult.
     */
    private void startVerifySDK(String token, VerifySDKBean.ValidateInfo info, int verifyType, boolean from3Refer, String eventContext) {
        UCLogUtil.i(TAG, "startVerifySDK type = " + verifyType);
        VerifyBusinessParamConfig.Builder builder = new VerifyBusinessParamConfig.Builder()
                .appId(info.getAppId())
                .bizk(info.getMspBizK())
                .bizs(info.getMspBizSec())
                .businessId(info.getBusinessId())
                .operateType(OperateType.VERIFY_TYPE)
                .deviceId(deviceId());

        if (verifyType == TYPE_UNLOGIN_VERIFY) {
            // 游客态调用
            builder.processToken(token);
        } else {
            // 已登录态调用
            builder.addUserToken(token);
        }

        VerifyBusinessParamConfig config = builder.create();
        VerifyBusinessExtraParams verifyBusinessExtraParams = new VerifyBusinessExtraParams();
        verifyBusinessExtraParams.deviceId = deviceId();
        verifyBusinessExtraParams.sessionContextJson = eventContext;
        // This handler is tied to this VerifyCall rather than to the activity, unlike the one in
        // the public overload.
        VerifyInternal.startVerifyForResult(getActivity(), config, WeakHandlerHelper.getWeakHandler(this, (msg, obj) -> {
            handleResult(msg, token);
        }), from3Refer, verifyBusinessExtraParams);
    }

    /**
     * Always passes the token as a user token with COMPLETE_TYPE; enablePageCallback from success
     * arrives here as from3Refer and is forwarded unchanged.
     */
    private void startCompleteSDK(String token, VerifySDKBean.ValidateInfo info, boolean from3Refer, String eventHeader) {
        UCLogUtil.i(TAG, "startCompleteSDK, eventHeader: " + eventHeader);
        VerifyBusinessParamConfig config = new VerifyBusinessParamConfig.Builder()
                .addUserToken(token)
                .appId(info.getAppId())
                .bizk(info.getMspBizK())
                .bizs(info.getMspBizSec())
                .businessId(info.getBusinessId())
                .operateType(OperateType.COMPLETE_TYPE)
                .deviceId(deviceId())
                .create();
        VerifyBusinessExtraParams verifyBusinessExtraParams = new VerifyBusinessExtraParams();
        verifyBusinessExtraParams.deviceId = deviceId();
        verifyBusinessExtraParams.sessionContextJson = eventHeader;
        VerifyInternal.startVerifyForResult(getActivity(), config, WeakHandlerHelper.getWeakHandler(this, (msg, obj) -> {
            try {
                String result1 = msg.getData().getString(KEY_VERIFY_RESULT);
                String message = JsonUtil.getjsonString(new JSONObject(result1), "msg");
                String code = JsonUtil.getjsonString(new JSONObject(result1), "code");
                UCLogUtil.i(TAG, "startCompleteSDK code:" + code);
                UCLogUtil.i(TAG, "startCompleteSDK message:" + message);
                // A failed completion only shows the message as a toast and does not notify the
                // callback. Success reports the token as processToken, and any other code produces
                // no event.
                if (code.equals(CODE_COMPLETE_RESULT_CODE_FAILED)) {
                    CustomToast.showToast( getActivity(), message);
                    UCLogUtil.i(TAG, "Complete  faild:" + message);
                } else if (CODE_COMPLETE_RESULT_CODE_SUCCESS.equals(code)) {
                    UserLoginVerityEvent verityEvent = new UserLoginVerityEvent();
                    verityEvent.processToken = token;
                    mCallback.callback(verityEvent);
                }
            } catch (Exception e) {
                UCLogUtil.e(TAG, "startCompleteSDK error: " + e.getMessage());

                final UserLoginVerityEvent verityEvent = new UserLoginVerityEvent();
                verityEvent.code = ResponseEnum.AUTH_VERIFY_ERROR.getCode();
                verityEvent.msg = e.getMessage();
                if (null != mCallback) {
                    mCallback.callback(verityEvent);
                }
            }
        }), from3Refer, verifyBusinessExtraParams);
    }

    /**
     * Parses the result JSON again for each field and decides by the ticket alone: a non-empty
     * ticket means success whatever the code says.
     */
    private void handleResult(Message msg, String processToken) {
        UCLogUtil.i(TAG, "handleResult");
        try {
            String result1 = msg.getData().getString(KEY_VERIFY_RESULT);
            String ticket = JsonUtil.getjsonString(new JSONObject(result1), "ticket");
            String message = JsonUtil.getjsonString(new JSONObject(result1), "msg");
            String code = JsonUtil.getjsonString(new JSONObject(result1), "code");
            String originCode = JsonUtil.getjsonString(new JSONObject(result1), "originalCode");
            UCLogUtil.i(TAG, "code = " + code);
            UCLogUtil.i(TAG, "originCode = " + originCode);
            UCLogUtil.i(TAG, "message = " + message);
            // Example: {"ticket":"t1","code":"X"} calls callback with processToken and ticketNo
            // t1. {"code":"VERIFY_RESULT_CODE_FAILED","msg":"m"} shows toast m, then calls
            // failedCallBack with msg m and the code from ResponseHelper.getRealCode.
            if (!TextUtils.isEmpty(ticket)) {
                UserLoginVerityEvent verityEvent = new UserLoginVerityEvent();
                verityEvent.processToken = processToken;
                verityEvent.ticketNo = ticket;
                if (null != mCallback) {
                    mCallback.callback(verityEvent);
                }
                UCLogUtil.i(TAG, "callback ticketNo success");
            } else {
                UCLogUtil.i(TAG, "ticketNo isEmpty");
                // A toast appears only for the two FAILED codes and only when a message exists;
                // the failure event is sent either way.
                if (code.equals("VERIFY_RESULT_CODE_FAILED") || code.equals(CODE_COMPLETE_RESULT_CODE_FAILED)) {
                    if (!TextUtils.isEmpty(message)) {
                        CustomToast.showToast(getActivity(), message);
                        UCLogUtil.i(TAG, "Verify  faild:" + message);
                    }
                }
                UCLogUtil.i(TAG, "has no ticket invokeFail");

                final UserLoginVerityEvent verityEvent = new UserLoginVerityEvent();
                // The code is mapped by ResponseHelper from both code and originalCode, and an
                // empty message falls back to ResponseHelper.getRealMessage(code).
                verityEvent.code = ResponseHelper.getRealCode(code, originCode);
                verityEvent.msg = TextUtils.isEmpty(message) ? ResponseHelper.getRealMessage(code) : message;
                mCallback.failedCallBack(verityEvent);
                UCLogUtil.i(TAG, "mCallback verityEvent.code = " + verityEvent.code);
                UCLogUtil.i(TAG, "mCallback verityEvent.msg = " + verityEvent.msg);
            }
        } catch (Exception e) {
            UCLogUtil.e(TAG, "has no ticket ex invokeFail message = " + e.getMessage());
            final UserLoginVerityEvent verityEvent = new UserLoginVerityEvent();
            verityEvent.code = ResponseEnum.AUTH_VERIFY_ERROR.getCode();
            verityEvent.msg = e.getMessage();
            if (null != mCallback) {
                mCallback.callback(verityEvent);
            }
        }
    }

    /**
     * Each call builds a new repository and request. Every upstream resource is re-posted into a
     * new MutableLiveData, so values reach observers asynchronously on the main thread. Success
     * data is passed on unchanged.
     */
    public static LiveData<Resource<VerifySDKBean.Response>> getVerifyConfig() {
        VerifySysBasicRepository verifySysBasicRepository = new VerifySysBasicRepository();
        LiveData<Resource<VerifySDKBean.Response>> liveData = Transformations.switchMap(
                verifySysBasicRepository.getVerifyInfo(), resource -> {
                    MutableLiveData<Resource<VerifySDKBean.Response>> result = new MutableLiveData<>();
                    if (Resource.isSuccessed(resource.status)) {
                        result.postValue(Resource.success(resource.data));
                    } else if (Resource.isError(resource.status)) {
                        // Error keeps code and message but drops data, which is why getVerifyInfo
                        // reports only those two.
                        result.postValue(Resource.error(resource.code, resource.message, null));
                    } else if (Resource.isLoading(resource.status)) {
                        result.postValue(Resource.loading(null));
                    } else if (Resource.isCanceled(resource.status)) {
                        result.postValue(Resource.cancel(null));
                    }
                    return result;
                }
        );
        return liveData;
    }

    /**
     * Looks up the device id through the account core provider on each call; if the component
     * lookup throws ComponentException, it returns the initial empty string.
     */
    private String deviceId() {
        String deviceId = "";
        try {
            deviceId = HtClient.get().getComponentService().getProvider(IAccountCoreProvider.class).getDeviceId();
        } catch (ComponentException e) {
            UCLogUtil.e(TAG, "deviceId is error");
        }
        return deviceId;
    }
}
