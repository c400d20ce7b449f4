/*
 * Runs as a transparent container that takes account requests from other apps. From the intent
 * action and the stored account state, it picks a login, relogin, token-login, user-center,
 * find-phone or settings flow and launches it through OPLoginLauncher. onCreate reads the caller's
 * callback, action and package, registers a receiver for login, logout and modify broadcasts, and
 * dispatches to one handle method. Flags set in onPause, onStop and onResume detect when the user
 * comes back without a result, and handleCancel then sends a cancel result that matches the start
 * action and finishes. A bound remote service is used only when a logout broadcast arrives, to
 * push module switch values.
 */
package com.platform.usercenter.op.sdk;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.nearme.aidl.UserEntity;
import com.ixlalor.cloud.IAccountLogoutClearDataTips;
import com.platform.usercenter.brand.AppBrandHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.config.AppConfig;
import com.platform.usercenter.op.R;
import com.platform.usercenter.op.sdk.accountmanager.AccountManagerHelper;
import com.platform.usercenter.support.ui.BaseCommonActivity;
import com.platform.usercenter.support.webview.StatHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Transparent activity that routes account requests by their intent action.
 */
public class OPContainerActivity extends BaseCommonActivity {
    /**
     * Start action of the request; checkComponentIntent may replace it, and it later decides which
     * cancel result handleCancel sends.
     */
    private String mStartIntentAction;
    /**
     * Static map filled once at class load; its keys come from AppBrandHelper.decode and its
     * values are broadcast action strings.
     */
    private static final Map<String, String> packageActionMap = new HashMap<String, String>();

    private static final String TAG = OPContainerActivity.class.getSimpleName();
    private CallbackReceiver callbackReceiver;
    /**
     * Authenticator response taken from the "callback" extra; it is answered only in
     * onActivityResult for request code 1000.
     */
    private AccountAuthenticatorResponse callback;
    /**
     * Package named in every result this activity sends; it falls back to this app's own package
     * when the caller gives none.
     */
    private String requestPackageName;
    /**
     * Set and cleared by the connection below; it stays null in debug mode because the service is
     * not bound then.
     */
    private IAccountLogoutClearDataTips logoutService;
    private boolean isOnlyPause = false;// true between onPause and onStop
    /**
     * False for the first onResume after creation and set true at the end of each onResume, so
     * later resumes are treated as returns from a launched screen.
     */
    private boolean isRestarted = false;
    /**
     * Static, so all instances share it and it is set from outside through setResultSource; a
     * result from the login guide keeps a resumed activity open.
     */
    private static ResultFromSource mResultSource;
    /**
     * Set by CallbackReceiver when any broadcast arrives; on a later resume it makes the activity
     * finish without sending a cancel.
     */
    private boolean isReceiverCallback = false;

    static {
        packageActionMap.put(AppBrandHelper.decode(""),
                "com.heytap.usercenter.adapter.op.account_login");
        packageActionMap.put(AppBrandHelper.decode(""),
                "com.heytap.usercenter.adapter.op.account_modify");
    }

    /**
     * Holds the remote interface for uploadCloudSwitch; the interface goes back to null if the
     * remote process disconnects.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            logoutService = IAccountLogoutClearDataTips.Stub.asInterface(iBinder);
            UCLogUtil.d(TAG, "onServiceConnected");
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            logoutService = null;
            UCLogUtil.d(TAG, "onServiceDisconnected");
        }
    };

    /**
     * BIND_AUTO_CREATE starts the service if it is not running; the boolean extra marks the
     * binding as made for logout.
     */
    private void bindLogoutService() {
        Intent intent = new Intent();
        intent.setClassName("com.ixlalor.cloud", "com.ixlalor.cloud.Main");
        intent.putExtra("isForlogout", true);
        bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //set transparent theme
        setTheme(R.style.ColorTranslucentHasActionBarStyle);
        mStatusBarBkgColor = android.R.color.transparent;
        mIsNeedRedrawTranslucentBar = true;
        super.onCreate(savedInstanceState);
        //hide the ActionBar
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Bound only outside debug mode; onDestroy checks the same flag before unbinding, so bind
        // and unbind stay paired.
        if (!AppConfig.debugMode) {
            bindLogoutService();
        }
        isRestarted = false;
        registerHomeKeyPress();
        // May be null when the caller passes no callback; onActivityResult checks for that before
        // answering.
        callback = getIntent().getParcelableExtra("callback");
        mStartIntentAction = getIntent().getAction();
        requestPackageName = getIntent().getStringExtra("extra_package_name");
        if (TextUtils.isEmpty(requestPackageName)) {
            requestPackageName = getPackageName();
        }
        // Records one page-view event with the caller package and the start action.
        new StatHelper.Builder()
                .logTag("oplus_adapter")
                .eventId("page")
                .putInfo("type", "view")
                .putInfo("type", requestPackageName)
                .putInfo("action", mStartIntentAction)
                .statistics();
        UCLogUtil.d(TAG, "request packageName=" + requestPackageName);
        //register callback
        isReceiverCallback = false;
        callbackReceiver = new CallbackReceiver();
        // The receiver field must be created first, because registerLogoutReceiver registers that
        // field.
        registerLogoutReceiver(this);
        // Runs before dispatch because it can overwrite both the caller package and the action
        // that the chain below compares.
        checkComponentIntent();
        // Dispatch on the action. The first branch returns the current account at once if one
        // exists, and an unrecognised action is reported as a user cancel and finishes.
        if (AppBrandHelper.decode("").equals(mStartIntentAction)) {
            if (handleExistingToken()) return;
            OPLoginLauncher.startLogin(this, requestPackageName);
        } else if (AppBrandHelper.decode("").equals(mStartIntentAction)
                || AppBrandHelper.decode("").equals(mStartIntentAction)
                || AppBrandHelper.decode("").equals(mStartIntentAction)) {
            handleDefaultLogin();
        } else if (AppBrandHelper.decode("").equals(mStartIntentAction)) {
            handleTokenLogin();
        } else if ("com.heytap.usercenter.account.op.findphone".equals(mStartIntentAction)) {
            handleFindPhone();
        } else if ("com.op.usercenter.account.adapter.ac.login".equals(mStartIntentAction)) {
            handleSettingsLogin();
        } else if ("com.op.usercenter.account.adapter.ac.usercenter".equals(mStartIntentAction)) {
            handleUserCenterLogin();
        } else {
            notifyLoginCancelled();
        }
    }

    /**
     * With an account, the token flag picks relogin (flag empty) or token login; with no account,
     * a fresh login starts.
     */
    private void handleTokenLogin() {
        if (AccountManagerHelper.hasAccount(this)) {
            String isHeyTapToken = AccountManagerHelper.getUserData(OPContainerActivity.this
                    , "user_heytap_token");
            UCLogUtil.d("" + isHeyTapToken);
            if (TextUtils.isEmpty(isHeyTapToken)) {
                OPLoginLauncher.startRelogin(this, requestPackageName);
            } else {
                OPLoginLauncher.startTokenLogin(this, requestPackageName);
            }
        } else {
            OPLoginLauncher.startLogin(this, requestPackageName);
        }
    }

    /**
     * Only the settings app gets the settings login screen; any other caller gets the normal
     * login.
     */
    private void handleSettingsLogin() {
        if ("com.android.settings".equals(requestPackageName)) {
            OPLoginLauncher.startSettingsLogin(this, requestPackageName);
        } else {
            OPLoginLauncher.startLogin(this, requestPackageName);
        }
    }

    /**
     * Unlike handleDefaultLogin, this makes no account check: an empty token flag alone leads to
     * relogin.
     */
    private void handleUserCenterLogin() {
        String isHeyTapToken = AccountManagerHelper.getUserData(OPContainerActivity.this
                , "user_heytap_token");
        UCLogUtil.d("" + isHeyTapToken);
        if (TextUtils.isEmpty(isHeyTapToken)) {
            OPLoginLauncher.startRelogin(this, requestPackageName);
        } else {
            UCLogUtil.d("isHeyTapToken=usercenter ");
            OPLoginLauncher.startUserCenter(this, requestPackageName);
        }
    }

    /**
     * When the launching component's class name matches the decoded value, the caller package and
     * action are forced to fixed decoded values, whatever the intent carried.
     */
    private void checkComponentIntent() {
        if (getIntent().getComponent() != null && AppBrandHelper.decode("").equals(getIntent().getComponent().getClassName())) {
            UCLogUtil.d(TAG, "getIntent().getComponent().getClassName()=" + getIntent().getComponent().getClassName());
            requestPackageName = AppBrandHelper.decode("");
            mStartIntentAction = AppBrandHelper.decode("");
        }
    }

    /**
     * Account with token flag goes to the user center, and account without it goes to relogin.
     * Without an account, the settings app still goes to the user center and any other caller goes
     * to login.
     */
    private void handleDefaultLogin() {
        if (AccountManagerHelper.hasAccount(this)) {
            String isHeyTapToken = AccountManagerHelper.getUserData(OPContainerActivity.this
                    , "user_heytap_token");
            if (TextUtils.isEmpty(isHeyTapToken)) {
                OPLoginLauncher.startRelogin(this, requestPackageName);
            } else {
                OPLoginLauncher.startUserCenter(this, requestPackageName);
            }
        } else {
            if ("com.android.settings".equals(requestPackageName)) {
                OPLoginLauncher.startUserCenter(this, requestPackageName);
            } else {
                OPLoginLauncher.startLogin(this, requestPackageName);
            }
        }
    }

    /**
     * Same decision shape as handleTokenLogin, except that a present token flag opens find phone.
     */
    private void handleFindPhone() {
        String token = AccountManagerHelper.getUserData(OPContainerActivity.this
                , "user_heytap_token");
        if (AccountManagerHelper.hasAccount(this)) {
            if (!TextUtils.isEmpty(token)) {
                OPLoginLauncher.startFindPhone(this, requestPackageName);
            } else {
                OPLoginLauncher.startRelogin(this, requestPackageName);
            }
        }else {
            OPLoginLauncher.startLogin(this, requestPackageName);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        UCLogUtil.d(TAG, "onResume mStartIntentAction=" + mStartIntentAction);
        // On a return to this screen, not the first resume, the flow is over unless the static
        // source reports the login guide. A broadcast already received means a result went out, so
        // the activity only finishes; otherwise it sends a cancel.
        if (isRestarted) {
            String resultFrom = null;
            if (mResultSource != null) {
                resultFrom = mResultSource.getResultFrom();
            }
            UCLogUtil.d(TAG, "onResume resultFrom=" + resultFrom);
            if (!TextUtils.equals(resultFrom, "RESULT_FROM_LOGIN_GUIDE")) {
                UCLogUtil.d(TAG, "onRestart mStartIntentAction=" + mStartIntentAction);
                if (!isReceiverCallback) {
                    UCLogUtil.d(TAG, "onRestart finish notify");
                    handleCancel();
                } else {
                    UCLogUtil.d(TAG, "onRestart mReceiverCallback finish");
                    OPContainerActivity.this.finish();
                }
                isReceiverCallback = false;
            }
        }
        isRestarted = true;

        // A pause with no following onStop means the screen was only partly covered, for example
        // by a dialog, and that case is treated as a cancel.
        if (isOnlyPause) {
            UCLogUtil.d("onResume mIsOnlyPause =true");
            isOnlyPause = false;
            handleCancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isOnlyPause = true;
    }

    @Override
    protected void onStop() {
        // Clearing the flag here separates a full stop from a mere pause for the check in
        // onResume.
        isOnlyPause = false;
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (!AppConfig.debugMode && connection != null) {
            UCLogUtil.d(TAG, "onDestroy unbindService ");
            unbindService(connection);
        }
        super.onDestroy();
        unRegisterHomeKeyPress();
        // Undoes the registration made by registerLogoutReceiver in onCreate.
        unregisterReceiver(callbackReceiver);
    }

    /**
     * The decoded bind action gets a bind-cancel result and every other action gets a login-cancel
     * result; both paths finish the activity.
     */
    private void handleCancel() {
        if (AppBrandHelper.decode("").equals(mStartIntentAction)) {
            notifyCancelBindInfo();
        } else {
            notifyLoginCancelled();
        }
    }

    private void notifyLoginCancelled() {
        UCLogUtil.d(TAG, "notifyCancelLogin ");
        // Code 30001004 is the cancel and failure code used across both files; the authenticator
        // result goes out before the login-finished notice.
        OPResultNotifier.sendAuthenticatorResult(this, new UserEntity(30001004, "user cancel", "", ""), requestPackageName);
        OPResultNotifier.sendLoginFinished(this, requestPackageName);
        finish();
    }

    private void notifyCancelBindInfo() {
        UCLogUtil.d(TAG, "notifyCancelBindInfo");
        // Sends the bind result with code "3014" and success false to the caller package, then
        // closes.
        OPResultNotifier.sendBindResult(this, "3014", false, requestPackageName);
        finish();
    }

    @Override
    public void onHomeKeyPress() {
        super.onHomeKeyPress();
        UCLogUtil.d(TAG, "onHomePress");
        handleCancel();
    }

    /**
     * Returns true after sending the existing account name and auth token with code 30001001, the
     * success code that OPHeyTapReceiver.login also checks, and finishing. Returns false with no
     * account, so the caller starts a login.
     */
    private boolean handleExistingToken() {
        if (AccountManagerHelper.hasAccount(this)) {
            UCLogUtil.d(TAG, "hasToken return ");
            OPResultNotifier.sendLoginResult(this, new UserEntity(30001001, "user has logged in",
                    AccountManagerHelper.getAccount(this).name,
                    AccountManagerHelper.getAuthToken(this)), requestPackageName);
            this.finish();
            return true;
        }
        return false;
    }

    /**
     * Listens for the same three actions that OPHeyTapReceiver handles, so the activity learns
     * that a launched flow has ended.
     */
    private void registerLogoutReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.heytap.usercenter.adapter.op.account_login");
        filter.addAction("com.heytap.usercenter.adapter.op.account_logout");
        filter.addAction("com.heytap.usercenter.adapter.op.account_modify");
        context.registerReceiver(callbackReceiver, filter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UCLogUtil.d(TAG, "onActivityResult");
        // Only a successful result for request 1000 with a caller callback is answered: the bundle
        // reports true under KEY_BOOLEAN_RESULT and the activity closes. Any other result leaves
        // it open.
        if (resultCode == RESULT_OK && requestCode == 1000
                && callback != null) {
            UCLogUtil.d(TAG, "onActivityResult response true");
            Bundle result = new Bundle();
            result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, true);
            callback.onResult(result);
            finish();
        }
    }

    /**
     * Any broadcast, even one with no action, sets isReceiverCallback; only a logout does further
     * work.
     */
    private class CallbackReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            UCLogUtil.d(TAG, "onReceiveCallback mStartIntentAction=" + mStartIntentAction + " action " + action);
            isReceiverCallback = true;
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if ("com.heytap.usercenter.adapter.op.account_logout".equals(action)) {
                syncCloudSwitch();
            } else if ("com.heytap.usercenter.adapter.op.account_login".equals(action)) {
            } else if ("com.heytap.usercenter.adapter.op.account_modify".equals(action)) {
            }
        }
    }

    private void syncCloudSwitch() {
        uploadCloudSwitch();
    }
    /**
     * Remote, permission and any other exceptions, including one from a service that is not
     * connected, are logged and swallowed, so a logout broadcast never crashes the activity.
     */
    private void uploadCloudSwitch() {
        UCLogUtil.d(TAG, "uploadCloudSwitch");
        try {
            logoutService.doSyncModuleSwitchValue();
        } catch (RemoteException e) {
            e.printStackTrace();
            UCLogUtil.d(TAG, "uploadCloudSwitch RemoteException");
        }catch (SecurityException e){
            e.printStackTrace();
            UCLogUtil.d(TAG, "uploadCloudSwitch SecurityException");
        }catch (Exception e){
            e.printStackTrace();
            UCLogUtil.d(TAG, "uploadCloudSwitch Exception");
        }
    }

    /**
     * Static setter, so the source outlives any single activity instance; onResume reads it.
     */
    public static void setResultSource(ResultFromSource source) {
        mResultSource = source;
    }
    /**
     * Supplies the tag of the screen that produced the latest result, which onResume compares with
     * "RESULT_FROM_LOGIN_GUIDE".
     */
    public interface ResultFromSource {
        String getResultFrom();
    }
}
