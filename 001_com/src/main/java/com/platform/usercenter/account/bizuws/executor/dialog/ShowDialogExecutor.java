/*
 * Handles the page's showDialog call by parsing the call's JSON into a DialogParam with Gson,
 * storing it in a fragment argument Bundle, and choosing a bottom, centre or bottom-panel dialog
 * from the dialogType field. The chosen dialog is shown on the activity's support fragment
 * manager, tagged with a freshly generated view id, and that id goes back to the page at once as
 * dialogId. Later the dialog posts its click event as a fragment result under the request key plus
 * that tag. The listener registered here turns that result into a call of the page's callbackFn
 * carrying dialogId and clickEvent. A missing or unknown dialogType fails the call with code 4005
 * and shows nothing.
 */
package com.platform.usercenter.account.bizuws.executor.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webview.extension.fragment.WebExtFragment;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.account.acwebview.executor.showdialog.DialogParam;
import com.platform.usercenter.account.bizuws.executor.dialog.view.UwsBottomDialogFragment;
import com.platform.usercenter.account.bizuws.executor.dialog.view.UwsBottomPanelDialogFragment;
import com.platform.usercenter.account.bizuws.executor.dialog.view.UwsCenterDialogFragment;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.log.UCLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示弹窗
 */
@JsApi(
        method = ShowDialogExecutor.SHOW_DIALOG,
        product = "vip")
@SecurityExecutor(score = 0)
@Keep
public class ShowDialogExecutor extends BaseJsApiExecutor {

    private static final String TAG = "ShowDialogExecutor";

    public static final String SHOW_DIALOG = "showDialog";

    /**
     * Key of the dialog id in both the immediate success reply and each later click report, so the
     * page can match a click to the dialog it opened.
     */
    public static final String JSON_DIALOG_ID_KEY = "dialogId";

    //弹窗点击事件-key
    public static final String JSON_CLICK_EVENT_KEY = "clickEvent";

    //弹窗类型-key
    public static final String JSON_DIALOG_TYPE_KEY = "dialogType";

    //弹窗类型-底部弹窗
    public static final String JSON_BOTTOM_DIALOG_VALUE = "bottomDialog";

    //弹窗类型-居中弹窗
    public static final String JSON_CENTER_DIALOG_VALUE = "centerDialog";

    //弹窗类型-底部面板弹窗
    public static final String JSON_BOTTOM_PANEL_VALUE = "bottomPanel";

    //Fragment参数自定义key
    public static final String FRAGMENT_BUNDLE_PARAM_KEY = "fragment_bundle_param_key";

    //Fragment和外部通信Request key
    public static final String FRAGMENT_CORRESPOND_REQUEST_KEY = "fragment_correspond_request_key";

    /**
     * The synchronous reply, either success with dialogId or failure, goes through callback;
     * button clicks reach the page later through callbackFn, and callback is used again only if
     * reporting a click fails.
     */
    @Override
    protected void handleJsApi(@NonNull IJsApiFragment fragment, @NonNull JsApiObject jsApiObject,
            @NonNull IJsApiCallback callback) throws JSONException, IllegalArgumentException {
        // The Bundle is built before the type is checked, so the whole JSON is parsed into
        // DialogParam even for a call that then fails with 4005.
        Bundle bundle = generateDialogBundle(jsApiObject);
        DialogFragment dialogFragment;
        // A missing dialogType defaults to the empty string, which matches no case and falls to
        // default; matching is exact and case-sensitive, so "BottomDialog" fails as well.
        switch (jsApiObject.getString(JSON_DIALOG_TYPE_KEY, "")) {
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
                dialogFragment = null;
                break;
        }
        if (dialogFragment == null) {
            invokeFailed(callback, 4005, "error dialogType param");
        } else {
            // The generated id serves as the fragment tag, the dialogId and the request key
            // suffix; for example, id 5 gives tag "5" and request key
            // fragment_correspond_request_key5.
            int dialogFragmentId = View.generateViewId();
            FragmentActivity activity = fragment.getActivity();
            dialogFragment.show(activity.getSupportFragmentManager(), String.valueOf(dialogFragmentId));

            // Each dialog reports under the request key followed by its tag, so clicks are
            // reported with that dialog's id and callbackFn. The listener is tied to the
            // activity's lifecycle and is dropped when the activity is destroyed.
            activity.getSupportFragmentManager().setFragmentResultListener(FRAGMENT_CORRESPOND_REQUEST_KEY + dialogFragmentId, activity,
                    (requestKey, result) -> {
                JSONObject responseObject = new JSONObject();
                try {
                    // callbackFn is read from the original call each time a result arrives; if it
                    // is absent, an empty function name is passed on.
                    String callBackFun = jsApiObject.getString("callbackFn", "");
                    responseObject.put(JSON_DIALOG_ID_KEY, dialogFragmentId);
                    // The click event is whatever the dialog put into its result Bundle, such as
                    // btnNegative or btnCancel.
                    responseObject.put(JSON_CLICK_EVENT_KEY, result.getString(JSON_CLICK_EVENT_KEY));
                    // Only a WebExtFragment can run a page script function, so any other host
                    // reports the click as a failure on the original callback.
                    if (fragment instanceof WebExtFragment) {
                        ((WebExtFragment) fragment).callJsFunction(callBackFun, responseObject);
                    } else {
                        //当前页面内核不是符合请求类型
                        invokeFailed(callback, "fragment is not extends WebExtFragment");
                    }
                } catch (JSONException e) {
                    // A JSON error while building the click report fails the call with code 5010
                    // and is logged.
                    invokeFailed(callback, 5010, e.getMessage());
                    UCLogUtil.e(TAG, e);
                }
            });
            // Sent right after showing and before any click, so the page knows the dialogId before
            // any click reports arrive.
            responseShowDialogSuccess(callback, dialogFragmentId);
        }
    }

    /**
     * 返回展示弹窗成功回执
     *
     * @param callback uws回调
     * @param id       弹窗id
     * @throws JSONException 异常
     */
    private void responseShowDialogSuccess(IJsApiCallback callback, int id) throws JSONException {
        // The reply holds only the dialog id, for example {"dialogId":5}.
        JSONObject responseObj = new JSONObject();
        responseObj.put(JSON_DIALOG_ID_KEY, id);
        invokeSuccess(callback, responseObj);
    }

    /**
     * 生成Dialog bundle参数
     *
     * @param jsApiObject js参数实体
     */
    private Bundle generateDialogBundle(JsApiObject jsApiObject) {
        Bundle bundle = new Bundle();
        // Gson maps the call's JSON fields onto DialogParam by field name; the object is stored as
        // a Parcelable so it can travel in the fragment arguments.
        bundle.putParcelable(FRAGMENT_BUNDLE_PARAM_KEY,
                new Gson().fromJson(jsApiObject.toString(), DialogParam.class));
        return bundle;
    }

}
