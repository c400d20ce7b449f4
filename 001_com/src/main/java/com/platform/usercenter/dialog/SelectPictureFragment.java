/*
 * Runs a bottom sheet that lets the user change the account avatar by taking a photo, picking from
 * the gallery, or using the Dranoro option, and closes the host activity when the flow ends.
 * onCreate resolves activity-scoped view models, picks SDK or non-SDK camera and gallery
 * observers, and registers them with the lifecycle; onActivityCreated then shows the sheet. A
 * tapped item goes through handleBottomDialogClick and checkAppEnableAndShowDialog, which may have
 * OutsideApk check that the needed app is enabled before an observer is launched. Results come
 * back through mUpdateAvatarData: Dranoro avatars are only broadcast, and other avatars are
 * uploaded by avatarSuccess before being broadcast by notice.
 */
package com.platform.usercenter.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.Postcard;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.UserInfoChangeNotifyUtils;
import com.platform.usercenter.account.newcommon.permissions.SettingsJumpCompat;
import com.platform.usercenter.account.userinfo.AvatarModificationTrace;
import com.platform.usercenter.account.userinfo.AvatarTrace;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.account.util.DeviceInfoUtil;
import com.platform.usercenter.account.util.SendBroadCastHelper;
import com.platform.usercenter.api.IDiffAccountProvider;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.mbaforceenabled.IDialogCallback;
import com.platform.usercenter.mbaforceenabled.IResultCallback;
import com.platform.usercenter.mbaforceenabled.OutsideApk;
import com.platform.usercenter.observer.GotoGalleryObserver;
import com.platform.usercenter.observer.GotoLocalGalleryObserver;
import com.platform.usercenter.observer.DranoroObserver;
import com.platform.usercenter.observer.TakeLocalPhotoObserver;
import com.platform.usercenter.observer.TakePhotoObserver;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.BitmapHelper;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseUserInfoInjectFragment;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@VisitPage(pid = "account_select_pic", desc = "选择图片页面")
@IgnoreTrace
public class SelectPictureFragment extends BaseUserInfoInjectFragment {

    public static final String TAG = SelectPictureFragment.class.getSimpleName();
    public static final String EXTRA_FUNCTION_FLAG = "extra_function_flag";
    public static final String KEY_JUMP_GALLERY = "key_jump_gallery";
    /**
     * Argument key that newInstance writes the avatar string under and onCreate reads back into
     * origin.
     */
    private static String originKey = "origin";
    /**
     * Positions of the items in the bottom sheet; index 2 exists only when the Dranoro entry is
     * appended.
     */
    private static final int DIALOG_ITEM_INDEX_0 = 0;
    private static final int DIALOG_ITEM_INDEX_1 = 1;
    private static final int DIALOG_ITEM_INDEX_2 = 2;
    /**
     * Set by showTakePhoto and cleared by showSelectPhoto; avatarSuccess reads it to label the
     * success trace as take_photo or select_photo.
     */
    private boolean isTakePhoto = false;
    /**
     * Value passed in through newInstance; it is attached to every avatar trace event and stays
     * null when no arguments were set.
     */
    private String origin;

    public static final String AUTHORITY = "com.color.provider.removableapp";
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);
    public static final String TABLE_NAME_REMOVABLEAPP = "removableapp";
    public static final Uri URI_REMOVABLEAPP = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME_REMOVABLEAPP);
    public static final String COL_PACKAGE_NAME = "package_name";

    public static final String ACTION_RESTORE_GALLERY = "oplus.intent.action.RESTORE_GALLERY";

    /**
     * Lifecycle observer with a launch trigger, so the SDK and non-SDK camera and gallery
     * observers can be held and started through one type.
     */
    public interface IObserverlaunch extends DefaultLifecycleObserver {
        void launch();
    }

    /**
     * Used to obtain both activity-scoped view models and handed to DranoroObserver.
     */
    ViewModelProvider.Factory mFactory;
    /**
     * When true, checkAppEnableAndShowDialog starts the chosen action without the app enable
     * check.
     */
    boolean mIsOpen;
    boolean mIsExp;
    /**
     * Passed to the non-SDK observers and used to pick the gallery package in both the first check
     * and the camera-then-gallery check.
     */
    boolean mIsOverseaOp;
    Uri mUri;

    private IDiffAccountProvider mIDiffAccountProvider;
    private SettingGuildViewModel mViewModel;
    private IObserverlaunch mGotoGalleryObserver;
    private IObserverlaunch mTakePhotoObserver;
    private SettingUserInfoViewModel mSettingUserInfoViewModel;
    private DranoroObserver mDranoroObserver;
    /**
     * Held so onDestroyView can dismiss the sheet and not leave its window showing after the view
     * is gone.
     */
    private Dialog mSelectDialog;

    /**
     * The avatar string goes into the arguments, so it survives fragment recreation and is read
     * back in onCreate.
     */
    public static SelectPictureFragment newInstance(String avatar) {
        Bundle args = new Bundle();
        args.putString(originKey, avatar);
        SelectPictureFragment fragment = new SelectPictureFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The sheet is built here because it needs resources, a context and origin, which onCreate
        // has already read.
        mSelectDialog = showSelectDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The injector call runs before super so the tracking sees the arguments before the base
        // class handles creation.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Info", "SelectPictureFragment", getArguments());
        super.onCreate(savedInstanceState);
        // Both view models are scoped to the activity, so other fragments of the same activity
        // share the progress and avatar state they hold.
        mViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SettingGuildViewModel.class);
        mSettingUserInfoViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SettingUserInfoViewModel.class);
        addAvatarObserve();
        boolean isOpenSdk = false;
        // Any exception from the lookup or the call, including a NullPointerException from a null
        // provider, leaves isOpenSdk false so the non-SDK observers are used.
        try {
            IDiffProvider provider = ARouter.getInstance().navigation(IDiffProvider.class);
            isOpenSdk = provider.isOpenSdk();
            ARouterProviderInjector.injectApiInvoke(isOpenSdk, "Account", "Info", "SelectPictureFragment", "IDiffProvider", "isOpenSdk", false);
        } catch (Exception e) {
            UCLogUtil.e(e);
            isOpenSdk = false;
        }
        // The SDK variants take no mIsOverseaOp, so only the non-SDK path depends on the oversea
        // flag.
        if (isOpenSdk) {
            mGotoGalleryObserver = new GotoLocalGalleryObserver(this, mSettingUserInfoViewModel, mIsExp, mUri);
            mTakePhotoObserver = new TakeLocalPhotoObserver(this, mSettingUserInfoViewModel, mUri);
        } else {
            mGotoGalleryObserver = new GotoGalleryObserver(this, mSettingUserInfoViewModel, mIsExp, mIsOverseaOp, mUri);
            mTakePhotoObserver = new TakePhotoObserver(this, mSettingUserInfoViewModel, mIsOverseaOp, mUri);
        }

        // The observers have to be added to the lifecycle before the sheet can call launch on
        // them.
        getLifecycle().addObserver(mGotoGalleryObserver);
        getLifecycle().addObserver(mTakePhotoObserver);
        initDranoro();
        if (getArguments() != null) {
            origin = getArguments().getString(originKey);
        }
        setResultListener();
    }

    /**
     * Listens on the parent FragmentManager for the center_authority_dialog_back result; when
     * another fragment sends it, the activity closes with the bottom exit animation. The listener
     * is tied to this fragment's lifecycle.
     */
    private void setResultListener() {
        getParentFragmentManager().setFragmentResultListener("center_authority_dialog_back", this, (s, bundle) -> {
            finishRequireActivity();
            if (getActivity() != null) {
                requireActivity().overridePendingTransition(0, R.anim.coui_bottom_dialog_exit);
            }
        });
    }


    /**
     * Uploads the show trace, then builds and shows the sheet. All three exits, item, cancel
     * button and back or outside cancel, either hand the choice on or finish the activity.
     */
    public Dialog showSelectDialog() {
        AccountTrace.INSTANCE.upload(AvatarTrace.modifyAvatarDialogShow(origin));
        // Decides whether the Dranoro entry is appended, and with it whether index 2 can be
        // tapped.
        boolean isShow = DranoroObserver.isShowDranoro(requireContext());
        // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList before the
        // optional Dranoro entry is appended. That entry goes last, which is why index 2 exists only
        // when DranoroObserver.isShowDranoro is true.
        List<CharSequence> items = new ArrayList<>(Arrays.asList(getResources().
                getTextArray(R.array.ac_userinfo_choose_photake_dialog_list)));
        if (isShow) {
            items.add(getResources().getText(R.string.ac_userinfo_avatar_dranoro));
        }
        // 向dialog中加入选择的条目和要操作的方法。
        return new COUIAlertDialogBuilder(requireContext(), R.style.COUIAlertDialog_Bottom)
                .setWindowGravity(Gravity.BOTTOM)
                .setItems(items.toArray(new CharSequence[0]), (dialog, which) -> {
                    // The sheet is dismissed first, and the choice is handled only while the
                    // fragment is still added, since the click can arrive after the fragment has
                    // been detached.
                    dialog.dismiss();
                    if (isAdded() && getActivity() != null) {
                        handleBottomDialogClick(which);
                    }
                })
                .setNegativeButton(R.string.ac_ui_cancel, (dialog, which) -> {
                    // Only the cancel button uploads the cancel trace; cancelling by back or
                    // outside touch goes through the cancel listener with no trace.
                    AccountTrace.INSTANCE.upload(AvatarModificationTrace.cancelBtn(origin));
                    finishRequireActivity();
                    if (getActivity() != null) {
                        // The exit animation is applied after finish so the activity slides out
                        // like the bottom sheet.
                        requireActivity().overridePendingTransition(0, R.anim.coui_bottom_dialog_exit);
                    }
                })
                .setOnCancelListener(dialog -> {
                    finishRequireActivity();
                    if (getActivity() != null) {
                        requireActivity().overridePendingTransition(0, R.anim.coui_bottom_dialog_exit);
                    }
                }).show();
    }

    /**
     * Observes avatar results with the fragment as owner, then resolves the observers and the
     * account provider. A successful result with an avatar is either broadcast directly or
     * uploaded; canceled finishes the activity; denied shows the permission dialog. Any other
     * result, such as success with a null avatar, changes nothing.
     */
    private void addAvatarObserve() {
        mSettingUserInfoViewModel.mUpdateAvatarData.observe(this, data -> {
            UCLogUtil.i(TAG, "mUpdateAvatarData notify");
            // A result delivered after detach is ignored because requireActivity and
            // requireContext would throw.
            if (!isAdded()) {
                UCLogUtil.i(TAG, "mUpdateAvatarData notify not isAdded");
                return;
            }
            if (data.isSuccess() && data.getAvatar() != null) {
                UCLogUtil.i(TAG, "mUpdateAvatarData notify success");
                // The Dranoro result skips updateAvatarServer. It only sends the change notice and
                // returns RESULT_OK.
                if (data.isFromDranoro()) {
                    AccountTrace.INSTANCE.upload(AvatarModificationTrace.modificationSuccess(origin, "dranoro_avater"));
                    // Base64.DEFAULT keeps line breaks in the output, and notice receives the same
                    // encoded string that avatarSuccess would build.
                    String avatar = Base64.encodeToString(BitmapHelper.bitmap2Bytes(data.getAvatar()), Base64.DEFAULT);
                    notice(avatar);
                    requireActivity().setResult(Activity.RESULT_OK);
                    requireActivity().finish();
                } else {
                    avatarSuccess(data.getAvatar());
                }
            } else if (data.isCanceled()) {
                UCLogUtil.i(TAG, "mUpdateAvatarData notify cancel");
                finishRequireActivity();
            } else if (data.isDenied()) {
                UCLogUtil.i(TAG, "mUpdateAvatarData notify denied");
                showDeniedDialog();
            }
        });
        boolean isOpenSdk = false;
        try {
            IDiffProvider provider = ARouter.getInstance().navigation(IDiffProvider.class);
            isOpenSdk = provider.isOpenSdk();
            ARouterProviderInjector.injectApiInvoke(isOpenSdk, "Account", "Info", "SelectPictureFragment", "IDiffProvider", "isOpenSdk", false);
        } catch (Exception e) {
            UCLogUtil.e(e);
            isOpenSdk = false;
        }
        if (isOpenSdk) {
            mGotoGalleryObserver = new GotoLocalGalleryObserver(this, mSettingUserInfoViewModel, mIsExp, mUri);
            mTakePhotoObserver = new TakeLocalPhotoObserver(this, mSettingUserInfoViewModel, mUri);
        } else {
            mGotoGalleryObserver = new GotoGalleryObserver(this, mSettingUserInfoViewModel, mIsExp, mIsOverseaOp, mUri);
            mTakePhotoObserver = new TakePhotoObserver(this, mSettingUserInfoViewModel, mIsOverseaOp, mUri);
        }
        // The account provider is found by route path and cast; a returned object of another type
        // would throw ClassCastException here.
        Postcard postcard = ARouter.getInstance().build("/diff_account/account_provider");
        Object provider = postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Info", "SelectPictureFragment", false);
        mIDiffAccountProvider = (IDiffAccountProvider) provider;
        getLifecycle().addObserver(mGotoGalleryObserver);
        getLifecycle().addObserver(mTakePhotoObserver);
        initDranoro();
        if (getArguments() != null) {
            origin = getArguments().getString(originKey);
        }
    }

    /**
     * DranoroObserver receives the same factory as the view models and is registered so
     * showChooseDranoro can launch it.
     */
    private void initDranoro() {
        mDranoroObserver = new DranoroObserver(this, mFactory);
        getLifecycle().addObserver(mDranoroObserver);
    }

    /**
     * Asks the user to allow the camera permission. Every exit ends the activity: OK opens system
     * settings and then finishes, cancel finishes, and the dismiss listener finishes as well.
     */
    private void showDeniedDialog() {
        String appName = DeviceInfoUtil.getAppName(getContext());
        // 弹出dialog后告知需要用户权限
        String dialogTitle = getString(R.string.ac_color_runtime_warning_dialog_title, appName);
        // The message is formatted with both the app name and the camera label.
        String dialogText = getString(R.string.ac_color_runtime_warning_dialog_disc, appName, getString(R.string.ac_color_runtime_camera));
        Dialog dialog = new COUIAlertDialogBuilder(getContext())
                .setTitle(dialogTitle)
                .setMessage(dialogText)
                .setPositiveButton(R.string.ac_color_runtime_warning_dialog_ok, (dialog1, which) -> {
                    // ok前往系统权限界面
                    SettingsJumpCompat.jumpToSettings(requireActivity(), 1002);
                    // 关闭页面
                    finishRequireActivity();
                })
                .setNegativeButton(R.string.ac_ui_cancel, (dialog12, which) -> finishRequireActivity())
                .setOnDismissListener(dialog13 -> finishRequireActivity()).create();
        // An outside touch dismisses the dialog, and the dismiss listener then finishes the
        // activity.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Uploads the avatar and reacts to each Resource state. A null bitmap does nothing, so the
     * activity stays open with no progress shown.
     */
    private void avatarSuccess(Bitmap bitmap) {
        if (!isAdded()) {
            UCLogUtil.i(TAG, "avatarSuccess not isAdded");
            return;
        }
        // 对图片进行编码
        if (bitmap != null) {
            String avatar = Base64.encodeToString(BitmapHelper.bitmap2Bytes(bitmap), Base64.DEFAULT);

            // Each call returns new LiveData observed with this fragment as owner, so updates stop
            // once the fragment is destroyed.
            mSettingUserInfoViewModel.updateAvatarServer(avatar, null).observe(this, resource -> {
                if (Resource.isSuccessed(resource.status)) {
                    // The progress flag is cleared before the toast and finish, so the shared
                    // progress state doesn't stay on.
                    mViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_userinfo_progress_title_save, false));
                    //Toast提示
                    CustomToast.showToast(getContext(), R.string.ac_userinfo_tips_user_modify_profile_success);
                    AccountTrace.INSTANCE.upload(AvatarTrace.avatarUploadSuccess());
                    if (isTakePhoto) {
                        AccountTrace.INSTANCE.upload(AvatarModificationTrace.modificationSuccess(origin, "take_photo"));
                    } else {
                        AccountTrace.INSTANCE.upload(AvatarModificationTrace.modificationSuccess(origin, "select_photo"));
                    }
                    notice(avatar);
                    // RESULT_OK is set before finish so the caller receives it.
                    requireActivity().setResult(Activity.RESULT_OK);
                    requireActivity().finish();
                } else if (Resource.isLoading(resource.status)) {
                    // Loading only switches the shared progress indicator on and leaves the
                    // activity open.
                    mViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_userinfo_progress_title_save, true));
                } else if (Resource.isError(resource.status)) {
                    mViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_userinfo_progress_title_save, false));
                    // For this code the bracketed code is stripped from the message, so
                    // abc[2210723] becomes abc; the dialog can't be cancelled, and only its button
                    // finishes the activity.
                    if (resource.code == 2210723) {
                        String message = resource.message.replace("[" + resource.code + "]", "");
                        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(requireContext())
                                .setTitle(message)
                                .setPositiveButton(R.string.ac_userinfo_ok, (dialog, i) -> finishRequireActivity());
                        builder.setCancelable(false);
                        builder.show();
                    }
                    else {
                        // For any other error the server message is shown as a toast and the
                        // activity is closed.
                        CustomToast.showToast(getContext(), resource.message);
                        finishRequireActivity();
                    }
                }
            });
        }


    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Info", "SelectPictureFragment");
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Info", "SelectPictureFragment");
        return super.onCreateView(layoutInflater, viewGroup, bundle);

    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Info", "SelectPictureFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Info", "SelectPictureFragment");
        // The sheet is dismissed before super so its window is not left attached to a view that is
        // going away, and the field is cleared so the dialog is not kept.
        if (mSelectDialog != null && mSelectDialog.isShowing()) {
            mSelectDialog.dismiss();
        }
        mSelectDialog = null;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Info", "SelectPictureFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Info", "SelectPictureFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Info", "SelectPictureFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Info", "SelectPictureFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Info", "SelectPictureFragment");
        super.onViewCreated(view, bundle);
    }

    /**
     * The null check matters because requireActivity throws IllegalStateException once the
     * fragment has no activity.
     */
    private void finishRequireActivity() {
        if (getActivity() != null) {
            requireActivity().finish();
        }
    }

    /**
     * The index is the item's position in the bottom dialog: 0 is camera, 1 is gallery, 2 is
     * Dranoro. This mapping relies on the order of ac_userinfo_choose_photake_dialog_list. Any other
     * index leaves the package empty and the titles unformatted.
     */
    private void handleBottomDialogClick(int which) {
        String appPackage;
        String message = "";
        String application = "";
        if (which == DIALOG_ITEM_INDEX_0) {
            // The camera package and label are used for index 0; checkAppEnableAndShowDialog later
            // checks the gallery as well.
            appPackage = com.platform.usercenter.utils.PackageNameUtil.getCameraPackageName(requireActivity());
            application = getString(R.string.ac_userinfo_camera);
            message = String.format(getString(R.string.ac_userinfo_mba_alert_take_photo), application);
        } else if (which == DIALOG_ITEM_INDEX_1) {
            // The gallery package depends on mIsOverseaOp.
            appPackage = com.platform.usercenter.utils.PackageNameUtil.getGalleryPackage(mIsOverseaOp);
            application = getString(R.string.ac_userinfo_gallery);
            message = String.format(getString(R.string.ac_userinfo_mba_alert_choose_photo), application);
        } else if (which == DIALOG_ITEM_INDEX_2) {
            // Dranoro is checked against the camera package, with its own alert text.
            appPackage = com.platform.usercenter.utils.PackageNameUtil.getCameraPackageName(requireActivity());
            application = getString(R.string.ac_userinfo_camera);
            message = String.format(getString(R.string.ac_userinfo_mba_alert_dranoro), application);
        } else {
            appPackage = "";
        }
        // For an unknown index the title is formatted with an empty label, and the empty package
        // is passed on as it is.
        String appName = String.format(getString(R.string.ac_userinfo_mba_title), application);
        checkAppEnableAndShowDialog(appName, message, appPackage, which, application);

    }

    /**
     * Starts the action for the given index, either directly or after OutsideApk reports that
     * packageName is usable. Through the callbacks, onOpenView continues to the action, err only
     * logs, and onDialog shows a prompt that leads to the app details settings. Parameter app is
     * the label that the camera-then-gallery chain compares against.
     */
    private void checkAppEnableAndShowDialog(String appName, String message, String packageName, int index, String app) {
        // When mIsOpen is set, the enable check is skipped and the chosen item is started
        // directly. Any other index returns without doing anything.
        if (mIsOpen) {
            if (index == DIALOG_ITEM_INDEX_0) {
                showTakePhoto();
            } else if (index == DIALOG_ITEM_INDEX_1) {
                showSelectPhoto();
            } else if (index == DIALOG_ITEM_INDEX_2) {
                showChooseDranoro();
            }
            return;
        }
        // A null package returns with no dialog and no action, and the activity stays open.
        if (packageName == null) {
            UCLogUtil.i(TAG, "checkAppEnableAndShowDialog packageName name is null to mab sdk,return");
            return;
        }
        new OutsideApk.Builder(requireActivity())
                .setAppName(appName)
                .forceEnabled(packageName)
                .resultCallback(new IResultCallback() {
                    @Override
                    public void err(int code, String msg) {
                        UCLogUtil.i(TAG, "handleBottomDialogClick mba dialog err code "
                                + code + ", msg " + msg + ",index " + index + ",packageName:" + packageName);
                    }

                    @Override
                    public void onOpenView() {
                        UCLogUtil.i(TAG, "checkAppEnableAndShowDialog mba dialog onOpenView index"
                                + index + ",packageName " + packageName);
                        // Worked trace for index 0: the first call passes the camera label, so
                        // onOpenView starts a second check for the gallery package with the
                        // gallery label. When that check opens, the label matches the gallery
                        // branch and showTakePhoto runs, so taking a photo needs both apps
                        // enabled.
                        if (index == DIALOG_ITEM_INDEX_0) {
                            //相机已可用，检测相册
                            if (TextUtils.equals(app, getString(R.string.ac_userinfo_camera))) {
                                UCLogUtil.i(TAG, "checkAppEnableAndShowDialog,camera is ok check gallery");
                                String galleryPackage = com.platform.usercenter.utils.PackageNameUtil.getGalleryPackage(mIsOverseaOp);
                                // These locals are new variables inside the anonymous class method
                                // and stand in for the outer parameters for the nested call.
                                String app = getString(R.string.ac_userinfo_gallery);
                                String appName = String.format(getString(R.string.ac_userinfo_mba_title), app);
                                // The gallery check reuses the take-photo alert text, formatted
                                // with the gallery label.
                                String message = String.format(getString(R.string.ac_userinfo_mba_alert_take_photo), app);
                                //查看相册是否可用
                                checkAppEnableAndShowDialog(appName, message, galleryPackage, index, app);
                            } else if (TextUtils.equals(app, getString(R.string.ac_userinfo_gallery))) {
                                UCLogUtil.i(TAG, "checkAppEnableAndShowDialog,gallery is ok go take photo");
                                showTakePhoto();
                            }
                        } else if (index == DIALOG_ITEM_INDEX_1) {
                            showSelectPhoto();
                        } else if (index == DIALOG_ITEM_INDEX_2) {
                            showChooseDranoro();
                        }
                    }
                })
                .dialogCallback(new IDialogCallback() {
                    @Override
                    public void onDialog() {
                        // The prompt can't be cancelled, so only its two buttons close it, and
                        // both end the activity.
                        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(requireContext());
                        builder.setCancelable(false);
                        builder.setTitle(appName);
                        builder.setMessage(message);
                        DialogInterface.OnClickListener positiveClickListener =
                                (dialog, which) -> {
                                    //去系统授权,打开对应应用详情页，并关闭该界面
                                    dialog.dismiss();
                                    // The settings page for the package is opened before finish,
                                    // so the user lands there and does not come back to this flow.
                                    OutsideApk.jumpApplicationDetailsSettings(requireActivity(), packageName);
                                    finishRequireActivity();
                                    if (getActivity() != null) {
                                        requireActivity().overridePendingTransition(0, R.anim.coui_bottom_dialog_exit);
                                    }
                                };
                        DialogInterface.OnClickListener negativeClickListener =
                                (dialog, which) -> {
                                    //确定退出该页面
                                    dialog.dismiss();
                                    finishRequireActivity();
                                    if (getActivity() != null) {
                                        requireActivity().overridePendingTransition(0, R.anim.coui_bottom_dialog_exit);
                                    }
                                };
                        builder.setPositiveButton(getString(R.string.ac_userinfo_mba_setting),
                                positiveClickListener);
                        builder.setNegativeButton(getString(R.string.ac_ui_cancel), negativeClickListener);
                        builder.create().show();
                    }
                }).build().launch();
    }

    /**
     * Uploads the Dranoro trace, then launches the observer with argument 1; its result comes back
     * through mUpdateAvatarData marked as from Dranoro.
     */
    private void showChooseDranoro() {
        AccountTrace.INSTANCE.upload(AvatarModificationTrace.dranoroAvaterBtn(origin));
        mDranoroObserver.launch(1);
    }


    private void showTakePhoto() {
        // The flag is set before launch, so avatarSuccess labels the later upload trace as
        // take_photo.
        isTakePhoto = true;
        mTakePhotoObserver.launch();
        AccountTrace.INSTANCE.upload(AvatarTrace.takePhotoClick(origin));
    }

    private void showSelectPhoto() {
        // Cleared before launch, so the later success trace is labelled select_photo.
        isTakePhoto = false;
        mGotoGalleryObserver.launch();
        AccountTrace.INSTANCE.upload(AvatarTrace.selectPhotoClick(origin));
    }

    private void notice(@NonNull String avatar) {
        // The notice runs on the HtClient executor. The context is taken before the task is
        // queued, so the task doesn't need the fragment to still be attached.
        // The application context is used so the broadcast and notify calls don't hold on to
        // the finishing activity.
        Context appContext = requireContext().getApplicationContext();
        HtClient.get().executeSingle(() -> {
            UCLogUtil.i(TAG, "avatarUrl update success notice");
            // The avatar change broadcast goes to com.android.systemui with the encoded avatar,
            // and the user info change notice follows with the same string.
            SendBroadCastHelper.sendChangeAvatarBroadcast(appContext, 0, "com.android.systemui", avatar);
            UserInfoChangeNotifyUtils.notifyUserInfoChange(appContext, avatar);
        });
    }


}
