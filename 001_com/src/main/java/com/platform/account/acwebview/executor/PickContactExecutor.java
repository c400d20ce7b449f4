/*
 * Exposes a pickContact call to web pages. After checking the host, its activity, the arguments
 * and that a contact picker is available, it launches the system phone-number picker and answers
 * the page once the picker returns. A cancelled pick succeeds with an empty name and phone. A
 * successful pick is resolved to a display name and number by querying the returned URI, and any
 * other result code fails the call. handleContactCallback turns a two-element array into the JSON
 * the page receives, so getPhoneContact must return the name first and the number second, or null.
 */
package com.platform.account.acwebview.executor;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.heytap.webview.extension.jsapi.ApiArguments;
import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiHost;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import account.nearlog.LogUtil2;
import app.common.io.ContentProviderHelper;
import app.executor2.ContactPickHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets the page pick a contact and returns its name and phone number.
 *
 */
@JsApi(product = "account", method = "pickContact")
@Keep
public class PickContactExecutor extends BaseJsApiExecutor {
    private static final String TAG = "PickContactExecutor";
    /**
     * Request code sent with the picker intent; the result reaches the lambda passed alongside it,
     * and this code is not checked again here.
     */
    private static final int REQUEST_CODE_PICK_CONTACT = 1000;
    /**
     * Keys of the success payload, which looks like {"name":"...","phone":"..."}.
     */
    private static final String H5_PHONE = "phone";
    private static final String H5_NAME = "name";

    @Override
    public void handleJsApi(JsApiHost hybridWrapper, ApiArguments jsApiObject,
                            ApiCallback ApiCallback) {
        if (hybridWrapper == null) {
            LogUtil2.logWarningTagged(TAG,"fragment is null");
            invokeFailed(ApiCallback);
            return;
        }
        FragmentActivity activity = hybridWrapper.getActivity();
        if (activity == null) {
            LogUtil2.logWarningTagged(TAG,"host activity is null");
            invokeFailed(ApiCallback);
            return;
        }

        if (jsApiObject == null) {
            LogUtil2.logWarningTagged(TAG,"jsApiObject is null");
            invokeFailed(ApiCallback);
            return;
        }

        // Failing early with a message lets the page tell an unsupported device apart from a
        // cancelled pick, which succeeds with empty strings.
        if (!ContactPickHelper.canPickContact(activity)) {
            invokeFailed(ApiCallback, "device is not support PickContact or contacts app is disabled.");
            return;
        }

        // Picking from the phone data URI returns a row for a single number, so the later query
        // can read DISPLAY_NAME and NUMBER straight from that row.
        hybridWrapper.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI),
                REQUEST_CODE_PICK_CONTACT,
                (resultCode, data) -> {
                    // Cancel is reported as success with "" for both fields, not as a failure.
                    if (resultCode == Activity.RESULT_CANCELED) {
                        handleContactCallback(ApiCallback, new String[]{"", ""});
                    } else if (resultCode == Activity.RESULT_OK) {
                        handleContactCallback(ApiCallback, getPhoneContact(activity, data.getData()));
                    } else {
                        invokeFailed(ApiCallback);
                    }
                });
    }

    private void handleContactCallback(ApiCallback ApiCallback, String[] mResult) {
        // Null comes from getPhoneContact when the query found no row or threw.
        if (mResult == null) {
            invokeFailed(ApiCallback, "contact is null");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(H5_NAME, mResult[0]);
            jsonObject.put(H5_PHONE, mResult[1]);
            invokeSuccess(ApiCallback, jsonObject);
        } catch (JSONException e) {
            invokeFailed(ApiCallback, "check error:" + e.getMessage());
        }
    }

    /**
     * Query contact phone number
     *
     * @param activity activity
     * @param uri      contact Uri
     * @return name and phone number, Name is contacts[0], phone number is contacts[1]; null on failure
     */
    private String[] getPhoneContact(Activity activity, Uri uri) {
        // Read the name and number of the picked contact
        try (Cursor cursor = ContentProviderHelper.queryCursor(activity, uri, null, null, null, null)) {
            // A missing or empty cursor means the URI resolved to nothing, and returning null
            // makes the caller fail with "contact is null".
            if (cursor == null || !cursor.moveToFirst()) {
                LogUtil2.logInfoTagged(TAG,"query contact failed!");
                return null;
            }
            String[] contact = new String[2];
            // Get contact name
            contact[0] = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            // Get contact phone number
            contact[1] = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
            return contact;
        } catch (Exception e) {
            // Any exception, including a missing column from getColumnIndexOrThrow, is logged and
            // turned into null; try-with-resources still closes the cursor.
            LogUtil2.logWarningTagged(TAG,"error:" + e);
            return null;
        }
    }
}
