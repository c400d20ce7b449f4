/*
 * Hosts the user center's pages for outside callers. Before super.onCreate, DiffInject sets mIsExp
 * and mFactory. initData then checks the app info JSON extra, stores it in GlobalReqPackageManager
 * and reads the request type. An accepted type uploads a trace event and passes to checkCondition,
 * which shows either the container layout or the account-disabled panel. A rejected type or
 * request shows a toast, broadcasts a failure with REQ_EXCEPTION and finishes. launch() starts
 * this page for in-app use with the user center's own app info and the sign-in type.
 */
package com.platform.usercenter.ui.open;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.DiffInject;
import com.platform.usercenter.account.base.TechnologyTrace;
import com.platform.usercenter.account.constant.CommonConstants;
import com.platform.usercenter.account.init.AccountInitApi;
import com.platform.usercenter.account.init.AccountManager;
import com.platform.usercenter.account.util.AppInfo;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.account.util.SendBroadCastHelper;
import com.platform.usercenter.account.util.UcNavigationUtils;
import com.platform.usercenter.basic.core.mvvm.AppExecutors;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.diff.com.R;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.support.model.AccountList;
import com.platform.usercenter.support.sp.SPAccountHelper;
import com.platform.usercenter.support.ui.BaseAccountActivity;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.ActivityInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.utils.AccountUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 用于承载用户中心的各种对外接口页面
 */
@VisitPage(desc = "token失效业务方容器", pid = "account_uc_container")
@IgnoreTrace
public class UserCenterContainerActivity extends BaseAccountActivity {
    private static final String TAG = UserCenterContainerActivity.class.getSimpleName();

    public static final String EXTRA_ACTION_AUTO_LOGIN_KEY = "extra_action_auto_login_key";
    /**
     * initData reads this as an int, defaulting to -1 when it is missing.
     */
    public static final String EXTRA_REQUEST_TYPE_KEY = "extra_request_type_key";

    public static final String ONLY_HALF_LOGIN = "extra_login_type_oneKey_key";

    /**
     * initData accepts only these four values; any other request type takes the rejection branch.
     */
    public static final int REQUEST_TYPE_TOKEN = 0xaaaa;
    public static final int REQUEST_TYPE_SIGN_IN = 0xbbbb;
    @Deprecated
    public static final int REQUEST_TYPE_SWITCH_ACCOUNT = 0xcccc;
    public static final int REQUEST_TYPE_CHOOSE_LOGIN = 0xdddd;
    // 异常情况下错误码
    public static final int REQ_EXCEPTION = 30001006;
    /**
     * Key of a string list whose entries checkCondition merges into the saved account list.
     */
    private static final String GAME_CENTER_NAME_LIST_KEY = "extra_action_gamecenter_name_list_key";

    /**
     * Set by UserCenterContainerActivity_MembersInjector when DiffInject runs in onCreate.
     */
    ViewModelProvider.Factory mFactory;
    /**
     * Injected before initData runs; initView shows the account-disabled panel only when this is
     * true and AccountUtil.isDisableArea() is also true.
     */
    boolean mIsExp;

    /**
     * Only the token, choose-login and sign-in types lead to initView; every other value,
     * including any type initData let through, ends in the default branch with a failure
     * broadcast.
     */
    private void checkCondition(int requestType, String packageName) {
        switch (requestType) {
            case REQUEST_TYPE_TOKEN:
            case REQUEST_TYPE_CHOOSE_LOGIN:
                UCLogUtil.i(TAG, "request type = REQUEST_TYPE_TOKEN");
                // The isEmpty check guards endsWith against a null package. For example,
                // "x.nearme.gamecenter" takes the merge path, while "x.gamecenter" goes directly
                // to initView.
                if (!TextUtils.isEmpty(packageName) && packageName.endsWith(".nearme.gamecenter")) {
                    // The read-modify-write of the account list runs on the disk IO executor. Any
                    // exception inside it, including a bad extra, is swallowed so the page still
                    // opens.
                    AppExecutors.getInstance().diskIO().execute(() -> {
                        try {
                            ArrayList<String> packages
                                    = getIntent().getStringArrayListExtra(GAME_CENTER_NAME_LIST_KEY);
                            if (!Lists.isNullOrEmpty(packages)) {
                                AccountList accountList = SPAccountHelper.getAccountList(BaseApp.mContext);
                                accountList.addAll2First(packages);
                                SPAccountHelper.setAccountList(HtClient.get().getContext(), accountList);
                            }
                        } catch (Exception e) {
                            //ignore
                        }
                    });
                    // initView does not wait for the disk task, so the layout can appear before
                    // the account list is written.
                    initView();
                    return;
                }
                initView();
                return;
            case REQUEST_TYPE_SIGN_IN:
                UCLogUtil.i(TAG, "request type = REQUEST_TYPE_SIGN_IN");
                initView();
                return;
            default:
                UCLogUtil.i(TAG, "request type error");
                // The message is the same illegal-request string initData uses, sent with the
                // generic exception code.
                SendBroadCastHelper.sendLoginFailBroadcast(this, packageName, REQ_EXCEPTION,
                        getString(R.string.open_request_illegal));
                finish();
                return;
        }
    }

    /**
     * Applies the same extra checks as GameCenterSwitchActivity. A missing or unparseable app info
     * finishes the page silently, before any request type is examined.
     */
    private void initData() {
        String ipcInfo = null;
        try {
            ipcInfo = getIntent().getStringExtra("extra_action_appinfo_key");
        } catch (Exception e) {
            // ignore
        }
        if (TextUtils.isEmpty(ipcInfo)) {
            finish();
            return;
        }
        AppInfo reqAppInfo = AppInfo.fromJson(ipcInfo);
        if (reqAppInfo == null) {
            finish();
            return;
        }
        GlobalReqPackageManager.getInstance().setReqAppInfo(ipcInfo);

        // Stays 0 if getIntExtra throws and becomes -1 if the extra is absent; neither value is in
        // the accepted set, so both cases fall to the else branch.
        int curReqType = 0;
        try {
            curReqType = getIntent().getIntExtra(EXTRA_REQUEST_TYPE_KEY, -1);
        } catch (Exception e) {
            // ignore
        }
        // (0XAAAA, 0XBBBB, 0XCCCC, 0XDDDD)可以成功响应账户
        if (curReqType >= 0 && (curReqType == REQUEST_TYPE_CHOOSE_LOGIN
                || curReqType == REQUEST_TYPE_SIGN_IN || curReqType == REQUEST_TYPE_TOKEN
                || curReqType == REQUEST_TYPE_SWITCH_ACCOUNT)) {
            String reqPackage = reqAppInfo.packageName;
            String appCode = reqAppInfo.appCode;
            UCLogUtil.i(TAG, "request mReqAppInfo= " + reqPackage + ", appCode= " + appCode + " , curReqType = " + curReqType);
            // When CTA has not passed, the map is copied before "channel" is added, so the map
            // returned by switchRequest is never written to.
            Map<String, String> param = TechnologyTrace
                    .switchRequest(curReqType + "", "20", appCode);
            if (!isCtaPass()) {
                param = new HashMap<>(param);
                param.put("channel", "dcs_channel");
            }
            AccountTrace.INSTANCE.upload(param);
            checkCondition(curReqType, reqPackage);
        } else {
            // Unlike the silent finishes above, a bad request type is reported both on screen and
            // to the caller by broadcast.
            String message = getString(R.string.open_request_illegal);
            CustomToast.showToast(this, message);
            SendBroadCastHelper.sendLoginFailBroadcast(this, reqAppInfo.packageName, REQ_EXCEPTION, message);
            finish();
        }
    }

    private void initView() {
        // showAccountDisableDialog finishes this activity, so in that branch no layout is ever
        // set.
        if (mIsExp && (AccountUtil.isDisableArea())) {
            showAccountDisableDialog();
        } else {
            setContentView(R.layout.fragment_refresh_token_container);
        }
    }

    /**
     * Only a status of exactly 1 counts as passed; a missing CTA implementation or any exception
     * gives false.
     */
    private boolean isCtaPass() {
        try {
            AccountManager.IAcCta ctaImpl = AccountInitApi.getCtaImpl();
            return ctaImpl != null && ctaImpl.getCtaStatus() == 1;
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
            return false;
        }
    }

    public static void launch(Activity activity) {
        UCLogUtil.i(TAG, "inner intent");
        Intent intent = new Intent(activity, UserCenterContainerActivity.class);
        // Sends the user center's own app info, so the request is handled as if it came from the
        // user center itself.
        intent.putExtra("extra_action_appinfo_key",
                JsonUtils.toJson(CommonConstants.USER_CENTER_APPINFO));
        // Sign-in goes straight to initView in checkCondition, with no package-list merge.
        intent.putExtra(UserCenterContainerActivity.EXTRA_REQUEST_TYPE_KEY,
                UserCenterContainerActivity.REQUEST_TYPE_SIGN_IN);
        IPCInjector.injectStartActivity(activity, intent, "Account", "Refresh", "UserCenterContainerActivity",
                "startActivity", false);
    }

    /**
     * 显示账号被禁弹框
     */
    private void showAccountDisableDialog() {
        // Opens the disable page as a panel, then finishes with no enter animation and the
        // zoom-fade exit.
        Postcard postcard = ARouter.getInstance().build("/apk/account_disable");
        postcard.withBoolean("isPanel", true)
                .navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Refresh", "UserCenterContainerActivity",
                false);
        overridePendingTransition(0, R.anim.ac_ui_heytap_zoom_fade_exit);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Refresh",
                "UserCenterContainerActivity", getIntent().getExtras());
        // Injection has to happen before initData, which reads mIsExp through initView.
        DiffInject.init();
        DiffInject.getInstance().inject(this);

        super.onCreate(savedInstanceState);
        // Lays out content under the status bar; the next call then adds padding so the page is
        // not covered.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        UcNavigationUtils.scrollPageNeedStatusBarPadding(this, getWindow().getDecorView());

        initData();
    }

    @Override
    protected void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy("Account", "Refresh", "UserCenterContainerActivity");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        ActivityInjector.INSTANCE.injectOnPause("Account", "Refresh", "UserCenterContainerActivity");
        super.onPause();
    }

    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account", "Refresh", "UserCenterContainerActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        ActivityInjector.INSTANCE.injectOnStart("Account", "Refresh", "UserCenterContainerActivity");
        super.onStart();
    }

    @Override
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop("Account", "Refresh", "UserCenterContainerActivity");
        super.onStop();
    }
}
