/*
 * Exposes message-box insert, update and delete to other processes through an AIDL binder. Each
 * call is forwarded to a MessageBoxManager, with this service passed as the context. The manager
 * is created in onCreate, which Android runs before onBind, so binder calls find it already set.
 */
package com.platform.usercenter.messagebox.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.platform.usercenter.aidl.IMessageBox;

public class MessageBoxService extends Service {
    private MessageBoxManager manager;

    @Override
    public void onCreate() {
        super.onCreate();
        manager = new MessageBoxManager();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private IMessageBox.Stub binder = new IMessageBox.Stub() {

        @Override
        public String insertByVersion(String messageEntity, int appVersion, boolean checkAppVersion) {
            return manager.insertByVersion(MessageBoxService.this, messageEntity, appVersion, checkAppVersion);
        }

        @Override
        public String insert(String messageEntity) {
            // Plain insert goes through insertByVersion with version 0 and the version check
            // turned on.
            return this.insertByVersion(messageEntity, 0, true);
        }

        @Override
        public String update(String params) {
            return manager.update(MessageBoxService.this, params);
        }

        @Override
        public String delete(String tag) {
            return manager.delete(MessageBoxService.this, tag);
        }
    };

    /**
     * 判断是否在运行
     */
    public static boolean running = false;

    public static class MsgBoxUpdateEvent {
        // 这里目前没有任何的信息，只有一个事件。
    }
}
