/*
 * Lets the user pick an image from a gallery app, which is asked to crop it to a 200x200 square
 * and return the bitmap inline. The callback saves that bitmap to the avatar's local file and
 * posts the outcome to the view model's mUpdateAvatarData. onCreate must run before launch,
 * because it registers mLauncher. launch targets a gallery package chosen by OS version and the
 * oversea flag, and retries with no package if that attempt throws. onDestroy drops the fragment
 * reference.
 */
package com.platform.account.userinfo.observer;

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

import com.platform.account.base.constant.PackageConstant;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.os.FileUtil;
import com.platform.account.base.utils.os.OSVersionUtil;
import com.platform.account.userinfo.data.UpdateAvatarData;
import com.platform.account.userinfo.dialog.SelectPictureFragment;
import com.platform.account.userinfo.utils.AvatarUtil;
import com.platform.account.userinfo.viewmodel.SettingUserInfoViewModel;

public class GotoGalleryObserver implements SelectPictureFragment.IObserverlaunch {
    public static final String TAG = GotoGalleryObserver.class.getSimpleName();

    private ActivityResultLauncher<Intent> mLauncher;

    private Fragment mTargetFragment;

    private final SettingUserInfoViewModel mSettingUserInfoViewModel;

    protected Uri mUri;

    /**
     * Chooses the gallery package that launch targets when the OS version code is above 5.
     */
    boolean mIsOverseaOp;

    public GotoGalleryObserver(Fragment parent, SettingUserInfoViewModel settingUserInfoViewModel, boolean is_customize_lang, boolean isOverseaOp, Uri cropPhotoSaveUri) {
        this.mTargetFragment = parent;
        this.mSettingUserInfoViewModel = settingUserInfoViewModel;
        this.mUri = cropPhotoSaveUri;
        this.mIsOverseaOp = isOverseaOp;
    }

    @SuppressLint("ObsoleteSdkInt")
    private Intent getPhotoPickIntent() {
        Intent intent = null;
        // Below SDK 21 the intent is ACTION_GET_CONTENT, otherwise it is ACTION_PICK, and in both
        // cases the type is limited to images.
        if (Build.VERSION.SDK_INT < 21) {
            intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        } else {
            intent = new Intent(Intent.ACTION_PICK, null);
        }
        intent.setType("image/*");
        // These extras ask for a 1:1 crop scaled to 200x200. return-data true asks for the cropped
        // bitmap in the result's "data" extra, which the callback reads.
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
            // An OS version code of 5 or below uses the old gallery package. For example, code 6
            // with mIsOverseaOp true targets "com.ixlalor.gallery".
            if (OSVersionUtil.getOSVersionCode() <= 5) {
                intent.setPackage(PackageConstant.HT_GALLERY3D_OLD_PKGNAME);
            } else if (mIsOverseaOp) {
                intent.setPackage("com.ixlalor.gallery");
            } else {
                intent.setPackage("com.coloros.gallery3d");
            }
            mLauncher.launch(intent);
        } catch (Throwable t) {
            // Any throwable from the pinned launch, such as the package not being installed, leads
            // to a retry with no package so the system resolves any matching picker. A second
            // failure is only logged, and nothing is posted to the view model.
            try {
                Intent intent = getPhotoPickIntent();
                mLauncher.launch(intent);
            } catch (Exception e) {
                AccountLogUtil.e(TAG, e.getMessage());
            }
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // AndroidX requires launchers to be registered before the fragment is started, which is
        // why this happens in onCreate and not in launch.
        mLauncher = mTargetFragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // A null result, a missing data intent or a non-OK result code all post cancel.
                if (result == null || result.getData() == null || result.getResultCode() != Activity.RESULT_OK) {
                    mSettingUserInfoViewModel.mUpdateAvatarData.setValue(UpdateAvatarData.cancel());
                    AccountLogUtil.w(TAG, "CROP_PHOTO__FROM_ALBUM is not success");
                    return;
                }
                final Intent data = result.getData();
                boolean isSuccess = false;
                final String path = AvatarUtil.getAvatarLocalFilePath(mTargetFragment.getActivity());
                try {
                    // The bitmap from the "data" extra is saved to the avatar path at quality 100.
                    // An exception leaves isSuccess false, so cancel is posted.
                    isSuccess = FileUtil.saveBitmapToFile((Bitmap) data.getParcelableExtra("data"), path, 100);
                } catch (Exception e) {
                    AccountLogUtil.e(TAG, "save file error, e = " + e);
                }
                if (isSuccess) {
                    // The "picture" source tag marks a gallery pick, where the camera flow uses
                    // "capture".
                    mSettingUserInfoViewModel.mUpdateAvatarData.setValue(UpdateAvatarData.success(path, "picture"));
                } else {
                    mSettingUserInfoViewModel.mUpdateAvatarData.setValue(UpdateAvatarData.cancel());
                }
            }
        });
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Releases the fragment so this observer does not hold it after its lifecycle ends.
        mTargetFragment = null;
    }
}
