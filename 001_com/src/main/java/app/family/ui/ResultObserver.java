/*
 * A LiveData Observer shared by many screens. dispatchType picks a branch, and that branch casts
 * both target and the delivered value to the types it expects, so each constructor pair must match
 * the LiveData it is attached to. Several branches chain further work by starting another task and
 * observing its live data with a second observer. Type 7 also builds a retry dialog whose button
 * is a type 1 ClickDispatcher, which can feed back into the same branch. Values outside 0 to 15
 * fall to the default branch, which passes a DOM-load event to a WebviewPanelFragment.
 */
package app.family.ui;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.garberex.appcompat.emptypage.COUIEmptyStatusPage;
import com.ixlalor.account.R;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.family.ui.AcFamilyMainActivity;
import com.platform.account.op.sdk.OPContainerActivity;
import com.platform.account.oversea.oneplus.ui.OpAuthContainerActivity;
import com.platform.account.settings.ui.AccountFeatureManageActivity;
import com.platform.account.sign.common.bean.AccountLoginRegisterState;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.invalid.AcLoginTokenInvalidActivity;
import com.platform.account.sign.login.scan.bean.GenerateQrCodeResult;
import com.platform.account.sign.login.scan.bean.UIStatus;
import com.platform.account.support.eventbus.JSFinishEvent;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.newnet.bean.TokenStatusBean;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.userinfo.observer.CaptureObserver;
import com.platform.account.userinfo.ui.AcUserCenterFragment;
import com.platform.account.verify.teenage.data.TeenageAuthResultData;
import com.platform.account.zxing.AcCaptureActivity;
import com.platform.usercenter.support.eventbus.JSDomLoadFinishEvent;
import com.platform.usercenter.support.webview.WebviewPanelFragment;

import account.dialog.CancelHandler;
import account.nearlog.LogUtil2;
import account.pwdlogin.ui.AccountPwdLoginChildFragment;
import accountsettings.FeatureManageTask;
import accountsettings.FeatureManageViewModel;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import app.common.io.NetworkUtil;
import app.livedata.SingleEventLiveData;
import app.trace.AcTraceManager;
import app.util.CommonUtils;
import app.component.AppContextHolder;
import app.base.ui.BaseVerifyFragment;
import auth.task.AuthTaskViewModel;
import auth.task.SsoUserInfoTask;
import auth.task.TokenLoadTask;
import loginregister2.LoginRegisterErrors;
import signin.scan.GenerateClickListener;
import signin.scan.ScanLoginFragment;
import theme.ThemeUtils;
import thirdparty.ThirdBindFragment;
import app.userinfo.callback.UserInfoSettingEntranceFragment;

import java.util.List;

public final class ResultObserver implements Observer {
    /**
     * Fixed at construction. 0 to 15 select a case, and any other value selects the default
     * branch.
     */
    public final int dispatchType;
    public final Object target;

    public ResultObserver(Object object, int type) {
        this.dispatchType = type;
        this.target = object;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.dispatchType) {
            case 0:
                {
                    // The value is the Class of the fragment to show. Its name serves as both the
                    // fragment tag and the back-stack entry name, so a fragment already present
                    // under that tag is not added again, only logged.
                    AcFamilyMainActivity activity = (AcFamilyMainActivity) target;
                    Class fragmentClass = (Class) obj;
                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    String name = fragmentClass.getName();
                    if (supportFragmentManager.findFragmentByTag(name) != null) {
                        LogUtil2.logInfoTagged("AcFamilyMainActivity", "fragment: " + name + " is exist");
                    } else {
                        LogUtil2.logInfoTagged("AcFamilyMainActivity", "replaceFragment " + name);
                        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                        // These are the enter and exit animations, followed by the pop-enter and
                        // pop-exit animations used when this entry is popped off the back stack.
                        transaction.setCustomAnimations(R.anim.ac_anim_res_slide_in_right, R.anim.ac_anim_res_slide_out_left,
                                R.anim.ac_anim_res_slide_in_left, R.anim.ac_anim_res_slide_out_right);
                        transaction.replace(activity.getContainerResId(), fragmentClass, null, name);
                        transaction.addToBackStack(name);
                        transaction.commit();
                    }
                    return;
                }
            case 1:
                {
                    FamilyMemberFragment.FamilyMemberPrefFragment fragment =
                            (FamilyMemberFragment.FamilyMemberPrefFragment) target;
                    AcApiResponse response = (AcApiResponse) obj;
                    // The loading dialog is dismissed whether the call succeeds or fails. On
                    // failure the user stays on the screen and only a log line records the code
                    // and message.
                    fragment.dismissDialog();
                    LogUtil2.logInfoTagged("AcFamilyMemberFragment",
                            "removeMember code=" + response.code + ",message=" + response.message);
                    if (response.isSuccess()) {
                        // The list from getMembers() is changed in place. remove uses equals, so
                        // selectedMember must equal an element for anything to be removed.
                        fragment.viewModel.getMembers().remove(fragment.selectedMember);
                        fragment.requireActivity().onBackPressed();
                    }
                    return;
                }
            case 2:
                {
                    FamilyShareListFragment.FamilyShareListPrefFragment fragment =
                            (FamilyShareListFragment.FamilyShareListPrefFragment) target;
                    AcApiResponse response = (AcApiResponse) obj;
                    fragment.dismissDialog();
                    LogUtil2.logInfoTagged("AcFamilyMemberListFragment",
                            "quitFamilyById code=" + response.code + ",message=" + response.message);
                    if (response.isSuccess()) {
                        // A successful quit finishes the whole activity, whereas a member removal
                        // only goes back one step.
                        fragment.requireActivity().finish();
                    }
                    return;
                }
            case 3:
                {
                    OPContainerActivity activity = (OPContainerActivity) target;
                    AcApiResponse response = (AcApiResponse) obj;
                    if (response.isSuccess()) {
                        LogUtil2.logInfoTagged("OPContainerActivity", "startShortTokenAuth success");
                        activity.openUserInfoOrLogout(activity.loginFlag);
                    } else {
                        LogUtil2.logInfoTagged("OPContainerActivity",
                                "startShortTokenAuth failure error=" + response.code + ",messages=" + response.message);
                        // Only code 4610410 reloads the short token before continuing. Every other
                        // failure continues to the user centre.
                        if (response.code == 4610410) {
                            AuthTaskViewModel viewModel = activity.viewModel;
                            String packageName = activity.mPackageName;
                            // The reloaded token result is observed with the activity as lifecycle
                            // owner and handled by a separate observer.
                            new TokenLoadTask(viewModel, packageName).getLiveData()
                                    .observe(activity, new androidx.biometric.k_2(activity, 4));
                        } else {
                            activity.openUserInfoOrLogout(activity.loginFlag);
                        }
                    }
                    return;
                }
            case 4:
                {
                    OpAuthContainerActivity activity = (OpAuthContainerActivity) target;
                    Boolean ctaPassed = (Boolean) obj;
                    if (ctaPassed) {
                        AuthTaskViewModel viewModel = activity.viewModel;
                        String packageName = activity.getSourceInfo().getPackageName();
                        new SsoUserInfoTask(viewModel, packageName).getLiveData()
                                .observe(activity, new androidx.biometric.k_2(activity, 5));
                        // The network check runs after the user-info task has started. With no
                        // network, the activity reports failure code 1000 with an empty message
                        // and aborts with the same code.
                        if (!NetworkUtil.isNetworkAvailable(activity)) {
                            activity.onAuthFailed(1000, "");
                            activity.abortExit(1000);
                        }
                    } else {
                        LogUtil2.logWarningTagged("OpAuthContainerActivity", "cta is false");
                        // A false CTA result takes the same failure path as a missing network:
                        // code 1000 and an empty message.
                        activity.onAuthFailed(1000, "");
                        activity.abortExit(1000);
                    }
                    return;
                }
            case 5:
                {
                    AccountFeatureManageActivity.AccountFeatureManageFragment fragment =
                            (AccountFeatureManageActivity.AccountFeatureManageFragment) target;
                    List features = (List) obj;
                    // Local features are added first, then a remote fetch starts. Its result
                    // reaches the fragment through a separate observer tied to the view lifecycle.
                    fragment.addFeaturePreferences(features);
                    FeatureManageViewModel viewModel = fragment.viewModel;
                    AcSourceInfo sourceInfo = fragment.getSourceInfo();
                    LogUtil2.logInfoTagged("AccountFeatureManageViewModel", "getRemoteFeatures");
                    new FeatureManageTask(viewModel, sourceInfo).getLiveData()
                            .observe(fragment.getViewLifecycleOwner(), new androidx.biometric.k_2(fragment, 7));
                    return;
                }
            case 6:
                {
                    BaseVerifyFragment fragment = (BaseVerifyFragment) target;
                    LoginRegisterTypeConfig config = (LoginRegisterTypeConfig) obj;
                    fragment.updateValidTypeSwitch(config);
                    return;
                }
            case 7:
                {
                    AcLoginTokenInvalidActivity activity = (AcLoginTokenInvalidActivity) target;
                    AcNetResponse response = (AcNetResponse) obj;
                    // The log names this code TOKEN_QUERY_RESULT_ALREADY_VALID. The token is
                    // marked valid locally, and only if that succeeds is the login reported as
                    // successful and the close event recorded. If it fails, the branch just logs.
                    if (102700 == response.getCode()) {
                        AcNetResponse validResponse = AcTokenManager.getInstance().setTokenValid(activity.getSourceInfo());
                        LogUtil2.logInfoTagged("AcLoginTokenInvalidActivity",
                                "finish by TOKEN_QUERY_RESULT_ALREADY_VALID setTokenValid isSuccess ="
                                + validResponse.isSuccess());
                        if (validResponse.isSuccess()) {
                            activity.loginResult = LoginRegisterErrors.success;
                            activity.onLoginResult(activity.loginResult);
                            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(activity.getSourceInfo(), null,
                                    CommonUtils.reloginDialogCloseEvent("5"));
                        }
                    } else if (response.isNetWorkError()) {
                        // Uses the error's message when there is one, and the fixed text "request
                        // error" otherwise. The formatted chain error is stored as the login
                        // result before any dialog appears.
                        String message = response.getError() != null ? response.getError().getMessage() : "request error";
                        activity.loginResult = LoginRegisterChainError.format(LoginRegisterErrors.requestUserTokenInvalid,
                                response.getCode(), message);
                        activity.dismissLoadingDialog();
                        // The retry dialog is built once and kept on the activity. Later network
                        // errors re-show it only if it isn't already showing, so dialogs never
                        // stack.
                        Dialog retryDialog = activity.retryDialog;
                        if (retryDialog != null) {
                            if (!retryDialog.isShowing()) {
                                activity.retryDialog.show();
                            }
                        } else {
                            COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(activity, R.style.COUIAlertDialog_BottomWarning);
                            COUIEmptyStatusPage page = new COUIEmptyStatusPage(activity);
                            page.setButtonVisibility(View.GONE);
                            page.setMessage(activity.getString(R.string.ac_string_diff_remind_load_failed));
                            // Night mode selects the dark no-network animation asset, and any
                            // other mode selects the light one.
                            if (ThemeUtils.isNightMode(activity)) {
                                page.setAnimation("ac_assets_common_anima_no_network_dark.json");
                            } else {
                                page.setAnimation("ac_assets_common_anima_no_network_light.json");
                            }
                            builder.setView(page);
                            builder.setTitle(R.string.ac_string_common_login_token_invalid);
                            // Retry dismisses the dialog and calls queryUserInfo through
                            // ClickDispatcher type 1. Another network error then comes back to
                            // this branch and reuses the stored dialog.
                            builder.setNeutralButton(R.string.ac_string_common_retry, new ClickDispatcher(activity, 1));
                            CancelHandler cancelHandler = new CancelHandler(activity, 1);
                            // show() returns the dialog, which is stored for reuse and then set so
                            // that touching outside it no longer cancels it.
                            builder.setOnCancelListener(cancelHandler);
                            (activity.retryDialog = builder.show()).setCanceledOnTouchOutside(false);
                        }
                    } else if (response.isSuccess() && response.getData() != null) {
                        activity.updateUI((TokenStatusBean.Response) response.getData());
                    } else {
                        // Any other outcome, meaning a non-network failure or success with no
                        // data, builds a fallback status from the locally stored primary token. It
                        // uses a generic security message and the cause code VIA_UNKNOW.
                        AcPrimaryTokenInfo info = AcTokenDbManager.queryPrimaryToken();
                        TokenStatusBean.Response statusResponse = new TokenStatusBean.Response();
                        statusResponse.ssoid = info.getSsoid();
                        statusResponse.avatarUrl = info.getAvatar();
                        statusResponse.expiredCauseTitle =
                                AppContextHolder.Holder.INSTANCE.context.getString(R.string.ac_string_com_resign_for_security);
                        statusResponse.expiredCauseCode = "VIA_UNKNOW";
                        activity.updateUI(statusResponse);
                    }
                    return;
                }
            case 8:
                {
                    Fragment fragment = (AccountPwdLoginChildFragment) target;
                    String url = (String) obj;
                    // A null or empty URL is ignored and no web view opens.
                    if (!TextUtils.isEmpty(url)) {
                        AccountWebViewManager.openWebView2(fragment.requireContext(), url, null);
                    }
                    return;
                }
            case 9:
                {
                    ScanLoginFragment fragment = (ScanLoginFragment) target;
                    UIStatus status = (UIStatus) obj;
                    // While loading, the overlay shows the loading animation and hides the error
                    // parts. The tap listener that the error state sets is removed, so taps do
                    // nothing until the next state.
                    if (status.getPageStatus() == UIStatus.Status.LOADING) {
                        fragment.statusLayout.setVisibility(View.VISIBLE);
                        fragment.errorAnim.setVisibility(View.GONE);
                        fragment.errorDesc.setVisibility(View.GONE);
                        fragment.loadingAnim.setVisibility(View.VISIBLE);
                        fragment.qrImage.setVisibility(View.VISIBLE);
                        fragment.errorAnim.clearAnimation();
                        fragment.loadingAnim.setAnimation(R.raw.ac_raw_common_loading);
                        fragment.loadingAnim.playAnimation();
                        fragment.statusLayout.setOnClickListener(null);
                    } else if (status.getPageStatus() == UIStatus.Status.SUCCESS) {
                        // On success the overlay and animations are cleared and the QR image is
                        // loaded from the returned URL. The check timer is then started with the
                        // source info of both view models.
                        String qrcodeUrl = ((GenerateQrCodeResult) status.getData()).getQrcodeUrl();
                        fragment.loadingAnim.cancelAnimation();
                        fragment.errorAnim.cancelAnimation();
                        fragment.statusLayout.setVisibility(View.GONE);
                        fragment.errorAnim.setVisibility(View.GONE);
                        fragment.errorDesc.setVisibility(View.GONE);
                        fragment.loadingAnim.setVisibility(View.GONE);
                        fragment.qrImage.setVisibility(View.VISIBLE);
                        com.bumptech.glide.Glide.with(fragment).load(qrcodeUrl).into(fragment.qrImage);
                        fragment.scanLoginViewModel.startCheckTimer(fragment.getSourceInfo(), fragment.scanConfirmViewModel.sourceInfo);
                    } else {
                        // Any status other than loading or success is treated as an error. It
                        // shows the error animation and text and makes the overlay tappable
                        // through GenerateClickListener.
                        fragment.statusLayout.setVisibility(View.VISIBLE);
                        fragment.errorAnim.setVisibility(View.VISIBLE);
                        fragment.errorDesc.setVisibility(View.VISIBLE);
                        fragment.loadingAnim.setVisibility(View.GONE);
                        fragment.qrImage.setVisibility(View.VISIBLE);
                        fragment.loadingAnim.clearAnimation();
                        if (fragment.errorAnim.getAnimation() == null) {
                            fragment.errorAnim.setAnimation(R.raw.ac_raw_signin_complete_page_fail_anim);
                            fragment.errorAnim.playAnimation();
                        }
                        fragment.statusLayout.setOnClickListener(new GenerateClickListener(fragment));
                    }
                    return;
                }
            case 10:
                {
                    ThirdBindFragment fragment = (ThirdBindFragment) target;
                    AccountLoginRegisterState state = (AccountLoginRegisterState) obj;
                    LogUtil2.logInfoTagged("AccountThirdBindFragment", "getLoginRegisterStateLiveData");
                    // The mask visibility below reads this field, so it is updated from
                    // state.isStart() first.
                    fragment.isBindingInProgress = state.isStart();
                    fragment.updateSubmitButton();
                    // The loading view is visible only while the state reports started, and gone
                    // otherwise.
                    fragment.clickMaskView.setVisibility(!fragment.isBindingInProgress ? View.GONE : View.VISIBLE);
                    return;
                }
            case 11:
                {
                    CaptureObserver observer = (CaptureObserver) target;
                    JSFinishEvent event = (JSFinishEvent) obj;
                    // A null event is ignored. The needReScan operation asks for camera permission
                    // again, and any other or missing operation finishes the capture activity.
                    if (event != null) {
                        JSFinishEvent.JSFinishOperate operate = event.operate;
                        if (operate != null && "needReScan".equals(operate.operateType)) {
                            observer.requestCameraPermission();
                        } else {
                            observer.activity.finish();
                        }
                    }
                    return;
                }
            case 12:
                {
                    AcUserCenterFragment fragment = (AcUserCenterFragment) target;
                    LogUtil2.logVerboseTagged("AcUserCenterFragment", "\u6536\u5230\u767b\u5f55\u6001\u53d8\u5316\u76d1\u542c");
                    // The delivered value is not read: any change re-runs observeUserInfo.
                    fragment.observeUserInfo();
                    return;
                }
            case 13:
                {
                    UserInfoSettingEntranceFragment fragment = (UserInfoSettingEntranceFragment) target;
                    AcUserInfo info = (AcUserInfo) obj;
                    // A null profile only logs a warning and leaves the fragment's current
                    // userInfo and items unchanged.
                    if (info == null) {
                        LogUtil2.logWarningTagged("AcUserInfoDetailFragment", "userProfileInfo is null");
                    } else {
                        LogUtil2.logWarningTagged("AcUserInfoDetailFragment", "mSettingGuildViewModel.queryLocal()~~~~");
                        fragment.userInfo = info;
                        fragment.buildServiceItems();
                    }
                    return;
                }
            case 14:
                ((SingleEventLiveData) target).setValue((TeenageAuthResultData) obj);
                return;
            case 15:
                {
                    AcCaptureActivity activity = (AcCaptureActivity) target;
                    Boolean granted = (Boolean) obj;
                    // Only a granted result clears the denied flag and registers the activity as a
                    // callback on the preview surface holder. A denial changes nothing here.
                    if (granted) {
                        activity.cameraPermissionHelper.permissionDenied = false;
                        activity.previewView.getHolder().addCallback(activity);
                    }
                    return;
                }
            default:
                ((WebviewPanelFragment) target).handleDomLoadFinish((JSDomLoadFinishEvent) obj);
                return;
        }
    }
}
