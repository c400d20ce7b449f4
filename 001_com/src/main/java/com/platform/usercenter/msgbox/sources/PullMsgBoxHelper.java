/*
 * Pulls server-defined message-box entries, caches them in a key-value store, and inserts due
 * entries into the message box service through a bound IMessageBox interface. startPullMsgBox
 * checks config and sign-in state on a worker thread, then observes the server request on the UI
 * thread. On success it deletes the operations message, inserts the first due entry and saves the
 * list. Each insert is queued as a Runnable. The service is bound on demand, the queue is drained
 * on a worker thread once connected, and the service is unbound again. executeLocalSaveData
 * replays the cache at most once per 8 hours, and userReadMsgBox reschedules or drops a read entry
 * by its rate.
 */
package com.platform.usercenter.msgbox.sources;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.utils.NotificationSpHelper;
import com.platform.usercenter.account.utils.BroadcastHelper;
import com.platform.usercenter.aidl.IMessageBox;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.msgbox.dao.MessageItemManager;
import com.platform.usercenter.msgbox.dao.MsgBoxKvManager;
import com.platform.usercenter.msgbox.entity.MessageBoxConfig;
import com.platform.usercenter.msgbox.entity.MessageEntity;
import com.platform.usercenter.msgbox.entity.MsgBoxTransferEnity;
import com.platform.usercenter.msgbox.helpler.NotificationConfigHelper;
import com.platform.usercenter.msgbox.service.MessageBoxService;
import com.platform.usercenter.msgbox.ui.mvvm.viewmodel.MsgBoxViewModel;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.json.JsonUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.util.DiffSpHelper;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

@IgnoreTrace
public class PullMsgBoxHelper {

    private static final String TAG = "PullMsgBoxHelper";
    @SuppressLint("StaticFieldLeak")
    private static final PullMsgBoxHelper INSTANCE = new PullMsgBoxHelper();
    private IMessageBox mMessageBox;
    /**
     * Pending insert actions. Access is guarded by mSetMutex, and each action is removed once it
     * has run.
     */
    private Set<Runnable> mActionSet = new HashSet<>();

    /**
     * The lock is the singleton itself, so any other code synchronizing on the instance shares it.
     */
    final Object mSetMutex;

    private PullMsgBoxHelper() {
        mSetMutex = this;
    }

    private void bindService(Context context) {
        Intent intent = new Intent(context, MessageBoxService.class);
        try {
            IPCInjector.injectBindService(context, intent, mServiceConnection, Context.BIND_AUTO_CREATE, "Account", "MsgBox", "PullMsgBoxHelper", false);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e.getMessage());
        }
    }

    /**
     * If the queue is already empty, the binding is released at once. Otherwise the drain runs on
     * a worker thread under the lock, and the service is unbound after the drain, so each later
     * insert binds again.
     */
    private void exeInsert(Context context) {
        synchronized (mSetMutex) {
            if (mActionSet.isEmpty()) {
                unbindService(context);
                return;
            }
        }
        BackgroundExecutor.runOnWorkThread(() -> {
            synchronized (mSetMutex) {
                try {
                    Iterator<Runnable> it = mActionSet.iterator();
                    while (it.hasNext()) {
                        Runnable runnable = it.next();
                        runnable.run();

                        it.remove();
                    }
                } catch (Exception e) {
                    UCLogUtil.e(TAG, e);
                }
            }
            unbindService(context);
        });
    }

    public static PullMsgBoxHelper getInstance() {
        return INSTANCE;
    }

    private String getSecondToken() {
        String token = AccountAgent.getToken(BaseApp.mContext, "");
        return token == null ? "" : token;
    }

    /**
     * Keeps only the exact, case-sensitive values "once" and "clickOnce". Null, empty or any other
     * value becomes "once". Example: "Once" or "daily" returns "once".
     */
    private static String getStrategy(String strategy) {
        if (TextUtils.isEmpty(strategy)) {
            return "once";
        }
        if (strategy.equals("once") || strategy.equals("clickOnce")) {
            return strategy;
        }
        return "once";
    }

    /**
     * The action re-checks the binder when it runs. If the binder is null it returns silently and
     * is still removed from the queue by exeInsert. The action also normalizes strategy and forces
     * cancelable before sending JSON.
     */
    private void insertMsgBox(Context context, MsgBoxTransferEnity msgBoxTransferEnity) {
        Runnable runnable = () -> {
            try {
                if (mMessageBox == null || msgBoxTransferEnity == null) {
                    return;
                }
                msgBoxTransferEnity.strategy = getStrategy(msgBoxTransferEnity.strategy);
                msgBoxTransferEnity.cancelable = true;
                UCLogUtil.e(TAG, "insert msg box result = " + mMessageBox.insertByVersion(JsonUtil.toJson(msgBoxTransferEnity), 0, true));
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
            }
        };
        synchronized (mSetMutex) {
            this.mActionSet.add(runnable);
        }
        // With no binder yet, binding is started and onServiceConnected drains the queue. With a
        // binder, the queue is drained directly.
        if (mMessageBox == null) {
            bindService(context);
        } else {
            exeInsert(context);
        }
    }

    /**
     * Exp builds always pass. Otherwise the CTA startup tip flag or a signed-in account is
     * required.
     */
    private boolean isExpOrCta(Context context) {
        if (UCRuntimeEnvironment.sIsExp) {
            return true;
        }
        if (NotificationSpHelper.getCTAStartupTip(context) || AccountAgent.isLogin(context, "")) {
            return true;
        }
        return false;
    }

    /**
     * A null config blocks pulling. A non-empty token selects the login flag and an empty token
     * selects the logout flag, and either flag also needs isExpOrCta.
     */
    private boolean isPullMsgBox(Context context) {
        MessageBoxConfig messageBoxConfig = NotificationConfigHelper.getMessageBoxConfig();
        if (messageBoxConfig == null) {
            return false;
        }
        UCLogUtil.d(TAG, "login:" + messageBoxConfig.login + "/logout:" + messageBoxConfig.logout);
        // 已登录状态 查询 登录信息
        if (!TextUtils.isEmpty(getSecondToken())) {
            return messageBoxConfig.login && isExpOrCta(context);
        } else {
            // 未登录状态 查询 登出信息
            return messageBoxConfig.logout && isExpOrCta(context);
        }
    }

    @SuppressLint("WrongConstant")
    private void notifySettings(Context context) {
        Intent intent = new Intent("uc.action.messagebox.DATA_CHANGED");
        intent.setPackage("com.android.settings");
        BroadcastHelper.sendBroadcast(context, intent);
    }

    private void pullMsgBox(Context context, String token) {
        MsgBoxViewModel ucMsgBoxViewModel = new MsgBoxViewModel();
        ucMsgBoxViewModel.getTransferList(token).observeForever(resource -> {
            //服务请求成功
            if (Resource.isSuccessed(resource.status) && resource.data != null) {
                List<MsgBoxTransferEnity> serverDataList = resource.data;
                // delete login msg box
                deleteMsgLoginStatus(BaseApp.mContext);
                // insert current day msg box
                insertMsgBoxList(serverDataList);
                // save / up server data to db
                saveOrUpServerDataToDb(serverDataList);
            } else if (Resource.isError(resource.status)) {
                UCLogUtil.d(TAG, "pull msg-box fail ： code ：" + resource.code);
            }
        });
    }

    private void saveOrUpServerDataToDb(List<MsgBoxTransferEnity> serverDataList) {
        // An empty list is stored as an empty string, which executeLocalSaveData and
        // userReadMsgBox treat as nothing cached.
        if (Lists.isNullOrEmpty(serverDataList)) {
            MsgBoxKvManager.getInstance(BaseApp.mContext).insertOrUpdate("MSGBOX_SERVER_DATA_KEY", "");
        } else {
            MsgBoxKvManager.getInstance(BaseApp.mContext).insertOrUpdate("MSGBOX_SERVER_DATA_KEY", JsonUtil.toJson(serverDataList));
        }
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            IPCInjector.injectServiceConnection(name, service, "Account", "MsgBox", "PullMsgBoxHelper$3", "onServiceConnected", false);
            mMessageBox = IMessageBox.Stub.asInterface(service);
            // The application context is used for the drain because the callback has no caller
            // context.
            PullMsgBoxHelper.this.exeInsert(BaseApp.mContext);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            IPCInjector.injectServiceConnection(name, null, "Account", "MsgBox", "PullMsgBoxHelper$3", "onServiceDisconnected", false);
            mMessageBox = null;
        }
    };

    private void unbindService(Context context) {
        // The reference is cleared before unbinding, so queued actions that run later return
        // without sending. Unbind failures are ignored.
        mMessageBox = null;
        try {
            IPCInjector.injectUnbindService(context, mServiceConnection, "Account", "MsgBox", "PullMsgBoxHelper", false);
        } catch (Exception e) {
        }
    }

    private void upCycleNextReadTime(List<MsgBoxTransferEnity> serverDataList, int i, MsgBoxTransferEnity msgBoxTransferEnity) {
        long cycleTime = 0;
        // Rate matching is case-insensitive. EVERY_DAY gives 86,400,000 ms, EVERY_WEEK 604,800,000
        // and EVERY_MONTH 2,592,000,000. The int product 2,592,000 is widened by the long literal
        // before reaching that value, which avoids int overflow.
        if ("EVERY_DAY".equalsIgnoreCase(msgBoxTransferEnity.rate)) {
            cycleTime = 1 * 24 * 60 * 60 * 1000l;
        } else if ("EVERY_WEEK".equalsIgnoreCase(msgBoxTransferEnity.rate)) {
            cycleTime = 1 * 7 * 24 * 60 * 60 * 1000l;
        } else if ("EVERY_MONTH".equalsIgnoreCase(msgBoxTransferEnity.rate)) {
            cycleTime = 1 * 30 * 24 * 60 * 60 * 1000l;
        }

        // A recurring entry is moved to now plus its cycle. Any other rate drops the entry, and
        // the whole list is then written back.
        if (cycleTime > 0) {
            msgBoxTransferEnity.nextReadTime = System.currentTimeMillis() + cycleTime;
            serverDataList.set(i, msgBoxTransferEnity);
        } else {
            serverDataList.remove(i);
        }
        //cover data
        saveOrUpServerDataToDb(serverDataList);
    }

    public void deleteMsgLoginStatus(Context context) {
        MessageEntity messageEntity = null;
        List<MessageEntity> msgList = MessageItemManager.getInstance(context).queryAll();
        // Only the first entry tagged OPERATIONS_MESSAGE is found. It is deleted on the work
        // handler, and settings are then notified.
        if (msgList != null && msgList.size() > 0) {
            for (MessageEntity msg : msgList) {
                if ("OPERATIONS_MESSAGE".equals(msg.tag)) {
                    messageEntity = msg;
                    break;
                }
            }
        }
        if (messageEntity != null) {
            MessageEntity finalMessageEntity = messageEntity;
            BackgroundExecutor.runOnWorkHandler(() -> {
                MessageItemManager.getInstance(context).del(finalMessageEntity);
                notifySettings(context);
            });
        }
    }

    public void executeLocalSaveData() {
        try {
            long localLastTime = DiffSpHelper.getLastMsgBoxLocalTime(BaseApp.mContext);
            // The replay is skipped when the last replay lies in the past and less than 8 hours
            // ago. Example: last at 10:00 and now 15:00 gives 5 hours, so it returns. A last time
            // in the future does not skip.
            if (System.currentTimeMillis() > localLastTime && System.currentTimeMillis() - localLastTime < DateUtils.HOUR_IN_MILLIS * 8) {
                return;
            }
            String dbPreData = MsgBoxKvManager.getInstance(BaseApp.mContext).queryByKey("MSGBOX_SERVER_DATA_KEY");
            if (TextUtils.isEmpty(dbPreData)) {
                return;
            }
            List<MsgBoxTransferEnity> serverBeans = new Gson().fromJson(dbPreData, new TypeToken<List<MsgBoxTransferEnity>>() {
            }.getType());
            if (Lists.isNullOrEmpty(serverBeans)) {
                return;
            }
            // The timestamp advances only when a non-empty cache exists, and before inserting.
            // Parse errors are caught and logged.
            DiffSpHelper.setLastMsgBoxLocalTime(BaseApp.mContext, System.currentTimeMillis());
            insertMsgBoxList(serverBeans);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
    }

    public void insertMsgBoxList(List<MsgBoxTransferEnity> msgBoxList) {
        if (msgBoxList == null || msgBoxList.size() <= 0) {
            return;
        }
        // At most one entry is inserted per call: the first whose nextReadTime is not after now.
        // Its createTime is set to that nextReadTime.
        for (MsgBoxTransferEnity msgBoxTransferEnity : msgBoxList) {
            if (msgBoxTransferEnity.nextReadTime <= System.currentTimeMillis()) {
                msgBoxTransferEnity.createTime = msgBoxTransferEnity.nextReadTime;
                insertMsgBox(BaseApp.mContext, msgBoxTransferEnity);
                break;
            }
        }
    }

    public void startPullMsgBox(Context context, boolean isSuccess) {
        UCLogUtil.d(TAG, "start pull msgbox");
        // 1.whether pull conditions are met
        if (context == null) {
            return;
        }
        // The caller's context is used for the config check, while the application context is
        // passed to the UI-thread request.
        final Context applicationContext = context.getApplicationContext();
        BackgroundExecutor.runOnWorkThread(() -> {
            boolean isPullMsgBox = isPullMsgBox(context);
            // 2.pull msg-box
            if (isPullMsgBox) {
                UCLogUtil.d(TAG, "start pull msgbox request");
                String token = getSecondToken();
                // The request is posted to the UI thread because pullMsgBox observes LiveData with
                // observeForever, which needs the main thread.
                BackgroundExecutor.runOnUiThread(() -> {
                    pullMsgBox(applicationContext, token);
                });
            }
        });
    }

    public void userReadMsgBox(String msgBoxId) {
        try {
            if (TextUtils.isEmpty(msgBoxId)) {
                return;
            }
            String dbPreData = MsgBoxKvManager.getInstance(BaseApp.mContext).queryByKey("MSGBOX_SERVER_DATA_KEY");
            if (TextUtils.isEmpty(dbPreData)) {
                return;
            }
            List<MsgBoxTransferEnity> serverDataList = new Gson().fromJson(dbPreData, new TypeToken<List<MsgBoxTransferEnity>>() {
            }.getType());
            if (Lists.isNullOrEmpty(serverDataList)) {
                return;
            }
            // The scan runs from the end and stops at the first case-insensitive id match, so only
            // one entry is rescheduled or removed per call.
            for (int i = serverDataList.size() - 1; i >= 0; i--) {
                MsgBoxTransferEnity msgBoxTransferEnity = serverDataList.get(i);
                if (msgBoxTransferEnity != null && msgBoxId.equalsIgnoreCase(msgBoxTransferEnity.messageBoxId)) {
                    upCycleNextReadTime(serverDataList, i, msgBoxTransferEnity);
                    UCLogUtil.d(TAG, "userReadMsgBox:" + msgBoxTransferEnity.messageBoxId);
                    break;
                }
            }
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
    }
}
