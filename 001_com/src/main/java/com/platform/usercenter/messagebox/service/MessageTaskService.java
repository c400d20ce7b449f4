/*
 * Handles intents by their action. One action removes once-only messages from the message database
 * and then broadcasts a data-changed notice to the settings package. The other refreshes the white
 * list through a view model, unless the startup tip dialog should still be shown. delOnceMessage
 * is static and can also be called directly; it reads the shared application context, so that
 * context must already be set. Each lifecycle override reports its callback to a tracking injector
 * before it hands the call on to the superclass.
 */
package com.platform.usercenter.messagebox.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.support.color.preference.UCForegroundIntentService;
import com.platform.usercenter.account.utils.BroadcastHelper;
import com.platform.usercenter.msgbox.dao.MessageItemManager;
import com.platform.usercenter.msgbox.entity.MessageEntity;
import com.platform.usercenter.msgbox.service.MessageBoxService;
import com.platform.usercenter.msgbox.ui.mvvm.viewmodel.MsgBoxViewModel;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ServiceInjector;
import com.platform.usercenter.util.DiffSpHelper;

import java.util.List;

@Deprecated
@IgnoreTrace
public class MessageTaskService extends UCForegroundIntentService {
    public static final String NAME_MSG_BOX_WHITE_LIST = "usercenter_message_box_white_list";
    public static final String ACTION_DEL_ONCE_MESSAGE = "messagebox.action.DEL_ONCE_MESSAGE";
    @Deprecated
    public static final String ACTION_UPDATE_WHITE_LIST = "messagebox.action.UPDATE_WHITE_LIST";

    private static final String TAG = MessageBoxService.class.getSimpleName();

    public MessageTaskService() {
        super("MessageTaskService");
    }

    /**
     * del once message
     */
    public static void delOnceMessage() {
        UCLogUtil.d(TAG, "start_delOnceMessage");
        List<MessageEntity> messageEntityList = MessageItemManager.getInstance(BaseApp.mContext).queryByOnceMsgs();
        if ((messageEntityList != null) && (messageEntityList.size() > 0)) {
            for (MessageEntity entity : messageEntityList) {
            }
        }
        // The delete runs and settings is notified even when the query above returned null or an
        // empty list.
        MessageItemManager.getInstance(BaseApp.mContext).clearOnceMsg();
        notifySettings();
    }

    @SuppressLint("WrongConstant")
    private static void notifySettings() {
        Intent intent = new Intent("uc.action.messagebox.DATA_CHANGED");
        // Setting the package limits delivery of the broadcast to that one package.
        intent.setPackage("com.android.settings");
        BroadcastHelper.sendBroadcast(BaseApp.mContext,intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or one with no action is ignored, and an action that matches neither case
        // falls through the switch and does nothing.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case ACTION_DEL_ONCE_MESSAGE:
                delOnceMessage();
                break;
            case ACTION_UPDATE_WHITE_LIST:
                // The white list is refreshed only when the startup tip dialog is not due;
                // otherwise the action is dropped and nothing retries it.
                if(!DiffSpHelper.shouldShowStartupTipDialog(BaseApp.mContext)){
                    MsgBoxViewModel msgBoxViewModel = new MsgBoxViewModel();
                    msgBoxViewModel.updateWhiteList();
                }
                break;
        }

    }

    @Override
    public void onCreate() {
        ServiceInjector.INSTANCE.injectOnCreate("Account", "MsgBox", "MessageTaskService");

        super.onCreate();
    }

    @Override
    public void onDestroy() {
        ServiceInjector.INSTANCE.injectOnDestroy("Account", "MsgBox", "MessageTaskService");

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ServiceInjector.INSTANCE.injectOnStartCommand("Account", "MsgBox", "MessageTaskService");

        // The superclass's return value is passed through unchanged, so the base service still
        // decides the restart behaviour.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        ServiceInjector.INSTANCE.injectOnUnbind("Account", "MsgBox", "MessageTaskService");

        return super.onUnbind(intent);
    }
}
