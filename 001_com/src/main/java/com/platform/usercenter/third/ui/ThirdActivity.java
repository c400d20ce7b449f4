/*
 * Hosts the third-party login flow. On first creation it reads the intent extras, fills the shared
 * ThirdAccountViewModel and the global workflow code in ThirdConstant, and shows the first step in
 * one of three ways: inside a bottom-sheet panel, as a half-screen dialog, or as a fragment in
 * R.id.container. Later steps call switchFragment or replaceFragment, which route into the panel
 * fragment when isPannel is true and into the container otherwise. On recreation the saved
 * workflow code is restored instead of reloading the first step, and a saved flag suppresses one
 * progress-dialog show. The view model's progress LiveData drives one dialog and
 * showLoading/hideLoading drive another; onDestroy dismisses both and clears the workflow.
 */
package com.platform.usercenter.third.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment;
import com.google.gson.Gson;
import com.platform.usercenter.AccountInject;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.ThirdOldTrace;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.core.di.component.AccountUiInject;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.support.ui.BaseAccountActivity;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.third.bean.CheckValidateCodeAndUserstatusBean;
import com.platform.usercenter.third.bean.entity.ThirdAccountBindInfo;
import com.platform.usercenter.third.bean.entity.ThirdAccountInfo;
import com.platform.usercenter.third.data.ErrorData;
import com.platform.usercenter.third.global.ThirdConstant;
import com.platform.usercenter.third.helper.ThirdLoginStatistic;
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.tools.device.UCDeviceTypeFactory;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ActivityInjector;
import com.platform.usercenter.utils.AcScreenUtils;

import java.util.List;

@Route(path = "/third_login/third_login_page", name = "三方登录对外暴露界面")
@IgnoreTrace
@VisitPage(pid = "ThirdActivity")
public class ThirdActivity extends BaseAccountActivity {


    /**
     * Intent extra keys read by initGetIntent, instanceFistFragment and init; KEY_PROCESS_TOKEN is
     * read from the extras and stored under PROCESS_TOKEN in shared preferences.
     */
    public static final String KEY_FROM_EVENT = "from_event";
    public static final String KEY_CHANGE_BIND_USER_DATA = "change_bind_error_data";
    public static final String KEY_BIND_ACCOUNT_INFO = "bind_account_info";
    public static final String KEY_PROCESS_TOKEN = "process_token_key";
    public static final String FROM_FULL_SCREEN = "FULL_SCREEN";

    /**
     * PROCESS_TOKEN, MOBILE and PHONE_COUNTRY_CODE are read straight from the extras by the code,
     * set-password and confirm-identity branches, and FIRST_FRAGMENT names the step to open first.
     */
    public static final String PROCESS_TOKEN = "processToken";
    public static final String MOBILE = "mobile";
    public static final String PHONE_COUNTRY_CODE = "phoneCountryCode";
    public static final String FIRST_FRAGMENT = "FIRST_FRAGMENT";
    /**
     * 三方登录流程
     */
    public static final String THIRD_COUNTRY_REGION_FRAGMENT = "ThirdCountryRegionFragment";
    /**
     * Further values of the FIRST_FRAGMENT extra; most branches of instanceFistFragment match them
     * ignoring case, but the set-password and confirm-identity ones use exact equals.
     */
    public static final String THIRD_ACCOUNT_BIND_FRAGMENT = "ThirdAccountBindFragment";
    public static final String THIRD_CHANGE_BIND_FRAGMENT = "ThirdChangeBindFragment";
    public static final String THIRD_CHANGE_BIND_FRAGMENT_FOR_HALF = "ThirdChangeBindFragmentForHalf";
    public static final String THIRD_ACCOUNT_LIST_FRAGMENT = "ThirdAccountListFragment";
    public static final String THIRD_INPUT_CODE_FRAGMENT = "ThirdInputCodeFragment";
    public static final String THIRD_SET_PASS_FRAGMENT = "ThirdSetPassFragment";
    public static final String THIRD_CONFIRM_IDENTITY_FRAGMENT = "ThirdConfirmIdentityFragment";

    public static final String TAG = "ThirdActivity";
    /**
     * Holds the ThirdConstant workflow code in the saved state so init can restore it after
     * recreation.
     */
    private static final String KEY_FLOW = "KEY_FLOW";
    //重建后跳过一次进度弹窗的显示
    private static final String SWITCH_MODE = "switch_mode";

    /**
     * Only RESULT_CODE_CANCEL is set here, by onBackPressed; RESULT_CODE_SUCCESS is exposed for
     * other code.
     */
    public static final int RESULT_CODE_SUCCESS = 10000;
    public static final int RESULT_CODE_CANCEL = 10001;
    /**
     * True while the first step lives inside the bottom sheet; replaceFragment, switchFirst and
     * onBackPressed branch on it, and setPannel lets other code change it.
     */
    public boolean isPannel;
    /**
     * Saved state passed to onCreate, null on first creation; the progress observer reads and
     * clears SWITCH_MODE through it.
     */
    private Bundle mBundle;
    private ThirdAccountViewModel viewModel;
    private COUIBottomSheetDialogFragment nearBottomSheetDialogFragment;
    /**
     * Panel wrapper that receives every later fragment switch while isPannel is true.
     */
    private ThirdPanelFragment thirdFragment;

    private boolean isHalf;//是否是半屏

    public void setPannel(boolean pannel) {
        isPannel = pannel;
    }

    /**
     * The view model must exist before loadFirstFragment, because instanceFistFragment writes
     * account data into it; start then runs in both cases, so the progress observer is registered
     * after recreation too.
     */
    private void init(Bundle state) {
        viewModel = ViewModelProviders.of(this, new ThirdAccountViewModel.Factory()).get(ThirdAccountViewModel.class);
        viewModel.isFromFullscreen = getIntent().getExtras().getBoolean(FROM_FULL_SCREEN, false);
        viewModel.halfLogin = isHalf;
        if (null == state) {
            initGetIntent();
            loadFirstFragment();
        } else {
            //设置流程
            int workflow = state.getInt(KEY_FLOW, ThirdConstant.getCurWorkflow());
            ThirdConstant.setCurWorkflow(workflow);
        }
        start();
    }


    private void initGetIntent() {
        Bundle extras = getIntent().getExtras();
        // A missing token is stored as an empty string, so the preference is overwritten on every
        // fresh launch.
        String processToken = extras.getString(ThirdActivity.KEY_PROCESS_TOKEN, "");
        SPreferenceCommonHelper.setString(getApplicationContext(), ThirdActivity.PROCESS_TOKEN, processToken);
        ThirdConstant.initThirdPartyName(ThirdActivity.this);
    }


    /**
     * 初始化Fragment
     */
    private BaseThirdFragment instanceFistFragment(String className) {
        // Stays null for a null or unmatched class name, and switchFirst then finishes the
        // activity.
        BaseThirdFragment fragment = null;
        if (THIRD_COUNTRY_REGION_FRAGMENT.equalsIgnoreCase(className)) {
            // Each branch sets the global workflow code before creating its fragment, and
            // onSaveInstanceState persists whatever code is current.
            ThirdConstant.setCurWorkflow(100);
            fragment = new ThirdCountryRegionPassFragment();
        } else if (THIRD_ACCOUNT_BIND_FRAGMENT.equalsIgnoreCase(className)) {
            ThirdConstant.setCurWorkflow(200);
            fragment = new ThirdAccountBindFragment();
        } else if (THIRD_CHANGE_BIND_FRAGMENT.equalsIgnoreCase(className)) {
            ThirdConstant.setCurWorkflow(300);
            // Change-bind error data is optional; when the extra is absent the view model is left
            // untouched.
            ErrorData errorData = (ErrorData) getIntent().getSerializableExtra(KEY_CHANGE_BIND_USER_DATA);
            if (errorData != null) {
                viewModel.setBindLoginError(errorData);
            }
            fragment = new ThirdChangeBindFragment();
        } else if (THIRD_ACCOUNT_LIST_FRAGMENT.equalsIgnoreCase(className)) {
            ThirdConstant.setCurWorkflow(400);
            String bindAccountInfoes = getIntent().getStringExtra(KEY_BIND_ACCOUNT_INFO);
            // The extra holds a JSON array that is parsed into a list of bind infos and handed to
            // the list fragment through the view model.
            List<ThirdAccountBindInfo> infoes = JsonUtils.stringToArray(bindAccountInfoes, ThirdAccountBindInfo[].class);
            viewModel.setBindInfoList(infoes);
            fragment = new ThirdAccountListFragment();
        } else if (THIRD_INPUT_CODE_FRAGMENT.equalsIgnoreCase(className)) {
            // Shares workflow code 300 with the change-bind branch, but seeds a phone-type account
            // and the process token instead of error data.
            ThirdConstant.setCurWorkflow(300);
            Bundle bundle = getIntent().getExtras();
            String processToken = bundle.getString(PROCESS_TOKEN);
            String mobile = bundle.getString(MOBILE);
            String mobileAreaCode = bundle.getString(PHONE_COUNTRY_CODE);
            ThirdAccountInfo thirdAccountInfo = new ThirdAccountInfo(ThirdAccountInfo.TYPE_PHONE);
            thirdAccountInfo.account = mobile;
            thirdAccountInfo.phoneCountryCode = mobileAreaCode;
            viewModel.setAccountInfo(thirdAccountInfo);
            viewModel.saveProcessToken(processToken);
            fragment = new ThirdInputCodeFragment();
        } else if (THIRD_SET_PASS_FRAGMENT.equals(className)) {
            // The set-password branch differs from the input-code branch only in its workflow
            // code, its fragment and the order of the two view model calls.
            ThirdConstant.setCurWorkflow(301);
            Bundle bundle = getIntent().getExtras();
            String processToken = bundle.getString(PROCESS_TOKEN);
            String mobile = bundle.getString(MOBILE);
            String mobileAreaCode = bundle.getString(PHONE_COUNTRY_CODE);
            ThirdAccountInfo thirdAccountInfo = new ThirdAccountInfo(ThirdAccountInfo.TYPE_PHONE);
            thirdAccountInfo.account = mobile;
            thirdAccountInfo.phoneCountryCode = mobileAreaCode;
            viewModel.saveProcessToken(processToken);
            viewModel.setAccountInfo(thirdAccountInfo);
            fragment = new ThirdSetPassFragment();
        } else if (THIRD_CONFIRM_IDENTITY_FRAGMENT.equals(className)) {
            ThirdConstant.setCurWorkflow(303);
            Bundle extras = getIntent().getExtras();
            String processToken = extras.getString(PROCESS_TOKEN);
            // identityInfo is a JSON string that is parsed into the error-data bean the
            // confirm-identity fragment reads from the view model.
            final String identityInfo = extras.getString("identityInfo");
            CheckValidateCodeAndUserstatusBean.ErrorData errorData = JsonUtils.stringToClass(identityInfo,
                    CheckValidateCodeAndUserstatusBean.ErrorData.class);
            viewModel.setIdentityInfo(errorData);
            viewModel.saveProcessToken(processToken);
            String mobile = extras.getString(MOBILE);
            String mobileAreaCode = extras.getString(PHONE_COUNTRY_CODE);
            ThirdAccountInfo thirdAccountInfo = new ThirdAccountInfo(ThirdAccountInfo.TYPE_PHONE);
            thirdAccountInfo.account = mobile;
            thirdAccountInfo.phoneCountryCode = mobileAreaCode;
            // The screen type is fixed to half-screen for this step, whatever launched the
            // activity.
            thirdAccountInfo.screenType = "HALF_SCREEN";
            viewModel.setAccountInfo(thirdAccountInfo);
            fragment = new ThirdConfirmIdentityFragment();
            Bundle bundle = new Bundle();
            bundle.putString("from_event_id", "register");
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * 加载Fragment
     */
    private void loadFirstFragment() {
        Intent intent = getIntent();
        if (intent != null) {
            String className = null;
            Object data = null;
            try {
                data = intent.getExtras();
                // The class name is taken from the string extra first and from the extras bundle
                // as a fallback; any exception is logged and leaves className null, which later
                // leads to finish.
                className = intent.getStringExtra(FIRST_FRAGMENT);
                if (TextUtils.isEmpty(className)) {
                    className = ((Bundle) data).getString(FIRST_FRAGMENT);
                }
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
            }
            // The half-screen change-bind step is a dialog fragment shown over the activity, so
            // isPannel stays false and the container is not used.
            if (THIRD_CHANGE_BIND_FRAGMENT_FOR_HALF.equals(className)) {
                isPannel = false;
                ThirdConstant.setCurWorkflow(302);
                String errorDataString = ((Bundle) data).getString("errorData");
                Gson gson = new Gson();
                // Gson parses the errorData extra from JSON; a null result leaves the view model's
                // bind error unset.
                ErrorData errorData = gson.fromJson(errorDataString, ErrorData.class);
                if (errorData != null) {
                    viewModel.setBindLoginError(errorData);
                }
                // An existing dialog under the same tag is reused rather than stacked with a
                // second one.
                DialogFragment halfThirdChangeBindFragment = (DialogFragment) getSupportFragmentManager()
                        .findFragmentByTag("halfChangeBindDialog");
                if (halfThirdChangeBindFragment == null) {
                    halfThirdChangeBindFragment = new HalfThirdChangeBindFragment();
                }
                halfThirdChangeBindFragment.show(getSupportFragmentManager(), "halfChangeBindDialog");
            } else {
                BaseThirdFragment fragment = instanceFistFragment(className);
                // Only the account-bind and country-region steps open in the panel: the window
                // background is made transparent so only the sheet is visible, and the sheet is
                // neither cancelable nor draggable, so closing it is left to code such as
                // onBackPressed.
                if ((fragment instanceof ThirdAccountBindFragment) || (fragment instanceof ThirdCountryRegionPassFragment)) {
                    isPannel = true;
                    thirdFragment = new ThirdPanelFragment(fragment, (Bundle) data);
                    getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.transparent));
                    nearBottomSheetDialogFragment = new COUIBottomSheetDialogFragment();
                    nearBottomSheetDialogFragment.setCancelable(false);
                    nearBottomSheetDialogFragment.setDraggable(false);
                    nearBottomSheetDialogFragment.setMainPanelFragment(thirdFragment);
                    nearBottomSheetDialogFragment.show(getSupportFragmentManager(), TAG);
                    AcScreenUtils.setPanelHeight(this, nearBottomSheetDialogFragment);
                } else {
                    //这里要重新将包体设置成全屏
                    isPannel = false;
                    switchFirst(fragment, (Bundle) data);
                }
            }
        }
    }

    private void start() {

        // Observes with this activity as owner, so emissions only arrive while it is at least
        // started.
        viewModel.mProgressLiveData.observe(ThirdActivity.this, progressBean -> {
            // The progress dialog is built on the first emission. Its title and
            // cancelability come from that first emission only; later emissions only show or
            // dismiss it.
            if (null == mDialogProgress) {
                mDialogProgress = new COUIAlertDialogBuilder(this, R.style.COUIAlertDialog_Rotating)
                        .setTitle(progressBean.getTip()).setCancelable(progressBean.isCancel()).create();
            }
            if (progressBean.isShow()) {
                // onSaveInstanceState writes SWITCH_MODE as true, so the first show request after
                // recreation is skipped and the flag is cleared; later show requests display the
                // dialog normally.
                if (mBundle != null && mBundle.getBoolean(SWITCH_MODE, false)) {
                    mBundle.putBoolean(SWITCH_MODE, false);
                    return;
                }
                if (!mDialogProgress.isShowing()) {
                    mDialogProgress.show();
                }
            } else {
                // A hide request also clears the flag, so a show that follows a hide after
                // recreation is not swallowed.
                if (mBundle != null) {
                    mBundle.putBoolean(SWITCH_MODE, false);
                }
                mDialogProgress.dismiss();
            }

        });

    }

    /**
     * mDialogProgress is driven only by the progress LiveData, while mLoadingDialog is driven only
     * by the showLoading family.
     */
    private AlertDialog mDialogProgress;
    private Dialog mLoadingDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        AccountInject.getInstance()
                .getClientComponent()
                .provideAccountCoreComponentFactory()
                .create()
                .injectComponent(AccountUiInject.getInstance());
        AccountUiInject.getInstance().inject(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the exit runs with no transition animation.
        overridePendingTransition(0, 0);
    }

    public void showLoading() {
        this.showLoading(R.string.coui_loading_view_access_string, null);
    }

    /**
     * Does nothing once the activity is finishing. The first call builds and shows the dialog;
     * later calls reuse it, change the title only when resId is positive and replace the cancel
     * listener; a failed show is logged.
     */
    public void showLoading(int resId, final DialogInterface.OnCancelListener onCancelListener) {
        if (!this.isFinishing()) {
            if (this.mLoadingDialog == null) {
                final AlertDialog.Builder dialog = new COUIAlertDialogBuilder(this, R.style.COUIAlertDialog_Rotating)
                        .setOnCancelListener(onCancelListener);
                if (resId > 0) {
                    dialog.setTitle(resId);
                }

                this.mLoadingDialog = dialog.show();
            } else {
                if (resId > 0) {
                    this.mLoadingDialog.setTitle(this.getString(resId));
                }

                this.mLoadingDialog.setOnCancelListener(onCancelListener);
                if (!this.mLoadingDialog.isShowing() && !isFinishing()) {
                    try {
                        this.mLoadingDialog.show();
                    } catch (Exception e) {
                        UCLogUtil.e(e);
                    }
                }
            }
        }
    }


    /**
     * Same as hideLoading except that a failing dismiss is caught and logged, which is why
     * onDestroy uses this one.
     */
    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            try {
                mLoadingDialog.dismiss();
            } catch (Exception e) {
                UCLogUtil.e(e);
            }
        }
    }

    public boolean isLoading() {
        return this.mLoadingDialog != null && this.mLoadingDialog.isShowing();
    }

    public void hideLoading() {
        if (this.mLoadingDialog != null && this.mLoadingDialog.isShowing()) {
            this.mLoadingDialog.dismiss();
        }

    }

    public boolean isPannel() {
        return isPannel;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reports the result to the tracking injector before the framework dispatches it to
        // fragments.
        ActivityInjector.INSTANCE.injectOnActivityResult("Account", "Login",
                "ThirdActivity",
                requestCode,
                resultCode,
                data);
        super.onActivityResult(requestCode, resultCode, data);
        UCLogUtil.d("onActivityResult==================");
    }

    @Override
    public void onBackPressed() {
        // Example: in panel mode the sheet is dismissed and finish waits 300 ms; otherwise the
        // delay is 0 and finish is only posted to the next main-loop turn.
        long delay = 0;
        if (this.isPannel) {
            delay = 300;
            nearBottomSheetDialogFragment.dismiss();
            statisticsCloseAccountBindPage();
        } else {
            // In full-screen mode the current container fragment decides which close statistic, if
            // any, is uploaded.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            if (fragment instanceof ThirdAccountBindFragment) {
                statisticsCloseAccountBindPage();
            }
            if (fragment instanceof ThirdChangeBindFragment) {
                // The half or full login trace is chosen by comparing
                // ThirdLoginStatistic.THIRD_LOGIN_TAG with "login_half".
                AccountTrace.INSTANCE.upload(
                        ThirdLoginStatistic.THIRD_LOGIN_TAG.equals("login_half")
                                ? LoginHalfTrace.changeBindReturnBtn()
                                : LoginFullTrace.changeBindReturnBtn());
            }
        }

        // The cancel result is set before the delayed finish, so the caller receives it whichever
        // path ran.
        setResult(RESULT_CODE_CANCEL);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            ThirdActivity.this.finish();
        }, delay);
    }

    @Override
    protected void onCreate(Bundle state) {
        // The tracking hook runs before super.onCreate, and mBundle is stored before init so the
        // progress observer can read SWITCH_MODE.
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Login",
                "ThirdActivity",
                getIntent().getExtras());
        mBundle = state;
        super.onCreate((state));
        setContentView(R.layout.activity_third);
        // Tablets follow the sensor, while other devices use an orientation that ignores it.
        if (UCDeviceTypeFactory.isPad(this)) {  //平板跟随传感器旋转，其他设备不随传感器旋转
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        }
        Intent intent = getIntent();
        // isHalf must be read before init, because init copies it into viewModel.halfLogin;
        // without the extra it stays false.
        if (null != intent && intent.hasExtra("key_isHalfLogin")) {
            isHalf = intent.getBooleanExtra("key_isHalfLogin", false);
        }
        getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this,
                R.drawable.ac_color_global_bg));
        init(state);
    }

    public void statisticsCloseAccountBindPage() {
        // Uploads the close event for the account-bind page, both from the panel and when the bind
        // fragment is in the container.
        AccountTrace.INSTANCE.upload(ThirdOldTrace.thirdActivity(ThirdLoginStatistic.eventIdLoginRegister()));
    }

    @Override
    public void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy("Account", "Login",
                "ThirdActivity");
        super.onDestroy();
        // Clears the global workflow after super.onDestroy, then dismisses both dialogs still
        // showing so they do not outlive the window.
        ThirdConstant.clearWorflow();
        hideLoadingDialog();
        if (mDialogProgress != null && mDialogProgress.isShowing()) {
            mDialogProgress.dismiss();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values are read back after recreation: KEY_FLOW by init and SWITCH_MODE by the
        // progress observer.
        outState.putBoolean(SWITCH_MODE, true);
        outState.putInt(KEY_FLOW, ThirdConstant.getCurWorkflow());
    }


    /**
     * 添加 Fragment
     *
     * @param contentId   为 0 时使用默认容器
     * @param isAnim      是否开启动画
     * @param isAddToBack 是否添加回退栈
     */
    public void replaceFragment(int contentId, Fragment fragment, boolean isAnim, boolean isAddToBack,
                                Bundle data) {
        // In panel mode every argument except the fragment and data is ignored: the panel always
        // uses its default container, no animation and the back stack.
        if (this.isPannel) {
            thirdFragment.replaceFragment(0, fragment, false, true, data);
        } else {
            // In container mode a null fragment is ignored, data replaces the fragment's arguments
            // only when non-null, and a contentId of 0 means R.id.container.
            if (fragment != null) {
                if (data != null) {
                    fragment.setArguments(data);
                }
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                try {
                    if (isAnim) {
                        ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out, R.anim.push_right_in,
                                R.anim.push_right_out);
                    }
                    if (contentId == 0) {
                        contentId = R.id.container;
                    }
                    if (isAddToBack) {
                        ft.replace(contentId, fragment).addToBackStack(null);
                    } else {
                        ft.replace(contentId, fragment);
                    }
                    // Committing while allowing state loss lets switches run after state is saved,
                    // but such a transaction can be lost if the activity is recreated.
                    ft.commitAllowingStateLoss();
                } catch (Exception e) {
                    UCLogUtil.e(e);
                }
            }
        }
    }

    /**
     * A null fragment finishes the activity; otherwise the first step is added without animation
     * but still onto the back stack.
     */
    public void switchFirst(Fragment fragment, Bundle data) {
        if (fragment == null) {
            finish();
        } else {
            if (this.isPannel) {
                thirdFragment.replaceFragment(0, fragment, false, true, data);
            } else {
                replaceFragment(0, fragment, false, true, data);
            }
        }
    }

    /**
     * 切换 Fragment
     */
    public void switchFragment(Fragment fragment) {
        // Both overloads animate the switch and add it to the back stack; this one leaves the
        // fragment's arguments as they are.
        replaceFragment(0, fragment, true, true, null);
    }

    /**
     * 切换 Fragment
     */
    public void switchFragment(Fragment fragment, Bundle data) {
        replaceFragment(0, fragment, true, true, data);
    }

    /**
     * 检查网络
     */
    public boolean showNetErrorToast() {
        // Returns true only when a no-connection toast was shown, and false when connected or
        // finishing.
        if (!isFinishing()) {
            if (!NetInfoHelper.isConnectNet(this)) {
                CustomToast.showToast(this, R.string.ac_network_status_tips_no_connect);
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    protected void onPause() {
        // Each lifecycle override reports to the tracking injector under the same module, page and
        // tag before calling super.
        ActivityInjector.INSTANCE.injectOnPause("Account", "Login",
                TAG);
        super.onPause();
    }

    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account", "Login",
                TAG);
        super.onResume();
    }

    @Override
    protected void onStart() {
        ActivityInjector.INSTANCE.injectOnStart("Account", "Login",
                TAG);
        super.onStart();
    }

    @Override
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop("Account", "Login",
                TAG);
        super.onStop();
    }

}
