/*
 * A ServiceConnection to the find-phone service that tracks binding state and exchanges Messenger
 * messages with it. Binder callbacks update the volatile bindStatus and report each outcome,
 * success as 200 and failure as a negative code, to connectCallback, which FindPhoneManager
 * installs before each bind. When the service connects, sendMessenger is created for requests, and
 * replyMessenger is created around a handler that decodes the service's reply and passes the
 * logout outcome to closeCallback. bindWithRetry either retries bindService or reports that the
 * package is missing.
 */
package app.findphone;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.media.ArithmeticLogOutlines;

import com.platform.account.external.business.findphone.data.BindStatus;
import com.platform.usercenter.sdk.verify.logout.UCLogoutTransferEntity;

import app.component.ProviderRouter;
import app.config7.EncodedStrings;
import account.nearlog.LogUtil2;
import core.weakhandler.WeakHandlerHost;

public class FindPhoneServiceConnection implements ServiceConnection {
	public static final String logTag = EncodedStrings.decodeString("");

	/**
	 * The application context from the ProviderRouter singleton is read once, when the connection
	 * is constructed.
	 */
	public final Context context = ProviderRouter.InstanceHolder.instance.appContext;

	/**
	 * Volatile because it is written from binder callbacks on the main thread and read by
	 * FindPhoneManager on its calling thread.
	 */
	public volatile BindStatus bindStatus = BindStatus.UNBIND;
	public FindPhoneCallbacks connectCallback;
	public FindPhoneCallbacks closeCallback;

	public Messenger replyMessenger;
	public Messenger sendMessenger;

	public final Handler.Callback replyHandlerCallback = new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			ClassLoader contextCL = context.getClassLoader();
			// Set before any getParcelable call so the transfer entities can be unmarshalled with
			// this app's classes.
			bundle.setClassLoader(contextCL);

			String replyPkgName = bundle.getString("KEY_EXTRA_REQUEST_PACKAGENAME");
			String recieveLog = "replyPkgName = " + replyPkgName;
			LogUtil2.logInfoTagged("FindPhoneServiceConnect", recieveLog);
			Object oTransferEntity = bundle.getParcelable("KEY_EXTRA_REQUEST_ENTITY");

			String type;
			Bundle dataBundle;

			// Any entity that is not the platform class is cast to the other entity class.
			if (oTransferEntity instanceof UCLogoutTransferEntity) {
				UCLogoutTransferEntity logoutEntity = (UCLogoutTransferEntity) oTransferEntity;
				type = logoutEntity.type;
				dataBundle = logoutEntity.bundle;
			} else {
				com.oppo.usercenter.sdk.verify.logout.UCLogoutTransferEntity opLogoutEntity = (com.oppo.usercenter.sdk.verify.logout.UCLogoutTransferEntity) oTransferEntity;
				type = opLogoutEntity.type;
				dataBundle = opLogoutEntity.bundle;
			}

			String msgLog = "receiver msg from findphone, type = " + type;
			LogUtil2.logInfoTagged("FindPhoneServiceConnect", msgLog);
			// Only logout replies are acted on. Other types are logged and ignored.
			if ("TYPE_REQUEST_REQUEST_LOGOUT".equals(type)) {
				boolean bReplySuccess = dataBundle.getBoolean("REPLY_MSG_BUNDLE_RESULT_LOGOUT_TICKETNO_ISSUCCESS");
				// Missing keys fall back to code -325999 and a generic message.
				int replyCode = dataBundle.getInt("REPLY_MSG_BUNDLE_RESULT_LOGOUT_TICKETNO_CODE", -325999);
				String replyMsg = dataBundle.getString("REPLY_MSG_BUNDLE_RESULT_LOGOUT_TICKETNO_MESSAGE",
						"find phone replay unknow reason");
				String originTicketNoLog = "close find phone, ";
				StringBuilder ticketNoLogDetail = new StringBuilder().append(originTicketNoLog);
				ticketNoLogDetail.append("result = ").append(bReplySuccess).append(", ");
				ticketNoLogDetail.append("code = ").append(replyCode).append(", msg = ");
				ArithmeticLogOutlines.appendAndLogError(ticketNoLogDetail, replyMsg, "FindPhoneServiceConnect");
				if (bReplySuccess) {
					// A successful reply is always reported as code 200, whatever code the service
					// sent, with the service's message kept.
					closeCallback.onBindResult(200, "" + replyMsg);
				} else {
					closeCallback.onBindResult(replyCode, replyMsg);
				}
			}

			// Returning false lets the Handler also run its own handleMessage.
			return false;
		}
	};

	/**
	 * The parameter i is the number of retries after the first attempt, with a 500 ms sleep after
	 * each failure. For example, with i = 2: the first attempt fails and i becomes 1, the second
	 * fails and i becomes 0, and the third fails and the loop stops, so there are three attempts.
	 */
	public final void bindWithRetry(int i, Intent bindRemoteServiceIntent, boolean fpApkExists) throws InterruptedException {
		if (fpApkExists) {
			int bound = 0;
			while (true) {
				// A true result only means the bind request was accepted. Success is reported
				// later by onServiceConnected, not here.
				if (context.bindService(bindRemoteServiceIntent, this, Context.BIND_AUTO_CREATE)) {
					LogUtil2.logInfoTagged("FindPhoneServiceConnect", "bindRemoteService success");
					bound = 1;
					break;
				}

				LogUtil2.logInfoTagged("FindPhoneServiceConnect", "bindRemoteService retry");
				Thread.sleep(500);
				int next = i - 1;
				if (i <= 0) {
					break;
				}
				i = next;
			}

			// After every attempt fails, the status returns to UNBIND and the waiter is released
			// with -325004.
			if (bound == 0) {
				bindStatus = BindStatus.UNBIND;
				connectCallback.onBindResult(-325004, "bind try three times not success");
			}
		} else {
			bindStatus = BindStatus.UNBIND;
			// A missing package is reported as -325005, which FindPhoneManager handles separately
			// from other bind failures.
			connectCallback.onBindResult(-325005, "no findphone apk");
		}
	}

	@Override
	public void onBindingDied(ComponentName componentName) {
		bindStatus = BindStatus.UNBIND;
		FindPhoneCallbacks callback = connectCallback;
		if (callback != null) {
			callback.onBindResult(-325007, "bind service died");
		}
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		String logTag = "FindPhoneServiceConnect";
		// The messengers are created only on the first connect after being unbound. A repeated
		// connect keeps the existing ones but still reports 200 below.
		if (this.bindStatus != BindStatus.BIND) {
			bindStatus = BindStatus.BIND;
			WeakHandlerHost host = new WeakHandlerHost(replyHandlerCallback);
			sendMessenger = new Messenger(service);
			replyMessenger = new Messenger(host.handler);
		}
		FindPhoneCallbacks callback = connectCallback;
		if (callback != null) {
			callback.onBindResult(200, "");
		}
		StringBuilder sb = new StringBuilder("onServiceConnected, ");
		sb.append("mBindStatus = ").append(bindStatus).append(", ");
		sb.append("mConnect is null? ");
		android.support.v4.media.ViewLogOutlines.appendBooleanAndLogInfo(sb, connectCallback == null, logTag);
	}

	@Override
	public void onServiceDisconnected(ComponentName componentName) {
		bindStatus = BindStatus.UNBIND;
		// Clearing sendMessenger makes any later send throw, and closeFindPhone catches that as
		// -325012.
		sendMessenger = null;
		FindPhoneCallbacks callback = connectCallback;
		if (callback != null) {
			callback.onBindResult(-325006, "bind service disconnected");
		}
	}
}
