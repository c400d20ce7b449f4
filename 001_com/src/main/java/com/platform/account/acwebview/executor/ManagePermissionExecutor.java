/*
 * Handles managePermission from a page: type isGranted reports whether every requested permission
 * is held, and type requestPermission asks the user for them and answers through a LiveData
 * observed on the host activity. Requested names are first narrowed to those declared in the app
 * manifest. When DeviceInfo2.isOverseas is false the system request runs directly; otherwise an
 * AuthorityDialogFragment with page-supplied or default title, content and button is shown first,
 * and its fragment result decides whether to go on. Results reach the page through
 * SingleEventLiveData, ResultObserver and deliverPermissionResult.
 */
package com.platform.account.acwebview.executor;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.heytap.webview.extension.jsapi.ApiArguments;
import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiHost;
import com.ixlalor.account.R;
import com.platform.account.base.permission.AcPermissionsManager;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;
import app.common.io.DeviceInfo2;
import app.dialog.AuthorityDialogFragment;
import app.livedata.SingleEventLiveData;
import account.nearlog.LogUtil2;
import util.result.Result2;
import support.PermissionDialogHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * js查询和申请权限
 *
 */
@Keep
@JsApi(method = "managePermission", product = "vip")
public class ManagePermissionExecutor extends BaseJsApiExecutor {

    private static final String TAG = "ManagePermissionExecutor";

    /**
     * Request code handed to the host; the host's callback receives the names and results
     * directly, so the code is not matched anywhere here.
     */
    private static final int PERMISSION_REQUEST_CODE = 1000;

    private static final String DIALOG_TITLE = "dialogTitle";
    private static final String DIALOG_CONTENT = "dialogContent";
    private static final String DIALOG_BUTTON = "dialogButton";
    /**
     * Key under which a failure result carries its error code, read back by
     * deliverPermissionResult.
     */
    private static final String CODE = "code";

    /**
     * Code posted when the user declines the authority dialog, so the page gets a failure with
     * code 5050.
     */
    private static final int ERROR_CODE = 5050;

    /**
     * Filled by init with the value of every public field of Manifest.permission; hasPermission
     * treats any name outside this set as granted.
     */
    private final Set<String> mPermissions = new HashSet<>();

    @Override
    public void handleJsApi(JsApiHost host, ApiArguments args, @NonNull ApiCallback callback) {
        // Runs on every call; the HashSet keeps repeated additions from adding duplicates.
        init();

        try {
            JSONObject params = args.params;
            // getString and getJSONArray throw JSONException when a key is missing or has the
            // wrong type, and the catch below reports that as a failure.
            String type = params.getString("type");
            JSONArray permissions = params.getJSONArray("permissions");

            if (TextUtils.isEmpty(type) || permissions.length() == 0) {
                invokeFailed(callback, "param error");
                return;
            }

            List<String> permissionList = new ArrayList<>();
            // Undeclared names are dropped without notice; for example [CAMERA, X] with only
            // CAMERA declared leaves [CAMERA], and if nothing is left the call fails below.
            for (int i = 0; i < permissions.length(); i++) {
                if (AcPermissionsManager.getInstance().isDeclaredInManifest(host.getActivity(), permissions.getString(i))) {
                    permissionList.add(permissions.getString(i));
                }
            }

            if (permissionList.isEmpty()) {
                invokeFailed(callback, "no permissions need request");
                return;
            }

            String[] permissionArray = permissionList.toArray(new String[0]);

            JSONObject result = new JSONObject();
            if (type.equals("isGranted")) {
                result.put("hasPermission", isPermissionGranted(host.getActivity(), permissionArray));
                callback.success(result);
            } else if (type.equals("requestPermission")) {
                LiveData<Result2<JSONObject>> liveData = requestPermission(host, permissionArray, params);
                // ResultObserver passes each posted result to the page, and LiveData delivers it
                // only while the activity is at least started.
                liveData.observe(host.getActivity(), new ResultObserver(callback));
            } else {
                // An unknown type throws past the JSONException catch, so this method sends the
                // page no callback for it.
                throw new IllegalArgumentException("type is not implemented");
            }
        } catch (JSONException e) {
            invokeFailed(callback, e);
        }
    }

    /**
     * A permission counts as granted if checkSelfPermission says so or if it is not among the
     * Manifest.permission values; with a null context it is reported as not granted.
     */
    private synchronized boolean hasPermission(Context context, String permission) {
        boolean isGranted = false;
        if (context != null) {
            // 不在系统权限列表中的权限视为已授权
            isGranted = androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
                    || !mPermissions.contains(permission);
        }
        return isGranted;
    }

    /**
     * Reads each public field through reflection with a dummy receiver, which Java ignores for
     * static fields; a field that cannot be read is only logged.
     */
    private void init() {
        for (Field field : Manifest.permission.class.getFields()) {
            String permission = null;
            try {
                permission = (String) field.get("");
            } catch (IllegalAccessException e) {
                LogUtil2.logWarningTagged("PermissionInterceptor", "Could not access field! exception:" + e.getMessage());
            }
            mPermissions.add(permission);
        }
    }

    /**
     * 是否全部授权
     *
     * @param context     context
     * @param permissions permissions
     * @return boolean
     */
    private boolean isPermissionGranted(Context context, String[] permissions) {
        if (context == null) {
            return false;
        }
        // ANDs every check, so one denied permission makes the whole answer false; for [CAMERA,
        // RECORD_AUDIO] with only CAMERA held the result is true & false = false.
        boolean isPermissionGranted = true;
        for (String per : permissions) {
            isPermissionGranted &= hasPermission(context, per);
        }
        return isPermissionGranted;
    }

    /**
     * Success hands result.data to the page as it is; failure takes the code field from data, or
     * 5000 when data is null or has no code, with result.message as the text. For example a
     * declined dialog posts {code: 5050} with message fail, giving fail(5050, "fail").
     */
    static void deliverPermissionResult(ApiCallback callback, @NonNull Result2<JSONObject> result) {
        if (result.success) {
            callback.success(result.data);
        } else {
            int code = 5000;
            if (result.data != null) {
                code = result.data.optInt(CODE, 5000);
            }
            callback.fail(code, result.message);
        }
    }

    private static void postResult(SingleEventLiveData<Result2<JSONObject>> liveData, @NonNull Result2<JSONObject> result) {
        liveData.postValue(result);
    }

    /**
     * Only the first permission is used for the denial dialog and as the key of the success
     * result; when every permission is already granted, {firstPermission: true} is posted without
     * any prompt.
     */
    private LiveData<Result2<JSONObject>> requestPermission(JsApiHost host, String[] permissions, JSONObject args) {
        SingleEventLiveData<Result2<JSONObject>> liveData = new SingleEventLiveData<>();

        FragmentActivity context = host.getActivity();

        String permission = permissions[0];
        boolean isPermissionGranted = true;
        for (String per : permissions) {
            isPermissionGranted &= AcPermissionsManager.getInstance().isPermissionGranted(context, per);
        }
        if (!isPermissionGranted) {
            // When isOverseas is false the explanatory dialog is skipped and the system request
            // starts at once.
            if (!DeviceInfo2.isOverseas()) {
                requestPermissions(host, permissions, liveData, permission);
            } else {
                String title = args.optString(DIALOG_TITLE);
                if (TextUtils.isEmpty(title)) {
                    title = context.getString(R.string.ac_string_ui_authority_dialog_title);
                }
                String content = args.optString(DIALOG_CONTENT);
                // Page-supplied content is used as a format pattern with the app label as its
                // argument, falling back to a string resource when the label is empty; a
                // NameNotFoundException only logs and leaves the content unformatted.
                if (!TextUtils.isEmpty(content)) {
                    PackageManager pm;
                    try {
                        pm = context.getPackageManager();
                        PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                        if (pi != null) {
                            String appName = pi.applicationInfo.loadLabel(pm).toString();
                            if (TextUtils.isEmpty(appName)) {
                                appName = context.getResources().getText(R.string.ac_string_userinfo_user_login_status_manager_device_default_app_name).toString();
                            }
                            content = String.format(content, appName);
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        LogUtil2.logExceptionTagged(TAG, e);
                    }
                }
                String button = args.optString(DIALOG_BUTTON);
                if (TextUtils.isEmpty(button)) {
                    button = context.getString(R.string.ac_string_ui_know);
                }

                String AUTHORITY_REQUEST_KEY = "authority_request_key";
                String AUTHORITY_BUNDLE_KEY = "authority_bundle_key";
                AuthorityDialogFragment dialogFragment = AuthorityDialogFragment.newInstance(title, content, button);
                // The listener is bound to the activity's lifecycle and set up before the dialog
                // is added; a true value under authority_bundle_key goes on to the system request,
                // and anything else posts a failure with code 5050.
                context.getSupportFragmentManager().setFragmentResultListener(AUTHORITY_REQUEST_KEY, host.getActivity(), (requestKey, bundle) -> {
                    boolean isContinueRequest = bundle.getBoolean(AUTHORITY_BUNDLE_KEY, false);
                    if (isContinueRequest) {
                        requestPermissions(host, permissions, liveData, permission);
                    } else {
                        setInvoke(liveData, CODE, ERROR_CODE, false, "fail");
                    }
                });
                FragmentManager fm = context.getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
                ft.add(dialogFragment, "BottomAuthorityDialog");
                ft.commit();
            }
        } else {
            setInvoke(liveData, permission, true, true, "success");
        }
        return liveData;
    }

    /**
     * Builds a JSON map of each returned name to whether it was granted, indexing results by the
     * same position, so the two arrays must be the same length.
     */
    private static void requestPermissions(JsApiHost host, String[] permissions, SingleEventLiveData<Result2<JSONObject>> liveData, String permission) {
        host.requestPermissions(PERMISSION_REQUEST_CODE, permissions,
                (names, results) -> {
                    JSONObject permissionResult = new JSONObject();
                    for (int i = 0; i < names.length; i++) {
                        try {
                            permissionResult.put(names[i], results[i] == PackageManager.PERMISSION_GRANTED);
                        } catch (JSONException e) {
                            LogUtil2.logExceptionTagged(TAG, e);
                        }
                    }
                    // A non-empty map is posted as success even when some permissions were denied;
                    // if the first permission was denied, the denial dialog is shown first and the
                    // result is posted only from its callback. An empty map posts a failure with
                    // null data, which deliverPermissionResult turns into code 5000.
                    if (permissionResult.names() != null && permissionResult.names().length() > 0) {
                        Result2<JSONObject> result = new Result2<>(true, permissionResult, "success");
                        if (permissionResult.optBoolean(permission)) {
                            liveData.postValue(result);
                        } else {
                            // 拒绝弹窗处理后再回传结果
                            PermissionDialogHelper.showPermissionDeniedDialog(host.getActivity(),
                                    () -> postPermissionResult(liveData, result), permission);
                        }
                    } else {
                        liveData.postValue(new Result2<JSONObject>(false, null, "fail"));
                    }
                });
    }

    /**
     * Wraps one key and value in a JSON object and posts it with the given success flag and
     * message; if put throws JSONException, a plain failure with null data is posted instead.
     */
    private void setInvoke(SingleEventLiveData<Result2<JSONObject>> liveData, String key, Object value, boolean success, String message) {
        JSONObject permissionResult = new JSONObject();
        try {
            permissionResult.put(key, value);
            liveData.postValue(new Result2<>(
                    success,
                    permissionResult,
                    message
            ));
        } catch (JSONException e) {
            LogUtil2.logWarning(e.getMessage());
            liveData.postValue(new Result2<JSONObject>(
                    false,
                    null,
                    "fail"
            ));
        }
    }

    /**
     * Observer that forwards each LiveData result to the page callback through
     * handlePermissionResult.
     */
    private static class ResultObserver implements Observer<Result2<JSONObject>> {
        final ApiCallback mCallback;

        private ResultObserver(ApiCallback callback) {
            mCallback = callback;
        }

        @Override
        public void onChanged(Result2<JSONObject> result) {
            handlePermissionResult(mCallback, result);
        }
    }

    /**
     * Public static entry points that forward to deliverPermissionResult and postResult, used by
     * ResultObserver and by the denial dialog's callback.
     */
    public static void handlePermissionResult(ApiCallback callback, @NonNull Result2<JSONObject> result) {
        deliverPermissionResult(callback, result);
    }

    public static void postPermissionResult(SingleEventLiveData<Result2<JSONObject>> liveData, @NonNull Result2<JSONObject> result) {
        postResult(liveData, result);
    }
}
