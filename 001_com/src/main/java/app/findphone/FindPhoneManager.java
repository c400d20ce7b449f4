/*
 * Runs the find-phone flows on the calling thread by starting asynchronous work and blocking on a
 * CountDownLatch with a timeout. closeFindPhone has two phases. It binds to the find-phone service
 * through the shared FindPhoneServiceConnection (2 s wait), then sends a logout request Message
 * and waits up to 5 s for the reply, which FindPhoneServiceConnection routes to closeCallback.
 * After that it unbinds and records a trace event. getFindPhoneSwitchInfo checks the user and
 * whether the package is installed, then runs an asynchronous query and waits for it. Both flows
 * store their outcome in a result bean, and timeouts or interruptions overwrite it with negative
 * error codes. Because the connection and its callback fields are shared, overlapping calls would
 * replace each other's callbacks.
 */
package app.findphone;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.media.MapStringOutlines;
import android.text.TextUtils;

import androidx.appcompat.widget.h0_2;
import androidx.window.embedding.b_2;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.external.business.findphone.data.AcCloseFindPhoneBean;
import com.platform.account.external.business.findphone.data.BindStatus;
import com.platform.account.external.business.findphone.data.FindPhoneSwitchStatusBean;

import app.account.callback2.AccountFlowHandler;
import app.config7.EncodedStrings;
import app.component.ProviderRouter;
import app.env.PackageUtils;
import app.executor.AppExecutors;
import app.install.CloudPackages;
import app.trace.AcTraceManager;
import app.util3.CommonUtils;
import account.nearlog.AccountUtils;
import account.nearlog.LogUtil2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class FindPhoneManager {
	/**
	 * Volatile so that the double-checked locking in getInstance sees a fully built instance.
	 */
	public static volatile FindPhoneManager instance = null;
	/**
	 * Filled once, when the singleton is first created. Every trace event reports it as "version".
	 */
	public static String appVersion = "";

	public final FindPhoneServiceConnection connection = new FindPhoneServiceConnection();
	public Boolean fpApkExists = null;

	// single instance
	public static FindPhoneManager getInstance() {
		if (instance == null) {
			synchronized (FindPhoneManager.class) {
				if (instance == null) {
					instance = new FindPhoneManager();
					ProviderRouter router = ProviderRouter.InstanceHolder.instance;
					String packageVersion = PackageUtils.getVersionName(router.context, CloudPackages.key3);
					// Appending "" turns a null version name into the string "null", so the field
					// is never null after creation.
					appVersion = packageVersion + "";
				}
			}
		}
		return instance;
	}

	public AcCloseFindPhoneBean closeFindPhone(String ticketNo, String pkgName, final AcSourceInfo executor) {
		LogUtil2.logInfoTagged("FindPhoneManager", "closeFindPhone start, thread = " + Thread.currentThread());
		long infoFromTimer = System.currentTimeMillis();
		AcCloseFindPhoneBean mResult = new AcCloseFindPhoneBean();

		CountDownLatch bindCountDown = new CountDownLatch(1);
		FindPhoneServiceConnection mBindFindPhoneService = this.connection;
		FindPhoneCallbacks mCallbacks = new FindPhoneCallbacks(mResult, bindCountDown);
		// Must be set before binding starts, because the connection reports every bind outcome
		// through connectCallback.
		mBindFindPhoneService.connectCallback = mCallbacks;

		// bind Here
		String mBindTag = "FindPhoneServiceConnect";
		LogUtil2.logInfoTagged(mBindTag, "bindRemoteService start");
		// When the connection is already bound, the latch is released at once with 200 and no new
		// bind is started.
		if (mBindFindPhoneService.bindStatus == BindStatus.BIND) {
			mBindFindPhoneService.connectCallback.onBindResult(200, "");
		} else {
			if (!CommonUtils.isSystemUser(mBindFindPhoneService.context)) {
				mBindFindPhoneService.connectCallback.onBindResult(-325002, "not primary user");
			} else {
				// Marks the connection BINDING, then hands it to a task on the shared executor.
				// The wait below depends on a later onBindResult call to open the latch.
				mBindFindPhoneService.bindStatus = BindStatus.BINDING;
				AppExecutors holder = AppExecutors.Holder.instance;
				holder.executor.execute(new h0_2(mBindFindPhoneService, 3));
			}
		}

		try {
			// If nothing counts the latch down within 2000 ms, the result becomes -325000. An
			// interrupt or other exception during the wait gives -325001.
			boolean await = bindCountDown.await(2000L, TimeUnit.MILLISECONDS);
			if (!await) {
				mResult.setResult(-325000, "bind find phone timeout");
				LogUtil2.logAsync("FindPhoneManager", "bindRemoteService time out");
			}
		} catch (Exception e) {
			mResult.setResult(-325001, "countdownlatch await exception");
			LogUtil2.logWarningTagged("FindPhoneManager", "bindRemoteService time out error");
		}

		// -325005 means the find-phone package is missing. It is traced with both flags "true" and
		// returned without sending any close request.
		if (mResult.getCode() == -325005) {
			StringBuilder bindFieldMsg = new StringBuilder().append("closeFindPhone end, ");
			bindFieldMsg.append("bindFindPhoneService result no find phone apk.");
			bindFieldMsg.append(mResult.getCode());
			LogUtil2.logWarningTagged("FindPhoneManager", bindFieldMsg.toString());
			reportCloseFindPhone("true", "true", infoFromTimer, mResult, executor);
			return mResult;
		}

		// Any other non-success bind result, including the timeout codes above, is traced as
		// "false"/"false" and returned before the close phase.
		if (!mResult.isSuccess()) {
			StringBuilder bindFieldMsg = new StringBuilder().append("closeFindPhone end, ");
			bindFieldMsg.append("bindFindPhoneService result fail.");
			bindFieldMsg.append(mResult.getCode());
			LogUtil2.logWarningTagged("FindPhoneManager", bindFieldMsg.toString());
			reportCloseFindPhone("false", "false", infoFromTimer, mResult, executor);
			return mResult;
		}

		// close find phone here
		AcCloseFindPhoneBean mRealResult = new AcCloseFindPhoneBean();
		CountDownLatch realCountDown = new CountDownLatch(1);

		String traceId = executor.getAppTraceId();

		Bundle bundle = android.support.v4.media.session.BundleLogOutlines.bundleWithString("SEND_MSG_BUNDLE_REQUEST_LOGOUT_TICKETNO", ticketNo);
		if (TextUtils.isEmpty(traceId)) {
			traceId = "";
		}
		bundle.putString("SEND_MSG_BUNDLE_REQUEST_LOGOUT_TRACE_ID", traceId);

		// A non-empty pkgName marks the ticket as new, both in the bundle and in the transfer
		// entity's pkgName.
		boolean bTicketIsNew = !TextUtils.isEmpty(pkgName);
		if (bTicketIsNew) {
			bundle.putBoolean("SEND_MSG_BUNDLE_REQUEST_LOGOUT_TICKETNO_IS_NEW", true);
		}
		FindPhoneServiceConnection mConnection = this.connection;

		Parcelable sendEntity = null;
		Context context = mConnection.context;
		String rPackageNameKey = "TYPE_REQUEST_REQUEST_LOGOUT";
		
		// An empty pkgName falls back to this app's package, but only for choosing the entity
		// class below. The bundle still has no "new ticket" flag in that case.
		if (TextUtils.isEmpty(pkgName)) {
			pkgName = context.getPackageName();
		}

		// The entity class depends on whether pkgName equals EncodedStrings.getPackageNameKey().
		// Both variants carry the same type string and bundle.
		if (EncodedStrings.getPackageNameKey().equals(pkgName)) {
			com.oppo.usercenter.sdk.verify.logout.UCLogoutTransferEntity oLogoutTransferEntity = new com.oppo.usercenter.sdk.verify.logout.UCLogoutTransferEntity(context, rPackageNameKey);
			if (bTicketIsNew) {
				oLogoutTransferEntity.pkgName = pkgName;
			}
			oLogoutTransferEntity.bundle = bundle;
			sendEntity = oLogoutTransferEntity;
		} else {
			com.platform.usercenter.sdk.verify.logout.UCLogoutTransferEntity combineLogoutTransferEntity = new com.platform.usercenter.sdk.verify.logout.UCLogoutTransferEntity(context, rPackageNameKey);
			if (bTicketIsNew) {
				combineLogoutTransferEntity.pkgName= pkgName;
			}
			combineLogoutTransferEntity.bundle = bundle;
			sendEntity = combineLogoutTransferEntity;
		}

		FindPhoneServiceConnection mSendConnection = this.connection;
		FindPhoneCallbacks closeCallback = new FindPhoneCallbacks(mRealResult, realCountDown);
		// closeCallback must be installed before the send, because the reply handler in
		// FindPhoneServiceConnection calls it when the service answers.
		mSendConnection.closeCallback = closeCallback;
		Message message = Message.obtain();
		message.getData().putParcelable("KEY_EXTRA_REQUEST_ENTITY", sendEntity);
		// The service answers through replyTo, which leads to the connection's reply handler.
		message.replyTo = mSendConnection.replyMessenger;
		try {
			mSendConnection.sendMessenger.send(message);
			LogUtil2.logInfoTagged("FindPhoneServiceConnect",
					"FP service, send Message To FindPhone, type = TYPE_REQUEST_REQUEST_LOGOUT");
		} catch (Exception e) {
			LogUtil2.logWarningTagged("FindPhoneServiceConnect", "FP service is dead! sendMessageToFindPhone");
			// If sending fails (sendMessenger is null after a disconnect, or the remote is dead),
			// -325012 is recorded and the latch is opened at once, so the 5 s wait below ends
			// immediately.
			mSendConnection.closeCallback.onBindResult(-325012, "send close msg exception");
		}

		try {
			// The close reply gets 5000 ms. On timeout the result becomes -325010, and on an
			// exception during the wait it becomes -325011.
			boolean await2 = realCountDown.await(5000L, TimeUnit.MILLISECONDS);
			if (!await2) {
				mRealResult.setResult(-325010, "close find phone timeout");
				LogUtil2.logAsync("FindPhoneManager", "realCloseFindPhone findphone time out");
			}
		} catch (Exception e) {
			mRealResult.setResult(-325011, "close findphone countdownlatch await exception");
			LogUtil2.logWarningTagged("FindPhoneManager", "realCloseFindPhone findphone time out error");
		}

		// unbind Here
		FindPhoneServiceConnection mBindFindPhoneService2 = this.connection;

		LogUtil2.logInfoTagged("FindPhoneServiceConnect", "unbindService, bindStatus = " + mBindFindPhoneService2.bindStatus);

		// unbindService is called only when bound, but the status is reset to UNBIND in every
		// case, so the next call starts a fresh bind.
		if (mBindFindPhoneService2.bindStatus == BindStatus.BIND) {
			mBindFindPhoneService2.context.unbindService(mBindFindPhoneService2);
		}

		mBindFindPhoneService2.bindStatus = BindStatus.UNBIND;

		String mLogTag = "FindPhoneManager";
		StringBuilder closeFindPhoneBuilder = new StringBuilder().append("closeFindPhone ");
		closeFindPhoneBuilder.append("end, realCloseFindPhone result = ");
		closeFindPhoneBuilder.append(mRealResult.isSuccess());
		closeFindPhoneBuilder.append(", code = ");
		closeFindPhoneBuilder.append(mRealResult.getCode());
		LogUtil2.logInfoTagged(mLogTag, closeFindPhoneBuilder.toString());

        // report
		reportCloseFindPhone("true", "" + mRealResult.isSuccess(), infoFromTimer, mRealResult, executor);
		return mRealResult;
	}

	public FindPhoneSwitchStatusBean getFindPhoneSwitchInfo(String scene, AcSourceInfo sourceInfo, long timeout) {
		long startTime = System.currentTimeMillis();
		FindPhoneSwitchStatusBean findPhoneSwitchStatusBean = new FindPhoneSwitchStatusBean();
		ProviderRouter router = ProviderRouter.InstanceHolder.instance;
		Context context = router.context;
		// Non-system users get -325002 without any query, and the trace is still recorded.
		if (!CommonUtils.isSystemUser(context)) {
			LogUtil2.logInfoTagged("FindPhoneManager", "not system user");
			findPhoneSwitchStatusBean.setResult(2, -325002, "not system user", "account");
			reportSwitchStatus(findPhoneSwitchStatusBean, startTime, scene, sourceInfo);
			return findPhoneSwitchStatusBean;
		}

		// Checked only once per manager instance. Later calls reuse the cached answer even if the
		// package is installed or removed afterwards.
		if (this.fpApkExists == null) {
			this.fpApkExists = PackageUtils.isPackageInstalled(context, CloudPackages.key3);
		}

		LogUtil2.logVerboseTagged("FindPhoneManager", "isFpApkAndProviderExists = " + this.fpApkExists);
		if (!this.fpApkExists) {
			findPhoneSwitchStatusBean.setResult(2, -325033, "no_find_apk", "account");
			reportSwitchStatus(findPhoneSwitchStatusBean, startTime, scene, sourceInfo);
			return findPhoneSwitchStatusBean;
		}

		FindPhoneSwitchStatusBean mFindPhoneInfo = new FindPhoneSwitchStatusBean();
		CountDownLatch queryCountDown = new CountDownLatch(1);
		AccountFlowHandler mFindPhoneCallback = new AccountFlowHandler(mFindPhoneInfo, queryCountDown);
		AppExecutors holder = AppExecutors.Holder.instance;
		// The query runs on the shared executor. AccountFlowHandler holds the result bean and
		// latch, which the query fills and opens.
		holder.executor.execute(new b_2(this, mFindPhoneCallback, 4));

		// set default value
		if (timeout <= 0) {
			timeout = 1000L;
		}

		try {
			boolean await = queryCountDown.await(timeout, TimeUnit.MILLISECONDS);
			if (!await) {
				// On timeout, whatever the query had written so far is replaced by -325035. The
				// bean is still reported and returned.
				mFindPhoneInfo.setResult(-325035, "QUERY_PROVIDER_TIMEOUT", "account");
				LogUtil2.logAsync("FindPhoneManager", "queryFindPhoneInfoFromProviderAsync time out");
			}
		} catch (Exception e) {
			mFindPhoneInfo.setResult(-325036, "query_provider_countdownlatch_await_exception", "account");
			LogUtil2.logWarningTagged("FindPhoneManager", "queryFindPhoneInfoFromProviderAsync time out error");
		}

		reportSwitchStatus(mFindPhoneInfo, startTime, scene, sourceInfo);

		StringBuilder verboseBuilder = new StringBuilder();
		verboseBuilder.append("getFindPhoneSwitchInfo result = ").append(mFindPhoneInfo);
		verboseBuilder.append(", costTime = ").append(System.currentTimeMillis() - startTime);
		LogUtil2.logVerboseTagged("FindPhoneManager", verboseBuilder.toString());
		return mFindPhoneInfo;
	}

	public static void reportCloseFindPhone(String bindResult, String closeResult, long infoFromTimer, AcCloseFindPhoneBean mResult, AcSourceInfo mExecutor) {
		AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
		String closeResultValue = android.support.v4.media.session.BundleLogOutlines.concat(closeResult, "");
		// The code is traced as text, for example -325000 becomes "-325000". Cost time is
		// milliseconds since infoFromTimer, the start of closeFindPhone.
		String code = "" + mResult.getCode();
		String msg = mResult.getMsg();
		String costTime = "" + (System.currentTimeMillis() - infoFromTimer);
		String version = appVersion;
		HashMap map = MapStringOutlines.newMapWithTwoEntries(9, "log_tag", "find_phone", "event_id", "close_find_phone_switch");
		map.put("type", "view");
		map.put("bind_result", bindResult);
		map.put("close_result", closeResultValue);
		map.put("error_code", code);
		map.put("error_msg", msg);
		map.put("cost_time", costTime);
		map.put("version", version);
		// The event map is wrapped as unmodifiable before being handed to the trace manager.
		traceManager.recordEvent(mExecutor, null, Collections.unmodifiableMap(map));
	}

	public static void reportSwitchStatus(FindPhoneSwitchStatusBean mResult, long infoFromTimer, String scene, AcSourceInfo sourceInfo) {
		String statusString = AccountUtils.switchStatusString(mResult);
		String ssoid = mResult.getSsoid();
		String accountName = mResult.getAccountName();

		String switchOld = "" + mResult.getFindPhoneSwitchOld();
		// Only whether ssoid and account name are empty is traced, never their values.
		String ssoidNull = "" + TextUtils.isEmpty(ssoid);
		String accountNameNull = "" + TextUtils.isEmpty(accountName);
		String switchStatus = android.support.v4.media.session.BundleLogOutlines.concat(statusString, "");

		String code = "" + mResult.getCode();
		String msg = "" + mResult.getMsg();
		String infoFrom = "" + mResult.getInfoFrom();
		String costTime = "" + (System.currentTimeMillis() - infoFromTimer);
		String version = appVersion;

		HashMap map = MapStringOutlines.newMapWithTwoEntries(13, "log_tag", "find_phone", "event_id", "get_find_phone_info");
		map.put("type", "view");
		map.put("switch_old", switchOld);
		map.put("ssoid_null", ssoidNull);
		map.put("accountname_null", accountNameNull);
		map.put("switch_status", switchStatus);
		map.put("error_code", code);
		map.put("error_msg", msg);
		map.put("info_from", infoFrom);
		map.put("cost_time", costTime);
		map.put("version", version);
		map.put("scene", scene);
		Map eventMap = Collections.unmodifiableMap(map);

		AcSourceInfo sourceInfoInner = sourceInfo;
		// Callers may pass null sourceInfo. The event is then attributed to the default source
		// info from PackageUtils.
		if (sourceInfo == null) {
			sourceInfoInner = PackageUtils.getDefaultSourceInfo();
		}

		AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfoInner, null, eventMap);
	}
}
