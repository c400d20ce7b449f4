/*
 * Routes callbacks from dialogs, fragment results, preferences, activity results, tasks and the
 * avatar picker to the object stored in target, so one class stands in for many listener
 * interfaces. Each callback casts target, and usually its argument, to one fixed type, so an
 * instance must only be registered for callbacks whose types match what it was built with; a
 * mismatch throws ClassCastException. The kind field matters only in onActivityResult (8 versus
 * anything else) and onPreferenceClick (4 versus anything else), and the other callbacks ignore
 * it. The button onClick(int) never touches target and acts on the shared static
 * DialogHolder.currentDialog instead.
 */
package dispatch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import updateaction.UpdateClickAction;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.preference.Preference;

import com.heytap.upgrade.UpgradeSDK;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineIdToken;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.ixlalor.account.R;
import com.platform.account.base.permission.AcPermissionsManager;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.blockstore.provider.BlockStoreProvider.DeleteCallback;
import com.platform.account.sign.login.record.bean.AcMatchParameters;
import com.platform.account.sign.logout.data.AcLogoutVerifyStepResult;
import com.platform.account.support.eventbus.UserLoginVerityEvent;
import com.platform.account.third.api.ThirdOauthCallback;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.data.ThirdOauthResponse;
import com.platform.account.upgrade.ui.AcUpgradeActivity;
import com.platform.account.userinfo.ui.AcUserCenterFragment;
import com.platform.account.userinfo.ui.modifypwd.AcModifyPasswordActivity;

import app.account.ui2.BaseUpdateDialog;
import app.account.ui2.DialogHolder;
import app.account.ui2.UpdateDialog;

import app.family.ui.FamilyMemberFragment;
import app.family.ui.FamilyShareDialogListener;
import app.family.ui.FamilyShareListFragment;

import app.userinfo.callback.UserInfoSettingEntranceFragment;

import app.callback2.ResultCallback;
import app.callback2.ValueCallback2;

import java.util.Objects;

import app.avatar2.AvatarPickerFragment;

import app.config7.EncodedStrings;

import app.install.CloudPackages;
import app.dialog.ConfirmDialogBuilder;
import adapter.SingleChoiceAdapter;
import app.login.LineLoginFragment;
import logging.LogUtil;
import app.util3.CommonUtils;
import app.upgrade2.DownloadTask;
import app.upgrade3.DownloadNotifier;
import account.lifecycle.WindowInsetsUtils;
import app.env.PackageUtils;
import account.prefs2.SharedPrefsHelper;
import account.pwdlogin.ui.AccountPwdLoginChildFragment;
import io.reactivex.rxjava3.core.ObservableEmitter;
import com.google.android.gms.tasks.OnSuccessListener;

public final class CallbackDispatcher implements UpdateClickAction, BaseUpdateDialog.ButtonClickListener, FragmentResultListener, Preference.OnPreferenceClickListener, AccountCardSingleInputView.LoginRecordClickListener, ValueCallback2, ActivityResultCallback, OnSuccessListener, AvatarPickerFragment.AvatarResultCallback, ResultCallback {
    /**
     * Selects the branch in onActivityResult and onPreferenceClick; any value other than 8 or 4
     * falls to the default branch, so it must agree with the runtime type of target.
     */
    public final int kind;
    /**
     * Receiver for every callback except the dialog button one; its runtime type must match the
     * cast made by whichever callback fires.
     */
    public final Object target;

    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Sends dialog button clicks to whichever dialog is held in DialogHolder.currentDialog, so
     * that static must be set before the negative or positive button can be pressed; the neutral
     * button and any other value are ignored.
     */
    @Override
    public final void onClick(int which) {
        switch (which) {
            case AlertDialog.BUTTON_NEGATIVE:
                DialogHolder.currentDialog.onNegativeClick();
                return;
            case AlertDialog.BUTTON_POSITIVE:
                DialogHolder.currentDialog.onPositiveClick();
                return;
            default:
                return;
        }
    }

    /**
     * param must be a UserLoginVerityEvent or the cast throws; none of its fields are read, so the
     * arrival of the event alone makes the password activity act as if back was pressed.
     */
    @Override
    public final void onSuccess3(Object param) {
        AcModifyPasswordActivity acModifyPasswordActivity = (AcModifyPasswordActivity) target;
        UserLoginVerityEvent userLoginVerityEvent = (UserLoginVerityEvent) param;
        int defaultFlag = AcModifyPasswordActivity.defaultFlag;
        Objects.requireNonNull(acModifyPasswordActivity);
        acModifyPasswordActivity.onBackPressed();
    }

    /**
     * The dialog is dismissed and a click event recorded before the download starts. The
     * activity's package name both builds the task and is queried afterwards, and dialog 1002
     * replaces 1001 only when the SDK reports a download in progress for that package right after
     * startDownload; otherwise nothing more is shown.
     */
    public final void onUpgradeConfirm(androidx.appcompat.app.AlertDialog alertDialog) {
        AcUpgradeActivity acUpgradeActivity = (AcUpgradeActivity) target;
        int defaultCode = AcUpgradeActivity.defaultCode;
        Objects.requireNonNull(acUpgradeActivity);
        alertDialog.dismiss();
        CommonUtils.buildSelfUpgradeClickEvent();
        UpgradeSDK upgradeSDK = UpgradeSDK.instance;
        upgradeSDK.startDownload(DownloadTask.create(acUpgradeActivity.getPackageName(), acUpgradeActivity.upgradeInfo, new DownloadNotifier(acUpgradeActivity)));
        if (!upgradeSDK.isDownloading(acUpgradeActivity.getPackageName())) {
            return;
        }
        acUpgradeActivity.removeDialog(1001);
        acUpgradeActivity.showDialog(1002);
    }

    /**
     * For kind 8 the value is a LINE login ActivityResult that is turned into a
     * ThirdOauthResponse; for any other kind it is the result of the logout screen launched from
     * the user centre fragment.
     */
    @Override
    public void onActivityResult(Object value) {
        switch (this.kind) {
            case 8:
                LineLoginFragment lineLoginFragment = (LineLoginFragment) this.target;
                ActivityResult activityResult = (ActivityResult) value;
                int noError = LineLoginFragment.NO_ERROR;
                Objects.requireNonNull(lineLoginFragment);
                Intent data = activityResult.getData();
                LineLoginResult loginResult;
                // A missing intent or a missing authentication_result extra is replaced by an
                // internal-error result, so loginResult is never null when its response code is
                // read below.
                if (data == null) {
                    loginResult = LineLoginResult.internalError("Callback intent is null");
                } else {
                    loginResult = (LineLoginResult) data.getParcelableExtra("authentication_result");
                    if (loginResult == null) {
                        loginResult = LineLoginResult.internalError("Authentication result is not found.");
                    }
                }
                ThirdOauthResponse response;
                switch (loginResult.getResponseCode()) {
                    case SUCCESS:
                        // Fields are merged with the ID token first: the profile's user ID fills
                        // id only when the token left it empty, and the credential's access token
                        // is used only when no raw ID token string was set. For example, a token
                        // subject U1 and a profile user ID U2 yield id U1.
                        AuthorizedBean authorizedBean = new AuthorizedBean();
                        LineIdToken lineIdToken = loginResult.getLineIdToken();
                        if (lineIdToken != null) {
                            authorizedBean.setAccessToken(lineIdToken.getRawString());
                            authorizedBean.setId(lineIdToken.getSubject());
                            authorizedBean.setEmail(lineIdToken.getEmail());
                            authorizedBean.setPhotoUrl(lineIdToken.getPicture());
                        }
                        LineProfile lineProfile = loginResult.getLineProfile();
                        if (lineProfile != null) {
                            if (TextUtils.isEmpty(authorizedBean.getId())) {
                                authorizedBean.setId(lineProfile.getUserId());
                            }
                            authorizedBean.setName(lineProfile.getDisplayName());
                            authorizedBean.setBirthday("");
                        }
                        LineCredential lineCredential = loginResult.getLineCredential();
                        if (lineCredential != null) {
                            String tokenString = lineCredential.getAccessToken().getTokenString();
                            if (TextUtils.isEmpty(authorizedBean.getAccessToken())) {
                                authorizedBean.setAccessToken(tokenString);
                            }
                        }
                        response = ThirdOauthResponse.success(authorizedBean);
                        break;
                    case CANCEL:
                        response = ThirdOauthResponse.cancel();
                        break;
                    // Every code other than SUCCESS and CANCEL, including the internal errors
                    // built above, becomes error -2050001 with the code in the message.
                    default:
                        Log.e("third_oauth", "line auth filed: In auth error " + loginResult);
                        response = ThirdOauthResponse.error(-2050001, "line auth error code: " + loginResult.getResponseCode());
                        break;
                }
                // The fragment removes itself from its parent fragment manager only after a
                // callback receives the response; with no callback set the response is dropped and
                // the fragment stays attached.
                ThirdOauthCallback<AuthorizedBean> thirdOauthCallback = lineLoginFragment.authCallback;
                if (thirdOauthCallback != null) {
                    thirdOauthCallback.onResponse(response);
                    FragmentManager parentFragmentManager = lineLoginFragment.getParentFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = parentFragmentManager.beginTransaction();
                    transaction.remove(lineLoginFragment);
                    transaction.commit();
                    return;
                }
                return;
            default:
                AcUserCenterFragment acUserCenterFragment = (AcUserCenterFragment) this.target;
                ActivityResult logoutResult = (ActivityResult) value;
                int defaultValue = AcUserCenterFragment.defaultIntValue;
                Objects.requireNonNull(acUserCenterFragment);
                StringBuilder message = android.support.v4.media.StringBuilderOutlines.newBuilder("logout launcher result code is ");
                message.append(logoutResult.getResultCode());
                LogUtil.logInfoTagged("AcUserCenterFragment", message.toString());
                // Only RESULT_OK changes the screen; any other code is just logged. In a split
                // activity the fragment stays and reloads user info locally and online, otherwise
                // the whole host activity is finished.
                if (logoutResult.getResultCode() == Activity.RESULT_OK) {
                    LogUtil.logInfoTagged("AcUserCenterFragment", "user info logout, but not go here");
                    if (WindowInsetsUtils.isSplitActivity(acUserCenterFragment.requireActivity())) {
                        acUserCenterFragment.userInfoViewModel.refreshUi(acUserCenterFragment.requireContext());
                        acUserCenterFragment.userInfoViewModel.refreshUiByOnline(acUserCenterFragment.requireContext(), acUserCenterFragment.getSourceInfo());
                        return;
                    } else {
                        acUserCenterFragment.requireActivity().finish();
                        return;
                    }
                }
                return;
        }
    }

    /**
     * requestKey is not inspected, so this listener must be registered only for the one result it
     * expects. A true authority_bundle_key starts the camera permission request and keeps the
     * picker attached for permissionCallback; anything else, including a missing key, reports
     * -327002 to the result callback if one is set and then removes the picker.
     */
    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        AvatarPickerFragment avatarPickerFragment = (AvatarPickerFragment) target;
        String tag = AvatarPickerFragment.TAG;
        Objects.requireNonNull(avatarPickerFragment);
        if (bundle.getBoolean("authority_bundle_key", false)) {
            AcPermissionsManager.getInstance().requestPermissions(avatarPickerFragment.getActivity(), avatarPickerFragment.cameraPermissions, avatarPickerFragment.permissionCallback);
            return;
        }
        AvatarPickerFragment.AvatarResultCallback avatarResultCallback = avatarPickerFragment.resultCallback;
        if (avatarResultCallback != null) {
            avatarResultCallback.onAvatarResult(-327002);
        }
        avatarPickerFragment.removeSelf();
    }

    /**
     * Returns true on every path, so the click is always consumed, even when starting the activity
     * fails.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (kind) {
            case 4:
                FamilyMemberFragment.FamilyMemberPrefFragment familyMemberPrefFragment = (FamilyMemberFragment.FamilyMemberPrefFragment) target;
                int memberIndex = FamilyMemberFragment.FamilyMemberPrefFragment.INITIAL_INDEX;
                Objects.requireNonNull(familyMemberPrefFragment);
                LogUtil.logInfoTagged("AcFamilyMemberFragment", "selectMemberRole");
                // Two role options, adult first; an option is pre-checked only when its text
                // equals the current text of roleJumpPreference.V0, so with no match the dialog
                // opens with nothing selected.
                String[] stringArray = new String[]{familyMemberPrefFragment.getString(R.string.ac_string_userinfo_adult), familyMemberPrefFragment.getString(R.string.ac_string_family_child)};
                boolean[] checkedItems = new boolean[stringArray.length];
                int index = 0;
                while (index < stringArray.length) {
                    checkedItems[index] = stringArray[index].equals(familyMemberPrefFragment.roleJumpPreference.V0.toString());
                    index++;
                }
                SingleChoiceAdapter singleChoiceAdapter = new SingleChoiceAdapter(familyMemberPrefFragment.requireContext(), R.layout.coui_select_dialog_singlechoice, stringArray, null, checkedItems, false);
                Context context = familyMemberPrefFragment.requireContext();
                ConfirmDialogBuilder builder = new ConfirmDialogBuilder(context);
                builder.setTitle(R.string.ac_string_userinfo_role);
                // A picked row is handled by FamilyShareDialogListener with mode 0; the negative
                // button has no listener and only closes the dialog.
                builder.setAdapter(singleChoiceAdapter, new FamilyShareDialogListener(familyMemberPrefFragment, 0));
                builder.setNegativeButton(R.string.ac_string_ui_cancel, null);
                builder.show();
                return true;
            default:
                FamilyShareListFragment.FamilyShareListPrefFragment familyShareListPrefFragment = (FamilyShareListFragment.FamilyShareListPrefFragment) target;
                int shareIndex = FamilyShareListFragment.FamilyShareListPrefFragment.INITIAL_INDEX;
                Objects.requireNonNull(familyShareListPrefFragment);
                Intent intent = new Intent();
                intent.setPackage(CloudPackages.cloudPackage);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("enter_from", familyShareListPrefFragment.requireContext().getPackageName());
                // The action depends on the cloud package's version code and on whether that
                // package is installed: version 101 or higher with it installed gives the
                // storage-setting action, a lower version with it installed gives the storage-up
                // action, and without it both branches fall back to a decoded string.
                String action = PackageUtils.getVersionCode(familyShareListPrefFragment.requireContext(), CloudPackages.cloudPackage) >= 101 ? PackageUtils.isPackageInstalled(EncodedStrings.getAppContext(), "com.heytap.cloud") ? "com.heytap.cloud.action.STORAGE_SETTING" : EncodedStrings.decodeString("") : PackageUtils.isPackageInstalled(EncodedStrings.getAppContext(), "com.heytap.cloud") ? "com.heytap.cloud.STORAGE_UP" : EncodedStrings.decodeString("");
                intent.setAction(action);
                // Failure to resolve or start the activity is caught and logged, so the click
                // cannot crash the preference screen.
                try {
                    familyShareListPrefFragment.startActivity(intent);
                    return true;
                } catch (Exception exception) {
                    android.support.v4.media.LogOutlines.logErrorWithExceptionMessage(exception, android.support.v4.media.StringBuilderOutlines.newBuilder("jumpCloudService "), "AcFamilyMemberListFragment");
                    return true;
                }
        }
    }

    /**
     * Results are acted on only while the fragment is added, not detached, not being removed and
     * has a view; only code -327001 reloads user info, and every other code, such as the -327002
     * sent from onFragmentResult, is ignored.
     */
    @Override
    public void onAvatarResult(int code) {
        UserInfoSettingEntranceFragment userInfoSettingEntranceFragment = (UserInfoSettingEntranceFragment) target;
        int defaultGroupId = UserInfoSettingEntranceFragment.defaultGroupId;
        if (userInfoSettingEntranceFragment.isAdded() && !userInfoSettingEntranceFragment.isDetached() && !userInfoSettingEntranceFragment.isRemoving() && userInfoSettingEntranceFragment.getView() != null) {
            if (code == -327001) {
                userInfoSettingEntranceFragment.observeUserInfo();
            }
        }
    }

    /**
     * Opens the login history panel, matching records against the account text currently entered,
     * the fragment's login/register type and whether any records exist.
     */
    @Override
    public final void onClick(View view) {
        AccountPwdLoginChildFragment accountPwdLoginChildFragment = (AccountPwdLoginChildFragment) target;
        accountPwdLoginChildFragment.recordViewModel.showHistoryPanel(accountPwdLoginChildFragment, accountPwdLoginChildFragment.getSourceInfo(), new AcMatchParameters(accountPwdLoginChildFragment.resolveAccountInput(), accountPwdLoginChildFragment.loginRegisterTypeId, accountPwdLoginChildFragment.recordViewModel.hasLoginRecords()));
    }

    /**
     * Runs after a block store delete task succeeds; the has_block_store_key flag is removed from
     * shared preferences whatever the Boolean result, which is only logged.
     */
    @Override
    public final void onSuccess(Object data) {
        DeleteCallback deleteCallback = (DeleteCallback) target;
        Boolean deleteResult = (Boolean) data;
        SharedPrefsHelper.remove(deleteCallback.provider.context, "has_block_store_key");
        LogUtil.logInfoTagged("BlockStoreProvider", "delete block store result = " + deleteResult);
    }

    /**
     * Forwards each logout verification step to the Rx emitter held in target; value must be an
     * AcLogoutVerifyStepResult or the cast throws.
     */
    @Override
    public void onValue(Object value) {
        ((ObservableEmitter) target).onNext((AcLogoutVerifyStepResult) value);
    }
}
