/*
 * Shows a bottom dialog for an expired login token. onCreate starts a background token-status
 * query behind a loading dialog and observes the view model's LiveData for the result. updateUI
 * takes a status, stores it in tokenStatus and builds the relogin dialog, whose buttons depend on
 * the expiry cause code. The two pieces of shared state are tokenStatus, null until updateUI runs,
 * and loginResult, which stays unknownReason until a logout is confirmed. The exits are
 * jumpToLogin, jumpToLogout and the logout prompt's result under request code 1111, where a
 * confirmed logout dismisses the dialogs and finishes all tasks.
 */
package com.platform.account.sign.invalid;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import activitymgr.ActivityHelper;
import loginregister2.LoginRegisterErrors;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.garberex.appcompat.dialog.COUIRotatingDialogBuilder;
import support.BroadcastHandler;
import app.cta.CtaDialogClickListener;
import account.nearlog.LogUtil2;
import app.login.state.LoginRegisterGlobalViewModel;
import app.family.ui.ResultObserver;
import router.core.Router;
import ui.dialog.DialogCancelListener;
import ui.dialog.NeutralButtonListener;
import ui.dialog.PositiveButtonListener;
import ui.dialog.TokenInvalidDismissListener;
import ui.dialog.TokenInvalidViewModel;
import app.trace.AcTraceManager;
import app.executor.AppExecutors;
import app.tokenstatus.TokenStatusRepository;
import app.util.CommonUtils;

import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.heytap.webview.extension.fragment.CancelDispatcher;
import com.heytap.webview.extension.fragment.ConfirmDialogListener;
import com.ixlalor.account.R;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.api.IPasskeyProvider;
import com.platform.account.glide.ImageLoader;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.account.support.newnet.bean.TokenStatusBean;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AcLoginTokenInvalidActivity extends AccountSignInBaseActivity {
    private static final String TAG = "AcLoginTokenInvalidActivity";

    public static final int DEFAULT_FLAG = 0;
    private static final String KEY_LOGOUT_FROM = "logout_from";
    private static final String FLAG_INVALID = "invalid";

    /**
     * Only onActivityResult changes this, to accountLogout. Whatever value it holds is what
     * onTokenInvalidDialogClick reports.
     */
    public LoginRegisterChainError loginResult = LoginRegisterErrors.unknownReason;

    public TokenInvalidViewModel viewModel;
    /**
     * Null until updateUI stores a query result. needsReLogin then gives false, and
     * getExpiredCauseCodeEventId gives "4".
     */
    public TokenStatusBean.Response tokenStatus;

    /**
     * Created lazily by queryUserInfo and reused on later calls, so repeated queries never stack a
     * second spinner.
     */
    public AlertDialog loadingDialog = null;
    public AlertDialog reloginDialog = null;
    public AlertDialog exitDialog = null;
    public android.app.Dialog retryDialog = null;

    /**
     * Records the dialog-close event with the mapped cause id first. For VIA_CLEAR or
     * VIA_SECURITY_KICKOUT it then opens login with no invalid-token extra.
     */
    public final void logTokenInvalid() {
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(getSourceInfo(), null, CommonUtils.reloginDialogCloseEvent(getExpiredCauseCodeEventId()));
        if (needsReLogin()) {
            jumpToLogin(null);
        }
    }

    /**
     * Maps the cause code to an event id: VIA_SELF_FREEZE gives "1", VIA_CLEAR gives "2" and
     * VIA_SECURITY_KICKOUT gives "3". Any other code, for example "VIA_UNKNOW", or a null
     * tokenStatus keeps the default "4".
     */
    private String getExpiredCauseCodeEventId() {
        String expiredCauseEventId = "4";
        if (tokenStatus != null) {
            switch (tokenStatus.expiredCauseCode) {
                case "VIA_SELF_FREEZE":
                    expiredCauseEventId = "1";
                    break;
                case "VIA_CLEAR":
                    expiredCauseEventId = "2";
                    break;
                case "VIA_SECURITY_KICKOUT":
                    expiredCauseEventId = "3";
                    break;
                default:
                    break;
            }
        }
        return expiredCauseEventId;
    }

    /**
     * Each dialog is dismissed only if it exists and is showing, so this is safe to call at any
     * time.
     */
    // The cancel button of the relogin dialog ends the activity as a cancel of the dialog does.
    public final void onTokenInvalidDialogClick() {
        // Passes on the current loginResult to the inherited onLoginResult. This is unknownReason
        // unless a logout was confirmed first.
        onLoginResult(loginResult);
    }

    /**
     * Each of the loading, relogin and exit dialogs is dismissed only if it exists and is showing.
     * onActivityResult calls this before finishing all tasks.
     */
    public final void dismissDialogs() {
        dismissLoadingDialog();
        if (reloginDialog != null && reloginDialog.isShowing()) {
            reloginDialog.dismiss();
        }
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
    }

    public final void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 判断是否需要重新登录
     * 已注销或安全心弦踢除需要重新登录
     */
    public final boolean needsReLogin() {
        // Calls equals on the literal, so a null cause code gives false instead of throwing.
        return tokenStatus != null && ("VIA_CLEAR".equals(tokenStatus.expiredCauseCode) || "VIA_SECURITY_KICKOUT".equals(tokenStatus.expiredCauseCode));
    }

    /**
     * jump login page with given sourceInfo and extra data
     */
    public final void jumpToLogin(AcLoginExtra.TokenInvalidExtra invalidExtra) {
        LogUtil2.logInfoTagged(TAG, "jumpToLogin" + loginResult.toString());
        // The source extra comes from the activity-scoped LoginRegisterGlobalViewModel. It is
        // combined with invalidExtra, which logTokenInvalid passes as null.
        AcLoginExtra.SourceExtra source = new ViewModelProvider(this).get(LoginRegisterGlobalViewModel.class).sourceInfo.getLoginExtra().getSourceExtra();
        AcLoginExtra extra = new AcLoginExtra(source, invalidExtra);
        // Request code DEFAULT_FLAG, 0, is not one that onActivityResult here acts on.
        Router.getInstance().getService(IAcSignInProvider.class).startLoginForResult(this, extra, DEFAULT_FLAG);
    }

    /**
     * 查询过期token对应的用户信息
     */
    public final void queryUserInfo() {
        if (loadingDialog == null) {
            loadingDialog = new COUIRotatingDialogBuilder(this, getString(R.string.ac_string_ui_loading)).create();
            // Touching outside the spinner does not dismiss it. Only a back-press cancel reaches
            // CancelDispatcher.
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setOnCancelListener(new CancelDispatcher(this, 1));
            loadingDialog.show();
        } else {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }

        // The query runs on the network executor. postValue hands the result to the main thread
        // for the observer registered in onCreate.
        AppExecutors.Holder.instance.networkExecutor.execute(() -> viewModel.tokenStatusLiveData.postValue(
                TokenStatusRepository.queryTokenStatus(new HashMap<>(), getSourceInfo())));
    }

    /**
     * 跳转登出确认界面
     */
    public final void jumpToLogout() {
        LogUtil2.logInfoTagged(TAG, "jump to logout");
        // Only VIA_SELF_FREEZE counts as self-frozen. The flag is passed to the provider to pick
        // the prompt's content.
        boolean selfFrozen = tokenStatus != null && "VIA_SELF_FREEZE".equals(tokenStatus.expiredCauseCode);
        IAcSignInProvider signInProvider = Router.getInstance().getService(IAcSignInProvider.class);
        if (signInProvider != null) {
            Intent intent = signInProvider.getLoginIntentWithPrompt(this, selfFrozen);
            // Tags the prompt so it knows the logout comes from the invalid-token flow.
            intent.putExtra(KEY_LOGOUT_FROM, FLAG_INVALID);
            // The same code, 1111, is matched in onActivityResult, where RESULT_OK marks the
            // account as logged out.
            startActivityForResult(intent, 1111);
        }
    }

    /**
     * 更新UI显示
     */
    public final void updateUI(TokenStatusBean.Response tokenStatusBean) {
        // Passkey state is cleared first. Any exception, including one from a missing provider, is
        // only logged, so the dialog is still built.
        try {
            IPasskeyProvider passkeyProvider = Router.getInstance().getService(IPasskeyProvider.class);
            passkeyProvider.clearPasskeyState();
        } catch (Exception e) {
            LogUtil2.logWarningTagged(TAG, e.getMessage());
        }
        // Stored before needsReLogin, which reads the field.
        this.tokenStatus = tokenStatusBean;
        dismissLoadingDialog();
        // For cleared or kicked-out accounts the sign-in flow is also started from the source. The
        // relogin dialog below is built either way.
        if (needsReLogin()) {
            IAcSignInProvider signInProvider = Router.getInstance().getService(IAcSignInProvider.class);
            if (signInProvider != null) {
                LogUtil2.logInfoTagged(TAG, "updateUI exitAccount");
                signInProvider.startSignInFromSource(getSourceInfo(), false, "invalid");
            }
        }

        // 弹窗显示
        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(this, R.style.COUIAlertDialog_BottomWarning);
        View contentView = getLayoutInflater().inflate(R.layout.ac_layout_fragment_sigin_login_token_invalid, null, false);
        COUIRoundImageView ivAvatar = contentView.findViewById(android.R.id.icon);
        TextView tvBody = contentView.findViewById(android.R.id.summary);

        // 加载头像
        ImageLoader.getInstance(this).loadView(this, tokenStatus.avatarUrl, R.drawable.ac_userinfo_uc_default_avatar_circle, ivAvatar);
        builder.setTitle(R.string.ac_string_common_login_token_invalid);
        tvBody.setText(tokenStatus.expiredCauseTitle);
        builder.setView(contentView);

        builder.setOnCancelListener(new DialogCancelListener(this, 0));
        builder.setOnDismissListener(new TokenInvalidDismissListener(this));

        // Appending "" turns a null cause code into "null". The trace then records that string,
        // and the switch falls to the default single button.
        String typeEvent = tokenStatus.expiredCauseCode + "";
        HashMap<String, String> map = new HashMap<>(4);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "relogin_dialog");
        map.put("type", "view");
        map.put("inverify_type", typeEvent);
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(getSourceInfo(), null, Collections.unmodifiableMap(map));

        // VIA_SELF_FREEZE and OTHER_RELOGIN get three buttons, VIA_UNKNOW gets a retry button
        // only, and any other code gets an acknowledge button. Positive and neutral actions are
        // left null here because their listeners are attached to the buttons after show.
        switch (typeEvent) {
            case "VIA_SELF_FREEZE":// 账号自助冻结状态
                builder.setPositiveButton(R.string.ac_string_userinfo_user_settings_user_logout_lable, null);
                builder.setNeutralButton(R.string.ac_string_common_go_to_thaw, null);
                builder.setNegativeButton(R.string.ac_string_ui_cancel, new ConfirmDialogListener(this, 3));
                break;

            case "OTHER_RELOGIN":
                builder.setPositiveButton(R.string.ac_string_userinfo_user_settings_user_logout_lable, null);
                builder.setNeutralButton(R.string.ac_string_common_retry_login, null);
                builder.setNegativeButton(R.string.ac_string_ui_cancel, new CtaDialogClickListener(this, 2));
                break;

            case "VIA_UNKNOW":
                builder.setPositiveButton(R.string.ac_string_common_retry_login, null);
                break;

            default:
                builder.setPositiveButton(R.string.ac_string_ui_know, null);
                break;
        }

        // Buttons exist only after show, which is why the listener wiring follows it.
        reloginDialog = builder.show();
        reloginDialog.setCanceledOnTouchOutside(false);
        Button button = reloginDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // A missing positive button leaves the dialog without custom click handling.
        if (button == null) {
            return;
        }
        button.setOnClickListener(new PositiveButtonListener(this, button));
        // For VIA_UNKNOW and the default case there is no neutral button, so the method returns
        // here.
        Button negativeButton = reloginDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        if (negativeButton == null) {
            return;
        }
        // The neutral button copies the positive button's text colors.
        negativeButton.setTextColor(button.getTextColors());
        negativeButton.setOnClickListener(new NeutralButtonListener(this, negativeButton));
    }

    @Override
    public Class<? extends Fragment> getFragmentClass() {
        return null;
    }

    @Override
    public String getSceneName() {
        return "TG";
    }

    @Override
    public List<BroadcastHandler> createHandlers() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a confirmed result from the logout prompt. A cancelled prompt leaves the
        // dialog and loginResult unchanged.
        if (requestCode == 1111 && resultCode == Activity.RESULT_OK) {
            loginResult = LoginRegisterErrors.accountLogout;
            dismissDialogs();
            ActivityHelper.finishAllTasks();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the base container transparent, so only the dialogs are visible over the previous
        // screen.
        mListContainer.setBackgroundColor(Color.TRANSPARENT);

        LogUtil2.logInfoTagged(TAG, "showBottomDialogFragment");
        viewModel = new ViewModelProvider(this).get(TokenInvalidViewModel.class);
        viewModel.initIntent(getIntent());
        // The observer is registered before queryUserInfo starts the background query.
        viewModel.getTokenStatusLiveData().observe(this, new ResultObserver(this, 7));
        queryUserInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil2.logInfoTagged(TAG, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil2.logInfoTagged(TAG, "onResume");
    }
}
