/*
 * Connects a view model's verification config data to the account verify SDK and hands a
 * successful ticket back to the caller. observeVerifyInfo subscribes to the view model's SDK
 * verify data. Each successful result goes to dispatchValidateInfo, which picks the config entry
 * for the business name. startVerify then builds the SDK parameters and launches the operation
 * verify. The SDK replies with a Message whose bundle holds a JSON result, and a non-empty ticket
 * becomes a UserLoginVerityEvent passed to the callback.
 */
package com.platform.usercenter.observer;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Observer;

import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.components.provider.ProviderException;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.request.VerifySDKBean;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;
import com.platform.usercenter.sdk.verifysystembasic.opensdk.AccountVerifyAgent;
import com.platform.usercenter.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.viewmodel.VerifyViewModel;

import com.jalrovik.callback.ResultCallback;

import handler.FragmentHandlerFactory;

import json.JsonFieldUtils;

import log.Logger;

import org.json.JSONObject;

import toast.ToastUtils;

public class VerifySDKObserver implements DefaultLifecycleObserver {
    private static final String TAG = "VerifySDKObserver";

    private Fragment fragment;
    private UserLoginVerityEvent verifyEvent;
    private final ResultCallback<UserLoginVerityEvent> eventCallback;
    private Observer<Resource<VerifySDKBean.Response>> verifyObserver;

    /**
     * Registers this instance on the fragment's lifecycle at once, so the fragment must be
     * non-null; the same fragment is later the LiveData owner and the source of the activity.
     */
    public VerifySDKObserver(Fragment fragment, ResultCallback<UserLoginVerityEvent> callback) {
        eventCallback = callback;
        this.fragment = fragment;
        fragment.getLifecycle().addObserver(this);
    }

    /**
     * Statuses that are neither success nor error are ignored, and errors are only logged, so the
     * callback hears nothing on failure.
     */
    private void onVerifyInfoResult(String token, String businessName, Resource<VerifySDKBean.Response> verifyResource) {
        if (Resource.isSuccess(verifyResource.status)) {
            dispatchValidateInfo(verifyResource, token, businessName);
        } else if (Resource.isError(verifyResource.status)) {
            Logger.error(TAG, "getVerifyInfoError code = " + verifyResource.code + "//message = " + verifyResource.message);
        }
    }

    private void startVerify(FragmentActivity prenant, String token, VerifySDKBean.ValidateInfo validateInfo) {
        IAccountProvider accountProvider = null;
        VerifyBusinessParamConfig verifyBusinessParamConfig = null;
        try {
            // If the provider lookup throws, the log is written and accountProvider stays null, so
            // no verification is started; the provider is only used as a presence check.
            accountProvider = HtClient.get().getComponentService().getProvider(IAccountProvider.class);
            verifyBusinessParamConfig = new VerifyBusinessParamConfig.Builder().processToken(token)
                    .appId(validateInfo.getAppId())
                    .bizk(validateInfo.getMspBizK())
                    .bizs(validateInfo.getMspBizSec())
                    .businessId(validateInfo.getBusinessId())
                    .deviceId("")
                    .create();

        } catch (ProviderException ex) {
            Logger.logException(TAG, ex);
        }

        if (accountProvider != null) {
            Logger.info(TAG, "execute()");
            AccountVerifyAgent.startOperateVerify(prenant, verifyBusinessParamConfig, FragmentHandlerFactory.create(this, new FragmentHandlerFactory.HandlerCallback<VerifySDKObserver>() {

                @Override
                public void handleMessage(Message msg, VerifySDKObserver thisObserver) {

                    try {

                        Bundle bundle = msg.getData();
                        String verifyResult = bundle.getString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT");
                        // The result string is parsed once per field; a null or malformed value
                        // makes JSONObject throw, and the catch below logs it without calling the
                        // callback.
                        String ticket = JsonFieldUtils.getString(new JSONObject(verifyResult), "ticket");
                        String msg2 = JsonFieldUtils.getString(new JSONObject(verifyResult), "msg");
                        String code = JsonFieldUtils.getString(new JSONObject(verifyResult), "code");
                        if (TextUtils.isEmpty(ticket)) {
                            // The toast appears only when there is no ticket, the message is
                            // non-empty and the code equals the failure constant; other
                            // empty-ticket replies are only logged.
                            if (msg2 != null && !msg2.isEmpty() && code.equals("VERIFY_RESULT_CODE_FAILED")) {
                                ToastUtils.showToast(prenant, msg2);
                            }
                            Logger.info(TAG, "has no ticket invokeFail");
                        } else {

                            // The event is kept in the field as well as passed on, carrying the
                            // process token, the ticket and the entry's validate-system flag as
                            // the operate type.
                            verifyEvent = new UserLoginVerityEvent();
                            verifyEvent.processToken = token;
                            verifyEvent.verifyOperateType = validateInfo.getValidateSystemEnable();
                            verifyEvent.ticketNo = ticket;
                            eventCallback.onResult(verifyEvent);
                        }
                    } catch (Exception ex) {
                        Logger.error(TAG, "has no ticket ex invokeFail");
                    }
                }
            }), true);
        }
    }

    private void dispatchValidateInfo(Resource<VerifySDKBean.Response> verifyResource, String token, String businessName) {
        VerifySDKBean.ValidateInfo validate = new VerifySDKBean.ValidateInfo();
        // Missing data or a missing config list ends the flow here, and no verification is
        // launched.
        if (verifyResource.data == null || verifyResource.data.getValidateSystemConfigList() == null) {
            Logger.error(TAG, "verifyResultData error");
        } else {
            // The first entry whose business name equals businessName wins. For a list with names
            // A and B and businessName B, B's five fields are copied. If nothing matches, validate
            // keeps its unset fields and startVerify still runs.
            for (VerifySDKBean.ValidateInfo validateInfo : verifyResource.data.getValidateSystemConfigList()) {
                if (!businessName.equals(validateInfo.getBusinessName())) {
                    continue;
                }
                validate.setAppId(validateInfo.getAppId());
                validate.setBusinessId(validateInfo.getBusinessId());
                validate.setMspBizK(validateInfo.getMspBizK());
                validate.setMspBizSec(validateInfo.getMspBizSec());
                validate.setValidateSystemEnable(validateInfo.getValidateSystemEnable());
                break;
            }
            // requireActivity throws IllegalStateException if the fragment is not attached when
            // the result arrives.
            startVerify(fragment.requireActivity(), token, validate);
        }
    }

    /**
     * Observed with the fragment as owner, so delivery stops when the fragment is destroyed; each
     * call replaces the previous observer.
     */
    public void observeVerifyInfo(String token, VerifyViewModel model, String businessName) {
        // Removing the previous observer keeps one emission from reaching two observers, which
        // would start the verification twice.
        if (verifyObserver != null) {
            model.getSdkVerify().removeObserver(verifyObserver);
        }
        // The lambda captures this call's token and business name, so later emissions use the
        // values from the latest call.
        verifyObserver = verifyResource -> onVerifyInfoResult(token, businessName, verifyResource);
        model.getSdkVerify().observe(fragment, verifyObserver);
    }
}
