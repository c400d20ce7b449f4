/*
 * Routes a LiveData emission to one of seventeen handlers chosen by the integer type given at
 * construction. The target is the screen, view or callback the handler acts on, and obj is the
 * emitted value. Each case casts target and obj to the types it expects, so a type paired with the
 * wrong target or value fails with ClassCastException at the first emission. Any type outside 0 to
 * 15 falls to the default branch, which treats the target as a SafeVerificationMainActivity. Both
 * fields are final, so an instance keeps one mode and one target for its lifetime.
 */
package app.account.ui3;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.ixlalor.account.R;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.basic.Status;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.biometric.AcBiometricDbManager;
import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.external.business.feedback.api.bean.AcFeedbackResponse;
import com.platform.account.op.sdk.OPContainerActivity;
import com.platform.account.op.sdk.OpHeyTapAuthActivity;
import com.platform.account.security.ui.AcLoginRecordDetailActivity;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.chain.sendvalidcode.bean.ValidCodeTimerResult;
import com.platform.account.sign.common.bean.AccountLoginRegisterState;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.config.bean.RemoteLoginRegisterTypeConfig;
import com.platform.account.sign.invalid.AcLoginTokenInvalidActivity;
import com.platform.account.sign.login.scan.bean.CheckQrCodeResult;
import com.platform.account.sign.login.scan.bean.CheckQrCodeUIStatus;
import com.platform.account.sign.login.scan.bean.LoginValidateScanContent;
import com.platform.account.sign.logout.fragment.AcLogoutRemindFragment;
import com.platform.account.signin.entity.AcLoginResult;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.third.api.ThirdOauthManager;
import com.platform.account.userinfo.data.AcUserCenterListItemBean;
import com.platform.account.userinfo.ui.AcUserCenterActivity;
import com.platform.account.userinfo.ui.AcUserCenterFragment;
import com.platform.usercenter.safe.SafeVerificationMainActivity;

import app.account.util.AccountUtils;
import app.family.ui.ResultObserver;
import auth.task.OpShortTokenAuthTask;
import com.platform.account.op.utils.AccountManagerUtil;
import com.platform.usercenter.op.sdk.accountmanager.AccountManagerHelper;
import app.userinfo.callback.AvatarCallback;
import biometric3.BiometricValidateHelper;
import com.platform.account.third.api.interfaces.IBiometricApi;
import login.biometric.BiometricLoginFragment;
import app.broadcast.BroadcastDispatcher;
import app.config7.EncodedStrings;
import app.executor.AppExecutors;
import listutil.ListUtils;
import app.account.callbacks.LoginRecordCallback;
import loginregister.LoginRegisterMainFragment;
import account.nearlog.LogUtil2;
import router.core.Router;
import signin.scan.ScanConfirmFragment;
import phonelogin.SmsInputFragment;
import app.teltatra.TeltaTraChecker;
import thirdparty.ThirdBindFragment;
import app.common.ui.ToastUtils;
import app.trace.AcTraceManager;
import app.signin.traffic.TrafficLoginFragment;
import com.platform.usercenter.support.network.UrlBuilder;
import account.usercenter.UserCenterViewModel;
import app.usercenter2.BackgroundTask;
import app.base.ui.BaseVerifyFragment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 内部观察工具类
 */
public final class DispatchObserver implements Observer {
    /**
     * Selects the handler in onChanged; values 0 to 15 have their own case and any other value
     * uses the default branch.
     */
    public final int type;

    /**
     * Receiver of the handler's effects; its runtime class must match what the chosen case casts
     * it to.
     */
    public final Object target;

    public DispatchObserver(
            Object target,
            int type
    ) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (type) {

            // open the returned url, or show the error message
            case 0:
                Context context1 = (Context) target;
                Resource resource0 = (Resource) obj;
                // Only SUCCESS opens the page; any other status shows resource0.message as a toast
                // instead.
                if (Status.SUCCESS.equals(resource0.status)) {
                    String url = (String) resource0.data;
                    AccountWebViewManager.openWebView2(context1, url, null);
                } else {
                    String errMsg = resource0.message;
                    ToastUtils.show(context1, errMsg);
                }
                break;

            // OPContainerActivity
            case 1:
                OPContainerActivity activity1 = (OPContainerActivity) target;
                String accessToken = (String) obj;

                // loginFlag is set before the action branches so that every branch, and
                // openUserInfoOrLogout, sees whether a non-empty token arrived; a null or empty
                // token counts as not logged in.
                activity1.loginFlag = !TextUtils.isEmpty(accessToken);

                // The action is compared against four decoded strings in turn; the first match
                // wins, and an action matching none of them cancels the login.
                if (EncodedStrings.decodeString("").equals(activity1.action)) {
                    if (activity1.loginFlag) {
                        // 登录返回Token
                        Intent intent = new Intent();
                        intent.setAction(EncodedStrings.decodeString(""));
                        // 当前登录账号
                        String account = activity1.coreProvider.getDbUserInfo().accountName;
                        intent.putExtra("account", account);
                        intent.putExtra("token", accessToken);

                        // Returns result code 1 with the account name and token to the caller,
                        // then closes the screen.
                        activity1.setResult(1, intent);
                        LogUtil2.logInfoTagged("OPContainerActivity", "finish");
                        activity1.finish();
                    } else {
                        activity1.openUserInfoOrLogout(false);
                    }
                } else if (EncodedStrings.decodeString("").equals(activity1.action)) {
                    activity1.openUserInfoOrLogout(activity1.loginFlag);
                } else if (EncodedStrings.decodeString("").equals(activity1.action)) {
                    // Short-token auth runs only when the swap check passes for the calling
                    // package and a non-empty shortToken is stored; its outcome is then handled by
                    // ResultObserver mode 3.
                    boolean teltaTraFlag = TeltaTraChecker.isSwapAllowed(
                            activity1, activity1.mPackageName);
                    String shortToken = AccountManagerUtil.getUserData(
                            activity1, "shortToken");

                    if (teltaTraFlag && !TextUtils.isEmpty(shortToken)) {
                        new OpShortTokenAuthTask(
                                activity1.viewModel, shortToken, activity1.mPackageName
                        ).getLiveData().observe(activity1, new ResultObserver(activity1, 3));
                    } else {
                        activity1.openUserInfoOrLogout(activity1.loginFlag);
                    }
                } else if (EncodedStrings.decodeString("").equals(activity1.action)) {
                    String accessToken2 = AccountManagerHelper.getAuthToken(activity1);
                    if (!TextUtils.isEmpty(accessToken2)) {
                        // 获取用户账号
                        ICoreProvider provider = (ICoreProvider) Router.getInstance()
                                .buildPostcard("/acDataCenter/DataCenterProvider")
                                .navigation();
                        // If the data-center provider cannot be resolved, the broadcast carries an
                        // empty account name.
                        String account = (provider != null)
                                ? provider.getDbUserInfo().userName : "";

                        // 广播回传
                        AcBroadcastResult result = AcBroadcastResult
                                .createSucceed(30001001, "auth success", accessToken2);
                        BroadcastDispatcher.notifyResult(activity1,
                                activity1.mPackageName, account, result);
                    } else {
                        // no token: open the auth page
                        Intent intent = new Intent(activity1, OpHeyTapAuthActivity.class);
                        intent.putExtra("extra_package_name", activity1.mPackageName);
                        activity1.startActivity(intent);
                    }
                    // Finishes in both the token and the no-token branch, after either
                    // broadcasting the result or launching the auth page.
                    activity1.finish();
                } else {
                    activity1.notifyCancelLogin();
                }
                break;

            // AcLoginRecordDetailActivity
            case 2:
                AcLoginRecordDetailActivity activity11 = (AcLoginRecordDetailActivity) target;
                String detailUrl = (String) obj;
                // A null or empty URL does nothing; otherwise the page opens with a
                // LoginRecordCallback bound to this activity.
                if (!TextUtils.isEmpty(detailUrl)) {
                    LoginRecordCallback loginRecordCallback = new LoginRecordCallback(activity11);
                    AccountWebViewManager.openWebViewWithCallback(
                            activity11, detailUrl, null,
                            true, loginRecordCallback);
                }
                break;

            // LoginRegisterMainFragment: feedback menu item
            case 3:
                LoginRegisterMainFragment fragment3 = (LoginRegisterMainFragment) target;
                AcNetResponse result = (AcNetResponse) obj;
                // A failed response or missing data leaves feedbackResponse and the help menu item
                // as they were.
                if (result != null && result.isSuccess() && result.getData() != null) {
                    fragment3.feedbackResponse = (AcFeedbackResponse) result.getData();
                    fragment3.helpMenuItem.setVisible(fragment3.feedbackResponse.isDisplayEnable());
                }
                break;

            // BaseVerifyFragment: not-receive-code page
            case 4:
                BaseVerifyFragment fragment1 = (BaseVerifyFragment) target;
                String confirmString = (String) obj;
                // The path has no leading slash, so the fallback URL is well formed only if
                // getBaseUrl() ends with one.
                String NOT_RECEIVE_CODE_EMAIL_URL = UrlBuilder.getBaseUrl() + "information/not-receive-code/email";

                // if confirmString is empty, fall back to the default email page
                if (TextUtils.isEmpty(confirmString)) {
                    confirmString = NOT_RECEIVE_CODE_EMAIL_URL;
                }
                LogUtil2.logInfoTagged("AccountBaseVerifyFragment", "gotoEmailNotReceiveCode");
                AccountWebViewManager.openWebView2(fragment1.requireActivity(), confirmString, null);
                break;

            // AcLoginTokenInvalidActivity 强制下线
            case 5:
                AcLoginTokenInvalidActivity activity5 = (AcLoginTokenInvalidActivity) target;
                String url = (String) obj;
                if (!TextUtils.isEmpty(url)) {
                    AccountWebViewManager.openWebView2(activity5, url, null);
                } else {
                    LogUtil2.logWarningTagged("AcLoginTokenInvalidActivity", "getFreezeUrl is null");
                }
                // Dialogs are dismissed whether or not a URL arrived.
                activity5.dismissDialogs();
                break;

            // BiometricLoginFragment: select the last biometric login record
            case 6:
                BiometricLoginFragment fragment7 = (BiometricLoginFragment) target;
                List<AcLoginRecord> records = (List<AcLoginRecord>) obj;

                // Does nothing when a record is already selected or no login records exist, so an
                // existing selection is never replaced.
                if (fragment7.loginViewModel.selectedRecord.getValue() != null) {
                } else {
                    List<AcLoginRecord> loginRecords = fragment7.loginViewModel.loginRecords.getValue();
                    if (AccountUtils.isListEmpty(loginRecords)) {
                    } else {
                        String BIOMETRIC_LOGIN = "biometrics";
                        String lastSSOID = "";
                        Application application = fragment7.loginViewModel.getApplication();
                        if (!BiometricValidateHelper.isSupportBiometric(application, 15)) {
                            LogUtil2.logAsync("AcBiometricRepo", "getLastBiometricLoginSSOID isSupportBiometric false");
                        } else {
                            AcBiometricBindData bindData = AcBiometricDbManager.getLastBindRecord(BIOMETRIC_LOGIN);
                            if (bindData == null) {
                                LogUtil2.logAsync("AcBiometricRepo", "getLastBiometricLoginSSOID getLastBindRecord null");
                            } else {
                                IBiometricApi biometricApi = ThirdOauthManager.getInstance(application).createBiometricApi();
                                if (biometricApi != null) {
                                    // lastSSOID keeps the bound record's SSOID only when
                                    // checkBiometricChange returns -1007; any other result, a null
                                    // API, a missing bind record or no biometric support leaves it
                                    // at its initial value.
                                    int isChanged = biometricApi.checkBiometricChange(bindData.getSsoid(), 15);
                                    if (isChanged == -1007) {
                                        lastSSOID = bindData.getSsoid();
                                    } else {
                                        lastSSOID = "";
                                    }
                                }
                            }
                        }
                        // When the list contains lastSSOID, the loop posts the first record whose
                        // SSOID equals it. postValue delivers the selection on the main thread
                        // later, not immediately.
                        if (ListUtils.contains(loginRecords, lastSSOID)) {
                            // select if find.
                            for (AcLoginRecord tmpRecord : loginRecords) {
                                if (lastSSOID.equals(tmpRecord.getSsoid())) {
                                    fragment7.loginViewModel.selectedRecord.postValue(tmpRecord);
                                    break;
                                }
                            }
                        }
                    }
                }
                break;

            // SmsInputFragment
            case 7:
                SmsInputFragment fragment6 = (SmsInputFragment) target;
                ValidCodeTimerResult timer0 = (ValidCodeTimerResult) obj;
                int defaultValue = SmsInputFragment.defaultFlag;

                // The resend state is driven entirely by the emitted timer result.
                fragment6.updateResendState(timer0);
                break;

            // ScanConfirmFragment
            case 8:
                ScanConfirmFragment fragment4 = (ScanConfirmFragment) target;
                CheckQrCodeUIStatus status = (CheckQrCodeUIStatus) obj;

                LogUtil2.logInfoTagged("AccountScanConfirmFragment", "getCirculateCheckResultLiveData");
                //更新UI
                CheckQrCodeResult data = status.getData();
                // Page statuses not listed here cause no UI change.
                switch (status.getPageStatus()) {
                    case SCANNED:
                        fragment4.showSuccessState(true);
                        if (data != null) {
                            fragment4.showUserInfo(data.getAccountName(), data.getAvatarUrl());
                        }
                        break;
                    case CONFIRMED:
                        // CONFIRMED can arrive without an earlier SCANNED emission, so the success
                        // view and user info are shown here while the success group is still
                        // hidden.
                        if (fragment4.successGroup.getVisibility() == View.GONE) {
                            fragment4.showSuccessState(true);
                            if (data != null) {
                                fragment4.showUserInfo(data.getAccountName(), data.getAvatarUrl());
                            }
                        }
                        // The login chain starts only while the scan login state view model holds
                        // no startParam.
                        if (fragment4.scanLoginStateViewModel.startParam == null) {
                            String TRACE_TAG = AcTraceManager.TRACE_TAG;
                            AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
                            AcSourceInfo sourceInfo = fragment4.getSourceInfo();
                            HashMap<String, String> customEventMap = new HashMap<>(3);
                            String LOG_TAG = "log_tag";
                            customEventMap.put(LOG_TAG, "account_login_register");
                            String EVENT_ID = "event_id";
                            customEventMap.put(EVENT_ID, "login");
                            String TYPE = "type";
                            customEventMap.put(TYPE, "background");
                            // Records a background login event under the account_login_register
                            // log tag before the login chain starts.
                            traceManager.recordEvent(sourceInfo, null, Collections.unmodifiableMap(customEventMap));
                            String qid = fragment4.scanLoginViewModel.qid;
                            LogUtil2.logInfoTagged("AccountScanConfirmFragment", "login qid = " + qid);
                            LoginRegisterSourceInfo sourceInfo2 = fragment4.scanConfirmViewModel.sourceInfo;
                            String qrcodeToken = fragment4.qrHelper.getMainTypeId();
                            String sessionKey = fragment4.qrHelper.getValidLoginType();
                            // The qrHelper's main type id and valid login type become the token
                            // and session key arguments, and qid becomes both the account id and
                            // the validation content.
                            LoginRegisterStartParam param = new LoginRegisterStartParam(true, sourceInfo2, qrcodeToken, sessionKey);
                            param.setAccountId(qid);
                            LoginValidateScanContent loginValidateScanContent = new LoginValidateScanContent(qid);
                            param.setValidContent(loginValidateScanContent);
                            fragment4.qrCodeManager.start(param);
                        }
                        break;
                    case TIMEOUT:
                        fragment4.showErrorState(true);
                        break;
                    // Cancellation shows a toast, records a cancel_qr event and returns to the
                    // scan login screen.
                    case CANCELED_AUTHORIZE: {
                        ToastUtils.show(fragment4.requireContext(), R.string.ac_string_login_canceled);
                        String TRACE_TAG = AcTraceManager.TRACE_TAG;
                        AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
                        AcSourceInfo sourceInfo = fragment4.getSourceInfo();
                        HashMap<String, String> customEventMap = new HashMap<>(3);
                        customEventMap.put("log_tag", "account_login_register");
                        customEventMap.put("event_id", "cancel_qr");
                        customEventMap.put("type", "background");
                        traceManager.recordEvent(sourceInfo, null, Collections.unmodifiableMap(customEventMap));
                        fragment4.returnToScanLogin();
                        break;
                    }
                }
                break;

            // TrafficLoginFragment
            case 9:
                TrafficLoginFragment fragment8 = (TrafficLoginFragment) target;
                AccountLoginRegisterState loginState = (AccountLoginRegisterState) obj;
                int flag = TrafficLoginFragment.DEFAULT_FLAG;
                // isStart drives both hasAgreed and the button label: while started the button
                // shows the in-progress text, otherwise the locate-phone text.
                fragment8.hasAgreed = loginState.isStart();
                if (fragment8.hasAgreed) {
                    fragment8.loginButton.setText(R.string.ac_string_ui_onekey_login_dialog_ing);
                } else {
                    fragment8.loginButton.setText(R.string.ac_string_ui_onekey_login_location_telphone);
                }
                // The outcome is handled only once the flow has finished and only while the
                // fragment is attached, since requireContext throws otherwise. A cancel only logs,
                // a non-cancel failure removes the main login for the source and shows a toast,
                // and success does nothing here.
                if (loginState.isFinish() && fragment8.isAdded()) {
                    if (loginState.getLoginRegisterResult().isCancel()) {
                        LogUtil2.logInfoTagged("AccountTrafficLoginFragment", "is cancel");
                    } else if (!loginState.getLoginRegisterResult().isSuccess()) {
                        fragment8.accountSession.removeMainLogin(fragment8.accountViewModel.sourceInfo);
                        ToastUtils.show(fragment8.requireContext(),
                                R.string.ac_string_activity_login_fail);
                    }
                }
                break;

            // AcLogoutRemindFragment
            case 10:
                AcLogoutRemindFragment fragment2 = (AcLogoutRemindFragment) target;
                String action = (String) obj;
                // 根据返回的结果，更新注销UI
                switch (action) {
                    case "showLogoutView":
                        fragment2.pageStatusView.setVisibility(View.GONE);
                        fragment2.logoutLayout.setVisibility(View.VISIBLE);
                        break;
                    case "getRemindInfoFail":
                        // 获取提醒信息失败
                        fragment2.notifyListener(-322042);
                        break;
                    case "showLoadingView":
                        fragment2.pageStatusView.setVisibility(View.VISIBLE);
                        fragment2.pageStatusView.showLoading();
                        fragment2.logoutLayout.setVisibility(View.GONE);
                        break;
                }
                break;

            // ThirdBindFragment: send code timer
            case 11:
                ThirdBindFragment fragment0 = (ThirdBindFragment) target;
                ValidCodeTimerResult codeRet = (ValidCodeTimerResult) obj;
                int defaultValue1 = ThirdBindFragment.defaultCode;
                // The send-code button state is driven entirely by the emitted timer result.
                fragment0.updateSendCodeButton(codeRet);
                break;

            // hide the view for the find-phone login type
            case 12:
                TextView textView0 = (TextView) target;
                RemoteLoginRegisterTypeConfig config1 = (LoginRegisterTypeConfig) obj;
                // Only the find-phone type hides the view; other ids leave its visibility
                // untouched, so a view hidden earlier stays hidden.
                if (LoginRegisterTypeId.FIND_PHONE.getType().equals(config1.getId())) {
                    textView0.setVisibility(View.GONE);
                }
                break;

            // AcUserCenterActivity: login result
            case 13:
                AcUserCenterActivity activity0 = (AcUserCenterActivity) target;
                AcLoginResult loginResult = (AcLoginResult) obj;
                // A failed result or a null view model leaves loggedInLiveData unchanged; setValue
                // is allowed here because LiveData observers run on the main thread.
                if (activity0.viewModel != null && loginResult.isSuccess()) {
                    activity0.viewModel.loggedInLiveData.setValue(true);
                }
                break;

            // AcUserCenterFragment: user info changed
            case 14:
                AcUserCenterFragment fragment5 = (AcUserCenterFragment) target;
                AcUserInfo acUserInfo = (AcUserInfo) obj;
                UserCenterViewModel viewModel = fragment5.userInfoViewModel;
                Context context = fragment5.requireContext();
                AcSourceInfo sourceInfo1 = fragment5.getSourceInfo();
                LogUtil2.logVerboseTagged("AcUserCenterViewModel", "diff-- refreshUiByLocalUserInfo");
                // Header data is rebuilt from the emitted info before userInfo is posted and the
                // UI is refreshed from it.
                viewModel.updateHeaderData(context, acUserInfo);
                viewModel.userInfoLiveData.postValue(viewModel.userInfo);
                viewModel.refreshUi(context);
                // When no local user info exists but the user is logged in, a BackgroundTask on
                // the shared executor fetches it remotely.
                if (viewModel.userInfo == null && viewModel.isLogin2()) {
                    LogUtil2.logVerboseTagged("AcUserCenterViewModel",
                            "diff- \u672c\u5730\u6ca1\u6709\u7528\u6237\u4fe1\u606f,\u8bf7\u6c42\u670d\u52a1\u7aef\u5237\u65b0\u7528\u6237\u4fe1\u606f");
                    LogUtil2.logVerboseTagged("AcUserCenterViewModel", "diff-- refreshUiByRemoteUserInfo");
                    AppExecutors.Holder.instance.executor.execute(new BackgroundTask(viewModel, sourceInfo1, context));
                }
                if (fragment5.userInfoViewModel.isLogin2()) {
                    LogUtil2.logVerboseTagged("AcUserCenterFragment", "\u767b\u9646\u540e\u524d\u53f0\u5237\u65b0");
                    fragment5.userInfoViewModel.refreshUiByLocalSetting(fragment5.requireContext(), fragment5.getSourceInfo());
                }
                // hasLoaded is cleared before the online refresh, so that refresh runs once each
                // time the flag is set.
                if (fragment5.hasLoaded) {
                    fragment5.hasLoaded = false;
                    fragment5.userInfoViewModel.refreshUiByOnline(fragment5.requireContext(), fragment5.getSourceInfo());
                }
                fragment5.userInfoStateViewModel.refresh(fragment5.requireContext(), fragment5.getSourceInfo());
                // refresh the red point if the list contains the item with id -300
                boolean containsPrivateItem = false;
                // The scan stops at the first item with id -300; the red point refreshes only if
                // such an item exists.
                Iterator<AcUserCenterListItemBean> iterator = fragment5.listAdapter.adapterData.items.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().itemId == -300) {
                        containsPrivateItem = true;
                        break;
                    }
                }
                if (containsPrivateItem) {
                    fragment5.userInfoViewModel.refreshRedPoint(fragment5.getSourceInfo());
                }
                UserCenterViewModel userCenterViewModel = fragment5.userInfoViewModel;
                // Queries tips once for the SSOID currently held by the view model.
                userCenterViewModel.queryTipsOnce(fragment5.requireContext(), userCenterViewModel.getSsoid(), fragment5.getSourceInfo());
                break;

            // AvatarCallback
            case 15:
                AvatarCallback callback = (AvatarCallback) target;
                AcUserInfo userInfo1 = (AcUserInfo) obj;
                // A null user info is ignored; otherwise the fragment's view model stores it and
                // the UI is redrawn.
                if (userInfo1 != null) {
                    callback.fragment.userInfoViewModel.updateUserInfo(callback.fragment.requireContext(), userInfo1);
                    // update UI
                    callback.fragment.userInfoViewModel.refreshUi(callback.fragment.requireContext());
                }
                break;

            // SafeVerificationMainActivity
            default:
                // Any type other than 0 to 15 lands here, so such a type with a different kind of
                // target throws ClassCastException.
                SafeVerificationMainActivity activity8 = (SafeVerificationMainActivity) target;
                SafeVerificationMainActivity.handleValidateResponse(activity8, (String) obj);
                break;


        }

    }

}
