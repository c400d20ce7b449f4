/*
 * LiveData observer whose onChanged handles one of three results chosen by kind; target and extra
 * are cast per kind, and the observed value differs per kind. Kind 0 takes a verify-info response
 * and picks the OPERATE-BIOMETRIC entry from its system config list. It then looks up the core
 * provider through the router and observes its access token with a ResultObserver2. Kind 1 may
 * change a button label on the login record detail screen from user info. Any other kind takes a
 * token and either sends a safe-verification status request or reports the not-logged-in error to
 * the callback.
 */
package app.account.callbacks;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Button;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.garberex.appcompat.button.COUIButton;
import com.ixlalor.account.R;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.security.bean.BiometricVerifySDKBean;
import com.platform.account.security.ui.AcFingerprintLockscreenActivity;
import com.platform.account.security.ui.AcLoginRecordDetailActivity;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;
import com.platform.usercenter.safe.SafeVerificationContainerActivity;
import com.platform.usercenter.sdk.UCVerifyRequestEntity;

import java.util.List;

import app.util4.JsonUtils;
import app.component.AppContextHolder;
import account.nearlog.LogUtil2;
import router.core.Router;
import com.jalrovik.callback.ResultCallback;
import safe.verify.SafePasswordValidator;
import safe.verify.StatusResponseCallback;

public final class ResultObserver implements Observer {
    public final int kind;
    public final Object target;
    /**
     * Holds the constructor's payload argument; its type depends on kind.
     */
    public final Object extra;

    public ResultObserver(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = payload;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object param) {
        switch (this.kind) {
            case 0: {
                AcFingerprintLockscreenActivity.FingerprintLockscreenFragment fragment = (AcFingerprintLockscreenActivity.FingerprintLockscreenFragment) this.target;
                String scene = (String) this.extra;
                AcApiResponse response = (AcApiResponse) param;
                LogUtil2.logInfoTagged("AcFingerprintLockscreenActivity", "getVerifyInfo =  " + JsonUtils.toJson(response));
                // A failed response, null data or a config list with no OPERATE-BIOMETRIC entry
                // returns with no further action beyond the logging.
                if (response.isSuccess()) {
                    Object data = response.data;
                    if (data != null) {
                        List<BiometricVerifySDKBean.ValidateInfo> validateSystemConfigList = ((BiometricVerifySDKBean.Response) data)
                                .getValidateSystemConfigList();
                        if (validateSystemConfigList != null && !validateSystemConfigList.isEmpty()) {
                            BiometricVerifySDKBean.ValidateInfo info = null;
                            // The first entry whose business name is OPERATE-BIOMETRIC is used,
                            // and any later duplicates are ignored.
                            for (BiometricVerifySDKBean.ValidateInfo item : validateSystemConfigList) {
                                if ("OPERATE-BIOMETRIC".equals(item.getBusinessName())) {
                                    info = item;
                                    break;
                                }
                            }
                            if (info == null) {
                                return;
                            }
                            // needRefresh is set as soon as a matching entry exists and before the
                            // provider lookup, so it stays set even if no provider is found.
                            fragment.needRefresh = true;
                            ICoreProvider provider;
                            try {
                                IProvider found = (IProvider) Router.getInstance().navigation(ICoreProvider.class);
                                // A null navigation result is turned into a ComponentException, so
                                // both failure cases share the single catch and log below.
                                if (found == null) {
                                    throw new ComponentException("ICoreProvideris not express");
                                }
                                provider = (ICoreProvider) found;
                            } catch (ComponentException e) {
                                LogUtil2.logWarningTagged("AcFingerprintLockscreenActivity",
                                        "getProvider IAccountProvider error " + e.getMessage());
                                provider = null;
                            }
                            if (provider == null) {
                                LogUtil2.logWarningTagged("AcFingerprintLockscreenActivity", "startVerifySDK provider is null");
                                return;
                            }
                            ResultObserver2 tokenObserver = new ResultObserver2(fragment, info, scene, 0);
                            // The token observer is tied to the fragment's view lifecycle owner,
                            // so it stops receiving updates once that view is destroyed.
                            provider.getLiveDataAccessToken().observe(fragment.getViewLifecycleOwner(), tokenObserver);
                            return;
                        }
                        LogUtil2.logWarningTagged("AcFingerprintLockscreenActivity", "configList is null or is empty");
                    }
                }
                return;
            }
            case 1: {
                Activity activity = (AcLoginRecordDetailActivity) this.target;
                Button button = (COUIButton) this.extra;
                AcNetResponse response = (AcNetResponse) param;
                // When the response is non-null, getData() is cast to AcUserInfo. The label
                // changes only when its status equals the compared string; otherwise it is left
                // unchanged.
                if (response != null && "".equals(((AcUserInfo) response.getData()).getStatus())) {
                    button.setText(activity.getText(R.string.ac_string_ui_regs_set_password));
                }
                return;
            }
            default: {
                SafeVerificationContainerActivity activity = (SafeVerificationContainerActivity) this.target;
                ResultCallback callback = (ResultCallback) this.extra;
                // In this branch the observed value is the access token string.
                String token = (String) param;
                SafePasswordValidator validator = new SafePasswordValidator();
                UCVerifyRequestEntity request = activity.getVerifyRequest();
                String operateKey = request.operateKey;
                String appId = request.appId;
                String packageName = activity.getSourceInfo().getPackageName();
                // The status request needs both operateKey and appId from the verify request; if
                // either is empty, the callback gets the same not-logged-in error as an empty
                // token.
                if (!TextUtils.isEmpty(operateKey) && !TextUtils.isEmpty(appId)) {
                    if (TextUtils.isEmpty(token)) {
                        if (callback != null) {
                            callback.onResult(validator.buildErrorResponse(AppContextHolder.Holder.INSTANCE.context.getString(R.string.ac_string_error_of_unlogin)));
                        }
                    } else {
                        StatusResponseCallback responseCallback = new StatusResponseCallback(validator, callback);
                        SafeGetVerificationStatusProtocol.GetSafeVerificationStatusParam statusParam = new SafeGetVerificationStatusProtocol.GetSafeVerificationStatusParam(token,
                                operateKey, appId, packageName);
                        // validator.hashCode() is passed as the first argument, together with the
                        // status parameters, the response callback wrapping the validator and
                        // caller callback, and the source package name.
                        new SafeGetVerificationStatusProtocol().sendRequest(validator.hashCode(), statusParam, responseCallback, packageName);
                    }
                } else if (callback != null) {
                    callback.onResult(validator.buildErrorResponse(AppContextHolder.Holder.INSTANCE.context.getString(R.string.ac_string_error_of_unlogin)));
                }
                return;
            }
        }
    }
}
