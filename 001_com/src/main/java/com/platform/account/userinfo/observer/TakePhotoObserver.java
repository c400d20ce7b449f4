package com.platform.account.userinfo.observer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.platform.account.base.constant.PackageConstant;
import com.platform.account.base.dialog.BottomAuthorityDialog;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.permission.PermissionsManager;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.os.OSVersionUtil;
import com.platform.account.userinfo.R;
import com.platform.account.userinfo.data.UpdateAvatarData;
import com.platform.account.userinfo.dialog.SelectPictureFragment;
import com.platform.account.userinfo.utils.AvatarUtil;
import com.platform.account.userinfo.viewmodel.SettingUserInfoViewModel;

import java.util.List;

/**
 * Description : 拍照
 */
public class TakePhotoObserver implements SelectPictureFragment.IObserverlaunch {


    /**
     * Runs a three-step camera avatar flow: request camera permission, capture a photo into mUri,
     * then crop that same Uri in place with a gallery crop activity. The three launchers
     * registered in onCreate chain the steps. A granted permission calls takePicture, a successful
     * capture calls cropPhoto, and the crop result posts success or cancel to mUpdateAvatarData
     * and revokes the URI grants. onCreate must therefore run before launch. In export builds a
     * bottom dialog explains the permission before the system prompt, and declining that dialog
     * finishes the host activity.
     */
    public static final String TAG = TakePhotoObserver.class.getSimpleName();
    /**
     * Permission launcher: its callback starts takePicture on grant or posts denied.
     */
    private ActivityResultLauncher<String> mLauncher;
    private ActivityResultLauncher<Intent> mTakePictureLauncher;
    private ActivityResultLauncher<Intent> mCropPhotoLauncher;
    private Fragment mTargetFragment;
    private SettingUserInfoViewModel mSettingUserInfoViewModel;

    /**
     * The same Uri serves as camera output, crop input and crop output, so the crop overwrites the
     * captured image.
     */
    private Uri mUri;

    /**
     * Chooses the crop activity's package when the OS version code is above 5.
     */
    boolean mIsOverseaOp;

    public TakePhotoObserver(Fragment targetFragment, SettingUserInfoViewModel settingUserInfoViewModel, Boolean isOverseaOp, Uri cropPhotoSaveUri) {
        this.mTargetFragment = targetFragment;
        this.mSettingUserInfoViewModel = settingUserInfoViewModel;
        this.mIsOverseaOp = isOverseaOp;
        this.mUri = cropPhotoSaveUri;
    }

    /**
     * 第二步启动拍照
     */
    private void takePicture() {
        // The capture runs only when hasM is false or CAMERA is already held. Otherwise nothing is
        // launched and no avatar state is posted.
        if (!OSVersionUtil.hasM() || PermissionsManager.getInstance().checkPermission(mTargetFragment.getContext(), Manifest.permission.CAMERA)) {
            final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera write the full image to mUri. The read grant lets the
            // receiving app access that Uri.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mTakePictureLauncher.launch(intent);
        }
    }

    /**
     * 第三步，打开系统的裁切界面
     */
    public void cropPhoto() {
        try {
            final Intent intent = new Intent("com.android.camera.action.CROP");
            // Unlike the gallery flow, there is no retry without a package. Any failure in this
            // method is logged and posted to the view model as a cancel.
            if (OSVersionUtil.getOSVersionCode() <= 5) {
                intent.setPackage(PackageConstant.HT_GALLERY3D_OLD_PKGNAME);
            } else if (mIsOverseaOp) {
                intent.setPackage("com.ixlalor.gallery");
            } else {
                intent.setPackage("com.coloros.gallery3d");
            }
            // The crop reads mUri and also writes back to it through EXTRA_OUTPUT. return-data is
            // false, so the result carries no bitmap and the callback uses the avatar file path.
            intent.setDataAndType(mUri, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra("scale", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
            intent.putExtra("return-data", false);
            // Asks for JPEG output, a scaled result and no face detection.
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true);
            // Each activity that resolves the crop intent is also granted read and write on mUri
            // explicitly. The crop result callback revokes these grants.
            @SuppressLint("QueryPermissionsNeeded") final List<ResolveInfo> resInfoList = mTargetFragment.requireActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                final String packageName = resolveInfo.activityInfo.packageName;
                mTargetFragment.requireActivity().grantUriPermission(packageName, mUri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            mCropPhotoLauncher.launch(intent);
        } catch (Throwable t) {
            AccountLogUtil.e(TAG, t.getMessage());
            mSettingUserInfoViewModel.mUpdateAvatarData.setValue(UpdateAvatarData.cancel());
        }
    }

    /**
     * 第一步是启动相机应用，给权限
     */
    @Override
    public void launch() {
        // Despite its name, alertDialog is the host FragmentActivity and is used as context,
        // fragment manager owner and listener lifecycle owner.
        FragmentActivity alertDialog = mTargetFragment.requireActivity();
        // If CAMERA is already held, the request returns granted without a prompt and goes
        // straight to takePicture.
        if (PermissionsManager.getInstance().checkPermission(alertDialog, Manifest.permission.CAMERA)) {
            mLauncher.launch(Manifest.permission.CAMERA);
        } else {
            final FragmentManager fragmentManager = alertDialog.getSupportFragmentManager();
            // Non-export builds go straight to the system prompt, while export builds, where isExp
            // is true, first show BottomAuthorityDialog.
            if (!DeviceUtil.isExp()) {
                mLauncher.launch(Manifest.permission.CAMERA);
            } else {
                final BottomAuthorityDialog authorityDialog =
                        BottomAuthorityDialog.newInstance(alertDialog.getString(R.string.ac_string_userinfo_photograph_authority_dialog_content, AppInfoUtil.getAppName(alertDialog, alertDialog.getPackageName())));
                // The listener is registered before the dialog is shown. Only true under
                // "authority_bundle_key" launches the request. False or a missing key finishes the
                // activity, and no avatar result is posted.
                fragmentManager.setFragmentResultListener("authority_request_key", alertDialog, (requestKey, result) -> {
                    if (result.getBoolean("authority_bundle_key", false)) {
                        mLauncher.launch(Manifest.permission.CAMERA);
                    } else {
                        alertDialog.finish();
                    }
                });
                authorityDialog.show(fragmentManager, "BottomAuthorityDialog");
            }
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        mLauncher = mTargetFragment.registerForActivityResult(new ActivityResultContracts.RequestPermission(), result -> {
            if (result) {
                takePicture();
            } else {
                AccountLogUtil.e("take picture is denied");
                mSettingUserInfoViewModel.mUpdateAvatarData.setValue(UpdateAvatarData.denied());
            }
        });

        mTakePictureLauncher = mTargetFragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // A null or non-OK capture posts cancel. OK moves on to cropPhoto, which reads the
                // photo from mUri.
                if (result == null || result.getResultCode() != Activity.RESULT_OK) {
                    AccountLogUtil.e("take picture is cancelled");
                    mSettingUserInfoViewModel.mUpdateAvatarData.setValue(UpdateAvatarData.cancel());
                } else {
                    cropPhoto();
                }
            }
        });

        mCropPhotoLauncher = mTargetFragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                    String localFilePath = AvatarUtil.getAvatarLocalFilePath(mTargetFragment.getActivity());
                    // Success is posted only when the avatar path is non-empty. An empty path
                    // posts nothing, leaving the avatar state unchanged.
                    if (!TextUtils.isEmpty(localFilePath)) {
                        mSettingUserInfoViewModel.mUpdateAvatarData.setValue(UpdateAvatarData.success(localFilePath, "capture"));
                    }
                } else {
                    mSettingUserInfoViewModel.mUpdateAvatarData.setValue(UpdateAvatarData.cancel());
                }
                // Runs on both the success and cancel branches and undoes the per-package grants
                // made in cropPhoto.
                mTargetFragment.requireActivity().revokeUriPermission(mUri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        });
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Releases the fragment so this observer does not hold it after its lifecycle ends.
        mTargetFragment = null;
    }
}
