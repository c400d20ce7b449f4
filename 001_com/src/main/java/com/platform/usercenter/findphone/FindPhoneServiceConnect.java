/*
 * Binds to the find-phone service over Messenger IPC and runs a two-step exchange: once connected
 * it asks whether password verification is needed, and later noticeClose sends a logout ticket.
 * FpAdapter builds the request entities and parses replies on the local messenger, calling back
 * into this class as an ILogoutRequest. FpTimer also calls back into this class, turning a missing
 * reply into needVerifyId(true) or fail(). Each result is traced and then forwarded to the outer
 * ILogoutRequest, while IFindPhoneConnect hears about bind outcomes.
 */
package com.platform.usercenter.findphone;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.annotation.WorkerThread;

import com.platform.usercenter.account.apk.AcDiffTechnologyTrace;
import com.platform.usercenter.basic.core.mvvm.AppExecutors;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.tools.algorithm.XORUtils;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.MultiUserUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.utils.WeakHandler;

/**
 * 远程客户端connect，负责客户端与手机云服务的connect协议.
 *
 * - 依赖FpTimer定时接收反馈,定时发起异常反馈
 */
@IgnoreTrace
public class FindPhoneServiceConnect implements ServiceConnection, ILogoutRequest {

    private static final String TAG = "FindPhoneServiceConnect";

    /**
     * Timeouts for the two requests; each is started after its send and cancelled by the matching
     * reply callback below.
     */
    private final FpTimer mFpTime;
    /**
     * Builds outgoing request entities and, as the callback behind mLocalMessenger's handler,
     * parses replies.
     */
    private final FpAdapter mAdapter;
    private final Context mContext;

    private final IFindPhoneConnect mConnect;
    /**
     * Outer listener that gets the verify flag and the logout result after they are traced here.
     */
    private final ILogoutRequest mRequest;

    /**
     * Action and package derived from the constants through XORUtils.encrypt with 8 in the
     * constructor.
     */
    private final String mFindPhone;
    private final String mFindPhonePkg;

    /**
     * Set only in onServiceConnected and cleared on disconnect, binding death or unbind; volatile
     * because service callbacks write it while bindRemoteService reads it on the caller's thread.
     */
    private volatile boolean mHasBound = false;
    /**
     * Last verify answer, replayed by bindRemoteService when already bound instead of asking the
     * service again.
     */
    private boolean mIsVerify = false;

    /**
     * Remote end for requests and local end passed as replyTo; both are created in
     * onServiceConnected.
     */
    private Messenger mRemoteMessenger;
    private Messenger mLocalMessenger;

    /**
     * One bind attempt plus up to three retries, 500 ms apart.
     */
    private static final int CONNECT_COUNT = 3;
    private static final int CONNECT_INTERVAL = 500;

    private static final String PKG_FP = "";
    private static final String ACTION_FP_LOGOUT_XOR8 = "";
    private static final String ACTION_FP_SERVICE_HT = "com.veldatia.action.service.findphone.logout";

    public interface IFindPhoneConnect {

        /**
         * 绑定失败，[WorkerThread]
         */
        @WorkerThread
        void bindFail();

        /**
         * 绑定成功
         */
        default void bindSuccess() {}

        /**
         * 找不到查找手机Apk
         */
        default void noFpApk() {}

    }

    public FindPhoneServiceConnect(IFindPhoneConnect connect, ILogoutRequest request) {
        this.mConnect = connect;
        this.mRequest = request;
        this.mContext = HtClient.get().getContext();

        mFindPhone = XORUtils.encrypt(ACTION_FP_LOGOUT_XOR8, 8);
        mFindPhonePkg = XORUtils.encrypt(PKG_FP, 8);

        // Both helpers receive this instance, so timeouts and parsed replies re-enter
        // needVerifyId, success and fail below.
        mFpTime = new FpTimer(this);
        mAdapter = new FpAdapter(this);
    }

    /**
     * 开始绑定云服务
     */
    public void bindRemoteService() {
        //当前用户不是机主的情况下不允许绑定
        if (!MultiUserUtil.isPrimaryUser(mContext)) {
            mConnect.bindFail();
            return;
        }
        // Already connected: answers at once from the cached flag, sending no new query and
        // starting no timer.
        if (mHasBound) {
            mRequest.needVerifyId(mIsVerify);
            return;
        }
        // Package lookup, binding and the retry sleeps run on the disk IO executor, off the
        // caller's thread.
        AppExecutors.getInstance().diskIO().execute(() -> {
            try {
                Intent intent;
                String currentPkg = mContext.getPackageName();
                // These two host packages use the plain action, and any other package uses the
                // action derived in the constructor.
                if (UCCommonXor8Provider.getPkgnameUcHtXor8().equals(currentPkg) ||
                    UCCommonXor8Provider.getPkgnameUcPlusXor8().equals(currentPkg)) {
                    intent = new Intent(ACTION_FP_SERVICE_HT);
                } else {
                    intent = new Intent(mFindPhone);
                }
                // Limiting the intent to the find-phone package makes it explicit and narrows the
                // service query to that package.
                intent.setPackage(mFindPhonePkg);
                bindRemoteServiceExt(CONNECT_COUNT, intent, checkFindPhoneExist(mContext, intent));
            } catch (Exception e) {
                // Any exception, including an interrupted retry sleep, is traced as a timeout and
                // reported as a bind failure.
                UCLogUtil.e(TAG, "bind cloud service error = " + e.getMessage());
                statistics("timeout", "");
                mConnect.bindFail();
            }
        });
    }

    private void bindRemoteServiceExt(int count, Intent intent, boolean needCheckFp) throws InterruptedException {
        // No matching service: reports a missing app and skips binding.
        if (!needCheckFp) {
            mConnect.noFpApk();
            return;
        }
        boolean bindSuccess;
        // 首次绑定后最多再重试count次，每次失败后等待CONNECT_INTERVAL
        do {
            bindSuccess = IPCInjector.injectBindService(mContext, intent, this, Context.BIND_AUTO_CREATE, "Account", "Diff_Ui", "FindPhoneServiceConnect", false);
            if (bindSuccess) {
                break;
            }
            // Sleeps after every failed attempt; with count 3 the post-decrement test passes for
            // 3, 2 and 1, so there are at most four bind calls and four 500 ms waits, about 2 s.
            Thread.sleep(CONNECT_INTERVAL);
        } while (count-- > 0);

        // Success is not reported here; the flow continues in onServiceConnected.
        if (!bindSuccess) {
            mConnect.bindFail();
        }
    }

    /**
     * 通知查找手机关闭
     *
     * @param ticketNo 凭证
     */
    public void noticeClose(String ticketNo) {
        // Needs the messengers from onServiceConnected; onServiceDisconnected sets
        // mRemoteMessenger back to null.
        Message message = Message.obtain();
        message.getData().putParcelable(FpAdapter.REQUEST_ENTITY, mAdapter.noticeCloseFp(ticketNo));
        message.replyTo = mLocalMessenger;

        try {
            mRemoteMessenger.send(message);
            // The 5 s logout timer starts only after a successful send; success or fail cancels
            // it.
            mFpTime.startLogout();
            UCLogUtil.i(TAG, "notifyCloseFP = " + true);
        } catch (RemoteException e) {
            UCLogUtil.i(TAG, "FP service is dead! noticeClose");
            // If the service is dead, the logout fails at once and no timer is started.
            mRequest.fail();
        }
    }

    /**
     * 询问查找手机是否需要验证密码
     */
    private void queryNeedPd() {
        Message message = Message.obtain();
        message.getData().putParcelable(FpAdapter.REQUEST_ENTITY, mAdapter.queryNeedPd());
        message.replyTo = mLocalMessenger;

        try {
            mRemoteMessenger.send(message);
            // The 7 s query timer starts only after a successful send; needVerifyId cancels it,
            // and on expiry needVerifyId(true) is reported instead.
            mFpTime.startQuery();
            UCLogUtil.i(TAG, "bindSuccess = " + true);
        } catch (RemoteException e) {
            UCLogUtil.i(TAG, "FP service is dead! bindSuccess");
            mRequest.fail();
        }
    }

    /**
     * 判断能否找到处理该Intent的服务
     * @param intent 构造的Intent
     */
    @SuppressLint("QueryPermissionsNeeded")
    private boolean checkFindPhoneExist(Context context, Intent intent) {
        // True when at least one service resolves the intent; a null or empty list sends the flow
        // to noFpApk.
        return !Lists.isNullOrEmpty(context.getPackageManager().queryIntentServices(intent, PackageManager.GET_SIGNATURES));
    }

    /**
     * 解绑定云服务
     */
    public void unbindService() {
        // Unbinds only when connected, but always clears the flag, so a later bindRemoteService
        // binds again.
        if (mHasBound) {
            IPCInjector.injectUnbindService(mContext, this, "Account", "Diff_Ui", "FindPhoneServiceConnect", false);
        }
        mHasBound = false;
    }

    @Override
    public void needVerifyId(boolean verify) {
        // Traces the answer as open or close before forwarding it.
        statistics("", verify ? "open" : "close");

        // Reached from a parsed reply or from the query timeout; either way the query timer stops
        // here.
        mFpTime.cancelQuery();
        // 向外层回告是否需要验证密码
        mIsVerify = verify;
        mRequest.needVerifyId(verify);
    }

    @Override
    public void success() {
        statistics("closeSuccess", "open");

        // Stops the logout timer so that it does not also report a result.
        mFpTime.cancelLogout();
        mRequest.success();
    }

    @Override
    public void fail() {
        statistics("closeSuccess", "open");

        // Reached from a failed reply or from the logout timer itself, so this cancel may follow
        // that timer's expiry.
        mFpTime.cancelLogout();
        // 关闭手机失败
        mRequest.fail();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Reports the connection to the IPC tracing hook before handling it.
        IPCInjector.injectServiceConnection(name, service, "Account", "Diff_Ui", "FindPhoneServiceConnect", "onServiceConnected", false);

        // A repeat callback while connected is ignored; after a disconnect the flag is false
        // again, so the next connection rebuilds the messengers and queries again.
        if (!mHasBound) {
            mHasBound = true;

            // 连接只建一次
            Handler uiHandler = new WeakHandler(mAdapter).getHandler();
            mRemoteMessenger = new Messenger(service);
            mLocalMessenger = new Messenger(uiHandler);

            // Opens the exchange by asking whether verification is needed.
            queryNeedPd();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        IPCInjector.injectServiceConnection(name, null, "Account", "Diff_Ui", "FindPhoneServiceConnect", "onServiceDisconnected", false);

        // Clearing the flag and remote messenger lets the next connection rebuild state; the
        // listener learns of the loss through bindFail.
        mHasBound = false;
        mRemoteMessenger = null;
        mConnect.bindFail();
    }

    @Override
    public void onBindingDied(ComponentName name) {
        mHasBound = false;
        // Binding death reaches the connect listener the same way a failed bind does.
        mConnect.bindFail();
    }

    private void statistics(String result, String pwOpen) {
        // Each trace records a result, this class's tag and whether password protection is open.
        AccountTrace.INSTANCE.upload(AcDiffTechnologyTrace.findPhoneServiceConnect(result, TAG, pwOpen));
    }

}
