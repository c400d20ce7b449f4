/*
 * Abstract base activity that manages a single reusable loading dialog, keeps source info in the
 * intent, and applies the status bar and theme in onCreate. onCreate also works out whether the
 * activity was opened from a push. finish and onBackPressed then use that flag to decide whether
 * to reopen the VIP main screen. A login observer from getLoginLiveData is attached on every
 * resume, and onPause logs out when one is present.
 */
package com.platform.account.support.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.ixlalor.account.R;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.ui.BaseClientActivity;
import com.platform.account.signin.entity.AcLoginResult;

import account.lifecycle.StatusBarUtils;
import app.callback2.SourceInfoProvider;
import app.common.io.NetworkUtil;
import app.common.ui.DeviceUtils;
import app.common.ui.DpConverter;
import app.common.ui.KeyboardUtils;
import app.common.ui.ToastUtils;
import app.dialog.DialogCancelListener;
import app.env.PackageUtils;
import app.verify.util.VerifyUtils;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import router.core.Router;
import init.AcInitHelper;
import app.util4.JsonUtils;

public abstract class BaseCommonActivity extends BaseClientActivity implements SourceInfoProvider {

  /**
   * Set in onCreate from either the FROM_PUSH boolean extra or an intent action equal to that same
   * string.
   */
  public boolean fromPush = false;
  /**
   * onCreate reads immersive and themeRes right after super.onCreate, so they must be set before
   * that point, for example by field initialisers in a subclass.
   */
  public boolean immersive = false;
  public int themeRes = 0;

  /**
   * One dialog is reused across calls; it is set to null only after a dismiss succeeds.
   */
  public Dialog loadingDialog;
  public AcSourceInfo sourceInfo;
  public Observer<AcLoginResult> loginLiveData;

  public COUIToolbar toolbar;
  public AppBarLayout appBarLayout;

  /**
   * Needs all three conditions: own version code of at least 300, fromPush true, and the
   * needBackMain extra true. For example, a push launch with needBackMain true on version 300
   * starts vip_main with CLEAR_TOP and FROM_PUSH false.
   */
  public void redirectToVipMain() {
    if (PackageUtils.getVersionCode(this, getPackageName()) >= 300 && fromPush && getIntent()
        .getBooleanExtra("needBackMain", false)) {
      Intent intent = new Intent("com.veldatia.action.activity.vip_main");
      intent.putExtra("com.veldatia.action.activity.FROM_PUSH", false);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
    }
  }

  public void dismissLoadingDialog() {
    // Exceptions from dismiss are swallowed, and the field then keeps the old dialog.
    if (loadingDialog != null && loadingDialog.isShowing()) {
      try {
        loadingDialog.dismiss();
        loadingDialog = null;
      } catch (Exception e) {
        //ignore
      }
    }
  }

  public void setSourceInfo(AcSourceInfo sourceInfo) {
    String sourceInfoStr = JsonUtils.toJson(sourceInfo);
    getIntent().putExtra("extra_source_info", sourceInfoStr);
    this.sourceInfo = sourceInfo;
  }

  public void showLoadingDialog(final boolean cancelable, int textColorId) {
    if (isFinishing()) {
      return;
    }

    if (loadingDialog == null) {
      // The first dialog gets a DialogCancelListener with flag 1, the value that onCancelled
      // checks.
      DialogCancelListener mOnCancelListener = new DialogCancelListener(this, 1);
      loadingDialog = new COUIAlertDialogBuilder(this, R.style.COUIAlertDialog_Rotating_Cancelable).create();
      loadingDialog.setOnCancelListener(mOnCancelListener);
      loadingDialog.setCancelable(cancelable);
    } else {
      loadingDialog.setCancelable(cancelable);
      // A reused dialog gets a new listener in place of the earlier one, and it dismisses only
      // when cancelable is true.
      loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
          if (cancelable) {
            dismissLoadingDialog();
            dismissLoadingDialog();
          }
        }
      });
    }
    // The argument is used as a string resource id; zero or a negative value falls back to the
    // default loading text.
    if (textColorId > 0) {
      loadingDialog.setTitle(getString(textColorId));
    } else {
      loadingDialog.setTitle(getString(R.string.ac_string_common_loading));
    }

    // isFinishing is checked again before showing, and exceptions from show are swallowed.
    if (!loadingDialog.isShowing() && !isFinishing()) {
      try {
        loadingDialog.show();
      } catch (Exception e) {
        //ignore
      }
    }
  }

  /**
   * Always dismisses the loading dialog first, then returns true and shows a toast only when the
   * network is unavailable.
   */
  public boolean checkNetworkConnected() {
    dismissLoadingDialog();
    if (!isFinishing() && !NetworkUtil.isNetworkAvailable(this)) {
      ToastUtils.show(this, R.string.ac_string_network_status_tips_no_connect);
      return true;
    }
    return false;
  }

  @Override
  public void finish() {
    KeyboardUtils.hideKeyboard(this);
    // Every finish goes through the VIP redirect check, including the finish called by
    // onBackPressed.
    redirectToVipMain();
    super.finish();
  }

  @Override
  public Resources getResources() {
    // Every resource lookup goes through DpConverter's wrapper.
    return DpConverter.wrapResources(this, super.getResources());
  }

  @Override
  public AcSourceInfo getSourceInfo() {
    if (this.sourceInfo == null) {
      this.sourceInfo = AcSourceInfo.parseByIntent(getIntent());
    }
    return this.sourceInfo;
  }

  @Override
  public void onBackPressed() {
    redirectToVipMain();
    finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (immersive) {
      DeviceUtils.setImmersive(this);
    } else {
      StatusBarUtils.setStatusBarColor(this, themeRes);
    }
    AcInitHelper.Holder.INSTANCE.applyTheme(this);
    fromPush = getIntent().getBooleanExtra("com.veldatia.action.activity.FROM_PUSH", false)
        || "com.veldatia.action.activity.FROM_PUSH".equals(getIntent().getAction());
  }

  @Override
  public void onDestroy() {
    // The dialog is dismissed before super.onDestroy so it does not outlive its window.
    dismissLoadingDialog();
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
    if (loginLiveData != null) {
      IAcSignInProvider signInManager = Router.getInstance()
          .getService(IAcSignInProvider.class);
      if (null != signInManager) {
        signInManager.logout();
      }
    }
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults) {
    // An empty result array is replaced by a single PERMISSION_DENIED, so the superclass always
    // receives at least one entry.
    if (grantResults.length <= 0) {
      grantResults = new int[]{PackageManager.PERMISSION_DENIED};
    }
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  public void onResume() {
    super.onResume();
    System.nanoTime();
    // The observer is fetched again on each resume and bound with this activity as LifecycleOwner.
    loginLiveData = getLoginLiveData();
    if (loginLiveData != null) {
      IAcSignInProvider signInManager = Router.getInstance()
          .getService(IAcSignInProvider.class);
      if (null != signInManager) {
        signInManager.getLoginResultLiveData()
            .observe(this, loginLiveData);
      }
    }
  }

  public Observer<AcLoginResult> getLoginLiveData() {
    return null;
  }

  @Override
  public void onCancelled(int mFlag) {
    // Flag 1 comes from the listener set when the dialog was first created and closes the loading
    // dialog.
    if (mFlag == 1) {
      if (mFlag == 1) {
        dismissLoadingDialog();
      }
      dismissLoadingDialog();
    }
  }

  @Override
  public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
    // 默认fragmentActivity启动Activity拼上extra_source_info
    String sourceInfo = getIntent().getStringExtra("extra_source_info");
    if (!TextUtils.isEmpty(sourceInfo)) {
      intent.putExtra("extra_source_info", sourceInfo);
    }
    super.startActivityForResult(intent, requestCode, options);
  }

  public void showErrorTip(int errorCode) {
    dismissLoadingDialog();
    // The tip text is chosen from the error code by VerifyUtils and shown after the dialog closes.
    String tip = VerifyUtils.getNetworkErrorTip(this, errorCode);
    ToastUtils.show(this, tip);
  }
}
