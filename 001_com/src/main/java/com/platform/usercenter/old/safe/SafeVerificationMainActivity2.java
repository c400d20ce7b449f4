/*
 * Runs a multi-step security check as a stack of fragments, walking the auth list from the launch
 * intent; an auth either opens a choice screen or steps through its details one at a time. A
 * detail's operateType picks a password, code or add-info fragment, or else a web page built from
 * pageUrl plus the process token. Fragments report back through the callback methods, and each
 * success stores the new token and ticket and opens the next step. When all auths are done,
 * checkType selects how the outcome is submitted, and results go to the caller's Messenger before
 * finishing.
 */
package com.platform.usercenter.old.safe;

import android.net.Uri;
import android.os.Bundle;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.biometric.e_2;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.ixlalor.account.R;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.base.utils.ui.AcHomeKeyDispacherHelper;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.usercenter.old.BaseToolbarActivity;
import com.platform.usercenter.old.api.bean.LogoutAfterVerifyPwdBean;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;
import com.platform.usercenter.support.webview.WebViewFragment;
import com.platform.usercenter.sdk.UCVerifyRequestEntity;
import com.platform.usercenter.sdk.UCVerifyResultEntity;

import java.util.ArrayList;
import java.util.List;

import account.nearlog.LogUtil2;
import account.prefs2.SharedPrefsHelper;
import app.velnevex.VelneVexCallback;
import app.bridge2.MenuItemCallback;
import app.common.io.ContentProviderHelper;
import app.common.ui.KeyboardUtils;
import app.livedata.CallbackWrapper;
import app.result.DelegateCallback;
import app.util4.JsonUtils;
import app.verify.util.VerifyUtils;
import app.context.AppContext;
import web.BackHandlingFragment;
import web.GuideWebFragment;
import verification.SafeVerificationViewModel;
import verification.VerificationManager;
import verification.VerificationStatusController;
import router.core.Router;
import safe.verify.ActivityStateListener;
import safe.verify.AddInfoGuideFragment;
import safe.verify.SafeVerifyCallback;
import safe.verify.SafeVerifyPresenter;
import safe.verify.SelectVerificationTypeFragment;
import safe.verify.ValidatePswFragment;
import safe.verify.ValidateSmsCodeFragment;

public class SafeVerificationMainActivity2 extends BaseToolbarActivity
        implements
            SafeVerifyCallback,
            MenuItemCallback,
            AcHomeKeyDispacherHelper.HomeKeyListener {

    public static final int INITIAL_FLAG;

    /**
     * Taken from the request entity in onCreate; cancel, failure, token-invalid and success
     * results are all sent through it.
     */
    public Messenger messenger;
    /**
     * Created as a cancel result in onCreate; submitTicketResult overwrites its fields with
     * success values before submitting.
     */
    public UCVerifyResultEntity resultEntity;
    public List<SafeGetVerificationStatusProtocol.Auth> authList;
    /**
     * Mirrors the fragments this activity has added, bottom to top; popTopFragment and
     * showFragment keep it in step with their fragment transactions.
     */
    public ArrayList<Fragment> fragmentStack;
    public AcHomeKeyDispacherHelper homeKeyHelper;
    public int checkType = 1;
    public String processToken;
    /**
     * authIndex and detailIndex point at the next step to open, not the one on screen:
     * processNextVerification advances them before it opens the current detail.
     */
    public int authIndex = 0; //验证种类
    public int detailIndex = 0; //验证方式
    public VerificationStatusController verifyPresenter;
    public SafeGetVerificationStatusProtocol.Detail currentDetail;
    public boolean isFromMultiFragment;
    /**
     * True once the step just opened was the last one of its auth, meaning authIndex has already
     * moved on; showFragment reads it to judge whether the current screen is the final one.
     */
    public boolean isAuthCompleted = false;

    /**
     * Latest ticket from a successful step; it stays empty until the first success arrives.
     */
    public String ticketNo = "";
    public SafeVerificationViewModel verifyViewModel;
    public boolean isFirstFragment = true;
    /**
     * When checkType is 2, true ends the flow through verifyPresenter.checkVerifyStatus and false
     * goes straight to submitTicketResult.
     */
    public boolean isNewVerifyFlow = true;
    /**
     * Receives the ticket-submit reply as a string from the LiveData returned in
     * submitTicketResult.
     */
    public final Observer<String> verifyResultObserver = (Observer) new e_2(this, 12);

    static {
        INITIAL_FLAG = 0;
    }

    /**
     * Success sends resultEntity to the messenger, failure a failed result; both finish. Success
     * also starts sign-in and zeroes the red-dot count and the app badge.
     */
    public static void handleVerifyResponse(SafeVerificationMainActivity2 activity, String declineResult) {
        // The loading dialog is dismissed first, so it is gone on both branches.
        activity.dismissLoadingDialog();
        // declineResult is parsed into the response wrapper using the generic type held by
        // ResponseTypeToken.
        AcApiResponse<LogoutAfterVerifyPwdBean.Response> response = JsonUtils.stringToType(declineResult, new ResponseTypeToken(activity).type);
        if (response.isSuccess()) {
            androidx.core.content.d_2.o0(AppContext.buildVerifyResultEvent("success"));
            IAcSignInProvider userProvider = Router.getInstance().getService(IAcSignInProvider.class);
            // Sign-in starts only when a provider is registered; the rest of the success path runs
            // either way.
            if (userProvider != null)
                userProvider.startSignInFromSource(activity.getSourceInfo(), false, "oldVerify2");

            SharedPrefsHelper.put(activity, "key_icon_red_dot_count", 0);
            Bundle badgeBundle = new Bundle();
            badgeBundle.putInt("app_badge_count", 0);
            ContentProviderHelper.call(activity, Uri.parse("content://com.android.badge/badge"), "setAppBadgeCount", null, badgeBundle);

            VerifyUtils.sendResultMessage(activity.resultEntity, activity.messenger);
            activity.finish();
        } else {
            activity.showErrorTip(response.code);
            // The failure text carries the code; for example, code 1001 gives "fail1001".
            VerifyUtils.sendFailedResult("fail" + response.code, activity.resultEntity, activity.messenger);
            activity.finish();
            // Unlike the success branch, the result event here is posted after finish.
            androidx.core.content.d_2.o0(AppContext.buildVerifyResultEvent("fail" + response.code));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained through ViewModelProvider, so the view model is scoped to this activity.
        verifyViewModel = new ViewModelProvider(this).get(SafeVerificationViewModel.class);
        // The result starts as a cancel with VERIFY_RESULT_CODE_CANCEL and the localized cancel
        // text; the request code and operate key are copied in once input is valid.
        resultEntity = new UCVerifyResultEntity("", "", false, getString(R.string.ac_string_diff_uc_safe_verification_validate_result_cancel), "", "VERIFY_RESULT_CODE_CANCEL");
        //检查传入参数
        UCVerifyRequestEntity requestEntity = getIntent().getParcelableExtra("KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST");
        SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult statusResult = getIntent().getParcelableExtra("intent_extra_safe_status_result");
        // A missing status result, auth list or request entity ends the activity with a failed
        // result before any step opens.
        if (statusResult == null
                || statusResult.authList == null
                || requestEntity == null) {
            VerifyUtils.sendFailedResult("传入参数异常", resultEntity, messenger);
            finish();
        } else {
            authList = statusResult.authList;
            processToken = statusResult.processToken;
            checkType = statusResult.checkType;
            // An empty process token also fails; this send uses the request's own messenger
            // because the field has not been assigned yet.
            if (TextUtils.isEmpty(processToken)) {
                VerifyUtils.sendFailedResult("传入参数异常", resultEntity, requestEntity.messenger);
                finish();
            } else {
                // The stack list is created only on this valid-input path, just before the first
                // step opens.
                fragmentStack = new ArrayList<>();
                //返回结果实体设置相关基本参数
                resultEntity.requestCode = requestEntity.requestCode;
                resultEntity.operateKey = requestEntity.operateKey;
                messenger = requestEntity.messenger;
                //开始逐一验证步骤
                processNextVerification();
            }
        }
        //注册Home键监听
        homeKeyHelper = new AcHomeKeyDispacherHelper(this);
        homeKeyHelper.register(this);
        // The home-key helper and status controller are set up on every path, even after finish
        // was called above, so onDestroy detaches them.
        ActivityStateListener stateListener = new ActivityStateListener(this);
        verifyPresenter = new VerificationStatusController(this, stateListener);
        verifyPresenter.attach(this);
    }

    @Override
    public void onDestroy() {
        // Both detach calls are null-checked and run before super.onDestroy.
        if (homeKeyHelper != null) {
            homeKeyHelper.unregister(this);
        }
        if (verifyPresenter != null) {
            verifyPresenter.detach(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
            case R.id.action_cancel:
                // Home and cancel behave alike: they first try to pop a step or let the top
                // fragment consume back, and only when nothing is popped is a cancel sent and the
                // activity finished.
                boolean isPop = popTopFragment();
                if (!isPop) {
                    VerifyUtils.sendCancelResult(getString(R.string.ac_string_diff_uc_safe_verification_validate_result_cancel), resultEntity, messenger);
                    finish();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Returns false and ends the activity with a failed result when the detail or its pageUrl is
     * missing; the message names operateType, or the text "null" when the detail itself is null.
     */
    public final boolean validateDetail(SafeGetVerificationStatusProtocol.Detail detail) {
        boolean isValid = true;
        if (detail == null || TextUtils.isEmpty(detail.pageUrl)) {
            isValid = false;
            VerifyUtils.sendFailedResult("Detail is null or page url is null.  operateType = " + (detail == null ? null : detail.operateType), resultEntity, messenger);
            finish();
        }
        return isValid;
    }

    /**
     * Pop top fragment.
     *
     * @return true if pop top fragment, false if can not pop top fragment.
     */
    public boolean popTopFragment() {
        if (fragmentStack == null || fragmentStack.size() == 0) {
            return false;
        }
        // With a single fragment left, nothing is removed; the method returns true only when that
        // fragment handles back itself, which keeps the activity open.
        if (fragmentStack.size() == 1) {
            Fragment topFragment = fragmentStack.get(fragmentStack.size() - 1);
            if (null != topFragment && canHandleBackPress(topFragment)) {
                return true;
            }

            return false;
        }

        Fragment topFragment = fragmentStack.get(fragmentStack.size() - 1);
        if (null != topFragment) {
            // When the top fragment consumes back, the stack stays as it is and true is still
            // returned; otherwise the top is removed and the one below is shown. Example: stack
            // [A, B] with B not handling back becomes [A] with A visible.
            if (!canHandleBackPress(topFragment)) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(topFragment);
                Fragment bottomFragment = fragmentStack
                        .get(fragmentStack.size() - 2);
                transaction.show(bottomFragment);
                transaction.commit();
                fragmentStack.remove(topFragment);
            }
        }

        return true;
    }

    /**
     * onBackPressed runs only after the visibility checks and the instanceof check have all
     * passed.
     */
    public boolean canHandleBackPress(Fragment fragment) {
        //如果当前Fragment可见并且用户可见、并且是BackHandlingFragment的实例则处理Back操作
        return fragment.isVisible()
                && fragment.getUserVisibleHint()
                && fragment instanceof BackHandlingFragment
                && ((BackHandlingFragment) fragment).onBackPressed();
    }

    /**
     * 安全检验结果返回
     *
     * @param ticketNo 成功返回有效的ticket
     *                 失败返回错误信息
     *                 进程校验失效请使用 "VERIFY_RESULT_CODE_TOKEN_INVALID" 返回
     */
    @Override
    public void showShareDialog(boolean isSuccess, String processToken, String ticketNo) {
        // On success, the new token and ticket replace the old ones before the next step opens, so
        // that step gets the fresh token. On failure, ticketNo carries the reason: the two
        // result-code strings select a token-invalid or cancel result, and any other text is sent
        // as the failure message.
        if (isSuccess) {
            this.processToken = processToken;//更新process token
            this.ticketNo = ticketNo;
            processNextVerification();
        } else {
            if ("VERIFY_RESULT_CODE_TOKEN_INVALID".equals(ticketNo)) {
                VerifyUtils.sendTokenInvalidResult(getString(R.string.ac_string_diff_uc_safe_verification_validate_result_token_invalid), resultEntity, messenger);
            } else if ("VERIFY_RESULT_CODE_CANCEL".equals(ticketNo)) {
                VerifyUtils.sendCancelResult(getString(R.string.ac_string_diff_uc_safe_verification_validate_result_cancel), resultEntity, messenger);
            } else {
                VerifyUtils.sendFailedResult(ticketNo, resultEntity, messenger);
            }
            finish();
        }
    }

    /**
     * 进行下一步验证，全部验证完成后提交验证结果
     */
    public final void processNextVerification() {
        // Cleared first; only the branches that move authIndex past the current auth set it back
        // to true.
        isAuthCompleted = false;
        if (authList.size() > 0 && authIndex < authList.size()) {
            SafeGetVerificationStatusProtocol.Auth auth = authList.get(authIndex);
            // An auth that is null or has no details opens nothing and leaves the indexes
            // unchanged.
            if (auth != null && null != auth.detailList && auth.detailSize != 0) {
                // A choose-one auth is consumed whole: the indexes move to the next auth before
                // the choice screen opens, and the stack list is cleared for that screen.
                if (auth.isChooseOne) {
                    authIndex += 1;
                    detailIndex = 0;
                    isAuthCompleted = true;
                    SelectVerificationTypeFragment fragment = new SelectVerificationTypeFragment();
                    Bundle arguments = new Bundle();
                    arguments.putParcelable("intent_extra_safe_auth", auth);
                    arguments.putParcelable("intent_extra_safe_auth", auth);
                    showFragment(fragment, arguments, true, true);
                } else {
                    SafeGetVerificationStatusProtocol.Detail detail = auth.detailList.get(detailIndex);
                    boolean isValid = validateDetail(detail);
                    if (isValid) {
                        // The indexes advance before the detail opens. Example: with detailSize 2,
                        // opening detail 0 sets detailIndex to 1 and leaves the auth incomplete;
                        // opening detail 1 resets detailIndex to 0, adds one to authIndex and sets
                        // isAuthCompleted to true. Native detail types also need a non-empty
                        // pageUrl to pass validateDetail.
                        if (detailIndex < auth.detailSize - 1) {
                            detailIndex += 1;
                            isAuthCompleted = false;
                        } else {
                            detailIndex = 0;
                            authIndex += 1;
                            isAuthCompleted = true;
                        }
                        openVerificationDetail(detail, true, false);
                    }
                }
            }
        } else {
            // checkType 2 ends through the status check or a direct ticket submit; any other value
            // observes the verification manager with a callback bound to this activity.
            if (checkType == 2) {
                if (isNewVerifyFlow) {
                    String ticketNo = this.ticketNo;
                    // Loading is shown before the status check, and the ticket is copied to a
                    // local so the callback receives the value it has at this moment.
                    showLoadingDialog(true, R.string.ac_string_common_loading);
                    verifyPresenter.checkVerifyStatus(this, ticketNo, new VelneVexCallback(this, ticketNo, 5));
                } else
                    submitTicketResult(ticketNo);
            } else {
                DelegateCallback submitResultCallback =
                        new DelegateCallback(SafeVerificationMainActivity2.this, 13);
                VerificationManager.getInstance().observe(this, new CallbackWrapper(this, submitResultCallback, 4));
            }
        }
    }

    public final void submitTicketResult(String ticketNo) {
        // The entity is marked successful before the request goes out; the reply reaches
        // verifyResultObserver, which is bound to this activity's lifecycle.
        UCVerifyResultEntity resultEntity = this.resultEntity;
        resultEntity.isSuccess = true;
        resultEntity.resultMessage = "Success";
        resultEntity.ticketNo = ticketNo;
        resultEntity.errorCode = "VERIFY_RESULT_CODE_SUCCESS";
        verifyViewModel.submitTicket(ticketNo, checkType, getSourceInfo().getPackageName()).observe(this, verifyResultObserver);
    }

    public final void showFragment(final Fragment fragment, Bundle bundle, boolean isAddToStack, boolean canClear) {
        // Nothing is shown once the activity is finishing, for example after validateDetail has
        // failed.
        if (isFinishing()) {
            return;
        }

        // A flow with a single auth that is choose-one or has one detail counts as the last step;
        // in that case the flag is not written into the bundle.
        boolean isLastVerification = authList.size() == 1 &&
                authList.get(0) != null &&
                (authList.get(0).isChooseOne || (authList.get(0).detailList != null && authList.get(0).detailList.size() == 1));

        if (!isLastVerification) {
            // Otherwise it is the last step when authIndex is already past the final auth, or is
            // on the final auth with isAuthCompleted false and detailIndex past that auth's last
            // detail. Both indexes are read as already advanced.
            isLastVerification = authIndex >= authList.size() - 1 && (authIndex != authList.size() - 1 || (!isAuthCompleted
                    && (authList.get(authIndex) == null
                    || authList.get(authIndex).detailList == null
                    || detailIndex >= authList.get(authIndex).detailList.size())));
            // Example: two auths, the second with two details. After its first detail opens,
            // authIndex is 1, isAuthCompleted is false and detailIndex 1 < 2, so the flag stays
            // unset. After its second detail opens, authIndex is 2, so the flag is set.
            if (isLastVerification) {
                bundle.putBoolean("intent_extra_safe_is_last_verification_detail", true);
            }
        }

        if (fragment == null) {
            return;
        }
        if (null != bundle) {
            fragment.setArguments(bundle);
        }

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The slide-in animation is skipped for the very first fragment; the pop animations are
        // left at 0.
        if (isAddToStack) {
            if (!isFirstFragment) {
                transaction.setCustomAnimations(R.anim.ac_anim_res_push_left_in, R.anim.ac_anim_res_push_left_out, 0, 0);
            }
        }
        Fragment visibleFragment = null;
        if (fragmentStack != null) {
            // Only the topmost visible fragment in the list is hidden, and the new one is added
            // above it in R.id.container.
            for (int i = fragmentStack.size() - 1; i >= 0; i--) {
                Fragment fragmentTemp = fragmentStack.get(i);
                if (fragmentTemp != null && fragmentTemp.isVisible()) {
                    visibleFragment = fragmentTemp;
                    break;
                }
            }
        }
        if (visibleFragment != null) {
            transaction.hide(visibleFragment);
        }
        transaction.add(R.id.container, fragment);

        transaction.commit();

        // canClear empties the list before the new fragment is recorded, so back cannot return
        // past it; the earlier fragments are not removed from the manager.
        if (canClear) {
            if (fragmentStack.size() > 0) {
                fragmentStack.clear();
            }
        }
        fragmentStack.add(fragment);
        if (isFirstFragment) {
            isFirstFragment = false;
        }
    }

    public void openVerificationDetail(SafeGetVerificationStatusProtocol.Detail detail, boolean isCreate, boolean isMulti) {
        Fragment fragment;
        Bundle arguments = new Bundle();
        // operateType picks the screen. Each native fragment gets a new SafeVerifyPresenter built
        // on it, and each receives the detail, the process token and the multi flag.
        if ("validatePassword".equals(detail.operateType)) {
            ValidatePswFragment pswFragment = new ValidatePswFragment();
            new SafeVerifyPresenter(pswFragment);
            fragment = pswFragment;
            // Only the password step records currentDetail and isFromMultiFragment, which are kept
            // across state saves, and passes checkType.
            currentDetail = detail;
            isFromMultiFragment = isMulti;
            arguments.putParcelable("intent_extra_safe_detail", detail);
            arguments.putString("intent_extra_safe_process_token", processToken);
            arguments.putBoolean("intent_extra_safe_is_from_multi_fragment", isMulti);
            arguments.putInt("intent_extra_safe_check_type", checkType);
        } else if ("validateEmergency".equals(detail.operateType)
                || "validateMobile".equals(detail.operateType)
                || "validateEmail".equals(detail.operateType)) {
            ValidateSmsCodeFragment smsCodeFragment = new ValidateSmsCodeFragment();
            new SafeVerifyPresenter(smsCodeFragment);
            fragment = smsCodeFragment;
            arguments.putParcelable("intent_extra_safe_detail", detail);
            arguments.putString("intent_extra_safe_process_token", processToken);
            arguments.putBoolean("intent_extra_safe_is_from_multi_fragment", isMulti);
        } else if ("bindMobile".equals(detail.operateType)
                || "bindEmail".equals(detail.operateType)
                || "setPassword".equals(detail.operateType)
                || "setEmergencyContact".equals(detail.operateType)) {
            AddInfoGuideFragment guideFragment = new AddInfoGuideFragment();
            new SafeVerifyPresenter(guideFragment);
            fragment = guideFragment;
            arguments.putParcelable("intent_extra_safe_detail", detail);
            arguments.putString("intent_extra_safe_process_token", processToken);
            arguments.putBoolean("intent_extra_safe_is_from_multi_fragment", isMulti);
        } else {
            // Unknown types fall back to the web page when pageUrl is set and otherwise fail and
            // finish; both paths return before the shared showFragment call.
            if (!TextUtils.isEmpty(detail.pageUrl)) {
                openWebVerification(detail, isCreate);
            } else {
                String failedMessage = "cur user center can not support " + detail.operateType + ", and page url is null.";
                LogUtil2.logWarning(failedMessage);
                VerifyUtils.sendFailedResult(failedMessage, resultEntity, messenger);
                finish();
            }
            return;
        }
        // isCreate doubles as canClear: true starts a fresh stack list for this step, and false
        // pushes the step onto the current list.
        showFragment(fragment, arguments, true, isCreate);
    }


    public final void openWebVerification(SafeGetVerificationStatusProtocol.Detail detail, boolean isCreate) {
        if (validateDetail(detail)) {
            String url = detail.pageUrl;
            if (!TextUtils.isEmpty(url)) {
                // Parameters are joined with & or ? depending on whether the URL already has a
                // query. Example: "/v?a=1" with token T and contactId 5 becomes
                // "/v?a=1&processToken=T&contactId=5&isVerify=true".
                if (url.contains("?")) {
                    url += "&processToken=" + processToken + "&contactId=";
                } else {
                    url += "?processToken=" + processToken + "&contactId=";
                }
                url += detail.contactId;
                url += "&isVerify=true";
            }
            // showInfo is handed to the page unchanged under key_js_show_info.
            String jsShowInfo = detail.showInfo;
            GuideWebFragment webFragment = new GuideWebFragment();
            Bundle bundle = new Bundle();
            int renderType = WebViewFragment.DEFAULT_STATE;
            bundle.putString("web_view_init_url", url);
            bundle.putString("key_js_show_info", jsShowInfo);
            showFragment(webFragment, bundle, true, isCreate);
        }
    }

    @Override
    public void showDetail(SafeGetVerificationStatusProtocol.Detail detail, boolean isCreate) {
        // Uses the same operateType routing with isMulti true, which fragments receive as
        // intent_extra_safe_is_from_multi_fragment.
        openVerificationDetail(detail, isCreate, true);
    }

    @Override
    public void navigateToFragment(Fragment fragment, Bundle arguments) {
        // The fragment is pushed without clearing the list, and then the soft keyboard is hidden.
        showFragment(fragment, arguments, true, false);
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    public void showDetailWithFlag(SafeGetVerificationStatusProtocol.Detail detail, boolean isCreate) {
        // Skips operateType routing and always opens the detail as a web page.
        openWebVerification(detail, isCreate);
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void finishVerification() {
        showLoadingDialog(false, R.string.ac_string_common_loading);
    }

    @Override
    public void onUrlLoaded(String message) {
        // Any message received here is reported as a failure and ends the flow.
        VerifyUtils.sendFailedResult(message, resultEntity, messenger);
        finish();
    }

    @Override
    public void addMenuItem(String title, boolean visible, String icon, String text, MenuItem.OnMenuItemClickListener handler) {
        // Only the title is applied; visibility, icon, text and click handler are not used.
        toolbar.setTitle(title);
    }

    @Override
    @Deprecated
    public void onInputStateChanged(boolean visible) {
    }

    @Override
    public boolean isRequesting() {
        // Returns the result of the network connectivity check, not whether a request is in
        // flight.
        return checkNetworkConnected();
    }

    @Override
    public void onBackPressed() {
        // Back goes to the fragment stack first; only when nothing is popped is a cancel sent,
        // then redirectToVipMain runs and the activity finishes.
        if (!popTopFragment()) {
            VerifyUtils.sendCancelResult(getString(R.string.ac_string_diff_uc_safe_verification_validate_result_cancel), resultEntity, messenger);
            redirectToVipMain();
            finish();
        }
    }

    @Override
    public void finish() {
        // Every finish path closes with the zoom-fade enter and push-down exit animations.
        super.finish();
        overridePendingTransition(R.anim.coui_zoom_fade_enter, R.anim.coui_push_down_exit);
    }

    @Override
    public void onHomeKeyPressed() {
        // The home key is handled as back, so it either pops a step or cancels the flow.
        onBackPressed();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so saved values override those read from the intent; keys missing
        // from the bundle leave their fields as they are.
        if (null != savedInstanceState) {
            if (savedInstanceState.containsKey("intent_extra_safe_detail")) {
                currentDetail = savedInstanceState.getParcelable("intent_extra_safe_detail");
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
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the four keys that onRestoreInstanceState reads; the last-step flag is written as
        // true but is not read back here.
        outState.putParcelable("intent_extra_safe_detail", currentDetail);
        outState.putString("intent_extra_safe_process_token", processToken);
        outState.putBoolean("intent_extra_safe_is_from_multi_fragment", isFromMultiFragment);
        outState.putInt("intent_extra_safe_check_type", checkType);
        outState.putBoolean("intent_extra_safe_is_last_verification_detail", true);
    }
}
