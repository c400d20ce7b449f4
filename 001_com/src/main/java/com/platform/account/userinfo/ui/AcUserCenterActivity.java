/*
 * Runs the user center entry activity, reachable through the /user_info/home route. onCreate
 * resolves the user-center and core providers through ARouter and wires the CTA view. If saved
 * state shows the CTA was already accepted it calls initContent at once; otherwise it observes the
 * login state with ResultObserver code 11. initContent can end the activity on a brand-environment
 * or overseas area check. Otherwise it adds the main fragment on a fresh start, hides the CTA
 * view, records ctaStatus for onSaveInstanceState, and turns the caller's app info into the page
 * source info and trace. It then observes user info and, for a logged-in user, checks for an
 * upgrade. onNewIntent re-reads the caller info from the new intent.
 */
package com.platform.account.userinfo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.msp.sdk.brand.BrandEnvSdk;
import com.ixlalor.account.R;
import com.platform.account.api.ICoreProvider;
import com.platform.account.api.IUserCenterProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.AppInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.signin.entity.AcLoginResult;
import com.platform.account.support.ui.AcBaseBizActivity;
import com.platform.account.userinfo.widget.AcCtaAuthorityView;

import app.ui.popup.AccountClickListener;

import bravozo.AreaUtils;

import app.install.Patterns;

import app.common.io.DeviceInfo2;

import androidx.core.content.AccountHelper;

import account.nearlog.LogUtil2;

import app.account.ui3.DispatchObserver;

import observer.ResultObserver;

import observer.ViewModelObserver;


import app.trace.AcTraceManager;


import app.env.PackageUtils;

import account.usercenter.SettingUserInfoViewModel;

import account.usercenter.UserCenterViewModel;

import java.util.UUID;

/**
 * 统一登录个人中心
 */
@Route(path = "/user_info/home", name = "对外的统一入口")
public class AcUserCenterActivity extends AcBaseBizActivity {

  /**
   * Set in initContent and saved in onSaveInstanceState, so a recreated activity skips the
   * login-state wait.
   */
  public boolean ctaStatus;
  public AcCtaAuthorityView ctaView;
  public UserCenterViewModel viewModel;
  public IUserCenterProvider userCenterProvider;
  public ICoreProvider coreProvider;

  /**
   * Kept from onCreate so initContent, which may run later, knows whether fragments are being
   * restored.
   */
  public Bundle savedState;

  /**
   * 展示正常界面
   */
  public final void initContent() {
    // 初始化页面之前检查设备品牌环境
    try {
      // A true brand-environment check ends the activity; any exception from the SDK is only
      // logged and setup continues.
      BrandEnvSdk.init(this);
      if (BrandEnvSdk.checkBrandEnv(this)) {
        finish();
        return;
      }
    } catch (Exception e) {
      LogUtil2.logExceptionTagged("AcUserCenterActivity", e);
    }
    // Overseas devices in a disabled area are routed to the account-disabled page instead.
    if (DeviceInfo2.isOverseas() && AreaUtils.isAreaDisabled()) {
      // 跳转账号停用页面
      ARouter.getInstance().build("/account/account_disable").navigation();
      finish();
      return;
    }
    // On recreation the fragment manager restores the fragment, so replacing again would stack a
    // second copy.
    if (savedState == null) {
      FragmentManager fManager = getSupportFragmentManager();
      FragmentTransaction transaction = fManager.beginTransaction();
      transaction.replace(R.id.nav_main, new AcUserCenterFragment(), null);
      transaction.commit();
    }
    ctaView.setVisibility(View.GONE);
    // Marks the CTA as passed so onSaveInstanceState writes the flag.
    ctaStatus = true;
    // 初始化页面SourceInfo
    handleIntentAppInfo();
    SettingUserInfoViewModel userProfileViewModel = new ViewModelProvider(this).get(
        SettingUserInfoViewModel.class);
    // User info results go to ViewModelObserver with code 13.
    userProfileViewModel.getUserInfo().observe(this, new ViewModelObserver(this, 13));

    if (coreProvider.isLogin()) {
      services.PushRegistry service = AccountHelper.getUpgradeImpl();
      // The upgrade check runs only for a logged-in user and only when an upgrade implementation
      // is available.
      if (service != null) {
        service.checkSelfUpgrade(this, 1);
      }
    }
  }

  public final void handleIntentAppInfo() {
    // 解析调用方应用信息
    if (getIntent() != null) {
      try {
        // Caller info comes as JSON in the extra keyed by Patterns.InnerKeys.value; a null result
        // leaves the source info unchanged.
        AppInfo appInfo = AppInfo.fromJson(getIntent().getStringExtra(Patterns.InnerKeys.value));
        if (appInfo != null) {
          if (TextUtils.isEmpty(appInfo.getBizTraceId())) {
            // Generates a trace id when the caller sent none: "uc_" plus the UUID without its four
            // hyphens, 32 lowercase hex characters.
            appInfo.bizTraceId = "uc_" + UUID.randomUUID()
                .toString()
                .replace("-", "")
                .toLowerCase();
          }
          // Builds the source info from the caller's package, version name, app id, key and trace
          // id, then starts the "UC" trace with it.
          setSourceInfo(new AcSourceInfo(
              new BizAppInfo(appInfo.getPackageName(),
                  PackageUtils.getVersionName(this, appInfo.getPackageName(),
                      String.valueOf(appInfo.appVersion)), appInfo.getBizAppId(),
                  appInfo.getBizAppKey(), appInfo.getBizTraceId())));
          AcTraceManager.InstanceHolder.INSTANCE.startTrace(getSourceInfo(), "UC");
        }
      } catch (Exception e) {
        // Any parse or lookup failure is only logged; the previous source info stays.
        LogUtil2.logWarningTagged("AcUserCenterActivity", "get intent error :" + e.getMessage());
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Stored before any init so initContent can check it later.
    this.savedState = savedInstanceState;
    setContentView(R.layout.ac_layout_activity_userinfo_setting);

    try {
      IProvider component = ARouter.getInstance().navigation(IUserCenterProvider.class);
      if (component != null) {
        userCenterProvider = (IUserCenterProvider) component;
      } else {
        // A missing provider is thrown and caught just below, so it is only logged and
        // userCenterProvider stays null.
        throw new ComponentException("IUserCenterProvideris not express");
      }
    } catch (Exception e) {
      LogUtil2.logWarningTagged("AcUserCenterActivity", e.getMessage());
    }
    try {
      coreProvider = ARouter.getInstance().navigation(ICoreProvider.class);
    } catch (Exception e) {
      LogUtil2.logExceptionTagged("AcUserCenterActivity", e);
    }
    viewModel = new ViewModelProvider(this).get(UserCenterViewModel.class);

    // 处理CTA授权
    ctaView = findViewById(R.id.cta_bg);
    // The CTA apply text is handled by AccountClickListener with code 4.
    ctaView.getCtaApplyTextView().setOnClickListener(new AccountClickListener(this, 4));

    // 已同意CTA时直接展示页面，否则监听登录状态
    if (savedInstanceState != null && savedInstanceState.getBoolean("account_cta_status",
        false)) {
      // CTA already accepted before recreation, so content is shown without waiting for login
      // state.
      initContent();
    } else {
      // Otherwise login-state results go to ResultObserver with code 11.
      userCenterProvider.getUserCenterLoginState(this)
          .observe(this, new ResultObserver(this, 11));
    }
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    LogUtil2.logInfoTagged("AcUserCenterActivity", "onNewIntent");
    // Replaces the stored intent so handleIntentAppInfo reads the new caller's data.
    setIntent(intent);
    // 解析调用方应用信息
    handleIntentAppInfo();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (ctaStatus) {
      // Written only when true; an absent key reads back as false in onCreate.
      outState.putBoolean("account_cta_status", true);
    }
  }

  @Override
  public boolean isSupportToolbar() {
    return false;
  }

  /**
   * 登录结果的观察者
   */
  @Override
  public Observer<AcLoginResult> getLoginLiveData() {
    // A new DispatchObserver with code 13 is created on each call.
    return new DispatchObserver(this, 13);
  }
}
