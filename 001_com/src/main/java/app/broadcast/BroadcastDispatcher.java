/*
 * Fans each account event out to a fixed list of broadcast actions. A static initializer registers
 * eight actions, and each notify method calls one send method on every action in registration
 * order, passing the same arguments. notifyResult maps to sendOnPlusAuthResult, notifyBundle to
 * sendSecurityResult, notifyFailure to sendTokenRefreshResult and notifyReset to
 * sendUserInfoChanged.
 */
package app.broadcast;

import android.content.Context;
import android.os.Bundle;

import com.platform.account.support.broadcast.beans.AcBroadcastResult;

import java.util.ArrayList;
import java.util.List;

import app.broadcast2.BaseSdkBroadcastAction;
import app.broadcast2.BroadcastAction;
import app.broadcast2.CloudAppsBroadcastAction;
import app.broadcast2.ComponentSafeBroadcastAction;
import app.broadcast2.DefaultBroadcastAction;
import app.broadcast2.MsgBoxBroadcastAction;
import app.broadcast2.OnPlusAuthBroadcastAction;
import app.broadcast2.OnPlusOwnBroadcastAction;
import app.broadcast2.SecurityBroadcastAction;

public class BroadcastDispatcher {
	/**
	 * Shared by all notify methods; any action added here later also receives every notification.
	 */
	public static final List<BroadcastAction> listeners = new ArrayList<>();

	static {
		listeners.add(new BaseSdkBroadcastAction());
		listeners.add(new CloudAppsBroadcastAction());
		listeners.add(new ComponentSafeBroadcastAction());
		listeners.add(new OnPlusOwnBroadcastAction());
		listeners.add(new OnPlusAuthBroadcastAction());
		listeners.add(new SecurityBroadcastAction());
		listeners.add(new MsgBoxBroadcastAction());
		// Registered last, so it runs after all the other actions for each event.
		listeners.add(new DefaultBroadcastAction());
	}

	public static void notifyResult
			(Context context,
			 String key,
			 String params,
			 AcBroadcastResult<String> rawResponse
			) {
		// Actions run one after another on the calling thread; an exception from one leaves the
		// actions after it uncalled.
		for (BroadcastAction listener : listeners) {
			listener.sendOnPlusAuthResult(context,
					key,
					params,
					rawResponse);
		}
	}

	public static void notifyBundle(Context context, Bundle bundle, boolean result) {
		for (BroadcastAction listener : listeners) {
			listener.sendSecurityResult(context, bundle, result);
		}
	}

	/**
	 * Sends each action's token-refresh result with the key, type string and result passed in.
	 */
	public static void notifyFailure(Context context, String key, String stringType, AcBroadcastResult<String> result) {
		for (BroadcastAction listener : listeners) {
			listener.sendTokenRefreshResult(context, key, stringType, result);
		}
	}

	/**
	 * Only the context is passed; each action's sendUserInfoChanged decides what to broadcast.
	 */
	public static void notifyReset(Context context) {
		for (BroadcastAction listener : listeners) {
			listener.sendUserInfoChanged(context);
		}
	}
}
