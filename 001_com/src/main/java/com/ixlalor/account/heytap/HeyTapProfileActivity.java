/*
 * Shows the signed-in account's display name and avatar, lets the user edit them, and submits the
 * changes through AccountApiClient. onResume checks the login state and requests user info.
 * Results from the client come back through onResult and onError, and code 99 triggers
 * refreshUserInfo. A new avatar goes from the picker dialog to the camera or gallery, then through
 * a crop activity (request 2), then to updateAvatar, which copies the image into avatarFile for
 * upload. The flags avatarModified and userNameModified are shared by most methods: they enable
 * the confirm item, choose what submitChanges sends, gate the discard prompt on back, and survive
 * recreation through onSaveInstanceState and initData.
 */
package com.ixlalor.account.heytap;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.ixlalor.account.AccountCallback;
import com.ixlalor.account.AccountApiClient;
import com.ixlalor.account.R;
import com.ixlalor.account.data.local.config.AccountConfigManager;
import com.nearme.aidl.UserEntity;
import com.ixlalor.account.ui.BaseActivity;
import com.ixlalor.account.user.AvatarPicker;
import com.ixlalor.account.util.LogUtils;
import com.ixlalor.account.util.AccountUtils;
import com.ixlalor.account.util.LoginLogUtils;
import com.ixlalor.account.util.DialogUtils;
import com.ixlalor.account.util.PermissionRequester;
import com.ixlalor.account.util.KeyboardHelper;
import com.ixlalor.account.util.PermissionUtils;
import com.ixlalor.account.util.ToastUtils;
import com.ixlalor.account.view.LoadingDialog;
import androidx.appcompat.app.AlertDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.ixlalor.widget.OPEditText;
import com.platform.usercenter.tools.io.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;

public class HeyTapProfileActivity extends BaseActivity
        implements View.OnClickListener, AccountCallback {
    private static final String TAG = "HeyTapProfileActivity";
    private OPEditText userNameEdit;
    private TextInputLayout userNameInputLayout;
    private ImageView avatarView;
    private MenuItem confirmMenuItem;
    /**
     * Set when a crop result carries a Uri and cleared only by result code 41. With
     * userNameModified it decides whether confirm is enabled and whether back asks before
     * discarding.
     */
    private boolean avatarModified;
    /**
     * Set by the text watcher when the text differs from heytapUserName, and cleared only by
     * result code 18.
     */
    private boolean userNameModified;
    /**
     * Shown while a submit is pending. loadingDialog is a separate dialog, shown for code 48 and
     * dismissed on code 99 or in onDestroy.
     */
    private LoadingDialog submitDialog;
    private Context context;
    private LoadingDialog loadingDialog;
    private AvatarPicker avatarPicker = new AvatarPicker();
    /**
     * Camera output target and the file uploaded on submit. initData replaces it with the path
     * saved before recreation.
     */
    private File avatarFile = avatarPicker.createAvatarFile();
    private KeyboardHelper keyboardHelper;
    /**
     * Last name loaded from saved state or storage. The watcher compares edits against it, and
     * while it is empty no edit counts as a change.
     */
    private String heytapUserName = "";
    /**
     * Holds either the loaded URL or, after a pick, the picked content Uri string, so a recreated
     * screen shows the picked image.
     */
    private String heytapAvatarUrl = "";
    /**
     * Read once in initData and passed with every result sent through LoginLogUtils.
     */
    private String accountToken;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_heytap_profile;
    }

    @Override
    public void initData() {
        context = this;
        Log.d(TAG, "initData: ");
        // Reads back the keys that onSaveInstanceState writes, so pending edits and the capture
        // file survive recreation.
        if (getSavedBundle() != null) {
            userNameModified = getSavedBundle().getBoolean("EXTRA_IS_USER_NAME_MODIFY");
            avatarModified = getSavedBundle().getBoolean("EXTRA_IS_AVATAR_MODIFY");
            // The path is replaced only when one was saved; otherwise the file from the field
            // initializer stays.
            if (getSavedBundle().getString("EXTRA_FILE_PATH") != null) {
                avatarFile = new File(getSavedBundle().getString("EXTRA_FILE_PATH"));
            }
        }
        accountToken = AccountConfigManager.getInstance().getToken();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If nobody is logged in, the caller gets result 30001006 and the screen closes. Otherwise
        // getUserInfo reports back through onResult.
        if (!AccountUtils.isLoggedIn(getApplicationContext())) {
            UserEntity userEntity = UserEntity.createUserEntity(30001006, "account is not login", "", "");
            LoginLogUtils.sendResult(HeyTapProfileActivity.this, userEntity, accountToken);
            finish();
        } else {
            // Runs on every resume, including returns from camera, crop or settings. Code 99 then
            // reloads the fields, and the reload leaves a picked avatar alone while avatarModified
            // is set.
            AccountApiClient.getInstance(getApplicationContext()).getUserInfo(this);
        }

    }

    @Override
    public void initView() {
        submitDialog = new LoadingDialog(this);
        DialogUtils.initActionBar(this);
        DialogUtils.setActionBarTitle(this, "");
        getString(R.string.account_auth_cloud_title);
        avatarView = (ImageView) findViewById(R.id.account_head);
        userNameEdit = (OPEditText) findViewById(R.id.account_user_name_et);
        userNameInputLayout = findViewById(R.id.account_user_name_input);
        // The profile text is hidden or shown by the AccountUtils.PROFILE_HIDDEN switch.
        findViewById(R.id.account_user_profile_tv).setVisibility(AccountUtils.PROFILE_HIDDEN ? View.GONE : View.VISIBLE);
        avatarView.setOnClickListener(this);

        userNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // The edit counts only if it differs from the loaded name and a name has been
                    // loaded. The setText in refreshUserInfo writes the same string as
                    // heytapUserName, so it does not mark a change. Once set, the flag stays set
                    // even if the original name is typed back.
                    if (!s.toString().equals(heytapUserName)
                            && !TextUtils.isEmpty(heytapUserName)) {
                        userNameModified = true;
                        if (confirmMenuItem != null) {
                            confirmMenuItem.setEnabled(true);
                            confirmMenuItem.setIcon(R.drawable.ic_check);
                        }
                    }
                    // Clears any error that result code 19 or the default case left on the field.
                    DialogUtils.clearInputError(userNameInputLayout);
                }
            }
        });

        keyboardHelper = new KeyboardHelper(getWindow().getDecorView().getRootView());
        // Acts only when the keyboard hides: it drops focus from the focused EditText and closes
        // the input method for its window.
        KeyboardHelper.OnKeyboardChangeListener listener = new KeyboardHelper.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardChanged(boolean shown) {
                if (shown) {
                    return;
                }
                final View currView = getCurrentFocus();
                if (currView instanceof EditText) {
                    Rect rect = new Rect();
                    currView.getGlobalVisibleRect(rect);
                    currView.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(currView.getWindowToken(), 0);
                    }
                }
            }
        };
        keyboardHelper.setListener(listener);
        // Fills the fields from saved state or storage before the getUserInfo result arrives.
        refreshUserInfo();
    }


    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.account_head) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.account_change_pic)
                    .setItems(R.array.upload_head_from, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The camera path needs storage permission and asks for it with
                            // request code 1. The gallery path starts without a permission check.
                            if (which == 0) { // take photo
                                if (!PermissionUtils.hasPermission(HeyTapProfileActivity.this, PermissionUtils.STORAGE_PERMISSIONS)) {
                                    PermissionUtils.requestPermission(HeyTapProfileActivity.this,
                                            PermissionUtils.STORAGE_PERMISSIONS, 1);
                                } else {
                                    AvatarPicker avatarPicker = new AvatarPicker();
                                    avatarPicker.takePhoto(HeyTapProfileActivity.this, avatarFile);
                                }

                            } else if (which == 1) { // choose from photos
                                AvatarPicker avatarPicker = new AvatarPicker();
                                avatarPicker.pickFromGallery(HeyTapProfileActivity.this);
                            }
                        }
                    }).create().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request 1 comes from the camera choice in onClick. A grant resumes the capture into
        // avatarFile. A denial, or an empty result from a cancelled request, opens the settings
        // explanation.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                avatarPicker.takePhoto(this, avatarFile);
            } else {
                showPermissionSettingsDialog();
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1002 is the camera capture, 1003 the gallery pick, and 2 the crop; the first two
        // both end in startCrop. Request 1003 stops when the user backs out with no data, and 1002
        // continues only on RESULT_OK.
        switch (requestCode) {
            case 1003:
                if (data == null) {
                    return;
                }
                Uri sourceUri = data.getData();
                //crop
                Uri cropUri = AvatarPicker.createTempCropUri(this);
                AvatarPicker.cropImage(this, sourceUri, cropUri, false);
                //start crop
                startCrop(cropUri, AvatarPicker.createCropUri(this));
                break;

            case 1002:
                if (resultCode == Activity.RESULT_OK) {
                    startCrop(avatarPicker.getAvatarUri(getApplicationContext(), avatarFile), AvatarPicker.createCropUri(context));
                }
                break;

            case 2:
                // The crop result is passed on whatever its resultCode, and updateAvatar itself
                // checks for data.
                updateAvatar(data);
                break;

            default:
                break;
        }
    }

    private void updateAvatar(Intent data) {
        // Only a result carrying a Uri marks the avatar modified and enables confirm, so a
        // cancelled crop leaves the state as it was.
        if (data != null && data.getData() != null) {
            avatarModified = true;
            if (confirmMenuItem != null) {
                confirmMenuItem.setEnabled(true);
                confirmMenuItem.setIcon(R.drawable.ic_check);
            }
            Uri uri = data.getData();
            // If the Uri cannot be opened as a file, the catch skips the copy, the preview and the
            // URL update, but avatarModified is already true.
            try { // 1. copy the avatar to avatarFile
                File originFile = AvatarPicker.getFileFromUri(this, uri);
                // The copy is needed because submitChanges uploads avatarFile, not the Uri.
                FileUtils.copyFile(originFile, new File(avatarFile.getAbsolutePath()));
                // 2. set modify avatar to View
                Uri cropUri = AvatarPicker.createTempCropUri(context);
                AvatarPicker.cropImage(context, uri, cropUri, false);
                // Kept so that onSaveInstanceState stores the picked image and a later refresh
                // does not replace it.
                heytapAvatarUrl = data.getData().toString();
                // Skips the Glide load when the activity is already finishing.
                if(!isFinishing()) {
                    Glide.with(this)
                            .load(uri)
                            .circleCrop()
                            .dontAnimate().into(avatarView);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        try {
            context.getContentResolver().delete(Uri.parse(""), null, null);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Builds the system crop action with the output written to targetUri and an output size of 288
     * dp converted to pixels by DialogUtils.dpToPx.
     */
    private Intent buildCropIntent(Uri sourceUri, Uri targetUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(sourceUri, "image/*");
        AvatarPicker.putOutputUri(intent, targetUri);
        AvatarPicker.putOutputSize(intent, DialogUtils.dpToPx(this, 288.0F));
        return intent;
    }

    private void startCrop(Uri sourceUri, Uri targetUri) {
        Intent intent = buildCropIntent(sourceUri, targetUri);
        try {
            // Request 2 sends the cropped image to updateAvatar. If no app handles the crop
            // action, the start throws, the error is logged, and the pick is dropped.
            startActivityForResult(intent, 2);
        } catch (Exception e) {
            Log.e(TAG, "Cannot crop image", e);
        }
    }

    /**
     * Explains why storage access is needed and can open this app's details page in system
     * settings so the user can grant it. Cancel does nothing.
     */
    private void showPermissionSettingsDialog() {
        new PermissionRequester
                .PermissionDialogBuilder(this)
                .setMessage(R.string.permission_request_storge_explanation)
                .setListener(new PermissionRequester.PermissionListener() {
                    @Override
                    public void onGoToSettings() {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }

                    @Override
                    public void onCancel() {
                    }
                })
                .create()
                .show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.heytap_profile_menu, menu);
        confirmMenuItem = menu.findItem(R.id.confirm);

        // The item starts disabled only when nothing is pending, so after recreation with unsaved
        // edits it stays enabled. It is null until the menu is created, which is why the watcher
        // and updateAvatar check before enabling it.
        if (confirmMenuItem != null && !userNameModified && !avatarModified) {
            confirmMenuItem.setEnabled(false);
            confirmMenuItem.setIcon(R.drawable.ic_check_disabled);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The toolbar home button goes through onBackPressed, so the discard prompt applies to
            // it too.
            onBackPressed();
        } else if (id == R.id.confirm) {
            submitChanges();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The avatar upload and the name update can both be in flight at once. onResult waits for
     * both before finishing.
     */
    private void submitChanges() {
        if (userNameModified || avatarModified) {
            // The avatar is uploaded only when a pick is pending and a capture file exists.
            if (avatarFile != null && avatarModified) {
                AccountApiClient.getInstance(getApplicationContext()).uploadAvatar(avatarFile, this);
            }
            if (userNameModified) {
                AccountApiClient.getInstance(getApplicationContext()).updateUserName(userNameEdit.getText().toString(), this);
            }
            // The dialog stays up until onResult or onError dismisses it.
            if (submitDialog != null) {
                submitDialog.show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With pending edits the user must confirm the discard. Without them the screen closes
        // normally.
        if (userNameModified || avatarModified) {
            showDiscardDialog(getString(R.string.account_discard_modify_content));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the keyboard listener and dismisses loadingDialog so no dialog window outlives
        // the activity.
        super.onDestroy();
        if (keyboardHelper != null) {
            keyboardHelper.release();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void showDiscardDialog(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.account_discard, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming reports result 30001004 with the token before closing, so the
                        // caller learns the screen closed without saving.
                        UserEntity userEntity = UserEntity.createUserEntity(30001004, "oneplus user cancel login", "", "");
                        LoginLogUtils.sendResult(HeyTapProfileActivity.this.getApplicationContext(), userEntity, accountToken);
                        HeyTapProfileActivity.this.finishAfterTransition();
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onResult(int code, String data) {
        // keep the dialog open while the other pending update is still running
        if ((code != 41
                && code != 18)
                || (code == 41 && !userNameModified)
                || (code == 18 && !avatarModified)) {
            if (submitDialog != null && submitDialog.isShowing()) {
                submitDialog.dismiss();
            }
        }
        switch (code) {
            // Clears the avatar flag and closes the screen only when no name update is still
            // outstanding. Otherwise case 18 closes it.
            case 41:
                LogUtils.debug(TAG, "isAvatarModify = " + avatarModified + " isUserNameModify = " + userNameModified, new Object[0]);
                avatarModified = false;
                if (!userNameModified) {
                    finish();
                }
                break;

            case 42:
                ToastUtils.showToast(this, getResources().getString(R.string.account_upload_avatar_failure));
                break;

            case 53:
                ToastUtils.showToast(this, getResources().getString(R.string.account_upload_avatal_illegal));
                break;

            // Mirrors case 41 for the name: clears the flag and closes only if no avatar upload is
            // still pending.
            case 18:
                LogUtils.debug(TAG, "isAvatarModify = " + avatarModified + " isUserNameModify = " + userNameModified, new Object[0]);
                userNameModified = false;
                if (!avatarModified) {
                    finish();
                }
                break;

            // Shows the returned message under the name field, or a generic failure string when
            // the message is empty.
            case 19:
                if (TextUtils.isEmpty(data)) {
                    userNameInputLayout.setError(getResources().getString(R.string.account_modify_username_failure));
                } else {
                    userNameInputLayout.setError(data);
                }
                break;

            case 55:
                // Long toast text built from two string resources.
                String frozenMessage = ToastUtils.getFrozenMessage(context, R.string.account_frozen, R.string.account_appeal_email);
                Toast.makeText(context, frozenMessage, Toast.LENGTH_LONG).show();
                break;

            // Hides the loading dialog and reloads the name and avatar from stored values.
            case 99:
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                refreshUserInfo();
                break;

            case 100:
                break;

            // Each code 48 replaces any existing loading dialog with a new one that a touch
            // outside cannot close. Errors while dismissing the old one are logged and ignored.
            case 48:
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(context);
                } else {
                    try {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    } catch (Exception e) {
                        LogUtils.e(TAG, e.getMessage(), new Object[0]);
                    }
                    loadingDialog = new LoadingDialog(context);
                }
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.show();
                break;

            default:
                // Any other code puts the returned text on the name field as its error.
                userNameInputLayout.setError(data);
                break;
        }
    }

    private void refreshUserInfo() {
        // The saved bundle is used once and then cleared with setSavedBundle(null), so later
        // refreshes read the stored values instead.
        if (getSavedBundle() != null) {
            heytapUserName = getSavedBundle().getString("extra_heytap_account_name");
            heytapAvatarUrl = getSavedBundle().getString("extra_heytap_account_avatar");
            userNameEdit.setText(getSavedBundle().getString("extra_heytap_account_name"));
            loadAvatar(getSavedBundle().getString("extra_heytap_account_avatar"));
            setSavedBundle(null);
        } else {
            // The field is rewritten only when the stored name differs from the one last loaded,
            // so a refresh with an unchanged name keeps the user's edit.
            if (!TextUtils.equals(heytapUserName, AccountUtils.getStoredValue(getApplicationContext(), "heytap_user_name"))) {
                heytapUserName = AccountUtils.getStoredValue(getApplicationContext(), "heytap_user_name");
                userNameEdit.setText(heytapUserName);
            }
            // The avatar reloads only when the stored URL changed and no picked image is waiting
            // to be submitted.
            if (!TextUtils.equals(heytapAvatarUrl, AccountUtils.getStoredValue(getApplicationContext(), "heytap_avatar")) && !avatarModified) {
                heytapAvatarUrl = AccountUtils.getStoredValue(getApplicationContext(), "heytap_avatar");
                loadAvatar(heytapAvatarUrl);
            }
        }
        LogUtils.debug(TAG, "mHeyTapAvatar = " + heytapAvatarUrl + " mHeyTapUserName = " + heytapUserName, new Object[0]);
    }

    @Override
    public void onError(int code, String erroMessage) {
        // Nothing is shown once the activity is finishing. Code 98 gets its own message, and any
        // other code shows the error text as given.
        if (!isFinishing()) {
            if (submitDialog != null) {
                submitDialog.dismiss();
            }
            if (98 == code) {
                ToastUtils.showToast(this, getString(R.string.certificate_verification_timestamp_fail));
            } else {
                Toast.makeText(context, erroMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.debug(TAG, avatarModified + " isUserNameModify: " + userNameModified, new Object[0]);
        // Saves the current text rather than heytapUserName. After restore, refreshUserInfo loads
        // it as the name, so the watcher then compares against the edited text while the saved
        // flag keeps the change pending.
        outState.putString("extra_heytap_account_name", userNameEdit.getText().toString());
        outState.putString("extra_heytap_account_avatar", heytapAvatarUrl);
        outState.putBoolean("EXTRA_IS_AVATAR_MODIFY", avatarModified);
        outState.putBoolean("EXTRA_IS_USER_NAME_MODIFY", userNameModified);
        // Saving the path lets a capture in progress write to the same file after recreation.
        outState.putString("EXTRA_FILE_PATH", avatarFile.getAbsolutePath());
    }

    private void loadAvatar(String avatarUrl) {
        // A new timestamp signature on each call gives Glide a fresh cache key, so the image at
        // the same URL is fetched again instead of reused from cache. It then fades in over 450
        // ms.
        String t = String.valueOf(System.currentTimeMillis());
        if (!isFinishing()) {
            Glide.with(this)
                    .load(avatarUrl)
                    .circleCrop()
                    .transition(DrawableTransitionOptions.withCrossFade(450)).signature(new ObjectKey(t))
                    .into(avatarView);
        }
    }
}
