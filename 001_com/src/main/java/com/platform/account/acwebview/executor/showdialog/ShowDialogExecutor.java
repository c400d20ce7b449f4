/*
 * Shows a native dialog chosen by the page's "dialogType" argument and passes its button clicks
 * back to JavaScript. The arguments are turned into a parcelable parameter object that the dialog
 * reads from its bundle. Each shown dialog gets a fresh id, used both as its fragment tag and as
 * the suffix of a fragment-result request key. A listener on that key forwards the click event to
 * the page's named callback function, while the JS API callback itself is answered at once with
 * the dialog id.
 */
package com.platform.account.acwebview.executor.showdialog;

import android.os.Bundle;
import android.view.View;

import account.nearlog.LogUtil2;
import androidx.annotation.Keep;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.heytap.webview.extension.fragment.WebExtFragment;
import com.heytap.webview.extension.jsapi.ApiArguments;
import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiHost;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import dialog2.AlertDialogFragment;
import dialog2.StatementDialogFragment;
import dialog2.ThreeButtonDialogFragment;

import org.json.JSONException;
import org.json.JSONObject;

@JsApi(method = "showDialog", product = "vip")
@Keep
public class ShowDialogExecutor extends BaseJsApiExecutor {

    private static final String TAG = "ShowDialogExecutor";

    public final static String JSON_DIALOG_TYPE_KEY = "dialogType";
    public final static String JSON_BOTTOM_PANEL_VALUE = "bottomPanel";
    public final static String JSON_CENTER_DIALOG_VALUE = "centerDialog";
    public final static String JSON_BOTTOM_DIALOG_VALUE = "bottomDialog";
    public final static String JSON_DIALOG_ID_KEY = "dialogId";
    public final static String JSON_CLICK_EVENT_KEY = "clickEvent";
    public final static String FRAGMENT_CORRESPOND_REQUEST_KEY = "fragment_correspond_request_key";
    public final static String FRAGMENT_BUNDLE_PARAM_KEY = "fragment_bundle_param_key";

    @Override
    public void handleJsApi(JsApiHost fragmentHost, ApiArguments apiArguments, ApiCallback callback) {
        // The bundle is built before the type check, so the arguments are parsed even when the
        // type turns out to be invalid.
        Bundle bundle = generateDialogBundle(apiArguments);

        // A missing type defaults to empty, which falls to the default case and ends in error
        // 4005.
        final String dialogType = apiArguments.getString(JSON_DIALOG_TYPE_KEY, "");
        DialogFragment fragment = null;
        switch (dialogType) {
            case JSON_BOTTOM_PANEL_VALUE:
                fragment = new StatementDialogFragment();
                fragment.setArguments(bundle);
                break;
            case JSON_CENTER_DIALOG_VALUE:
                fragment = new ThreeButtonDialogFragment();
                fragment.setArguments(bundle);
                break;
            case JSON_BOTTOM_DIALOG_VALUE:
                fragment = new AlertDialogFragment();
                fragment.setArguments(bundle);
                break;
            default:
                break;
        }

        if (fragment == null) {
            invokeFailed(callback, 4005, "error dialogType param");
            return;
        }

        // For example, an id of 42 gives the tag "42" and the request key
        // "fragment_correspond_request_key42".
        final int dialogId = View.generateViewId();
        final DialogFragment dialogFragment = fragment;
        FragmentActivity fragmentActivity = fragmentHost.getActivity();

        dialogFragment.show(fragmentActivity.getSupportFragmentManager(), String.valueOf(dialogId));
        // The listener's request key ends with the dialog's tag, so only this dialog's clicks
        // reach it. It is bound to the activity's lifecycle.
        fragmentActivity.getSupportFragmentManager().setFragmentResultListener(FRAGMENT_CORRESPOND_REQUEST_KEY + dialogId, fragmentActivity, (KeyEvent, result) -> {
            final JSONObject response = new JSONObject();
            try {
                // This is read when the click arrives; with no "callbackFn" argument, the name
                // passed to callJsFunction is empty.
                String callbackName = apiArguments.getString("callbackFn", "");
                response.put(JSON_DIALOG_ID_KEY, dialogId);
                // The dialog is expected to put its click event under the same "clickEvent" key in
                // the result bundle.
                response.put(JSON_CLICK_EVENT_KEY, result.getString(JSON_CLICK_EVENT_KEY));

                if (fragmentHost instanceof WebExtFragment) {
                    WebExtFragment webFragment = (WebExtFragment) fragmentHost;
                    webFragment.callJsFunction(callbackName, response);
                } else {
                    // Only a WebExtFragment host can run JavaScript, so any other host gets a
                    // failure through the same callback.
                    invokeFailed(callback, "fragment is not extends WebExtFragment");
                }
            } catch (JSONException e) {
                invokeFailed(callback, 5010, e.getMessage());
                LogUtil2.logExceptionTagged(TAG, e);
            }
        });

        try {
            // Answers with the dialog id right after show and before any click, so the page can
            // match later callbacks to this dialog.
            responseShowDialogSuccess(callback, dialogId);
        } catch (JSONException e) {
            invokeFailed(callback, e);
        }
    }

    private Bundle generateDialogBundle(ApiArguments apiArguments) {
        Bundle bundle = new Bundle();

        Gson loadGson = new Gson();
        // Gson maps the whole argument set, serialized as a string, onto DialogParam; fields with
        // no matching key are left unset.
        DialogParam dialogParam = loadGson.fromJson(apiArguments.toString(), DialogParam.class);
        bundle.putParcelable(FRAGMENT_BUNDLE_PARAM_KEY, dialogParam);
        return bundle;
    }

    private void responseShowDialogSuccess(ApiCallback callback, int dialogId) throws JSONException {
        final JSONObject response = new JSONObject();
        response.put(JSON_DIALOG_ID_KEY, dialogId);
        invokeSuccess(callback, response);
    }
}
