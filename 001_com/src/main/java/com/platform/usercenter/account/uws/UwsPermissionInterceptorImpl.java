/*
 * Handles a JS permission request for the first permission in the array, returning a
 * SingleLiveData that is filled later. When the CheckPermissionUtils checks allow it, success is
 * reported at once. Otherwise a bottom dialog explains the request, and agreeing starts the system
 * request through the JS fragment. A denied request shows a further dialog before the response is
 * delivered, and declining sends a failure carrying code 5050.
 */
package com.platform.usercenter.account.uws;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.heytap.webpro.common.CommonResponse;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsbridge.interceptor.impl.PermissionInterceptor;
import com.platform.usercenter.account.base.R;
import com.platform.usercenter.account.dialog.BottomAuthorityDialog;
import com.platform.usercenter.account.permissions.UcPermissionDialogHelper;
import com.platform.usercenter.account.util.CheckPermissionUtils;
import com.platform.usercenter.uws.util.SingleLiveData;
import com.platform.usercenter.tools.log.UCLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UwsPermissionInterceptorImpl extends PermissionInterceptor {
	/**
	 * Value put under CODE when the user declines the explanation dialog.
	 */
	public static int errorCode = 5050;
	public static String DIALOG_TITLE = "dialogTitle";
	public static String DIALOG_CONTENT = "dialogContent";
	public static String DIALOG_BUTTON = "dialogButton"; //授权按键
	public static String CODE = "code";

	/**
	 * Wraps one key-value pair into the response data. If the put fails, a generic
	 * CommonResponse.fail() is emitted instead, so the observer always receives a value.
	 */
	private void setInvoke(SingleLiveData<CommonResponse<JSONObject>> singleLiveData, String data, Object value, boolean isSuccess, String codeMessage) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(data, value);
			singleLiveData.setValue(new CommonResponse<>(isSuccess, jsonObject, codeMessage));
		} catch (JSONException e) {
			UCLogUtil.e(e.getMessage());
			singleLiveData.setValue(CommonResponse.fail());
		}
	}

	/**
	 * 检查权限申请
	 *
	 * @param callback
	 * @param permissions
	 * @param jsonObject
	 * @return
	 */
	@Override
	public LiveData<CommonResponse<JSONObject>> requestPermission(IJsApiFragment callback, String[] permissions, JSONObject jsonObject) {
		SingleLiveData<CommonResponse<JSONObject>> singleLiveData = new SingleLiveData<>();
		FragmentActivity activity = callback.getActivity();
		// Only the first permission is handled; an empty array throws here.
		String permission = permissions[0];
		//判断是否申请权限
		if (!CheckPermissionUtils.hasPermission(activity, permission) || CheckPermissionUtils.checkPermission(activity, permission)) {
			setInvoke(singleLiveData, permission, true, true, "success");
			return singleLiveData;
		} else {
			// 是否出弹窗
			String dialogTitle = jsonObject.optString(DIALOG_TITLE);
			String dialogContent = jsonObject.optString(DIALOG_CONTENT);
			// 假如有APPNAME
			if (!TextUtils.isEmpty(dialogContent)) {
				try {
					PackageManager packageManager = activity.getPackageManager();
					PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
					if (packageInfo != null) {
						final String appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
						dialogContent = String.format(dialogContent, TextUtils.isEmpty(appName) ? activity.getResources().getText(R.string.ac_userinfo_user_login_status_manager_device_default_app_name).toString() : appName);
					}
				} catch (PackageManager.NameNotFoundException e) {
					UCLogUtil.e("PermissionInterceptor", e);
				}
			}
			BottomAuthorityDialog bottomAuthorityDialog = BottomAuthorityDialog.newInstance(dialogTitle, dialogContent, jsonObject.optString(DIALOG_BUTTON));
			// Registered before the dialog is shown, and scoped to the activity's lifecycle. A
			// missing "authority_bundle_key" reads as false, which counts as a decline.
			activity.getSupportFragmentManager().setFragmentResultListener("authority_request_key", callback.getActivity(), (requestKey, result) -> {
				boolean permissionBoolean = result.getBoolean("authority_bundle_key", false);
				if (permissionBoolean) { //true 同意
					// 发起权限申请
					callback.requestPermission(permissions).observe(activity, listResponse -> {
						// A response with success set to false sets no value here, so the returned
						// LiveData does not emit for it.
						if (listResponse.success) {
							if (listResponse.data.optBoolean(permission)) {
								//申请成功
								singleLiveData.setValue(listResponse);
							} else {
								// The denied response is delivered only from the denied dialog's
								// callback, so the caller sees it after that dialog is handled.
								UcPermissionDialogHelper.showPermissionDeniedDialog(activity, () -> singleLiveData.setValue(listResponse), permission);
							}
						}
					});
				} else {
					setInvoke(singleLiveData, CODE, errorCode, false, "fail");
				}
			});
			// The "BottomAuthorityDialog" tag names the fragment for the fragment manager; the
			// result comes back through the listener above.
			bottomAuthorityDialog.show(activity.getSupportFragmentManager(), "BottomAuthorityDialog");

		}
		return singleLiveData;
	}
}
