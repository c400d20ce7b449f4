/*
 * Sends an authorization request to whichever of three target apps is installed and delivers
 * results back through an activity in the host app. sendAuth chooses the target with
 * checkUrlAndPkg, which fills urlPrefix and pkgName, checks the request, builds a query URL in
 * getUrl and opens it with goToApp. Every error path calls handleAuthResponse with an enum code.
 * handleIntent later turns the returned extras into an AuthResponse for the caller's handler.
 * appId must come from registerApp first, and ctx and state are overwritten on each call.
 */
package com.jalrovik.sdk.android.openapi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.jalrovik.q4.BaseAuthApp;
import com.jalrovik.q4.FinanceApp;
import com.jalrovik.q4.AuthApp;
import com.jalrovik.q4.JalroVikPApp;
import com.jalrovik.q4.JalroVikQApp;
import com.jalrovik.sdk.android.bean.AuthRequest;
import com.jalrovik.sdk.android.bean.AuthResponse;
import com.jalrovik.sdk.android.bean.JalroVikAuthCodeEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * 授权
 *
 */
public class JalroVikApiImpl implements IJalroVikAuthApi{

	public static final String TAG = "JalroVikApiImpl";

	/**
	 * Set only by registerApp; while it is empty, sendAuth reports ERR_PARAM.
	 */
	public String appId; //接入方appid

	/**
	 * urlPrefix and pkgName are written by checkUrlAndPkg on each sendAuth and read later in the
	 * same call.
	 */
	public String urlPrefix; //跳转url前缀

	public String pkgName; //目标app包名

	/**
	 * Captured at the start of sendAuth so that every error response echoes the caller's state, or
	 * "" for a null request.
	 */
	public String state; //authRequest.getState();

	public Context ctx; //初始值application context

	public AuthApp jalrovikQ; //q container

	public AuthApp jalrovikP; //p container

	public AuthApp finance;

	public JalroVikApiImpl() {
		init();
	}

	private void init() {

		jalrovikQ = new JalroVikQApp();
		jalrovikP = new JalroVikPApp();
		finance = new FinanceApp();

	}

	@Override
	public void registerApp(Context context, String appId) {
		this.ctx = context.getApplicationContext();
		this.appId = appId;
	}

	@Override
	public void sendAuth(Context context, AuthRequest authRequest) {
		// The application context is stored because handleAuthResponse starts its activity from
		// ctx, not from the caller's context.
		ctx = context.getApplicationContext();
		state = authRequest == null ? "" : authRequest.getState();

		// Support is checked before the arguments, so with no target installed the caller gets
		// ERR_UNSUPPORT even when the request is also invalid.
		if (!checkUrlAndPkg(context)) {
			Log.w(TAG, "no support");
			JalroVikAuthCodeEnum authCodeEnum = JalroVikAuthCodeEnum.ERR_UNSUPPORT;
			handleAuthResponse(authCodeEnum.code(), authCodeEnum.msg(), "", state);
			return;
		}

		if (TextUtils.isEmpty(appId) || authRequest == null || !authRequest.checkArgs()) {
			Log.w(TAG, "wrong param");
			JalroVikAuthCodeEnum authCodeEnum = JalroVikAuthCodeEnum.ERR_PARAM;
			handleAuthResponse(authCodeEnum.code(), authCodeEnum.msg(), "", state);
			return;
		}

		String url = getUrl(context, urlPrefix, authRequest);
		goToApp(context, url);
	}

	@Override
	public boolean isSupport(Context context) {
		ctx = context.getApplicationContext();
		return ((BaseAuthApp) jalrovikQ).isInstalled(context)
				|| ((BaseAuthApp) jalrovikP).isInstalled(context)
				|| ((BaseAuthApp) finance).isInstalled(context)
				;
	}

	private String getUrl(Context context, String url, AuthRequest authRequest) {

		// The caller's package goes in under both appPkg and from, and state is taken from the
		// field rather than from the request.
		Map<String, String> hashMap = new HashMap<>();
		hashMap.put("appId", appId);
		hashMap.put("scope", authRequest.getScope());
		hashMap.put("appPkg", context.getPackageName());
		hashMap.put("state", state);
		hashMap.put("timeStamp", String.valueOf(authRequest.getTimeStamp()));
		hashMap.put("sign", authRequest.getSign());
		hashMap.put("from", context.getPackageName());
		hashMap.put("channel", "openauth");

		// The map always holds eight entries here, so only an empty prefix returns early, and it
		// returns unchanged.
		if (TextUtils.isEmpty(url) || hashMap.isEmpty()) {
			return url;
		}

		StringBuilder u = new StringBuilder(url);
		// Every pair gets a leading ampersand, so prefix "p" becomes "p?&appId=..."; pairs follow
		// HashMap order, values are URL-encoded, and a null value is written as the text null.
		if (!url.contains("?")) {
			u.append("?");
		}

		for (String key : hashMap.keySet()) {
			u.append("&");
			u.append(key);
			u.append("=");
			u.append(Uri.encode(hashMap.get(key)));
		}

		url = u.toString();

		return url;
	}

	private void goToApp(Context context, String key) {
		try {
			Log.w(TAG, "url=" + key);
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(key));
			// Restricting the intent to pkgName keeps the URL from opening in any app other than
			// the one checkUrlAndPkg chose.
			intent.setPackage(pkgName);
			// NEW_TASK is required because the context may not be an activity, and CLEAR_TASK
			// starts the target task afresh.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			Log.w(TAG, "goToApp error");
			JalroVikAuthCodeEnum authCodeEnum = JalroVikAuthCodeEnum.ERR_LAUNCH_APP;
			handleAuthResponse(authCodeEnum.code(), authCodeEnum.msg(), "", state);
		}

	}

	/**
	 * Priority is jalrovikQ, then jalrovikP, then finance; all three are probed every time. When
	 * none matches, only urlPrefix is cleared and pkgName keeps its previous value.
	 */
	private boolean checkUrlAndPkg(Context context) {

		boolean result = false;

		boolean request = ((BaseAuthApp)jalrovikQ).isInstalled(context);
		boolean request1 = ((BaseAuthApp)jalrovikP).isInstalled(context);
		boolean request2 = ((BaseAuthApp)finance).isInstalled(context);

		if (request) {
			urlPrefix = ((BaseAuthApp)jalrovikQ).getUrlPrefix();
			pkgName = jalrovikQ.getPackageName();
			result = true;

		} else if (request1) {
			urlPrefix = ((BaseAuthApp)jalrovikP).getUrlPrefix();
			pkgName = jalrovikP.getPackageName();
			result = true;

		} else if (request2) {

			urlPrefix = ((BaseAuthApp)finance).getUrlPrefix();
			pkgName = finance.getPackageName();
			result = true;

		} else {
			urlPrefix = "";
		}

		Log.w(TAG, "checkUrlAndPkg result=" + result + ",urlPrefix=" + urlPrefix);

		return result;
	}

	/**
	 * Results return through the host app's activity named
	 * <package>.finshellapi.JalroVikApiActivity; ctx must already be set, and a launch failure is
	 * only logged.
	 */
	public void handleAuthResponse(String code, String msg, String authCode, String state) {
		//直接启动 JalroVikApiActivity
		try {
			Intent intent = new Intent();
			intent.setClassName(ctx.getPackageName(), ctx.getPackageName() + ".finshellapi.JalroVikApiActivity");
			// These four keys are the same ones handleIntent reads, and authCode is "" on every
			// error path in this class.
			Bundle bundle = new Bundle();
			bundle.putString("code", code);
			bundle.putString("msg", msg);
			bundle.putString("authCode", authCode);
			bundle.putString("state", state);

			intent.putExtras(bundle);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(intent);
		} catch (Exception e) {
			Log.w(TAG, "intent fail");
		}
	}

	@Override
	public void handleIntent(Intent intent, IJalroVikApiHandler ifinshellApiEventHandler) {
		AuthResponse authResponse;
		Log.w(TAG, "handleIntent="+intent);
		Bundle responseExtras = intent.getExtras();
		// Without extras the handler is never called and only a log line is written; missing keys
		// become null fields in the response.
		if (responseExtras == null) {
			authResponse = null;
		} else {
			String code = responseExtras.getString("code");
			String msg = responseExtras.getString("msg");
			String authCode = responseExtras.getString("authCode");
			String state = responseExtras.getString("state");
			authResponse = new AuthResponse(code, msg, authCode, state);
		}

		if (authResponse != null && ifinshellApiEventHandler != null) {
			ifinshellApiEventHandler.onResp(authResponse);
		} else {
			Log.w(TAG, "handle error");
		}
	}
}
