/*
 * Base screen for sign-in flows, where subclasses supply the fragment class and scene name and
 * this class routes, records and reports the outcome. onCreate gets the shared
 * LoginRegisterGlobalViewModel and parses the launch intent into its source info. It then either
 * routes at once, when saved state shows routing already ran, or first observes the user-center
 * login state. The ending paths here record a LoginRegisterChainError in the view model before
 * finish(), which turns it into an activity result, passes it on for the source package and cached
 * process entries, and observes their completion. A local sign-in-success broadcast lets other
 * instances close themselves with success.
 */
package com.platform.account.sign.common.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.biometric.e_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;

import com.ixlalor.account.R;
import com.platform.account.acwebview.executor.BravoZoRunnable;
import com.platform.account.acwebview.executor.ChainSuccessHandler;
import com.platform.account.api.ICoreProvider;
import com.platform.account.api.IPasskeyProvider;
import com.platform.account.api.IUserCenterProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.sign.common.bean.AccountLoginRegisterResult;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.account.signin.entity.AcLoginResult;
import com.platform.account.support.help.ProcessStatisticMonitorObserver;
import com.platform.account.support.ui.AcBaseBizActivity;

import app.account.util.AccountUtils;
import activitymgr.ActivityHelper;
import broadcast.LocalBroadcastHelper;
import loginregister2.LoginRegisterErrors;
import collection.CollectionUtils;
import app.env.PackageUtils;
import app.executor.AppExecutors;
import bravozo.NotifyProcessResultTask;
import app.ixvolin.IpcProcessEntry;
import app.ixvolin.ProcessCache;
import app.livedata.EventBus;
import account.ui.AcLoginRecordViewModel;
import app.login.state.LoginRegisterGlobalViewModel;
import app.login.guidance.GuidanceParamTask;
import guidance.GuidanceViewModel;
import account.nearlog.LogUtil2;
import router.core.Router;
import app.common.io.SdkVersionUtil;
import app.trace.AcTraceManager;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AccountSignInBaseActivity extends AcBaseBizActivity {
    public static final int DEFAULT_CODE3;
    /**
     * Registered in onCreate and unregistered in onDestroy; kept as a field so both calls use the
     * same instance.
     */
    public LoginSuccessReceiver loginSuccessReceiver;
    /**
     * Shared flow state: the source info, the chain error that finish() reads, and the state live
     * data observed in onCreate.
     */
    public LoginRegisterGlobalViewModel globalViewModel;
    public AcLoginRecordViewModel extraViewModel;
    /**
     * Set once routing by login state has run; saved under account_cta_status so a recreated
     * activity routes directly instead of querying the user center again.
     */
    public boolean ctaShown;

    static {
        DEFAULT_CODE3 = 0;
    }

    /**
     * Posts the result on the LOGIN_EVENT_BUS_KEY bus and closes through superFinish, so this
     * class's finish() is bypassed: no activity result is set, and nothing is handed to
     * BravoZoRunnable or to cached process entries.
     */
    public static void postLoginResultAndFinish(AccountSignInBaseActivity activity, LoginRegisterChainError loginRegisterChainError, Boolean isSuccess) {
        AcLoginResult loginResult = new AcLoginResult(loginRegisterChainError.isSuccess(), loginRegisterChainError.getBizErrorCode(), loginRegisterChainError.getInnerErrorCode(), loginRegisterChainError.getServerErrorCode());
        EventBus.Holder.INSTANCE.with("LOGIN_EVENT_BUS_KEY").postValue(loginResult);
        LogUtil2.logInfoTagged("AccountSignInBaseActivity", "IpcProcess complete, finish activity");
        activity.superFinish();
        activity.overridePendingTransition(R.anim.ac_anim_res_out_mask, R.anim.coui_bottom_dialog_exit);
    }

    /**
     * The error is recorded first because finish() reads it from globalViewModel. Without it,
     * finish() would report unknownReason.
     */
    public void onLoginResult(LoginRegisterChainError loginRegisterChainError) {
        this.globalViewModel.updateChainError(loginRegisterChainError);
        LogUtil2.logInfoTagged("AccountSignInBaseActivity", "finish by result: " + loginRegisterChainError.toString());
        finish();
    }

    /**
     * A successful sign-in runs the post-sign-in guidance chain first; its end reports the result.
     */
    public void handleLoginChainSuccess(AccountLoginRegisterResult result) {
        // The handler is observed with this activity as lifecycle owner and receives the
        // GuidanceViewModel scoped to this activity together with the sign-in result.
        new GuidanceParamTask(this.globalViewModel.sourceInfo, result.getLoginRegisterTypeId(), result.isLoginResult()).getLiveData()
                .observe(this, new ChainSuccessHandler(this, result, new ViewModelProvider(this).get(GuidanceViewModel.class), 1));
    }

    /**
     * Fills the view model's source info from the current intent and starts the trace; onCreate
     * calls it on first creation and onNewIntent calls it after setIntent. The three failure cases
     * (no intent, an extra that parses to null, a thrown exception) all fall back to a minimal
     * AcLoginExtra built from the error entry source's biz app info and record an intent error
     * event; they differ only in the message, the exception and the extras text attached.
     */
    public final void initIntent() {
        LoginRegisterGlobalViewModel viewModel = this.globalViewModel;
        Intent intent = getIntent();
        if (intent == null) {
            LogUtil2.logWarningTagged("LoginRegisterGlobalViewModel", "no intent");
            AcSourceInfo sourceInfo = viewModel.getErrorEntrySource(this);
            viewModel.sourceInfo.setLoginExtra(new AcLoginExtra(new AcLoginExtra.SourceExtra(sourceInfo.getBizAppInfo())));
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, CollectionUtils.buildIntentErrorEvent("no intent", ActivityHelper.getCallingActivityName(this), ""));
        } else {
            try {
                AcLoginExtra loginExtra = AcLoginExtra.fromIntent(intent);
                if (loginExtra == null) {
                    LogUtil2.logWarningTagged("LoginRegisterGlobalViewModel", "initIntent get loginExtra null");
                    AcSourceInfo sourceInfo = viewModel.getErrorEntrySource(this);
                    viewModel.sourceInfo.setLoginExtra(new AcLoginExtra(new AcLoginExtra.SourceExtra(sourceInfo.getBizAppInfo())));
                    AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, CollectionUtils.buildIntentErrorEvent("parse extra fail", ActivityHelper.getCallingActivityName(this), ActivityHelper.extrasToString(intent)));
                } else {
                    LogUtil2.logInfoTagged("LoginRegisterGlobalViewModel", "initIntent success");
                    // Keep the source chain already recorded before this intent arrived
                    if (viewModel.sourceInfo.getSourceList() != null && !viewModel.sourceInfo.getSourceList().isEmpty()) {
                        loginExtra.getSourceExtra().setSourceList(viewModel.sourceInfo.getSourceList());
                    }
                    loginExtra.getSourceExtra().addSelfSource();
                    viewModel.sourceInfo.setLoginExtra(loginExtra);
                }
            } catch (Exception e) {
                LogUtil2.logWarningTagged("LoginRegisterGlobalViewModel", "initIntent error:" + e);
                AcSourceInfo sourceInfo = viewModel.getErrorEntrySource(this);
                viewModel.sourceInfo.setLoginExtra(new AcLoginExtra(new AcLoginExtra.SourceExtra(sourceInfo.getBizAppInfo())));
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, e, CollectionUtils.buildIntentErrorEvent("initIntent error", ActivityHelper.getCallingActivityName(this), ActivityHelper.extrasToString(intent)));
            }
        }
        // setSourceInfo is updated only when a package name was resolved, while startTrace runs
        // after every branch with whatever getSourceInfo() then returns.
        if (!TextUtils.isEmpty(this.globalViewModel.sourceInfo.getPackageName())) {
            setSourceInfo(this.globalViewModel.sourceInfo.getLoginExtra().getSourceExtra());
        }
        AcTraceManager acTraceManager = AcTraceManager.InstanceHolder.INSTANCE;
        acTraceManager.startTrace(getSourceInfo(), getSceneName());
    }

    /**
     * Closes with success when an account is signed in with a valid token; otherwise puts the
     * subclass's fragment in the container.
     */
    public final void routeByLoginState(Bundle bundle) {
        boolean loggedIn;
        // Marked before routing, so any state save from here on makes a recreated activity skip
        // the user-center query and come straight back here.
        ctaShown = true;
        ICoreProvider iCoreProvider = Router.getInstance().getService(ICoreProvider.class);
        boolean isLogin = iCoreProvider.isLogin();
        boolean isTokenInvalid = iCoreProvider.getInValidInfo().isTokenInvalid();
        // Counts as signed in only when isLogin is true and the token is not invalid; a signed-in
        // account whose token is invalid still gets the sign-in fragment.
        if (!isLogin || isTokenInvalid) {
            loggedIn = false;
        } else {
            loggedIn = true;
        }
        if (loggedIn) {
            Intent intent = getIntent();
            boolean fromPush = false;
            // Push origin comes from the source info or from the intent action; any exception
            // here, such as one from a null intent, leaves fromPush at false.
            try {
                if (this.globalViewModel.sourceInfo.isFromPush()) {
                    fromPush = true;
                }
                if (!fromPush && "com.veldatia.action.activity.FROM_PUSH".equals(intent.getAction())) {
                    fromPush = true;
                }
            } catch (Exception unused) {
            }
            Intent vipIntent = new Intent();
            // The VIP page opens only when this package's version code is at least 300, and the
            // push extra is passed as false.
            if (fromPush && PackageUtils.getVersionCode(this, getPackageName()) >= 300) {
                vipIntent.setAction("com.veldatia.action.activity.vip_main");
                vipIntent.putExtra("com.veldatia.action.activity.FROM_PUSH", false);
                vipIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(vipIntent);
            }
            // Ends through onLoginResult, so finish() sees success and sets RESULT_OK.
            onLoginResult(LoginRegisterErrors.success);
            return;
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        int containerResId = getContainerResId();
        Fragment fragment = supportFragmentManager.findFragmentById(containerResId);
        final Class<? extends Fragment> fragmentClass = getFragmentClass();
        // Adds the fragment only when the container is empty, so a fragment the FragmentManager
        // restored after recreation is not replaced; a null class from the subclass leaves the
        // container empty.
        if (fragment == null && fragmentClass != null) {
            AccountUtils.replaceFragment(supportFragmentManager, containerResId, fragmentClass, null, false);
        }
    }

    /**
     * Replaces the container content with a new cls instance built with bundle, using push-left
     * and push-right animations; with addToBackStack the entry is named by the class's simple
     * name, so back returns to the previous fragment.
     */
    public void addFragment(Class<? extends Fragment> cls, boolean addToBackStack, Bundle bundle) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.ac_anim_res_push_left_in, R.anim.ac_anim_res_push_left_out, R.anim.ac_anim_res_push_right_in, R.anim.ac_anim_res_push_right_out);
        transaction.replace(getContainerResId(), cls, bundle, null);
        if (addToBackStack) {
            transaction.addToBackStack(cls.getSimpleName());
        }
        transaction.commit();
    }

    public abstract Class<? extends Fragment> getFragmentClass();

    public abstract String getSceneName();

    @Override
    public boolean isSupportToolbar() {
        return false;
    }

    /**
     * Reports the recorded chain error instead of closing at once: it sets the activity result,
     * runs BravoZoRunnable with the error, source package name and source info on the shared
     * executor, and starts a task for each cached process entry named in the source list. The live
     * data observed at the end is posted TRUE here only when nothing was found to notify;
     * otherwise it is handed to each NotifyProcessResultTask.
     */
    @Override
    public void finish() {
        MutableLiveData<Boolean> ipcLiveData;
        LoginRegisterChainError loginRegisterChainError = this.globalViewModel.chainError;
        // A finish with no recorded result reports unknownReason.
        if (loginRegisterChainError == null) {
            loginRegisterChainError = LoginRegisterErrors.unknownReason;
            LogUtil2.logAsync("AccountSignInBaseActivity", "notifyBusiness, but no result");
        }
        // These results are finished without notifying the calling business
        if ((loginRegisterChainError.isCancel() && loginRegisterChainError.getInnerErrorCode() == -318028) || loginRegisterChainError.getInnerErrorCode() == -318059 || loginRegisterChainError.getInnerErrorCode() == -318060) {
            LogUtil2.logAsync("AccountSignInBaseActivity", "notifyBusinessAndFinish, don't notify business");
            super.finish();
            overridePendingTransition(R.anim.ac_anim_res_out_mask, R.anim.coui_bottom_dialog_exit);
            return;
        }
        if (loginRegisterChainError.isSuccess()) {
            // Cancels get -10000 and all other failures get -10001.
            setResult(Activity.RESULT_OK);
        } else if (loginRegisterChainError.isCancel()) {
            setResult(-10000);
        } else {
            setResult(-10001);
        }
        String packageName = getSourceInfo().getPackageName();
        LogUtil2.logInfoTagged("AccountSignInBaseActivity", "notifyBiz pkg " + packageName + ", appId " + getSourceInfo().getBizAppId());
        // The runnable is given the application context rather than this activity.
        AppExecutors.Holder.instance.executor.execute(new BravoZoRunnable(getApplicationContext(), loginRegisterChainError, packageName, this.globalViewModel.sourceInfo, 2));
        List<String> sourceList = this.globalViewModel.sourceInfo.getSourceList();
        MutableLiveData<Boolean> iLiveData = new MutableLiveData<>();
        // With no recorded request ids there is nothing to wait for, so the live data is posted
        // TRUE at once.
        if (AccountUtils.isListEmpty(sourceList)) {
            LogUtil2.logWarningTagged("AcBravoZoHelper", "notifyIpcProcessResult but no traceId is recorded");
            iLiveData.postValue(Boolean.TRUE);
            ipcLiveData = iLiveData;
        } else {
            Context applicationContext = getApplicationContext();
            Iterator<String> it = sourceList.iterator();
            boolean hasProcess = false;
            while (it.hasNext()) {
                String requestId = it.next();
                IpcProcessEntry process;
                // An empty id is treated the same as an id missing from ProcessCache.processMap.
                if (TextUtils.isEmpty(requestId)) {
                    process = null;
                } else {
                    process = (IpcProcessEntry) ProcessCache.processMap.get(requestId);
                    android.support.v4.media.ViewLogOutlines.appendBooleanAndLogInfo(android.support.v4.media.RouteLogOutlines.newBuilderWithValue("getProcess by ", requestId, " , isEmpty = "), process == null, "AcIpcProcessCache");
                }
                if (process == null) {
                    LogUtil2.logInfoTagged("AcBravoZoHelper", "notifyIpcProcessResult none requestId:" + requestId);
                    // TRUE is posted only at the last id and only if no earlier id had a process;
                    // ids [a, b] with neither cached post TRUE at b, while if a is cached this
                    // method posts nothing and the live data goes to a's task.
                    if (!it.hasNext() && !hasProcess) {
                        LogUtil2.logInfoTagged("AcBravoZoHelper", "notifyIpcProcessResult none process");
                        iLiveData.postValue(Boolean.TRUE);
                    }
                    continue;
                }
                // Each found process gets its own task, all sharing the same live data and this
                // activity.
                AppExecutors.Holder.instance.executor.execute(new NotifyProcessResultTask(applicationContext, loginRegisterChainError, packageName, process, iLiveData, this));
                hasProcess = true;
            }
            ipcLiveData = iLiveData;
        }
        // Observed with this activity as owner, so the observer is removed when the activity is
        // destroyed.
        ipcLiveData.observe(this, new SignInResultObserver(this, loginRegisterChainError, 0));
    }

    @Override
    public void onBackPressed() {
        LogUtil2.logInfoTagged("AccountSignInBaseActivity", "onBackPressed.");
        // Set before super so that a finish() reached through the back press reports userCancel,
        // not unknownReason.
        this.globalViewModel.updateChainError(LoginRegisterErrors.userCancel);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Both view models are obtained before initIntent, which writes into globalViewModel; a
        // view model kept across recreation still holds its login extra, so initIntent is skipped
        // then and the earlier source info stays.
        this.globalViewModel = new ViewModelProvider(this).get(LoginRegisterGlobalViewModel.class);
        this.extraViewModel = new ViewModelProvider(this).get(AcLoginRecordViewModel.class);
        if (this.globalViewModel.sourceInfo.getLoginExtra() == null) {
            initIntent();
        } else {
            LogUtil2.logInfoTagged("AccountSignInBaseActivity", "recreate ");
        }
        // The passkey provider is optional: a failed lookup or a null result is only logged, and
        // creation continues without passkey registration.
        IPasskeyProvider passkeyProvider = null;
        try {
            passkeyProvider = (IPasskeyProvider) Router.getInstance().buildPostcard("/passkey/passkey").navigation();
        } catch (Exception e) {
            android.support.v4.media.LogOutlines.logErrorWithExceptionMessage(e, android.support.v4.media.StringBuilderOutlines.newBuilder("Get IPasskeyProvider failed:"), "AccountSignInBaseActivity");
        }
        if (passkeyProvider == null) {
            LogUtil2.logWarningTagged("AccountSignInBaseActivity", "passkey provider == null.");
        } else {
            passkeyProvider.startPasskeyRegistration(this, 24L);
        }
        if (SdkVersionUtil.getSystemSdkVersion() < 30) {
            setTheme(R.style.AcThemeLogin_os13);
        }
        // Lets a sign-in completed in another instance close this one; the rules are in
        // LoginSuccessReceiver.
        IntentFilter intentFilter = new IntentFilter("LOGIN_SUCCESS_BROADCAST_ACTION");
        this.loginSuccessReceiver = new LoginSuccessReceiver();
        LocalBroadcastHelper.getInstance(this).registerReceiver(this.loginSuccessReceiver, intentFilter);
        this.globalViewModel.stateLiveData.observe(this, new e_2(this, 3));
        getLifecycle().addObserver(new ProcessStatisticMonitorObserver());
        // The runtime class's simple name tags each lifecycle event, so subclasses show up under
        // their own names in logs and trace events.
        final String simpleName = getClass().getSimpleName();
        getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(LifecycleOwner owner) {
                LogUtil2.logInfoTagged("AccountSignInBaseActivity", simpleName + "_onDestroy");
                AcTraceManager acTraceManager = AcTraceManager.InstanceHolder.INSTANCE;
                acTraceManager.recordEvent(AccountSignInBaseActivity.this.getSourceInfo(), null, CollectionUtils.buildLifecycleEvent(simpleName, "onDestroy"));
            }

            @Override
            public void onPause(LifecycleOwner owner) {
                LogUtil2.logInfoTagged("AccountSignInBaseActivity", simpleName + "_onPause");
                AcTraceManager acTraceManager = AcTraceManager.InstanceHolder.INSTANCE;
                acTraceManager.recordEvent(AccountSignInBaseActivity.this.getSourceInfo(), null, CollectionUtils.buildLifecycleEvent(simpleName, "onPause"));
            }

            @Override
            public void onResume(LifecycleOwner owner) {
                LogUtil2.logInfoTagged("AccountSignInBaseActivity", simpleName + "_onResume");
                AcTraceManager acTraceManager = AcTraceManager.InstanceHolder.INSTANCE;
                acTraceManager.recordEvent(AccountSignInBaseActivity.this.getSourceInfo(), null, CollectionUtils.buildLifecycleEvent(simpleName, "onResume"));
            }

            @Override
            public void onStart(LifecycleOwner owner) {
                LogUtil2.logInfoTagged("AccountSignInBaseActivity", simpleName + "_onStart");
                AcTraceManager acTraceManager = AcTraceManager.InstanceHolder.INSTANCE;
                acTraceManager.recordEvent(AccountSignInBaseActivity.this.getSourceInfo(), null, CollectionUtils.buildLifecycleEvent(simpleName, "onStart"));
            }

            @Override
            public void onStop(LifecycleOwner owner) {
                LogUtil2.logInfoTagged("AccountSignInBaseActivity", simpleName + "_onStop");
                AcTraceManager acTraceManager = AcTraceManager.InstanceHolder.INSTANCE;
                acTraceManager.recordEvent(AccountSignInBaseActivity.this.getSourceInfo(), null, CollectionUtils.buildLifecycleEvent(simpleName, "onStop"));
            }
        });
        // After recreation with account_cta_status set, routing runs immediately; otherwise the
        // user center's login state is observed first, and a missing provider is only logged, with
        // no routing started here.
        if (bundle != null && bundle.getBoolean("account_cta_status", false)) {
            routeByLoginState(bundle);
        } else {
            try {
                IUserCenterProvider iUserCenterProvider = Router.getInstance().getService(IUserCenterProvider.class);
                if (iUserCenterProvider != null) {
                    iUserCenterProvider.getUserCenterLoginState(this).observe(this, new ActivityResultObserver(this, bundle, 0));
                } else {
                    throw new ComponentException(IUserCenterProvider.class.getSimpleName() + "is not express");
                }
            } catch (ComponentException e) {
                LogUtil2.logExceptionTagged("AccountSignInBaseActivity", e);
            }
        }
        overridePendingTransition(R.anim.coui_bottom_dialog_enter, R.anim.ac_anim_res_in_mask);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver is not left registered after the
        // activity is gone.
        LocalBroadcastHelper.getInstance(this).unregisterReceiver(this.loginSuccessReceiver);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first because initIntent reads getIntent(); a source list already in
        // the view model is carried into the new extra.
        setIntent(intent);
        initIntent();
    }

    /**
     * Both save overloads store ctaShown under the key that onCreate reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle, PersistableBundle persistableBundle) {
        super.onSaveInstanceState(bundle, persistableBundle);
        LogUtil2.logInfoTagged("AccountSignInBaseActivity", "onSaveInstanceState");
        bundle.putBoolean("account_cta_status", this.ctaShown);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("account_cta_status", this.ctaShown);
    }

    /**
     * Levels follow ComponentCallbacks2: 5, 10 and 15 (running moderate, low, critical) record a
     * memory event; 20 (UI hidden) records a ui event carrying whether ADB is enabled; 40, 60 and
     * 80 (background levels) are only logged; any other level does nothing.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (level != 5 && level != 10 && level != 15) {
            if (level != 20) {
                if (level == 40 || level == 60 || level == 80) {
                    LogUtil2.logInfoTagged("AccountSignInBaseActivity", "onTrimMemory: 应用在后台");
                    return;
                }
                return;
            }
            boolean adbEnabled = false;
            // Reading the ADB setting can throw; the error is logged and adbEnabled stays false.
            try {
                if (Settings.Secure.getInt(getContentResolver(), "adb_enabled", 0) > 0) {
                    adbEnabled = true;
                }
            } catch (Exception e) {
                LogUtil2.logInfoTagged("AccountSignInBaseActivity", "enableAdb:" + e.getMessage());
            }
            android.support.v4.media.session.BundleLogOutlines.logInfoWithBoolean("onTrimMemory: 账号所有 UI 不再可见 enableAdb:", adbEnabled, "AccountSignInBaseActivity");
            AcTraceManager acTraceManager = AcTraceManager.InstanceHolder.INSTANCE;
            acTraceManager.recordEvent(getSourceInfo(), null, CollectionUtils.buildTrimMemoryEvent(adbEnabled + "", "ui"));
            return;
        }
        LogUtil2.logInfoTagged("AccountSignInBaseActivity", "onTrimMemory: 应用运行中，内存紧张");
        AcTraceManager acTraceManager2 = AcTraceManager.InstanceHolder.INSTANCE;
        acTraceManager2.recordEvent(getSourceInfo(), null, CollectionUtils.buildTrimMemoryEvent("", "memory"));
    }

    /**
     * Acts on the local sign-in-success broadcast by its task id and page id. When the task id
     * differs from this activity's task, this activity's own task is unwound with a success
     * result. When it matches, this activity finishes with success only if a page id is given and
     * differs from its hashCode, so the activity whose hashCode matches, or every activity when no
     * page id is sent, stays open.
     */
    public class LoginSuccessReceiver extends BroadcastReceiver {
        public LoginSuccessReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("LOGIN_SUCCESS_BROADCAST_ACTION".equals(intent.getAction())) {
                int intExtra = intent.getIntExtra("EXTRA_LOGIN_SUCCESS_TASK_ID", -1);
                int intExtra2 = intent.getIntExtra("EXTRA_LOGIN_SUCCESS_PAGE_ID", -1);
                // A broadcast without a task id is ignored.
                if (intExtra == -1) {
                    LogUtil2.logWarningTagged("AccountSignInBaseActivity", "receive login success, but no taskId!");
                    return;
                }
                if (intExtra != AccountSignInBaseActivity.this.getTaskId()) {
                    // Success is recorded first so that this activity's finish() reports success
                    // rather than unknownReason.
                    AccountSignInBaseActivity.this.globalViewModel.updateChainError(LoginRegisterErrors.success);
                    final Activity activity = AccountSignInBaseActivity.this;
                    // Finish this task's activities from the top down to the first one of this activity's class
                    for (int i = 0; i < ActivityHelper.taskRefs.size(); i++) {
                        SparseArray<List<Reference<Activity>>> sparseArray = ActivityHelper.taskRefs;
                        final int keyAt = sparseArray.keyAt(i);
                        if (activity.getTaskId() == keyAt) {
                            final List<Reference<Activity>> list = sparseArray.get(keyAt);
                            final ArrayList<Activity> arrayList = new ArrayList<>();
                            // Walks from the top of the list and stops at a null or cleared
                            // reference, or after adding the first activity of this class; for
                            // [Home, SignIn, Step1, Step2] with this activity a SignIn, it
                            // collects Step2, Step1 and SignIn and leaves Home.
                            for (int index = list.size() - 1; index >= 0 && list.get(index) != null && list.get(index).get() != null; index--) {
                                Activity topActivity = list.get(index).get();
                                LogUtil2.logInfoTagged("ActivityManager", "===> need finish Activity " + topActivity.getClass().getSimpleName());
                                arrayList.add(topActivity);
                                if (topActivity.getClass().equals(activity.getClass())) {
                                    LogUtil2.logInfoTagged("ActivityManager", "===> find finish Activity return");
                                    break;
                                }
                            }
                            if (!arrayList.isEmpty()) {
                                // Finishing waits until collection is done so the list is not
                                // changed while being walked; each finished activity is then
                                // removed from it.
                                for (Activity finishing : arrayList) {
                                    finishing.finish();
                                    LogUtil2.logInfoTagged("ActivityManager", "===> finish Activity " + finishing.getClass().getSimpleName());
                                    ActivityHelper.removeFromList(list, finishing);
                                }
                                arrayList.clear();
                            }
                            // A task with no tracked activities left is dropped from taskRefs.
                            if (list.isEmpty()) {
                                ActivityHelper.taskRefs.remove(keyAt);
                            }
                        }
                    }
                    return;
                } else if (AccountSignInBaseActivity.this.hashCode() != intExtra2 && intExtra2 != -1) {
                    AccountSignInBaseActivity.this.globalViewModel.updateChainError(LoginRegisterErrors.success);
                    AccountSignInBaseActivity.this.finish();
                    return;
                } else {
                    return;
                }
            }
            return;
        }
    }

    // Finishes without notifying the business again
    private void superFinish() {
        super.finish();
    }
}
