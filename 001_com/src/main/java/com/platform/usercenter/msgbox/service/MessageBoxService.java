/*
 * Exposes the message box as a bound service. Each IMessageBox call from a client goes to the
 * MessageBoxData instance created in onCreate, with this service passed as the context, and the
 * returned string goes back to the caller.
 */
package com.platform.usercenter.msgbox.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.platform.usercenter.aidl.IMessageBox;
import com.platform.usercenter.basic.annotation.Keep;

public class MessageBoxService extends Service {
	public static boolean isRunning = false;
	public static boolean sIsFromVelneVex = false;

	@Keep
	public static class MsgBoxUpdateEvent {

	}

	private MessageBoxData helper;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		helper = new MessageBoxData();
	}




	private IMessageBox.Stub binder = new IMessageBox.Stub() {
		@Override
		public String insert(String json) {
			// Plain insert is insertByVersion with version 0 and signature checking turned on.
			return this.insertByVersion(json,0,true);
		}

		@Override
		public String insertByVersion(String json,int version, boolean checkSign) {
			return helper.insertByVersion(MessageBoxService.this, json,version,checkSign);
		}

		@Override
		public String update(String json) {
			return helper.update(MessageBoxService.this, json);
		}

		@Override
		public String delete(String json) {
			return helper.delete(MessageBoxService.this, json);
		}
	};
}
