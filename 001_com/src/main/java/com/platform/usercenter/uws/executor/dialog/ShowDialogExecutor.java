/*
 * Shows a native dialog requested by H5 and routes the user's button choice back to a named
 * JavaScript function. The JSAPI arguments are parsed with Gson into a DialogParam stored in the
 * fragment arguments, and dialogType picks the bottom, center or bottom-panel fragment. That
 * fragment is shown with a freshly generated id as its tag. A fragment result listener keyed by
 * that id forwards the click to callbackFn, while the JSAPI callback only reports that the dialog
 * was shown, along with its id.
 */
package com.platform.usercenter.uws.executor.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.uws.core.ExecuteContext;
import com.platform.usercenter.uws.core.UwsBaseExecutor;
import com.platform.usercenter.uws.executor.dialog.view.UwsBottomDialogFragment;
import com.platform.usercenter.uws.executor.dialog.view.UwsBottomPanelDialogFragment;
import com.platform.usercenter.uws.executor.dialog.view.UwsCenterDialogFragment;

import log.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

import policy.ExecutorPolicy;

/**
 * showDialog
 * 执行JSAPI
 */
@JsApi(method = "showDialog", product = "vip")
@Keep
@ExecutorPolicy(score = 0)
public class ShowDialogExecutor extends UwsBaseExecutor {

    private static final String TAG = "ShowDialogExecutor";

    /**
     * These keys are written both to the showDialog response and to the click event sent to
     * callbackFn.
     */
    public static final String JSON_DIALOG_ID_KEY = "dialogId";
    public static final String JSON_CLICK_EVENT_KEY = "clickEvent";

    /**
     * Argument key under which the parsed DialogParam travels to the dialog fragments, which read
     * it back with getParcelable.
     */
    public static final String FRAGMENT_BUNDLE_PARAM_KEY = "fragment_bundle_param_key";

    /**
     * 弹窗类型
     * 底部Dialog
     * 中心Dialog
     * 底部Panel
     */
    public static final String JSON_DIALOG_TYPE_KEY = "dialogType";
    public static final String JSON_BOTTOM_DIALOG_VALUE = "bottomDialog";
    public static final String JSON_CENTER_DIALOG_VALUE = "centerDialog";
    public static final String JSON_BOTTOM_PANEL_VALUE = "bottomPanel";


    /**
     * 告知H5按键点击结果的FragmentRequest Key
     */
    public static final String FRAGMENT_CORRESPOND_REQUEST_KEY = "fragment_correspond_request_key";

    /**
     * api参数值转化成Bundle Object
     *
     * @param data 参数
     * @return Bundle Object
     */
    private Bundle generateDialogBundle(JsApiObject data) {
        Bundle bundle = new Bundle();
        // The whole JSAPI object is serialized and mapped onto DialogParam, so only fields that
        // match DialogParam's properties carry over.
        bundle.putParcelable(FRAGMENT_BUNDLE_PARAM_KEY,
                new Gson().fromJson(data.toString(), DialogParam.class));
        return bundle;
    }

    /**
     * 返回execute显示成功
     *
     * @param callback JSAPI回调
     */
    private void responseShowDialogSuccess(IJsApiCallback callback,
                                           int uniqueDialogId) throws JSONException {

        // JSAPI表明弹窗展示结果
        JSONObject responseObj = new JSONObject();
        responseObj.put(JSON_DIALOG_ID_KEY, uniqueDialogId);
        invokeSuccess(callback, responseObj);

    }

    /**
     * 执行入口
     *
     * @param executeContext H5SDK执行上下文
     * @param data           在H5中传入的参数
     */
    @Override
    protected void executeDate(ExecuteContext executeContext, JsApiObject data,
                               IJsApiCallback callback) throws JSONException, IllegalArgumentException {

        Bundle bundle = generateDialogBundle(data);

        DialogFragment dialogFragment = null;
        // An absent or unknown dialogType leaves dialogFragment null and ends in failure 4005
        // before anything is shown.
        switch (data.getString(JSON_DIALOG_TYPE_KEY, "")) {
            case JSON_BOTTOM_DIALOG_VALUE:
                dialogFragment = UwsBottomDialogFragment.newInstance(bundle);
                break;

            case JSON_CENTER_DIALOG_VALUE:
                dialogFragment = UwsCenterDialogFragment.newInstance(bundle);
                break;

            case JSON_BOTTOM_PANEL_VALUE:
                dialogFragment = UwsBottomPanelDialogFragment.newInstance(bundle);
                break;
            default:
                break;
        }

        if (dialogFragment == null) {
            invokeFail(callback, 4005,
                    "error dialogType param");
            return;
        }

        // View.generateViewId gives a new id on each call, so two dialogs open at once get
        // different tags and separate result keys.
        final int dialogId = View.generateViewId();
        final FragmentActivity activity = executeContext.getActivity();
        // The tag must stay equal to String.valueOf(dialogId), because the fragment builds its
        // result key from getTag() and the listener below uses the same dialogId.
        dialogFragment.show(activity.getSupportFragmentManager(),
                String.valueOf(dialogId));

        // 接收并处理弹窗的FragmentResult,转化为JsApiCallback
        activity.getSupportFragmentManager().setFragmentResultListener(
                FRAGMENT_CORRESPOND_REQUEST_KEY + dialogId,
                activity,
                (requestKey, result) -> {
                    // Each dialog reports under the request key followed by its tag, so a result
                    // goes to the listener of the showDialog call that showed it, with that call's
                    // dialogId and callbackFn.
                    JSONObject clickEventJSON = new JSONObject();
                    try {
                        String callbackFnName = data.getString("callbackFn","");
                        clickEventJSON.put(JSON_DIALOG_ID_KEY, dialogId);
                        // The value is the event name set by the fragment, for example
                        // "btnNegative", or "btnCancel" when the dialog is destroyed without a
                        // click.
                        clickEventJSON.put(JSON_CLICK_EVENT_KEY, result.getString(JSON_CLICK_EVENT_KEY));
                        executeContext.callJsFunction(callbackFnName, clickEventJSON);
                    } catch (JSONException e) {
                        // A JSON failure here goes to the original callback with code 5010 and is
                        // also logged.
                        invokeFail(callback, 5010, e.getMessage());
                        Logger2.logError(TAG, e);
                    }
                });
        // Success is returned right after the dialog is shown; the click arrives later through the
        // listener, which is tied to the activity's lifecycle.
        responseShowDialogSuccess(callback, dialogId);
    }
}
