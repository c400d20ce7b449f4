/*
 * Lets other code pick one phone contact. launchPicker stores a static callback and starts this
 * activity, which asks for the contacts read permission and opens the system picker once it is
 * granted. On the picker's result, the activity reads the chosen row's number and display name
 * into a JSON object for the callback, then finishes. The callback is static state shared between
 * the launcher and the activity, and it is cleared after a result and on destroy. On denial a
 * dialog is shown and the activity finishes from it.
 */
package com.platform.usercenter.newcommon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;

import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.account.permissions.UcPermissionDialogHelper;
import com.platform.usercenter.support.permission.PermissionCallback;
import com.platform.usercenter.support.permission.PermissionManager;
import com.platform.usercenter.support.ui.BaseCommonActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Usage for Read the phone contacts
 */
public class PickContactActivity extends BaseCommonActivity {

    private static final String TAG = PickContactActivity.class.getSimpleName();

    /**
     * Only one pending callback exists at a time; a second launchPicker before the first finishes
     * replaces it.
     */
    private static ResultCallback callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity skips the permission request, so the picker is not opened a second
        // time after a configuration change.
        if (savedInstanceState == null) {
            requestContactPermission();
        }
    }

    public static void launchPicker(Context context, ResultCallback callback) {
        if (context == null) {
            return;
        }

        PickContactActivity.callback = callback;
        Intent intent = new Intent(context, PickContactActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UCLogUtil.e(TAG,"onActivityResult=" + requestCode);
        // Request code 1 matches the one used in pickContact; the activity finishes whether the
        // pick succeeded or was cancelled, and the callback is dropped either way.
        if (1 == requestCode) {
            if (RESULT_OK == resultCode && callback != null) {
                JSONObject contactInfo = queryContactJson(this,data.getData());
                callback.onResult(contactInfo);
            }

            callback = null;
            finish();
        }
    }

    /**
     * Use system class interface to select contacts
     */
    private void pickContact() {
        Uri uri = null;
        try {
            uri = Uri.parse("content://com.android.contacts/data/phones");
            startActivityForResult(new Intent(Intent.ACTION_PICK, uri),1);
        } catch (Exception e) {
            e.printStackTrace();
            UCLogUtil.e(TAG, "pickContact###--->" + e.getLocalizedMessage());
        }
    }

    /**
     * @return return contact json
     */
    public static JSONObject queryContactJson(Activity activity, Uri contactData) {
        Cursor cursor = null;
        String name = "";
        String no = "";
        try {
            cursor = activity.getContentResolver().query(contactData, null, null, null, null);
            // Only the first row is read; with no row or a failed query both fields stay empty,
            // giving {"name":"","tel":""}.
            if (cursor != null && cursor.moveToFirst()) { // 取得联系人号码和名字
                no = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor!=null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        JSONObject json = new JSONObject();
        try {
            // putOpt skips a null value, so a column that returned null leaves its key out of the
            // JSON.
            json.putOpt("name", name);
            json.putOpt("tel", no);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Get the contact permissions
     */
    private void requestContactPermission() {
        PermissionManager.getInstance().requestPermissions(this,
                new String[]{"android.permission.READ_CONTACTS"},
                new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        pickContact();
                    }

                    @Override
                    public void onDenied(String dialogMsg) {
                        // The lambda runs finish() from the dialog, so a denied request still
                        // closes this activity.
                        UcPermissionDialogHelper.showPermissionDeniedDialog(getSelfContext(), () -> finishActivity(), dialogMsg);
                    }

                    private void finishActivity() {
                        finish();
                    }
                });
    }

    @Override
    public void onDestroy() {
        callback = null;
        super.onDestroy();
    }

    public interface ResultCallback {
        void onResult(JSONObject result);
    }
}
