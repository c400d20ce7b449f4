/*
 * Shows a password screen that checks the signed-in account's password before handing off to
 * another action. initData reads intent extras and the logged-in user, and onClick validates input
 * and queues a VerifyPswRequest. VerifyPswCallback later reads the public fields nextLaunchAction,
 * confirmCredentials, passwordType and passwordInputView to route the result. A home-key listener
 * closes the page when Home is pressed, and onStop unregisters it.
 */
package com.platform.account.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixlalor.account.R;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.base.utils.ui.AcHomeKeyDispacherHelper;
import com.platform.account.base.widget.PasswordInputViewV3;
import com.platform.account.datacenter.bean.AcDbUserInfo;
import com.platform.account.glide.ImageLoader;
import com.platform.account.support.ui.BaseCommonActivity;
import com.platform.usercenter.old.net.toolbox.INetParam;
import com.platform.usercenter.old.net.toolbox.Request;

import app.common.io.NetworkUtil;
import app.common.ui.KeyboardUtils;
import app.common.ui.ToastUtils;
import app.env.PackageUtils;
import app.trace.AcTraceManager;
import app.util3.CommonUtils;
import account.lifecycle.WindowInsetsUtils;
import account.nearlog.LogUtil2;
import activitymgr.ActivityHelper;
import router.core.Router;
import queue.RequestQueueManager;

/**
 * Description : 找回密码验证
 */
public class RetrievePasswordVerificationActivity extends BaseCommonActivity
        implements View.OnClickListener, AcHomeKeyDispacherHelper.HomeKeyListener {

    public AcHomeKeyDispacherHelper homeKeyDispatcher;
    public PasswordInputViewV3 passwordInputView;

    public AppCompatImageView avatarView;
    public TextView accountView;

    public int passwordType;
    public boolean confirmCredentials;
    public String nextLaunchAction;
    public String userName;
    public String oldSecondaryToken;
    public String inputPassword;

    /**
     * Builds the toast text for a failed result. With a server message, the message is wrapped in
     * the server-error string; otherwise the unknown-error string is filled with the empty message
     * and the code, so code 3009 appears as "3009".
     */
    public static String getErrorTips(Context context, int resultCode, String resultMsg) {
        String resultTips;
        if (!TextUtils.isEmpty(resultMsg)) {
            resultTips = context.getString(R.string.ac_string_error_tips_from_server, resultMsg);
        } else {
            resultTips = context.getString(R.string.ac_string_cord_error_tips_unknow, resultMsg, String.valueOf(resultCode));
        }
        return resultTips;
    }

    /**
     * Runs from both onCreate and onNewIntent, so each field here is overwritten from the latest
     * intent; the views must already be bound.
     */
    public final void initData() {
        Intent intent = getIntent();
        nextLaunchAction = intent.getStringExtra("next_launch_action");
        confirmCredentials = intent.getBooleanExtra("CONFIRM_CREDENTIALS", false);
        // The lowercase extra overrides the uppercase one, which only serves as its default: with
        // only CONFIRM_CREDENTIALS=true the value is true, but adding confirm_credentials=false
        // gives false.
        confirmCredentials = intent.getBooleanExtra("confirm_credentials", confirmCredentials);
        // The value is -1 when the extra is absent, and it is passed on unchanged to the next
        // action's intent.
        passwordType = intent.getIntExtra("lockscreen.password_type", -1);

        String sourcePackage = getIntent().getStringExtra("current_package_name");
        // Source info, which is used later for the request package and for tracing, is replaced
        // only when this extra is non-empty.
        if (!TextUtils.isEmpty(sourcePackage)) {
            String thirdPackageName = sourcePackage;
            String labelName = PackageUtils.getAppLabel(this, thirdPackageName);
            setSourceInfo(new AcSourceInfo(
                    new BizAppInfo(thirdPackageName, labelName, "", "", "")));
        }
        //拿到账号信息
        ICoreProvider coreProvider = Router.getInstance().getService(ICoreProvider.class);
        // The getService result is dereferenced directly, so an ICoreProvider must be registered.
        if (coreProvider.isLogin()) {
            AcDbUserInfo entity = coreProvider.getDbUserInfo();
            // Sent together with the password in the verification request.
            oldSecondaryToken = coreProvider.getOldSecondaryToken(this);
            userName = entity.userName;
            String accountName = entity.accountName;
            String avatar = entity.avatar;
            accountView.setText(getString(R.string.ac_string_diff_persional_detail_et_user_prefix, accountName));
            ImageLoader.getInstance(avatarView.getContext())
                    .setCircularImage(avatarView, avatar, true, Integer.MAX_VALUE, R.color.ac_color_imageloader_error_place, false);
            //注册homeKey监听，home的时候关闭当前页面
            if (homeKeyDispatcher != null) {
                // Drops the listener registered by an earlier initData call, so a new intent does
                // not leave two listeners on this activity.
                homeKeyDispatcher.unregister(this);
            }
            homeKeyDispatcher = new AcHomeKeyDispacherHelper(this);
            homeKeyDispatcher.register(this);
        } else {
            LogUtil2.logWarning("RetrievePasswordVerificationActivity: entity == null");
            // When no one is logged in, the page closes as cancelled, but the method carries on,
            // so the entrance trace below still runs.
            setResult(RESULT_CANCELED);
            finish();
        }

        try {
            //跟踪RetrievePasswordVerificationActivity的入口
            String entranceCallingPkg = ActivityHelper.getCallingPackageName(this);
            // Only entries from another package are traced; a null calling package throws here and
            // falls into the catch, which just logs.
            if (!entranceCallingPkg.equalsIgnoreCase(getPackageName())) {
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(
                        getSourceInfo(), null, CommonUtils.buildEntranceStatEvent(
                                RetrievePasswordVerificationActivity.class.getSimpleName(),
                                getIntent().getAction() == null ? "" : getIntent().getAction()));
            }
        } catch (Exception e) {
            LogUtil2.logWarningTagged(RetrievePasswordVerificationActivity.class.getSimpleName(),
                                      "entrance trace failed");
        }
    }

    @Override
    public void finish() {
        // The transition is set right after super.finish so that it applies to this exit; every
        // close path, including onHomeKeyPressed, gets the slide animation.
        super.finish();
        overridePendingTransition(R.anim.coui_close_slide_enter, R.anim.coui_close_slide_exit);
    }

    @Override
    public void onHomeKeyPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        //隐藏软键盘
        KeyboardUtils.hideSoftInput(this);
        if (v.getId() == R.id.btn_submit) {
            //获取用户输入
            inputPassword = passwordInputView.getInputContent();

            // The checks run in order and only the first failing one shows a toast; the request is
            // sent only when all of them pass.
            boolean validateBeforeSubmit = true;
            // userName comes from the logged-in account, so this branch covers an empty user name
            // and an empty password together.
            if (TextUtils.isEmpty(userName) && TextUtils.isEmpty(inputPassword)) {
                ToastUtils.show(this, R.string.ac_string_diff_activity_login_all_empty);
                passwordInputView.editText.requestFocus();
                validateBeforeSubmit = false;
            } else if (TextUtils.isEmpty(inputPassword)) {
                ToastUtils.show(this, R.string.ac_string_com_password_empty);
                passwordInputView.editText.requestFocus();
                validateBeforeSubmit = false;
            } else if ((inputPassword.length() < 6) || (inputPassword.length() > 16)) {
                ToastUtils.show(this, R.string.ac_string_diff_activity_login_accountpwd_format_error);
                passwordInputView.editText.requestFocus();
                validateBeforeSubmit = false;
            } else if (!NetworkUtil.isNetworkAvailable(this)) {
                ToastUtils.show(this, R.string.ac_string_network_status_tips_no_connect);
                validateBeforeSubmit = false;
            }
            if (validateBeforeSubmit) {
                // The param encodes the password in its constructor, and the request then carries
                // the encoded form.
                INetParam param =
                        new RetrievePasswordVerificationProtocol.RetrievePswVerificationParam(userName, inputPassword, oldSecondaryToken);
                VerifyPswCallback callback = new VerifyPswCallback(this);
                RetrievePasswordVerificationProtocol protocol = new RetrievePasswordVerificationProtocol();
                // Request and listener share one protocol instance: the request stores the parsed
                // result in it, and the listener hands that stored result to the callback.
                VerifyPswResponseListener listener = new VerifyPswResponseListener(protocol, param, callback);
                String packageName = getSourceInfo().getPackageName();
                // The source package reaches the headers through the ClientInfoProvider built in
                // VerifyPswRequest.getHeaders.
                Request retrivePswRequest = new VerifyPswRequest(protocol, "POST", param.getUrl(), listener, param, packageName);
                retrivePswRequest.cacheEnabled = false;
                retrivePswRequest.requestId = hashCode();
                RequestQueueManager.getInstance().add(retrivePswRequest);
                // 展示加载中弹窗
                showLoadingDialog(true, R.string.ac_string_diff_progress_title_validate);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 从锁屏进入时在锁屏上显示并点亮屏幕
        if (null != getIntent() && "com.android.keyguard".equalsIgnoreCase(getIntent().getStringExtra("current_package_name"))) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        setContentView(R.layout.ac_layout_activity_userinfo_retrieve_pd_verification);

        passwordInputView = findViewById(R.id.login_password_input_view);

        avatarView = findViewById(R.id.user_portrait);
        // The default avatar shows until ImageLoader in initData loads the account's image.
        avatarView.setImageResource(R.drawable.ic_vip_head_default);
        accountView = findViewById(R.id.user_account);

        // Called after the views are bound, because it writes the account text and the avatar.
        initData();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first because initData reads getIntent.
        setIntent(intent);
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onResume() {
        super.onResume();
        WindowInsetsUtils.setFullScreenFlag(this);
    }

    @Override
    public void onStop() {
        // Once the page is stopped, Home no longer finishes it; the listener is registered again
        // only in initData.
        if (homeKeyDispatcher != null) {
            homeKeyDispatcher.unregister(RetrievePasswordVerificationActivity.this);
        }
        super.onStop();
    }
}
