/*
 * Drives the exchange with a separate find-phone service over a bound Messenger channel, either to
 * ask whether the phone-finding feature needs password verification or to ask it to shut down with
 * a password. Each public request binds the service once, or reuses the binding, then runs a task
 * that has LogoutTransferManager send the request and arms a 5 s or 7 s timeout. Replies arrive on
 * mLocalHandler and are decoded by the manager, which reports back through transferCallback. A
 * request's reply, its timeout and a binder death all pass through checkNeedCallback, which
 * removes the request's key from mReqArray, so whichever arrives first is reported and the later
 * ones are dropped.
 */
package com.platform.usercenter.old;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;

import com.platform.usercenter.account.apk.AcDiffTechnologyTrace;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.handler.WeakHandler;
import com.platform.usercenter.tools.handler.WeakHandlerHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.MultiUserUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.IPCInjector;

import java.util.HashMap;
import java.util.List;

@IgnoreTrace
public class FindPhoneLogoutControl implements IFindPhoneLogoutProxy {
    private static final String TAG = "FindPhoneLogoutControl";
    private FindPhoneLogoutCallback mFindPhoneLogoutCallback;
    private FindPhoneStatusCallback mFindPhoneIsOpenStatusCallback;
    /**
     * Receives the decoded replies; built once in the constructor and passed to
     * LogoutTransferManager for every incoming message.
     */
    private final ILogoutTransferCallback transferCallback;
    /**
     * Messenger wrapping the remote service binder, set in onServiceConnected and cleared on
     * disconnect or destroy.
     */
    private Messenger mFindPhoneMessenger;
    /**
     * Reply address handed to the service with each request, so its answers come back to
     * mLocalHandler.
     */
    private Messenger mLocalMessenger;
    private WeakHandler<FindPhoneLogoutControl> mLocalHandler;
    /**
     * Pending-request map shared with the transfer helper; a callback fires only while the
     * request's key maps to a non-null value here.
     */
    private volatile HashMap<String, Parcelable> mReqArray = new HashMap<>();
    private TimeOutTimer mTimerForLogout;
    private TimeOutTimer mTimerForGetIsOpen;
    private StateServiceConnect mConn = new FindPhoneStateServiceConnect(this);
    /**
     * Start times in ms, used only to log elapsed whole seconds, e.g. 7450 ms / 1000 = 7.
     */
    long startIsopen;
    long startNotify;

    /**
     * On binder death, fails whichever request is pending, then drops the binding using the
     * application context.
     */
    private final IBinder.DeathRecipient mDeathMonitor = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            UCLogUtil.e("FindPhoneLogoutControl: find phone service is dead! with binderDied");
            dispatchErrorCallback();
            unbindService(HtClient.get().getContext());
        }
    };

    public FindPhoneLogoutControl(FindPhoneStatusCallback findPhoneIsOpenStatusCallback) {
        this.mFindPhoneIsOpenStatusCallback = findPhoneIsOpenStatusCallback;
        transferCallback = new ILogoutTransferCallback() {
            @Override
            public void receiveFindPhoneLogoutResult(boolean isLogoutSuccess) {

                // After a 7 s timeout has already consumed the key,
                // callbackIsFindPhoneLogoutSuccess returns false and only the late arrival is
                // logged.
                UCLogUtil.e("recevieFindPhoneLogoutResult cost time = " + (System.currentTimeMillis() - startNotify) / 1000 + " , isCloseSuccess = " + isLogoutSuccess);
                statistics("closeSuccess", "open");
                debugLog("查找手机退出成功：总共消耗时间：" + (System.currentTimeMillis() - startNotify) / 1000);
                boolean callbackSuccess = callbackIsFindPhoneLogoutSuccess(isLogoutSuccess);
                if (!callbackSuccess) {
                    debugLog("已经超时：查找手机退出成功：总共消耗时间：" + (System.currentTimeMillis() - startNotify) / 1000);
                    UCLogUtil.e("FindPhoneLogoutControl: already to receive timout callback TYPE_REQUEST_REQUEST_LOGOUT");
                }
            }

            @Override
            public void timerForLogout() {
                if (mTimerForLogout != null) {
                    mTimerForLogout.cancel();
                    mTimerForLogout = null;
                }
            }

            @Override
            public void timerForGetIsOpen() {
                if (mTimerForGetIsOpen != null) {
                    mTimerForGetIsOpen.cancel();
                    mTimerForGetIsOpen = null;
                }
            }

            @Override
            public void dispatchError() {
                dispatchErrorCallback();
            }

            @Override
            public void receiveIsNeedVerifyPsw(boolean isNeedVerifyPwd) {
                debugLog("获取查找手机是否打开结果：" + isNeedVerifyPwd + " ,总共消耗时间：" + (System.currentTimeMillis() - startIsopen) / 1000);
                statistics("", isNeedVerifyPwd ? "open" : "close");
                boolean callbackSuccess = callbackNeedVerifyPwd(isNeedVerifyPwd);
                if (!callbackSuccess) {
                    debugLog("已经超时：获取查找手机是否打开结果：" + isNeedVerifyPwd + " ,总共消耗时间：" + (System.currentTimeMillis() - startIsopen) / 1000);
                    UCLogUtil.e("FindPhoneLogoutControl： already to receive timout callback TYPE_REQUEST_IS_NEED_VERIFY_PD");
                }
            }

            @Override
            public void isNeedVerifyPwd() {
                // Unlike the other results, this bypasses checkNeedCallback, so it can reach the
                // status callback even after the verify timeout has fired.
                if (mFindPhoneIsOpenStatusCallback != null) {
                    mFindPhoneIsOpenStatusCallback.isNeedVerifyPwd(true);
                }
            }
        };
    }

    @Override
    public void checkFindPhoneIsOpen(Context context) {
        startIsopen = System.currentTimeMillis();
        // loading() is reported before the user check, so even the non-primary early exit first
        // shows loading.
        if (mFindPhoneIsOpenStatusCallback != null) {
            mFindPhoneIsOpenStatusCallback.loading();
        }

        // Secondary users get "no verification" at once; if the status callback is null the check
        // still proceeds to bind.
        if (!MultiUserUtil.isPrimaryUser(context) && (mFindPhoneIsOpenStatusCallback != null)) {
            mFindPhoneIsOpenStatusCallback.isNeedVerifyPwd(false);
            return;
        }
        // The task runs after the messengers exist, either posted to mLocalHandler when already
        // bound or from onServiceConnected.
        boolean success = bindFindPhoneServiceWithTask(context, new Runnable() {
            @Override
            public void run() {
                try {
                    LogoutTransferManager.getInstance().getLogoutTransferEntity(mLocalMessenger, mFindPhoneMessenger, mReqArray);
                    postVerifyPwdTimeoutTask();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A send failure is treated as "verification needed", the same answer the
                    // timeout gives.
                    callbackNeedVerifyPwd(true);
                }
            }
        });
        // false means no matching service was found or binding failed; the task never ran, so no
        // timeout is armed.
        if (!success && mFindPhoneIsOpenStatusCallback != null) {
            mFindPhoneIsOpenStatusCallback.isNeedVerifyPwd(false);
        }
    }

    /**
     * 关闭查找手机
     */
    @Override
    public void notifyFindPhoneClose(Context context, String psw, FindPhoneLogoutCallback findPhoneLogoutCallback) {
        // The callback is stored before binding, because the reply or timeout may fire on a later
        // pass.
        this.mFindPhoneLogoutCallback = findPhoneLogoutCallback;
        startNotify = System.currentTimeMillis();
        boolean success = bindFindPhoneServiceWithTask(context, new Runnable() {
            @Override
            public void run() {
                try {
                    LogoutTransferManager.getInstance().getLogoutTransferEntity(psw, mLocalMessenger, mFindPhoneMessenger, mReqArray);
                    postLogoutTimeoutTask();
                } catch (RemoteException e) {
                    e.printStackTrace();
                    callbackIsFindPhoneLogoutSuccess(false);
                }
            }
        });
        // When binding fails the callback is called directly, without going through mReqArray.
        if (!success && mFindPhoneLogoutCallback != null) {
            mFindPhoneLogoutCallback.isLogoutSuccess(false);
        }
    }

    /**
     * 关闭查找手机
     */
    @Override
    public void notifyFindPhoneCloseNew(Context context, boolean isNewPwd, String psw, FindPhoneLogoutCallback findPhoneLogoutCallback) {
        this.mFindPhoneLogoutCallback = findPhoneLogoutCallback;
        startNotify = System.currentTimeMillis();
        boolean success = bindFindPhoneServiceWithTask(context, new Runnable() {
            @Override
            public void run() {
                try {
                    // Same flow as notifyFindPhoneClose, but the manager also gets isNewPwd; the
                    // transfer helper decides how it is used.
                    LogoutTransferManager.getInstance().getLogoutTransferEntityNew(isNewPwd, psw, mLocalMessenger, mFindPhoneMessenger, mReqArray);
                    postLogoutTimeoutTask();
                } catch (RemoteException e) {
                    callbackIsFindPhoneLogoutSuccess(false);
                }
            }
        });
        if (!success && mFindPhoneLogoutCallback != null) {
            mFindPhoneLogoutCallback.isLogoutSuccess(false);
        }
    }

    @Override
    public void onDestory(Context context) {
        if (context != null) {
            // Unbinding runs first because it reads mConn, which is nulled below.
            unbindService(context);
        }

        // With the map null, checkNeedCallback returns false, so any late reply or timeout reaches
        // no callback.
        if (mReqArray != null) {
            mReqArray.clear();
            mReqArray = null;

        }
        mConn = null;
        mFindPhoneMessenger = null;
        mFindPhoneLogoutCallback = null;
        mFindPhoneIsOpenStatusCallback = null;
    }

    /**
     * find phone logout timeout
     */
    private void postLogoutTimeoutTask() {
        // If no reply consumes the logout key within 7 s, the close is reported as failed and a
        // timeout event is uploaded.
        mTimerForLogout = new TimeOutTimer(7 * 1000) {

            @Override
            public void onTimeout() {
                UCLogUtil.e("FindPhoneLogoutControl：timeout remove TYPE_REQUEST_REQUEST_LOGOUT");
                debugLog("等待查找手机关闭超时，最长等待时间为7S");
                FindPhoneLogoutControl.statistics("timeout", "");
                callbackIsFindPhoneLogoutSuccess(false);
            }
        };
        debugLog("开始等待查找手机关闭超时，最长等待时间为7S");
        mTimerForLogout.start();
    }

    /**
     * post a timertask for receive callback
     */
    private void postVerifyPwdTimeoutTask() {
        // get find phone logout is open time out
        mTimerForGetIsOpen = new TimeOutTimer(5 * 1000) {

            // Fires after 5 s without a reply and reports that verification is needed.
            @Override
            public void onTimeout() {
                UCLogUtil.e("FindPhoneLogoutControl: timeout remove = TYPE_REQUEST_IS_NEED_VERIFY_PWD");
                debugLog("等待查找手机是否打开超时，最长等待时间为5S");
                callbackNeedVerifyPwd(true);
            }
        };
        debugLog("开始获取找回手机是否打开：最长等待时间5S");
        mTimerForGetIsOpen.start();
    }

    /**
     * Returns true only when this call delivered the result, letting callers log a reply that
     * arrived after the timeout.
     */
    private boolean callbackIsFindPhoneLogoutSuccess(boolean isSuccess) {
        boolean isNeedCallback = checkNeedCallback("TYPE_REQUEST_REQUEST_LOGOUT");
        if (isNeedCallback && mFindPhoneLogoutCallback != null) {
            mFindPhoneLogoutCallback.isLogoutSuccess(isSuccess);
            return true;
        }
        return false;
    }

    private boolean callbackNeedVerifyPwd(boolean isNeedVerifyPwd) {
        boolean isNeedCallback = checkNeedCallback("TYPE_REQUEST_IS_NEED_VERIFY_PWD");
        if (isNeedCallback && mFindPhoneIsOpenStatusCallback != null) {
            mFindPhoneIsOpenStatusCallback.isNeedVerifyPwd(isNeedVerifyPwd);
            return true;
        }
        return false;
    }

    /**
     * Removing the key makes delivery one-shot: a reply at 3 s removes it, so the 7 s timeout then
     * finds nothing and returns false.
     */
    private boolean checkNeedCallback(String key) {
        if (mReqArray != null && mReqArray.containsKey(key)) {
            Parcelable remove = mReqArray.remove(key);
            return remove != null;
        }
        return false;
    }

    /**
     * Tries the verify-password request first and fails the logout request only if no verify
     * request was pending, so one error settles at most one request.
     */
    private void dispatchErrorCallback() {
        if (!callbackNeedVerifyPwd(true)) {
            callbackIsFindPhoneLogoutSuccess(false);
        }
    }

    /**
     * Does nothing unless the connection reports a live binding; exceptions from unbinding are
     * ignored.
     */
    private void unbindService(Context context) {
        if (mConn == null || !mConn.mHasBound) {
            return;
        }
        try {
            IPCInjector.injectUnbindService(context, mConn, "Account", "Diff_Ui", "FindPhoneLogoutControl", false);
        } catch (Exception e) {
        }
    }

    private boolean bindFindPhoneServiceWithTask(Context context, Runnable task) {
        // Reusing an existing binding relies on mLocalHandler having been created in
        // onServiceConnected.
        if (alreadyBound()) {
            if (task != null) {
                mLocalHandler.post(task);
            }
            return true;
        }

        Intent intent;
        String pkgname = ApkInfoHelper.getPackageName(context);
        // The intent action depends on the host app's own package name; both branches target the
        // same find-phone package.
        if (UCCommonXor8Provider.getPkgnameUcHtXor8().equals(pkgname) || UCCommonXor8Provider.getPkgnameUcPlusXor8().equals(pkgname)) {
            intent = new Intent("com.veldatia.action.service.findphone.logout");
        } else {
            intent = new Intent(ACTION_FINDPHONE_SERVICE);
        }
        intent.setPackage(PACKAGENAME_FINDPHONE);
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> infos = packageManager.queryIntentServices(intent,
                PackageManager.GET_SIGNATURES);
        // Binding is not attempted when no service in that package answers the intent.
        if (Lists.isNullOrEmpty(infos)) {
            return false;
        }
        // The connection keeps the task and hands it to onServiceConnected once the bind
        // completes.
        mConn.setFutureTask(task);
        try {
            return IPCInjector.injectBindService(context, intent, mConn, Context.BIND_AUTO_CREATE, "Account", "Diff_Ui", "FindPhoneLogoutControl", false);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }

        return false;
    }

    private void debugLog(String message) {
        UCLogUtil.e(message);
    }

    /**
     * True only while the connection exists and its bound flag is set.
     */
    private boolean alreadyBound() {
        return mConn != null && mConn.mHasBound;
    }


    /**
     * Messages arriving after unbinding or after destroy are discarded.
     */
    private void receiveFindPhoneMessage(final Message msg) {
        if (msg == null || !alreadyBound()) {
            return;
        }
        LogoutTransferManager.getInstance().receiveFindPhoneMessage(msg, transferCallback);
    }

    /**
     * Connection callbacks are given the owning control as target, and they write its messenger
     * and handler fields directly.
     */
    public static class FindPhoneStateServiceConnect extends StateServiceConnect<FindPhoneLogoutControl> {

        public FindPhoneStateServiceConnect(FindPhoneLogoutControl target) {
            super(target);
        }

        @Override
        protected void onServiceConnected(ComponentName name, IBinder service, Runnable task, FindPhoneLogoutControl target) {
            try {
                // Requests go to the service through this messenger; replies come back on the weak
                // handler created next.
                target.mFindPhoneMessenger = new Messenger(service);
                target.mLocalHandler = WeakHandlerHelper.getWeakHandler(target, (msg, target1) -> target1.receiveFindPhoneMessage(msg));
                target.mLocalMessenger = new Messenger(target.mLocalHandler);
                // If linking to death fails, the service is unbound, yet the pending task below
                // still runs.
                service.linkToDeath(target.mDeathMonitor, 0);
            } catch (RemoteException e1) {
                e1.printStackTrace();
                UCLogUtil.e("FindPhoneLogoutControl: find phone service is dead! with RemoteException exception = " + e1.getMessage());
                target.unbindService(HtClient.get().getContext());
            }

            if (task != null) {
                task.run();
            }
        }

        @Override
        protected void onServiceDisconnected(ComponentName name, Runnable task, FindPhoneLogoutControl target) {
            // Unlinks before clearing so the death recipient does not fire for a connection
            // already dropped.
            if (target.mFindPhoneMessenger != null) {
                target.mFindPhoneMessenger.getBinder().unlinkToDeath(target.mDeathMonitor, 0);
            }
            target.mFindPhoneMessenger = null;
        }
    }

    /**
     * Builds a find-phone connection trace for the event and status and uploads it.
     */
    public static void statistics(String eventID, String status) {
        java.util.Map<String, String> trace = AcDiffTechnologyTrace.findPhoneServiceConnect(eventID, "FindPhoneLogoutControl", status);
        AccountTrace.INSTANCE.upload(trace);
    }
}
