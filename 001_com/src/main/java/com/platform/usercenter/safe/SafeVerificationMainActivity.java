/*
 * Runs a multi-step security verification from a server-supplied list of auth groups, each holding
 * one or more details, and reports the outcome through VerifyResultDispatcher to the Messenger
 * from the request. onCreate injects dependencies, then initData reads the intent extras and calls
 * advanceVerification. That method uses the authIndex and detailIndex cursors to open either a
 * chooser fragment or the fragment for the next detail. Fragments report back through
 * onVerifyCallback, which stores the new tokens and advances again. Once the list is exhausted,
 * the alternate check type validates the ticket and then runs a logout request; every other type
 * asks the server for the verification result.
 */
package com.platform.usercenter.safe;

import android.net.Uri;
import android.os.Bundle;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.platform.usercenter.AppComponent;
import com.platform.usercenter.ac.support.net.CommonResponse;
import com.platform.usercenter.account.apk.AcDiffTechnologyTrace;
import com.platform.usercenter.account.apk.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.LogoutAfterVerifyPwdBean;
import com.platform.usercenter.old.UrlWhitelist;
import com.platform.usercenter.old.ValidateChecker;
import com.platform.usercenter.safe.parser.SafeGetVerificationStatusProtocol;
import com.platform.usercenter.safe.parser.SafeQueryValidateResultProtocol;
import com.platform.usercenter.sdk.UCVerifyRequestEntity;
import com.platform.usercenter.sdk.UCVerifyResultEntity;
import com.platform.usercenter.service.AccountService;
import com.platform.usercenter.support.ui.BaseToolbarActivity;
import com.platform.usercenter.support.webview.FragmentWebLoadingBase;
import com.platform.usercenter.support.webview.WebLoadingListener;
import com.platform.usercenter.tools.ui.HomeKeyDispacherHelper;
import com.platform.usercenter.trace.rumtime.RumTracer;
import com.platform.usercenter.viewmodel.LogoutViewModel;
import com.platform.usercenter.webview.FragmentSecurityWebViewLoading;
import com.platform.usercenter.webview.WebHostActivity;

import db.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import log.Logger;

import router.core.Router;

import keyboard.KeyboardUtils;

import v5.UnreadCountHelper;

import verify.OperateType;
import verify.VerifyCallback;
import verify.VerifyRequester;
import verify.VerifyResultDispatcher;

import listener.ActivityResultListener;

/**
 * Serves as the host for the verification fragments: they reach it through the VerifyCallback and
 * WebHostActivity methods below to navigate, advance, report errors and show loading.
 */
public class SafeVerificationMainActivity extends BaseToolbarActivity implements VerifyCallback, ActivityResultListener,
        WebHostActivity {

    /**
     * Filled by AppComponent.get().inject(this) in onCreate, which must run before
     * ViewModelProviders.of reads it.
     */
    public ViewModelProvider.Factory viewModelFactory;

    /**
     * Starts as the status result's token and is replaced on every successful onVerifyCallback. It
     * is appended to detail URLs, put in fragment extras and sent with the final result query.
     */
    private String processToken;
    /**
     * Built in initData as a cancel result. Every dispatch passes this same object, so success
     * paths set its fields before sending.
     */
    private UCVerifyResultEntity verifyResult;

    private Messenger messenger;
    /**
     * Ordered list of steps. authIndex selects a group and detailIndex a detail inside it; both
     * point at the next step to open, not the one on screen.
     */
    private List<SafeGetVerificationStatusProtocol.Auth> authList;

    //校验类型
    private int checkType = SafeGetVerificationStatusProtocol.CHECK_TYPE_DEFAULT;
    //验证模块父项 序号
    private int authIndex = 0;
    //验证模块子项 序号
    private int detailIndex = 0;
    //是否 验证模块父项 可选
    private boolean chooseOneMode = false;
    //校验功能票据
    private String ticketToken = "";
    /**
     * Lets showFragment skip the slide animation only for the first fragment added.
     */
    private boolean isFirstFragment = true;
    /**
     * Kept in sync by the UrlWhitelist listener in initChecker. When false, the alternate flow
     * finishes with the ticket without validateTicket.
     */
    private boolean isPwdValidateEnabled = true;

    private LogoutViewModel logoutViewModel;

    /**
     * Set only for password details and carried across instance-state save and restore.
     */
    private SafeGetVerificationStatusProtocol.Detail selectedDetail;
    private boolean isFromMultiFragment;
    /**
     * Mirrors the fragments added by showFragment, with the top at the end, so back handling can
     * pop them. It stays null if initData rejects its input.
     */
    private ArrayList<Fragment> fragmentStack;
    private ValidateChecker validateChecker;
    private HomeKeyDispacherHelper homeKeyHelper;

    /**
     * A false result has already sent a failure and finished the activity, so callers must return
     * at once. A pageUrl is required here even for details later shown as native fragments.
     */
    private boolean checkDetailValid(SafeGetVerificationStatusProtocol.Detail detail) {
        if (detail == null || TextUtils.isEmpty(detail.pageUrl)) {
            String msg = "Detail is null or page url is null.  operateType = " + (detail == null || TextUtils.isEmpty(detail.operateType) ? "" : detail.operateType);
            VerifyResultDispatcher.sendFail(msg, verifyResult, messenger);
            finish();
            return false;
        }
        return true;
    }

    /**
     * The listener updates isPwdValidateEnabled. attach here is paired with detach in onDestroy.
     */
    private void initChecker() {
        UrlWhitelist.Listener li = new UrlWhitelist.Listener() {
            @Override
            public void onEnableChanged(boolean enable) {
                isPwdValidateEnabled = enable;
            }

            @Override
            public void onCleared() {
            }
        };
        validateChecker = new ValidateChecker(li);
        validateChecker.attach(this);
    }

    /**
     * Runs after advanceVerification has moved the cursors. Example: two groups, last detail of
     * group 1 with detailSize 2: the cursors become authIndex 2 and detailIndex 0, so neither
     * branch matches and the result is true.
     */
    private boolean isLastDetail() {
        if (authIndex < authList.size() - 1) {
            return false;
        }
        if (authIndex == authList.size() - 1) {
            // A pending chooser, or a group entered after finishing the previous one, means steps
            // remain.
            if (chooseOneMode)
                return false;

            SafeGetVerificationStatusProtocol.Auth curAuth = authList.get(authIndex);
            if (curAuth != null && curAuth.detailList != null && detailIndex < curAuth.detailList.size()) {
                return false;
            }
        }
        return true;
    }

    /**
     * True for one group that is either a chooser or holds exactly one detail. showFragment then
     * omits the last-detail flag.
     */
    private boolean isSingleDetail() {
        if (authList.size() == 1) {
            SafeGetVerificationStatusProtocol.Auth auth = authList.get(0);
            if (auth != null) {
                //多选1模式
                if (auth.isChooseOne) {
                    return true;
                }

                if (auth.detailList != null && auth.detailList.size() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The validation callback may arrive off the UI thread, so dispatchValidateOutcome posts the
     * outcome before any UI work or finish.
     */
    private void requestValidate(final String ticketToken) {
        showLoading(true);
        validateChecker.validateTicket(this, ticketToken, success -> {
            dispatchValidateOutcome(ticketToken, success);
        });
    }

    /**
     * Scans from the top down and hides only the first visible fragment, so the new one covers it
     * while the old one stays available for back navigation.
     */
    private void hideCurrentFragment(FragmentTransaction fg) {
        if (fragmentStack == null) {
            return;
        }
        for (int i = fragmentStack.size() - 1; i >= 0; i--) {
            Fragment fr = fragmentStack.get(i);
            if (fr != null && fr.isVisible()) {
                fg.hide(fr);
                return;
            }
        }
    }


    private void onValidateOutcome(boolean success, String token) {
        if (success) {
            finishWithTicket(token);
        } else {
            finish();
            onValidateFailed();
        }
    }

    private void dispatchValidateOutcome(String ticketToken, boolean success) {
        runOnUiThread(() -> {
            onValidateOutcome(success, ticketToken);
        });
    }

    /**
     * The observer fires repeatedly, so loading emissions are ignored and only a success or an
     * error triggers the final dispatch.
     */
    private void onLogoutResult(Resource<LogoutAfterVerifyPwdBean.Response> result) {
        if (Resource.isLoading(result.data)) {
            //正在加载
            return;
        }
        hideLoadingDialog();
        if (Resource.isSuccess(result.data)) {

            // Success clears the login state, the unread count and the launcher badge, then sends
            // the result prepared in finishWithTicket.
            RumTracer.Companion.getInstance().upload(AcDiffTechnologyTrace.requestLogoutAfterVerifyPwd("Success"));

            // 清除登录信息
            AccountService.updateLoginState(this, false);
            UnreadCountHelper.setCount(this, 0);
            // 清除未读数
            try {
                Bundle extra = new Bundle();
                extra.putInt("app_badge_count", 0);
                getContentResolver().call(Uri.parse("content://com.android.badge/badge"), "setAppBadgeCount", null, extra);
            } catch (Exception e) {
                Logger.i("Write unread number FAILED!!! e = " + e);
            }
            VerifyResultDispatcher.sendSuccess(verifyResult, messenger);
            finish();
        } else if (Resource.isError(result.data)) {
            // Example: code 500 reports "fail500" both to the receiver and to the trace.
            clientFailStatus(result.code);

            VerifyResultDispatcher.sendFail("fail" + result.code, verifyResult, messenger);
            finish();

            RumTracer.Companion.getInstance().upload(AcDiffTechnologyTrace.requestLogoutAfterVerifyPwd("fail" + result.code));
        }
    }

    /**
     * Loading ends first. Every branch below sends exactly one result, uploads one trace value and
     * finishes.
     */
    private void onQueryValidateResult(CommonResponse<SafeQueryValidateResultProtocol.QueryValidateResultResult> queryValidateResultResultCommonResponse) {

        hideLoadingDialog();
        String traceResult = "Success";
        if (queryValidateResultResultCommonResponse != null) {
            // Success needs both the success flag and a non-null payload, whose ticket number goes
            // to the receiver.
            if (queryValidateResultResultCommonResponse.isSuccess() && queryValidateResultResultCommonResponse.data != null) {
                verifyResult.isSuccess = true;
                verifyResult.resultMessage = "Success";
                verifyResult.ticketNo = queryValidateResultResultCommonResponse.data.ticketNo;
                verifyResult.errorCode = "VERIFY_RESULT_CODE_SUCCESS";
                VerifyResultDispatcher.sendSuccess(verifyResult, messenger);
            } else {
                // Codes 3031 and 3040 are reported as an invalid token instead of a general
                // failure.
                if (3031 == queryValidateResultResultCommonResponse.getCode() || 3040 == queryValidateResultResultCommonResponse.getCode()) {
                    //返回token无效的结果
                    VerifyResultDispatcher.sendTokenInvalid(getString(R.string.ac_diff_uc_safe_verification_validate_result_token_invalid), verifyResult, messenger);
                    traceResult = "token_invalid";
                } else {
                    VerifyResultDispatcher.sendFail(queryValidateResultResultCommonResponse.getMessage(), verifyResult, messenger);
                    traceResult = "fail";
                }
            }
        } else {
            // A null response is treated as a network failure.
            VerifyResultDispatcher.sendFail(getString(R.string.ac_diff_dialog_net_error_title), verifyResult, messenger);
            traceResult = "network fail";
        }
        RumTracer.Companion.getInstance().upload(AcDiffTechnologyTrace.queryValidateResult(traceResult));
        finish();
    }

    private void advanceVerification() {
        // Reset so the flag describes only the step opened by this call.
        chooseOneMode = false;
        // While the group cursor is inside the list, a step is opened. Past the end, the flow
        // moves to its final stage below.
        if (authList.size() > 0 && authIndex < authList.size()) {
            SafeGetVerificationStatusProtocol.Auth curAuth = authList.get(authIndex);

            // A group with no details opens nothing and returns, leaving the cursors and the
            // current screen unchanged.
            if (curAuth != null && curAuth.detailList != null && curAuth.detailSize != 0) {
                // Chooser groups are consumed whole: the cursor moves past the group, and the
                // chooser fragment gets the entire Auth and resets the stack.
                if (curAuth.isChooseOne) {
                    //多选1的情况
                    authIndex++;
                    detailIndex = 0;
                    chooseOneMode = true;
                    Fragment fragment = FragmentSafeSelectVerificationType.newInstance();
                    Bundle extras = new Bundle();
                    extras.putParcelable("intent_extra_safe_auth", curAuth);
                    extras.putParcelable("intent_extra_safe_auth", curAuth);
                    showFragment(fragment, extras, true, true);
                } else {
                    //多选多 还是 0选多
                    SafeGetVerificationStatusProtocol.Detail curDetail = curAuth.detailList.get(detailIndex);
                    // detailIndex is used to read the detail, while detailSize bounds the cursor.
                    if (!checkDetailValid(curDetail)) {
                        return;
                    }
                    // Example with detailSize 2: detailIndex goes 0 to 1; on the next call it goes
                    // back to 0 and authIndex moves on. The cursors move before the fragment opens
                    // so isLastDetail sees the position after it.
                    if (detailIndex < curAuth.detailSize - 1) {
                        detailIndex = detailIndex + 1;
                        chooseOneMode = false;
                    } else {
                        detailIndex = 0;
                        authIndex++;
                        chooseOneMode = true;
                    }

                    // Opened as a new stack root, not from the multi-choice fragment.
                    openDetailByType(curDetail, true, false);

                }
            }

            return;
        }
        // The alternate type ends with the ticket from the last successful step.
        if (checkType == SafeGetVerificationStatusProtocol.CHECK_TYPE_ALTERNATE) {
            //几个验证页面走完了
            if (isPwdValidateEnabled) {
                requestValidate(ticketToken);
            } else {
                finishWithTicket(ticketToken);
            }
            return;
        }
        // Every other check type asks the server for the result.
        queryVerifyResult();
    }

    /**
     * Reads processToken when called, so it uses the token from the latest successful step.
     */
    private void requestQueryResult(ResponseCallback<CommonResponse<SafeQueryValidateResultProtocol.QueryValidateResultResult>> callback, String token) {
        new VerifyRequester().queryValidateResult(processToken, callback, token);
    }

    /**
     * Observing the account token LiveData with this activity as owner delivers the current token
     * and each later change, and each delivery sends a new query.
     */
    private void queryVerifyResult() {
        ResponseCallback<CommonResponse<SafeQueryValidateResultProtocol.QueryValidateResultResult>> callback = this::onQueryValidateResult;
        Router.getInstance().getService(IAccountProvider.class).getTokenLiveData().observe(this, s -> requestQueryResult(callback, s));
    }

    /**
     * The success fields are filled in before the logout request starts, because onLogoutResult
     * dispatches this same verifyResult when the request succeeds.
     */
    private void finishWithTicket(String ticketNo) {
        verifyResult.isSuccess = true;
        verifyResult.resultMessage = "Success";
        verifyResult.ticketNo = ticketNo;
        verifyResult.errorCode = "VERIFY_RESULT_CODE_SUCCESS";
        // checkType goes to the server as well. The shared resultObserver handles every emission.
        logoutViewModel.logoutAfterVerifyPwd(ticketNo, checkType).observe(this, resultObserver);
    }

    /**
     * resetStack clears only the back bookkeeping; earlier fragments stay added but hidden in the
     * FragmentManager.
     */
    private void showFragment(Fragment fragment, Bundle extras, boolean animate, boolean resetStack) {

        // Steps may arrive after a failure path has already called finish.
        if (isFinishing()) {
            return;
        }
        // Tells the fragment it is the final step, but only in multi-step flows.
        if (!isSingleDetail() && isLastDetail()) {
            extras.putBoolean("intent_extra_safe_is_last_verification_detail", true);
        }
        if (fragment == null) {
            return;
        }

        if (extras != null) {
            //更新到旧的Fragment 中
            fragment.setArguments(extras);
        }
        FragmentTransaction fg = getSupportFragmentManager().beginTransaction();
        if (animate && !isFirstFragment) {
            fg.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
        }
        hideCurrentFragment(fg);
        fg.add(R.id.container, fragment);
        // Allowing state loss avoids the IllegalStateException that commit throws after the state
        // has been saved.
        fg.commitAllowingStateLoss();
        if (resetStack && fragmentStack.size() > 0) {
            fragmentStack.clear();
        }

        fragmentStack.add(fragment);

        if (isFirstFragment) {
            isFirstFragment = false;
        }
    }

    /**
     * One observer instance handles every logout request made by finishWithTicket.
     */
    private final Observer<Resource<LogoutAfterVerifyPwdBean.Response>> resultObserver = this::onLogoutResult;

    private void initData() {
        // Created before any check so early failures still have an object to send. It defaults to
        // cancel, which back and home presses report.
        verifyResult = new UCVerifyResultEntity("", "", false, getString(R.string.ac_diff_uc_safe_verification_validate_result_cancel), "", "VERIFY_RESULT_CODE_CANCEL");
        UCVerifyRequestEntity verifyRequest = getIntent().getParcelableExtra("KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST");
        SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult statusResult = getIntent().getParcelableExtra("intent_extra_safe_status_result");
        // A missing status, auth list or request ends the activity before any cursor or stack is
        // set up.
        if (statusResult == null || statusResult.authList == null || verifyRequest == null) {
            VerifyResultDispatcher.sendFail("传入参数异常", verifyResult, messenger);
            finish();
            return;
        }
        authList = statusResult.authList;
        processToken = statusResult.processToken;
        checkType = statusResult.checkType;
        messenger = verifyRequest.messenger;
        if (TextUtils.isEmpty(processToken)) {
            VerifyResultDispatcher.sendFail("传入参数异常", verifyResult, messenger);
            finish();
            return;
        }
        fragmentStack = new ArrayList<Fragment>();
        // requestCode and operateKey are copied so the result carries the caller's identifiers.
        verifyResult.requestCode = verifyRequest.requestCode;
        verifyResult.operateKey = verifyRequest.operateKey;
        //解析完数据处理
        advanceVerification();
    }

    /**
     * The fragment loads the URL under initUrlKey and receives showInfo under key_js_show_info.
     */
    private void openWebVerification(String showInfo, boolean toNewPage, String url) {
        FragmentSecurityWebViewLoading fragmentSecurity = FragmentSecurityWebViewLoading.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString(FragmentWebLoadingBase.initUrlKey, url);
        bundle.putString("key_js_show_info", showInfo);
        showFragment(fragmentSecurity, bundle, true, toNewPage);
    }

    private void openDetailPage(SafeGetVerificationStatusProtocol.Detail fromDetail, boolean toNewPage) {
        if (!checkDetailValid(fromDetail)) return;
        String url = fromDetail.pageUrl;
        if (!TextUtils.isEmpty(url)) {
            // Example: "page?a=1" becomes "page?a=1&processToken=T&contactId=C&isVerify=true", and
            // "page" gets "?" instead of "&".
            if (url.contains("?")) {
                url = url + "&processToken=" + processToken + "&contactId=" + fromDetail.contactId + "&isVerify=true";
            } else {
                url = url + "?processToken=" + processToken + "&contactId=" + fromDetail.contactId + "&isVerify=true";
            }
        }
        openWebVerification(fromDetail.showInfo, toNewPage, url);
    }


    /**
     * Fragment返回
     */
    public boolean handleBackPress() {
        if (fragmentStack == null || fragmentStack.size() == 0)
            //空栈，无Fragmengt，未处理
            return false;
        // With one fragment only a web fragment can consume back; false makes the caller send
        // cancel and close.
        if (fragmentStack.size() == 1) {
            //单个Fragment不做切换
            Fragment fragment = fragmentStack.get(fragmentStack.size() - 1);
            if (fragment != null) {
                return onFragmentBackPressed(fragment);
            } else {
                return false;
            }
        }
        Fragment currentFragment = fragmentStack.get(fragmentStack.size() - 1);
        // When the top fragment does not consume back, it is removed and the one below it is
        // shown. True is returned even if the top entry is null.
        if (currentFragment != null && !onFragmentBackPressed(currentFragment)) {
            FragmentTransaction fg = getSupportFragmentManager().beginTransaction();
            fg.remove(currentFragment);
            fg.show(fragmentStack.get(fragmentStack.size() - 2));
            fg.commitAllowingStateLoss();
            //清理出栈
            fragmentStack.remove(currentFragment);
        }
        return true;

    }
    /**
     * @param currentFragment 当前主页面Fragment
     * @return true表示WebFragment处理后回退，false表示 WebFragment不处理回退
     */
    public boolean onFragmentBackPressed(Fragment currentFragment) {
        // Only a visible, user-visible WebLoadingListener fragment gets a chance to handle back
        // itself.
        return currentFragment != null && currentFragment.isVisible() && currentFragment.getUserVisibleHint() && currentFragment instanceof WebLoadingListener && ((WebLoadingListener) currentFragment).onBackPressed();
    }

    /**
     * Adds without resetting the stack so back returns to the calling fragment.
     */
    @Override
    public void navigateTo(Fragment fragment, Bundle bundle) {
        showFragment(fragment, bundle, true, false);
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    public void hideLoading() {
        showLoading(false);
    }

    @Override
    public void onValidateError(String message) {
        VerifyResultDispatcher.sendFail(message, verifyResult, messenger);
        finish();
    }

    @Override
    public void dismissLoading() {
        hideLoadingDialog();
    }

    /**
     * The cursors already point past the step on screen, so this opens the next pending step.
     */
    @Override
    public void retryAdvance() {
        advanceVerification();
    }

    @Override
    public void openDetail(SafeGetVerificationStatusProtocol.Detail fromDetail, boolean newFrag) {
        openDetailPage(fromDetail, newFrag);
    }

    /**
     * Every exit, including each failure path, gets the zoom and push-down transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.nx_zoom_fade_enter, R.anim.nx_push_down_exit);
    }

    @Override
    @Deprecated
    public void onPageLoaded(boolean loadSuccess) {

    }

    /**
     * Only the title is applied; the icon arguments and the click listener are ignored.
     */
    @Override
    public void showMenuTitle(String title, boolean isShowSystemIcon, String contentDescSystemIcon, String contentDescCustomIcon, MenuItem.OnMenuItemClickListener onMenuItemClickListener) {
        setToolbarTitle(title);
    }

    @Override
    public boolean hasNetError() {
        return showNetErrorToast();
    }

    @Override
    public void onClientFail(int code) {
        clientFailStatus(code);
    }

    /**
     * Marks the detail as opened from the multi-choice fragment.
     */
    @Override
    public void openDetailFromFragment(SafeGetVerificationStatusProtocol.Detail detail, boolean shouldCommit) {
        openDetailByType(detail, shouldCommit, true);
    }


    /**
     * Picks a native fragment by operateType and falls back to the detail's web page. Each
     * VerifyRequester is built only for its constructor's effect with the fragment. Only the
     * password branch records selectedDetail and passes checkType.
     */
    public void openDetailByType(SafeGetVerificationStatusProtocol.Detail detail, boolean shouldCommit, boolean fromMultiFragment) {
        if ("validatePassword".equals(detail.operateType)) {
            FragmentSafeValidatePsw fragment = FragmentSafeValidatePsw.newInstance();
            new VerifyRequester(fragment);
            selectedDetail = detail;
            isFromMultiFragment = fromMultiFragment;
            Bundle extras = new Bundle();
            extras.putParcelable("intent_extra_safe_detail", detail);
            extras.putString("intent_extra_safe_process_token", processToken);
            extras.putBoolean("intent_extra_safe_is_from_multi_fragment", fromMultiFragment);
            extras.putInt("intent_extra_safe_check_type", checkType);
            showFragment(fragment, extras, true, shouldCommit);
        } else if (OperateType.PHONE_VERIFY_CODE.equals(detail.operateType) || OperateType.EMAIL_VERIFY_CODE.equals(detail.operateType) || OperateType.SECONDARY_EMAIL_VERIFY_CODE.equals(detail.operateType)) {
            FragmentSafeValidateVerificationCode fragment = FragmentSafeValidateVerificationCode.newInstance();
            new VerifyRequester(fragment);
            Bundle extras = new Bundle();
            extras.putParcelable("intent_extra_safe_detail", detail);
            extras.putString("intent_extra_safe_process_token", processToken);
            extras.putBoolean("intent_extra_safe_is_from_multi_fragment", fromMultiFragment);
            showFragment(fragment, extras, true, shouldCommit);
        } else if (OperateType.PHONE_ADD.equals(detail.operateType) || OperateType.EMAIL_ADD.equals(detail.operateType) || "setPassword".equals(detail.operateType) || OperateType.BACKUP_CODES.equals(detail.operateType)) {
            //添加用户信息
            FragmentSafeAddInfoGuide fragment = FragmentSafeAddInfoGuide.newInstance();
            new VerifyRequester(fragment);
            Bundle extras = new Bundle();
            extras.putParcelable("intent_extra_safe_detail", detail);
            extras.putString("intent_extra_safe_process_token", processToken);
            extras.putBoolean("intent_extra_safe_is_from_multi_fragment", fromMultiFragment);
            showFragment(fragment, extras, true, shouldCommit);
        } else {
            //认证方式不支持，打开Web页面
            if (!TextUtils.isEmpty(detail.pageUrl)) {
                openDetailPage(detail, shouldCommit);

            } else {
                String message = "cur user center can not support " + detail.operateType + ", and page url is null.";
                Logger.i(message);
                VerifyResultDispatcher.sendFail(message, verifyResult, messenger);
                finish();
            }

        }
    }

    /**
     * On success the returned tokens replace the stored ones before advancing, so the next step
     * and the final query use them.
     */
    @Override
    public void onVerifyCallback(boolean valid, String processToken1, String ticketToken1) {
        if (valid) {
            processToken = processToken1;
            ticketToken = ticketToken1;
            advanceVerification();
        } else {
            // On failure ticketToken1 carries either a result code or the failure message itself.
            if ("VERIFY_RESULT_CODE_TOKEN_INVALID".equals(ticketToken1)) {
                VerifyResultDispatcher.sendTokenInvalid(getString(R.string.ac_diff_uc_safe_verification_validate_result_token_invalid), verifyResult, messenger);
            } else if ("VERIFY_RESULT_CODE_CANCEL".equals(ticketToken1)) {
                VerifyResultDispatcher.sendCancel(getString(R.string.ac_diff_uc_safe_verification_validate_result_cancel), verifyResult, messenger);
            } else {
                VerifyResultDispatcher.sendFail(ticketToken1, verifyResult, messenger);
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Cancel is sent only when no fragment consumed back; super then closes the activity.
        if (!handleBackPress()) {
            VerifyResultDispatcher.sendCancel(getString(R.string.ac_diff_uc_safe_verification_validate_result_cancel), verifyResult, messenger);
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate and before the ViewModel is built. initData may
        // finish the activity, yet the helpers below are still registered.
        AppComponent.init();
        AppComponent.get().inject(this);
        super.onCreate(savedInstanceState);
        logoutViewModel = ViewModelProviders.of(this, viewModelFactory).get(LogoutViewModel.class);
        initData();
        homeKeyHelper = new HomeKeyDispacherHelper(this);
        homeKeyHelper.register(this);
        initChecker();
    }

    @Override
    public void onDestroy() {
        if (homeKeyHelper != null) {
            homeKeyHelper.unregister(this);
        }
        if (validateChecker != null) {
            validateChecker.detach(this);
        }
        super.onDestroy();
    }

    /**
     * Home is handled as back, so it may pop a fragment or cancel the whole flow.
     */
    @Override
    public void onHomeKeyPress() {
        super.onHomeKeyPress();
        onBackPressed();
    }

    /**
     * 点击Toolbar家按键处理
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home and cancel items share the back logic; unlike onBackPressed this path
        // calls finish directly.
        if (item.getItemId() != android.R.id.home && item.getItemId() != R.id.action_cancel) {
            return super.onOptionsItemSelected(item);
        }
        if (!handleBackPress()) {
            VerifyResultDispatcher.sendCancel(getString(R.string.ac_diff_uc_safe_verification_validate_result_cancel), verifyResult, messenger);
            finish();
        }
        return true;
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // containsKey guards keep the current values when a key was not saved.
        if (savedInstanceState.containsKey("intent_extra_safe_detail")) {
            selectedDetail = savedInstanceState.getParcelable("intent_extra_safe_detail");
        }
        if (savedInstanceState.containsKey("intent_extra_safe_process_token")) {
            processToken = savedInstanceState.getString("intent_extra_safe_process_token");
        }
        if (savedInstanceState.containsKey("intent_extra_safe_is_from_multi_fragment")) {
            isFromMultiFragment = savedInstanceState.getBoolean("intent_extra_safe_is_from_multi_fragment");
        }
        if (savedInstanceState.containsKey("intent_extra_safe_check_type")) {
            checkType = savedInstanceState.getInt("intent_extra_safe_check_type");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys match the fragment extras keys used in openDetailByType.
        outState.putParcelable("intent_extra_safe_detail", selectedDetail);
        outState.putString("intent_extra_safe_process_token", processToken);
        outState.putBoolean("intent_extra_safe_is_from_multi_fragment", isFromMultiFragment);
        outState.putInt("intent_extra_safe_check_type", checkType);
        outState.putBoolean("intent_extra_safe_is_last_verification_detail", true);
    }
}
