package androidx.biometric;

import android.view.View;

import androidx.lifecycle.Observer;

import com.ixlalor.account.R;
import com.platform.account.base.basic.Resource;
import com.platform.account.security.ui.AcLoggedDeviceAuthActivity;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.base.basic.Status;
import com.platform.account.sign.common.bean.AccountLoginRegisterState;

import java.util.List;

import account.oversea.OverseaOpStrategy;
import app.common.ui.ToastUtils;
import account.pwdlogin.ui.AccountPwdLoginChildFragment;
import app.velnevex.VelneVexCallback;
import account.ui.AcBiometricSelectAccountFragment;
import com.platform.account.userinfo.ui.AcUserCenterFragment;
import loginregister.LoginRegisterMainFragment;
import phonelogin.SmsInputFragment;
import viewutil.ViewUtils2;

/**
 * Observer shared by several screens; what it does depends on the case it was made for:
 * 1 the logged-device authorisation ends its loading dialog and closes once the server agreed,
 * or shows the server's message,
 * 3 the sign-in main page blocks its clicks while a sign-in runs,
 * 4 the password login page follows the sign-in state with its login button,
 * 5 the SMS code page closes its no-code dialog once another account way was picked,
 * 6 the select-account page lists the loaded login records,
 * 8 the token refresh goes on once the oversea account app has answered its authorisation
 * (refused: the refresh fails),
 * 9 the scanner's verification for a passkey starts once the verification system's businesses arrived,
 * 10 the user centre refreshes its list once the server's user info first arrives.
 */
public final class l_2 implements Observer {

    private final Object owner;
    private final int type;

    public l_2(Object owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void onChanged(Object value) {
        switch (type) {
            case 1: {
                AcLoggedDeviceAuthActivity activity = (AcLoggedDeviceAuthActivity) owner;
                AcNetResponse response = (AcNetResponse) value;
                if (activity.dialog != null) {
                    activity.dialog.dismiss();
                }
                if (response != null && response.isSuccess()) {
                    activity.finish();
                } else {
                    ToastUtils.show(activity, response == null ? "" : response.getErrorMessage());
                }
                break;
            }
            case 3: {
                LoginRegisterMainFragment fragment = (LoginRegisterMainFragment) owner;
                AccountLoginRegisterState state = (AccountLoginRegisterState) value;
                if (fragment.clickMaskView != null) {
                    fragment.clickMaskView.setVisibility(state.isStart() ? View.VISIBLE : View.GONE);
                }
                break;
            }
            case 4: {
                AccountPwdLoginChildFragment fragment = (AccountPwdLoginChildFragment) owner;
                AccountLoginRegisterState state = (AccountLoginRegisterState) value;
                fragment.oneKeyLoginInProgress = state.isStart();
                fragment.updateLoginButton();
                break;
            }
            case 5: {
                SmsInputFragment fragment = (SmsInputFragment) owner;
                if (fragment.countryCodeSelector != null) {
                    fragment.countryCodeSelector.dismiss();
                }
                break;
            }
            case 6: {
                AcBiometricSelectAccountFragment fragment = (AcBiometricSelectAccountFragment) owner;
                List records = (List) value;
                fragment.adapter.mRecords = records;
                fragment.adapter.notifyDataSetChanged();
                View view = fragment.getView();
                if (view != null) {
                    // Delete-all is offered only while records are listed.
                    ViewUtils2.setViewVisible(view.findViewById(R.id.tv_delete_all), records != null && !records.isEmpty());
                }
                break;
            }
            case 8: {
                OverseaOpStrategy strategy = (OverseaOpStrategy) owner;
                Resource resource = (Resource) value;
                if (resource == null || resource.status == Status.LOADING) {
                    return;
                }
                ((VelneVexCallback) strategy.listener).onRefreshResult(Resource.isSuccessed(resource.status));
                break;
            }
            case 9: {
                // the scanner's "no passkey" dialog: verification for a passkey, whose ticket creates it
                Resource resource = (Resource) value;
                if (resource != null && Resource.isSuccessed(resource.status) && resource.data != null) {
                    com.platform.account.userinfo.observer.CaptureObserver observer = (com.platform.account.userinfo.observer.CaptureObserver) owner;
                    String appId = "", businessId = "";
                    for (com.platform.usercenter.data.request.VerifySDKBean.ValidateInfo info : ((com.platform.usercenter.data.request.VerifySDKBean.Response) resource.data).getValidateSystemConfigList()) {
                        if ("REGISTER-PASSKEY-SECOND-VALIDATE".equals(info.getBusinessName())) {
                            appId = info.getAppId();
                            businessId = info.getBusinessId();
                            break;
                        }
                    }
                    app.passkey.PasskeyLoginVerifyCallback callback = new app.passkey.PasskeyLoginVerifyCallback(observer, appId, businessId);
                    String token = router.core.Router.getInstance().getService(com.platform.account.api.ICoreProvider.class).getAccessToken();
                    new verify.call.VerifySdkHelper(observer.activity, new app.callback2.ResultCallback<com.platform.account.support.eventbus.UserLoginVerityEvent>() {
                        @Override
                        public void onStart(com.platform.account.support.eventbus.UserLoginVerityEvent event) {
                            callback.onFailure(event);
                        }

                        @Override
                        public void onSuccess3(com.platform.account.support.eventbus.UserLoginVerityEvent event) {
                            callback.onSuccess(event);
                        }
                    }).onVerifySuccess(token, resource, "REGISTER-PASSKEY-SECOND-VALIDATE");
                } else if (resource != null && resource.status != Status.LOADING) {
                    ((com.platform.account.userinfo.observer.CaptureObserver) owner).activity.finish();
                }
                break;
            }
            case 10: {
                AcUserCenterFragment fragment = (AcUserCenterFragment) owner;
                if (value != null) {
                    fragment.userInfoViewModel.refreshUi(fragment.requireContext());
                }
                break;
            }
            default:
                break;
        }
    }
}
