/*
 * Runs the avatar-change flow. On first creation, onActivityCreated shows a bottom dialog whose
 * options come from a string array, an optional dranoro entry and a cancel entry. A chosen option
 * leads to checkAppAndShowDialog, which shows an MbaDialog for an app package and, once that
 * opens, starts take-photo, select-photo or dranoro through the handlers built in onCreate. Taking
 * a photo first passes a camera check, then a gallery check, then needs the camera permission.
 * Every handler reports to AvatarResultListener, which sends a code to resultCallback and removes
 * this fragment; the dialog-showing flag is saved so the dialog returns after recreation.
 */
package app.avatar2;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.heytap.webview.extension.fragment.AvatarCancelListener;
import com.ixlalor.account.R;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.permission.AcPermissionsManager;
import com.platform.account.base.permission.PermissionCallback;

import org.jetbrains.annotations.NotNull;

import dialog.MbaDialog;
import account.nearlog.LogUtil2;
import app.trace.AcTraceManager;
import app.avatar.AvatarCallback;
import app.avatar.AvatarHandler;
import app.common.io.DeviceInfo2;
import app.dialog.AuthorityDialogFragment;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import app.dialog.dispatch.DelegatingListener;
import dispatch.CallbackDispatcher;
import app.env.PackageUtils;
import app.dranoro.DranoroAvatarLauncher;
import app.dranoro.PhotoCropper;
import app.dranoro.TakePhotoLauncher;
import app.settings.BaseFragment;
import router.core.Router;
import support.PermissionDialogHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AvatarPickerFragment extends BaseFragment {

    /**
     * Simple class name, the same string that AvatarFragment and removeSelf use as this fragment's
     * tag.
     */
    public static final String TAG = AvatarPickerFragment.class.getSimpleName();
    /**
     * Looked up in onCreate; its stored user info supplies the ssoid for the dranoro switch and
     * for the dranoro start bundle.
     */
    public ICoreProvider coreProvider;
    /**
     * Decides which gallery package the camera stage hands on to the gallery check.
     */
    public boolean isCameraAvailable;
    public String origin;
    /**
     * Raw hasSetAvatar argument, sent unchanged as set_avatar in every trace event of this class.
     */
    public String setAvatarFlag;
    /**
     * Each of the three handlers is started by calling restoreState: with null for the two photo
     * handlers and with a start bundle for dranoro.
     */
    public AvatarHandler selectPhotoListener;
    public AvatarHandler takePhotoListener;
    public AvatarHandler dranoroListener;
    /**
     * Shared by all three handlers, so every outcome arrives in one place.
     */
    public AvatarCallback resultListener;
    /**
     * True from showAvatarDialog until PickerDismissListener clears it; saved and read back so
     * that recreation reshows the dialog.
     */
    public boolean isSelectPictureDialogShowing;
    /**
     * Holds one permission; index 0 is what the gallery stage checks.
     */
    public String[] cameraPermissions = {"android.permission.CAMERA"};
    @Nullable
    public AvatarResultCallback resultCallback;
    public AcSourceInfo sourceInfo;
    /**
     * Built in onActivityCreated and passed to the camera permission request in the gallery stage.
     */
    public PermissionCallback permissionCallback;

    /**
     * Static so the permission callback and the gallery stage can share it. It records the
     * take-photo click and starts the take-photo handler, skipping the start if onCreate has not
     * built that handler.
     */
    public static void takePhoto(AvatarPickerFragment frag) {
        HashMap map = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(8, "method_id", "take_photo_click", "log_tag",
            "avatar_modification");
        map.put("event_id", "take_photo_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("page_mode", "native_dialog");
        map.put("origin", frag.origin);
        map.put("set_avatar", frag.setAvatarFlag);
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(frag.sourceInfo, null,
            Collections.unmodifiableMap(map));
        if (frag.takePhotoListener != null) {
            frag.takePhotoListener.restoreState(null);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A denial shows the denied-permission dialog, reports -327004 (the code
        // AvatarResultListener also logs as denied) and removes this fragment. A grant goes
        // straight to takePhoto.
        permissionCallback = new PermissionCallback(requireActivity()) {
            @Override
            public void onPermissionDenied(String permission) {
                PermissionDialogHelper.showPermissionDeniedDialog(
                    AvatarPickerFragment.this.getActivity(), null, "android.permission.CAMERA");
                if (resultCallback != null) {
                    resultCallback.onAvatarResult(-327004);
                }
                removeSelf();
            }

            @Override
            public void onAllPermissionsGranted() {
                takePhoto(AvatarPickerFragment.this);
            }
        };
        AcPermissionsManager.getInstance().addCallback(cameraPermissions, permissionCallback);
        // After recreation, the dialog is shown only if it was open when state was saved.
        if (savedInstanceState != null) {
            isSelectPictureDialogShowing = savedInstanceState.getBoolean(
                "is_select_picture_dialog_showing", false);
            if (isSelectPictureDialogShowing) {
                showAvatarDialog();
            }
            AuthorityDialogFragment bottomDialog = (AuthorityDialogFragment) getChildFragmentManager().findFragmentByTag(
                "BottomAuthorityDialog");
            // Fragment result listeners are dropped when their lifecycle owner is destroyed, so a
            // surviving authority dialog needs the listener registered again on the new instance.
            if (bottomDialog != null) {
                getChildFragmentManager().setFragmentResultListener("authority_request_key",
                    this, new CallbackDispatcher(this, 2));
            }
        } else {
            // First creation always opens the option dialog.
            showAvatarDialog();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sourceInfo = getSourceInfo();
        coreProvider = Router.getInstance().getService(ICoreProvider.class);
        isCameraAvailable = PackageUtils.isCameraAvailable(getContext());

        // Without arguments, origin and setAvatarFlag stay null, and the handlers and trace events
        // receive null.
        if (getArguments() != null) {
            origin = getArguments().getString("origin");
            setAvatarFlag = getArguments().getString("hasSetAvatar");
        }

        // Created first because each handler below is constructed with it.
        resultListener = new AvatarResultListener(this);
        dranoroListener = new DranoroAvatarLauncher(this, origin, resultListener);
        selectPhotoListener = new PhotoCropper(this, origin, resultListener);
        takePhotoListener = new TakePhotoLauncher(this, origin, resultListener);

        // Listens on the parent manager, tied to this fragment's lifecycle, for results under the
        // center_authority_dialog_back key.
        getParentFragmentManager().setFragmentResultListener("center_authority_dialog_back", this,
            new DelegatingListener(this, 2));
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persists the flag that onActivityCreated reads to decide whether to reshow the dialog.
        outState.putBoolean(
            "is_select_picture_dialog_showing", isSelectPictureDialogShowing);
    }

    /**
     * A null packageName stops the flow with only a log entry. Otherwise the next step runs in
     * onOpenView. index selects the action: 0 take photo, 1 select photo, 2 dranoro.
     */
    public final void checkAppAndShowDialog(
        String title, String summary,
        String packageName, int index, String appName
    ) {
        // Reached, for example, when no gallery package is found for the second stage. No result
        // code is sent and nothing is removed here.
        if (packageName == null) {
            LogUtil2.logInfoTagged(TAG,
                "checkAppEnableAndShowDialog packageName name is null to mab sdk,return");
            return;
        }

        // The dialog is built for the given package and app name, and all further work happens in
        // its callbacks.
        MbaDialog.Builder builder = new MbaDialog.Builder(requireActivity());
        builder.appName = appName;
        builder.packageName = packageName;
        builder.openViewListener = new MbaDialog.OpenViewListener() {
            @Override
            public void onOpenView() {
                LogUtil2.logInfoTagged(TAG,
                    "checkAppEnableAndShowDialog mba dialog onOpenView index" +
                        index + ",packageName " + packageName);

                // Index 0 runs in two stages keyed on appName. Stage one expects the camera label:
                // once its dialog opens, the method calls itself with the gallery package, a title
                // and notice naming the gallery, and index 0 again. Stage two matches the gallery
                // label and moves on to the permission check. An appName matching neither label
                // does nothing.
                if (index == 0) {
                    if (TextUtils.equals(appName,
                        getString(R.string.ac_string_userinfo_camera))) {
                        //camera 可用，检查gallery app
                        LogUtil2.logInfoTagged(TAG, "checkAppEnableAndShowDialog,camera is ok check gallery");
                        // May be null, in which case the recursive call stops at the null check.
                        String galleryPackage = com.platform.usercenter.utils.PackageNameUtil.getGalleryPackage(isCameraAvailable);
                        String galleryName = getString(R.string.ac_string_userinfo_gallery);
                        // 客制化文案替换
                        String dialogTitle =
                            String.format(getString(R.string.ac_string_userinfo_mba_title),
                                galleryName);
                        String dialogNoticeContent =
                            String.format(
                                getString(R.string.ac_string_userinfo_mba_alert_take_photo),
                                galleryName);

                        checkAppAndShowDialog(dialogTitle, dialogNoticeContent, galleryPackage,
                            index, galleryName);
                    } else if (TextUtils.equals(appName,
                        getString(R.string.ac_string_userinfo_gallery))) {
                        //gallery 可用，可以启动take photo
                        LogUtil2.logInfoTagged(TAG, "checkAppEnableAndShowDialog,gallery is ok go take photo");
                        boolean isGranted = AcPermissionsManager.getInstance().isPermissionGranted(
                            requireContext(), cameraPermissions[0]);
                        // If the permission is already granted, the photo starts at once;
                        // otherwise the route depends on DeviceInfo2.isOverseas.
                        if (isGranted) {
                            takePhoto(AvatarPickerFragment.this);
                        } else {
                            if (DeviceInfo2.isOverseas()) {
                                FragmentManager fragmentManager = getChildFragmentManager();
                                AuthorityDialogFragment bottomDialog = (AuthorityDialogFragment) fragmentManager.findFragmentByTag(
                                    "BottomAuthorityDialog");
                                // The tag guards against stacking a second authority dialog;
                                // onActivityCreated looks up the same tag after recreation.
                                if (bottomDialog == null) {
                                    AuthorityDialogFragment authorityDialogFragment = AuthorityDialogFragment.newInstanceWithContent(
                                        getString(
                                            R.string.ac_string_userinfo_photograph_authority_dialog_content,
                                            PackageUtils.getAppLabel(requireContext(),
                                                requireContext().getPackageName())));
                                    // Registered on the child manager, which hosts the dialog,
                                    // under the same key that onActivityCreated registers again
                                    // after recreation.
                                    fragmentManager.setFragmentResultListener(
                                        "authority_request_key",
                                        AvatarPickerFragment.this,
                                        new CallbackDispatcher(AvatarPickerFragment.this, 2));
                                    androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                    fragmentTransaction.add(authorityDialogFragment, "BottomAuthorityDialog");
                                    fragmentTransaction.commit();
                                } else {
                                    LogUtil2.logInfoTagged(TAG,
                                        "BottomAuthorityDialog has been show");
                                }
                            } else {
                                // The outcome comes back through permissionCallback: a grant runs
                                // takePhoto, and a denial reports -327004 and removes this
                                // fragment.
                                AcPermissionsManager.getInstance().requestPermissions(
                                    getActivity(), cameraPermissions, permissionCallback);
                            }
                        }
                    }
                } else if (index == 1) {
                    // Index 1 records the select-photo click, then starts the handler built from
                    // PhotoCropper.
                    HashMap map = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(8, "method_id", "select_photo_click",
                        "log_tag", "avatar_modification");
                    map.put("event_id", "select_photo_btn");
                    map.put("type", "click");
                    map.put("event_result", "page");
                    map.put("page_mode", "native_dialog");
                    map.put("origin", origin);
                    map.put("set_avatar", setAvatarFlag);
                    AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null,
                        Collections.unmodifiableMap(map));
                    if (selectPhotoListener != null) {
                        selectPhotoListener.restoreState(null);
                    }
                } else if (index == 2) {
                    // Unlike the other click events, this map starts with event_id and has no
                    // method_id entry.
                    HashMap map = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(7, "event_id", "dranoro_avatar_btn",
                        "log_tag", "avatar_modification");
                    map.put("type", "click");
                    map.put("event_result", "page");
                    map.put("page_mode", "native_page");
                    map.put("origin", origin);
                    map.put("set_avatar", setAvatarFlag);
                    AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null,
                        Collections.unmodifiableMap(map));
                    if (dranoroListener != null){
                        // The start bundle names the dranoro start type, action type 1 and the
                        // current ssoid.
                        Bundle bundle = new Bundle();
                        bundle.putString("key_start_type", "start_dranoro");
                        bundle.putInt("actionType", 1);
                        bundle.putString("ssoid", coreProvider.getDbUserInfo().ssoid);
                        dranoroListener.restoreState(bundle);
                    }
                }
            }

            // Errors are only logged: no code reaches resultCallback and this fragment is not
            // removed here.
            @Override
            public void onError(int code, String error) {
                LogUtil2.logInfoTagged(TAG,
                    "handleBottomDialogClick mba dialog err code " + code + ", msg " + error
                        + ",index " + index + ",packageName:" + packageName);
            }
        };
        // Given an implementation with no overrides, so cancelling the dialog triggers no extra
        // work from this class.
        builder.cancelListener = new MbaDialog.CancelListener() {
        };
        builder.build().show();
    }

    /**
     * Removes whatever fragment the parent manager holds under this class's simple name (normally
     * this one), and only while this fragment is added. commit is asynchronous, so the removal is
     * applied after this call returns.
     */
    public final void removeSelf() {
        if (isAdded()) {
            Fragment pickerFragment = getParentFragmentManager().findFragmentByTag(AvatarPickerFragment.class.getSimpleName());
            if (pickerFragment != null) {
                androidx.fragment.app.FragmentTransaction ft = getParentFragmentManager().beginTransaction();
                ft.remove(pickerFragment);
                ft.commit();
            }
        }
    }

    /**
     * The options are the fixed array entries, then dranoro when its switch is on, then cancel last.
     * The position of cancel therefore shifts by one with the dranoro switch.
     */
    public Dialog showAvatarDialog() {
        HashMap map = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(8, "method_id", "modify_avatar_dialog_show", "log_tag",
            "avatar_modification");
        map.put("event_id", "modify_avatar_selection");
        map.put("type", "view");
        map.put("event_result", "empty");
        map.put("page_mode", "native_dialog");
        map.put("origin", origin);
        map.put("set_avatar", setAvatarFlag);
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, Collections.unmodifiableMap(map));
        String ssoid = coreProvider.getDbUserInfo().ssoid;
        boolean dranoroSwitchStatus = DranoroAvatarLauncher.isDranoroSwitchOpen(requireContext(), ssoid);
        // Copied into an ArrayList because the list from Arrays.asList has a fixed size, and the
        // add calls below would throw on it.
        List<CharSequence> dialogOptions = new ArrayList<>(
            Arrays.asList(
                getResources().getTextArray(R.array.ac_string_userinfo_choose_photake_dialog_list
                )));
        // For example, if the array held two entries, dranoro would sit at index 2 and cancel at
        // index 3 with the switch on, and cancel would sit at index 2 with it off.
        if (dranoroSwitchStatus){
            dialogOptions.add(getResources().getText(R.string.ac_string_userinfo_avatar_dranoro));
        }
        dialogOptions.add(getResources().getText(R.string.ac_string_ui_cancel));

        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(requireContext(),
            R.style.COUIAlertDialog_BottomWarning);
        builder.setWindowGravity(Gravity.BOTTOM);
        builder.setTitle(R.string.ac_string_userinfo_choose_photake_dialog_title);
        builder.setItems(dialogOptions.toArray(new CharSequence[] {}),
            new DialogClickListener(this, dialogOptions, 0));
        builder.setOnCancelListener(new AvatarCancelListener(this, 1));
        // Clears the showing flag on any dismissal, including a cancel.
        builder.setOnDismissListener(new PickerDismissListener(this));
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();
        // Set after show so that any state save from here on reshows the dialog; this class does
        // not keep the returned dialog.
        isSelectPictureDialogShowing = true;
        return dialog;
    }

    /**
     * Receives the codes from AvatarResultListener, and -327004 from the permission denial.
     */
    public interface AvatarResultCallback {

        void onAvatarResult(int code);
    }
}
