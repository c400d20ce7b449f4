/*
 * Opens an image picker that asks for a square crop and sends the result to
 * SettingUserInfoViewModel.mUpdateAvatarData. onCreate must run before launch, because it
 * registers mLauncher with registerForActivityResult. launch targets a gallery package chosen from
 * the OS version and the oversea flag, and retries with no package if launching throws. An OK
 * result with data posts success with the returned bitmap and deletes new.jpg; any other result
 * posts cancel.
 */
package com.platform.usercenter.observer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.data.UpdateAvatarData;
import com.platform.usercenter.dialog.SelectPictureFragment;
import com.platform.usercenter.tools.io.FileUtils;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCOSVersionUtil;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;

import java.io.File;

/**
 *
 * @Description:  去系统相册选择并裁剪图片
 */

public class GotoGalleryObserver implements SelectPictureFragment.IObserverlaunch {
    public static final String TAG = "GotoGalleryObserver";
    protected Uri mUri;
    private final SettingUserInfoViewModel mSettingUserInfoViewModel;
    private Fragment mTargetFragment;
    /**
     * Chooses between the two gallery packages when the OS version is above 5.
     */
    boolean mIsOverseaOp;
    /**
     * Null until onCreate registers it.
     */
    private ActivityResultLauncher<Intent> mLauncher;


    /**
     * Only stores the references; the launcher is created later in onCreate.
     */
    public GotoGalleryObserver(Fragment targetFragment,
                               SettingUserInfoViewModel settingUserInfoViewModel, boolean isSelectPhoto, boolean isOverseaOp,Uri uri) {
        mTargetFragment = targetFragment;
        mSettingUserInfoViewModel = settingUserInfoViewModel;
        mUri = uri;
        mIsOverseaOp = isOverseaOp;
    }

    @SuppressLint("ObsoleteSdkInt")
    private Intent getPhotoPickIntent() {
        Intent intent = null;
        // Below API 21 the intent uses ACTION_GET_CONTENT, and from 21 on it uses ACTION_PICK.
        if (Build.VERSION.SDK_INT < 21) {
            intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        } else {
            intent = new Intent(Intent.ACTION_PICK, null);
        }
        intent.setType("image/*");
        // Asks for a 1:1 crop scaled to 200x200. return-data asks for the bitmap in the "data"
        // extra, which the callback reads.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", true);
        return intent;
    }

    @Override
    public void launch() {
        try {
            Intent intent = getPhotoPickIntent();
            // OS version 5 or lower uses the provider-decrypted package; above that the oversea
            // flag picks one of two fixed packages.
            if (UCOSVersionUtil.getOSVersionCode() <= 5) {
                intent.setPackage(UCCommonXor8Provider.getNormalStrByDecryptXOR8(""));
            } else {
                if (mIsOverseaOp) {
                    intent.setPackage("com.ixlalor.gallery");
                } else {
                    intent.setPackage("");
                }
            }
            // Needs onCreate to have run first; while mLauncher is null this throws, and so does
            // the fallback, which only logs.
            mLauncher.launch(intent);
        } catch (Throwable e) {
            // 有些手机没有自带的本地图库，用系统默认的
            try {
                // Catches Throwable, for example when the chosen package is missing, and retries
                // without a package so the system picks the picker.
                Intent intent = getPhotoPickIntent();
                mLauncher.launch(intent);
            } catch (Exception ex) {
                UCLogUtil.e(TAG, ex.getMessage());
            }
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        mLauncher = mTargetFragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult activityResult) {
                // Success needs a non-null result, non-null data and RESULT_OK; a missing intent
                // counts as cancel.
                if (activityResult!= null && activityResult.getData()!= null && activityResult.getResultCode() == Activity.RESULT_OK) {
                    Intent data = activityResult.getData();
                    Bitmap bitmap = null;
                    // A failed read leaves bitmap null, and success is still posted with that
                    // null.
                    try {
                        // 通过返回的data获取图片
                        bitmap = data.getParcelableExtra("data");
                    }catch (Exception e){
                    }
                    mSettingUserInfoViewModel.mUpdateAvatarData.setValue(UpdateAvatarData.success(bitmap, "picture"));
                    // Removes new.jpg from the app's files directory after each successful pick.
                    File file = new File(mTargetFragment.requireActivity().getFilesDir() + "/new.jpg");
                    FileUtils.deleteDir(file);
                } else {
                    mSettingUserInfoViewModel.mUpdateAvatarData.setValue(UpdateAvatarData.cancel());
                    UCLogUtil.w(TAG, "CROP_PHOTO__FROM_ALBUM is not success");
                }
            }
        });
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Releases the fragment reference once the owner is destroyed.
        mTargetFragment=null;
    }

}
