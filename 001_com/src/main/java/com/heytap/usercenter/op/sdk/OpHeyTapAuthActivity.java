/*
 * Shows an authorization screen for the calling package (given in the "extra_package_name" extra),
 * with that app's icon and name, and reports the outcome back through broadcasts. onCreate injects
 * dependencies, builds the view model and reads the signed-in account once into
 * mAccountAndSecondaryToken. The account's country and user name are used later when the button is
 * tapped. Tapping the button asks DiffOpAccountViewModel for a token. On success setHeyTapToken
 * stores it and broadcasts a success result, then the screen closes. Pressing back broadcasts a
 * cancel result through notifyCancel before finishing.
 */
package com.heytap.usercenter.op.sdk;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.usercenter.op.utils.AccountManagerUtil;
import com.heytap.usercenter.oversea.oneplus.DiffOpAccountInject;
import com.heytap.usercenter.oversea.oneplus.R;
import com.heytap.usercenter.oversea.oneplus.viewmodule.DiffOpAccountViewModel;
import com.nearme.aidl.UserEntity;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.account.util.SendBroadCastHelper;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.support.ui.BaseAccountActivity;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.utils.PackageUtil;

public class OpHeyTapAuthActivity extends BaseAccountActivity {
    public static final String TAG="OpHeyTapAuthActivity";
    private DiffOpAccountViewModel mDiffOpAccountViewModel;
    /**
     * Stays null when no account provider is found; later reads then fall back to empty nation
     * code and user name.
     */
    private AccountAndSecondaryToken mAccountAndSecondaryToken;

    /**
     * Package-visible so OpHeyTapAuthActivity_MembersInjector can assign it; it must be set before
     * the view model is created below.
     */
    ViewModelProvider.Factory mFactory;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate and before the view model lookup, because the
        // lookup passes mFactory.
        DiffOpAccountInject.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_layout_activity_op_heytap_auth);
        mDiffOpAccountViewModel = ViewModelProviders.of(this, mFactory).get(DiffOpAccountViewModel.class);
        // May be null when the extra is absent; the same value is used for the icon, name, back
        // handling and authorization.
        final String packagePkg = getIntent().getStringExtra("extra_package_name");
        // Registered with this activity as lifecycle owner, so back presses produce a cancel
        // broadcast to the caller instead of closing silently.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                notifyCancel(packagePkg);
                finish();
            }
        });

        // Looks up the account provider through an ARouter path; a null provider leaves the stored
        // account unset.
        final IAccountProvider provider = (IAccountProvider) ARouter.getInstance()
                .build("/account/user_profile")
                .navigation();
        if (provider != null) {
            mAccountAndSecondaryToken = (AccountAndSecondaryToken) provider.account();
        }
        ImageView ivAppIcon = findViewById(R.id.authAppIcon_iv);
        // When no icon is found the image view keeps whatever the layout gives it.
        Drawable drawableIcon = PackageUtil.getPkgPackageIcon(this, packagePkg);
        if (drawableIcon != null) {
            ivAppIcon.setImageDrawable(drawableIcon);
        }

        String appName = ApkInfoHelper.getAppName(this, packagePkg);
        TextView tvAppName = findViewById(R.id.authAppName_tv);
        tvAppName.setText(getString(R.string.ac_op_start_app_name, appName));
        TextView tvAppDes = findViewById(R.id.authAppDes_tv);
        // The app name is passed twice because this string resource takes two format arguments.
        tvAppDes.setText(getString(R.string.ac_op_start_app_name_des, appName, appName));

        findViewById(R.id.auth_btn).setOnClickListener(v -> startHeyTapAuth(packagePkg));

    }

    /**
     * 请求OP授权
     */
    private void startHeyTapAuth(String packageName) {
        // Defaults to an empty string, so a request is still sent when no account was loaded in
        // onCreate.
        String nationCode = "";
        if (mAccountAndSecondaryToken != null) {
            nationCode = mAccountAndSecondaryToken.getAccountInfo().getCountry();
        }
        final String finalNationCode = nationCode;
        // Each button tap starts a new request and adds a new observer tied to this activity's
        // lifecycle.
        mDiffOpAccountViewModel.opHeyTapAuth(finalNationCode)
                .observe(this, resource -> {
                    // Success stores and broadcasts the token, then closes the screen. An error
                    // only shows the message as a toast, so the screen stays open for another tap.
                    // Loading is only logged.
                    if (Resource.isSuccessed(resource.status)) {
                        UCLogUtil.i(TAG, "startHeyTapAuth onSuccess");
                        String userName = "";
                        if (mAccountAndSecondaryToken != null) {
                            userName = mAccountAndSecondaryToken.getAccountInfo().getUserName();
                        }
                        // userName is empty when no account was loaded; the token comes from the
                        // successful resource's data.
                        setHeyTapToken(resource.data.getToken(), packageName, userName);
                        finish();
                    } else if (Resource.isError(resource.status)) {
                        UCLogUtil.i(TAG, "startHeyTapAuth " + "code=" + resource.code + ";messages=" + resource.message);
                        CustomToast.showToast(this, resource.message);
                    } else if (Resource.isLoading(resource.status)) {
                        UCLogUtil.i(TAG, "startHeyTapAuth loading");
                    }
                });
    }

    /**
     * Sends the same cancel result three ways: to the OP receiver, as a login-result broadcast
     * addressed to the package, and to this app through the application context.
     */
    public void notifyCancel(String packageName) {
        // Carries code 30001004 and message "cancel" with empty user name and token.
        UserEntity userEntity = new UserEntity(30001004, "cancel", "", "");
        OPBroadcastReceiverUtil.notifyOplusAccountLogin(this, userEntity, packageName);
        SendBroadCastHelper.sendLoginResultBroadcast(this, packageName, userEntity);
        //登录结果发送到本应用使用
        SendBroadCastHelper.sendLoginResultToSelf(BaseApp.mContext, userEntity);
    }

    /**
     * Stores the token before broadcasting. Authenticator.addAccount reads it back to skip this
     * screen, and getAuthToken returns it under "oplustoken".
     */
    public void setHeyTapToken(String authToken, String packageName, String userName) {
        AccountManagerUtil.setHeyTapToken(authToken);
        // The success entity carries code 30001001, the user name and the same token that was just
        // stored.
        final UserEntity userEntity = new UserEntity(30001001, "auth success",
                userName, authToken);
        OPBroadcastReceiverUtil.notifyOplusAccountLogin(this, userEntity, packageName);
        SendBroadCastHelper.sendLoginResultBroadcast(this, packageName, userEntity);
        //登录结果发送到本应用使用
        SendBroadCastHelper.sendLoginResultToSelf(BaseApp.mContext, userEntity);
    }
}
