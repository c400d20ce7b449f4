/*
 * Runs the camera route for choosing an avatar: a permission check, a capture into the shared Uri,
 * a system crop that writes back into the same Uri, then decoding the result. Three result
 * launchers registered in onCreate chain the steps: the permission result leads to takePicture,
 * the capture result to cropPhoto, and the crop result to decoding. Each outcome is posted to the
 * view model's mUpdateAvatarData as success, cancel or denied. mUri is shared state that both the
 * camera and the crop activity write and that is read back at the end. onCreate has to run before
 * launch, because the launchers stay null until they are registered.
 */
package com.platform.usercenter.observer;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.platform.usercenter.account.dialog.BottomAuthorityDialog;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.data.UpdateAvatarData;
import com.platform.usercenter.dialog.SelectPictureFragment;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.io.FileUtils;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCOSVersionUtil;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 拍照选择头像
 */
public class TakePhotoObserver implements SelectPictureFragment.IObserverlaunch {
    public static final String TAG = TakePhotoObserver.class.getSimpleName();

    private Fragment mTargetFragment;
    /**
     * Permission launcher for CAMERA; its callback starts the capture or ends the flow as denied.
     */
    private ActivityResultLauncher<String> mLauncher;
    private ActivityResultLauncher<Intent> mTakePictureLauncher;
    private ActivityResultLauncher<Intent> mCropPhotoLauncher;
    private SettingUserInfoViewModel mSettingUserInfoViewModel;
    /**
     * Single file Uri used as the capture output, the crop input and the crop output, and read
     * back by decodeUriAsBitmap once cropping succeeds.
     */
    private Uri mUri;
    /**
     * Picks between the two fixed crop packages when the OS version code is above 5.
     */
    boolean mIsOverseaOp;

    public TakePhotoObserver(@NonNull Fragment targetFragment, SettingUserInfoViewModel settingUserInfoViewModel, Boolean mIsOverseaOp, Uri uri) {
        mTargetFragment = targetFragment;
        mSettingUserInfoViewModel = settingUserInfoViewModel;
        this.mIsOverseaOp = mIsOverseaOp;
        this.mUri = uri;
    }

    /**
     * Returns null when the Uri cannot be opened or when BitmapFactory cannot decode the stream;
     * the stream is closed in finally on both paths.
     */
    private Bitmap decodeUriAsBitmap(Uri uri, Activity context) {
        Bitmap bitmap;
        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (FileNotFoundException e) {
            bitmap = null;
            UCLogUtil.e(TAG, "catch exception = " + e.getMessage());
        }finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    private void takePicture() {
        // The camera writes the full image into mUri instead of returning a thumbnail, and the
        // outcome arrives in mTakePictureLauncher's callback.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mTakePictureLauncher.launch(intent);
    }

    /**
     * Crops mUri in place to a 200x200 JPEG with a 1:1 ratio. Any failure, such as no activity
     * handling the crop, is logged and posted to mUpdateAvatarData as a cancel.
     */
    public void cropPhoto(){
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            // A version code of 5 or less uses a package name decoded at run time; above 5 the
            // oversea flag picks one of two gallery packages. setPackage pins the crop to that
            // app, so if the app is missing no activity resolves, and launch throws into the catch
            // below.
            int os_version = UCOSVersionUtil.getOSVersionCode ();
            if (os_version <= 5) {
                intent.setPackage(UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&gxxg&oiddmzq;l"));
            } else if(mIsOverseaOp){
                intent.setPackage("com.ixlalor.gallery");
            }else {
                intent.setPackage("com.coloros.gallery3d");
            }

            // The same Uri is also set as EXTRA_OUTPUT below, so the crop overwrites the captured
            // photo in place.
            intent.setDataAndType(mUri, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // 开启裁剪模式
            intent.putExtra("crop", "true");
            // 宽高比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // 裁剪区域宽高
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra("scale", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
            // With return-data false the result is expected only in the output Uri, which the crop
            // callback decodes.
            intent.putExtra("return-data", false);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true);

            // Explicitly grants read and write on mUri to each package that resolves the intent,
            // on top of the intent flags; the crop callback revokes these grants whatever the
            // outcome.
            List<ResolveInfo> resInfoList = mTargetFragment.requireActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                mTargetFragment.requireActivity().grantUriPermission(packageName, mUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            mCropPhotoLauncher.launch(intent);
        }
        catch(Throwable e) {
            UCLogUtil.e(TAG, e.getMessage());
            mSettingUserInfoViewModel.mUpdateAvatarData.setValue(UpdateAvatarData.cancel());
        }
    }

    @Override
    public void launch() {
        // If CAMERA is already granted, the RequestPermission contract reports true at once and
        // the capture starts; otherwise an explanation dialog is shown first.
        FragmentActivity activity = mTargetFragment.requireActivity();
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            mLauncher.launch(Manifest.permission.CAMERA);
        } else {
            BottomAuthorityDialog bottomAuthorityDialog = BottomAuthorityDialog.newInstance(activity.getString(R.string.ac_userinfo_photograph_authority_dialog_content, ApkInfoHelper.getAppName(activity, activity.getPackageName())));
            // The dialog answers through a fragment result under "authority_request_key" on the
            // activity's manager. A true "authority_bundle_key" goes on to the system permission
            // request; anything else, including a missing key, finishes the host activity.
            activity.getSupportFragmentManager().setFragmentResultListener(
                    "authority_request_key",
                    activity,
                    (requestKey, result) -> {
                        if (result.getBoolean("authority_bundle_key", false)) {
                            mLauncher.launch(Manifest.permission.CAMERA);
                        } else {
                            activity.finish();
                        }
                    });
            bottomAuthorityDialog.show(activity.getSupportFragmentManager(), "BottomAuthorityDialog");
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Registers all three launchers here because registerForActivityResult must be called
        // before the fragment reaches STARTED.
        mLauncher = mTargetFragment.registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            if (isGranted) {
                takePicture();
            } else {
                UCLogUtil.e("take picture is denied");
                mSettingUserInfoViewModel.mUpdateAvatarData.setValue(UpdateAvatarData.denied());
            }
        });
        mTakePictureLauncher = mTargetFragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // A null result or any code other than RESULT_OK, such as backing out of
                        // the camera, ends with cancel; only RESULT_OK goes on to cropping.
                        if (result == null || result.getResultCode() != Activity.RESULT_OK) {
                            UCLogUtil.e("take picture is cancelled");
                            mSettingUserInfoViewModel.mUpdateAvatarData.setValue(UpdateAvatarData.cancel());
                        } else {
                            cropPhoto();
                        }
                    }
                });

        mCropPhotoLauncher = mTargetFragment.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result == null || result.getResultCode() != Activity.RESULT_OK) {
                            mSettingUserInfoViewModel.mUpdateAvatarData.setValue(UpdateAvatarData.cancel());
                        } else {
                            // The cropped image is read back from mUri. If decoding gives null,
                            // nothing is posted; on success, "new.jpg" in the app's files
                            // directory is deleted after the posting.
                            Bitmap headPhoto = decodeUriAsBitmap(mUri, mTargetFragment.requireActivity());
                            if (null != headPhoto) {
                                mSettingUserInfoViewModel.mUpdateAvatarData.setValue(UpdateAvatarData.success(headPhoto, "capture"));
                                FileUtils.deleteDir(new File (mTargetFragment.requireActivity().getFilesDir() + "/new.jpg"));
                            }
                        }
                        // Runs on both the cancel path and the success path, undoing the grants
                        // made in cropPhoto.
                        mTargetFragment.requireActivity().revokeUriPermission(mUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                });
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Drops the fragment reference when the owner is destroyed.
        mTargetFragment = null;
    }
}
