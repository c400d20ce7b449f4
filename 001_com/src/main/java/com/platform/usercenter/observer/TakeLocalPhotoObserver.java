/*
 * Takes an avatar photo with the camera, crops it to a square, and publishes the decoded bitmap
 * through SettingUserInfoViewModel.mUpdateAvatarData. launch calls takePicture, which prepares an
 * empty new.jpg and starts the capture launcher. A successful capture calls cropPhoto on the
 * captured Uri. A successful crop decodes cutOutUri. Any non-OK result publishes a cancel. Both
 * launchers are registered in onCreate, so launch must not be called before it. The two Uri fields
 * carry file locations from one launcher step to the next.
 */
package com.platform.usercenter.observer;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.platform.usercenter.data.UpdateAvatarData;
import com.platform.usercenter.dialog.SelectPictureFragment;
import com.platform.usercenter.tools.io.FileUtils;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class TakeLocalPhotoObserver implements SelectPictureFragment.IObserverlaunch {
    public final static String TAG = "TakeLocalPhotoObserver";
    /**
     * Crop output location. It is set in cropPhoto and read when the crop result arrives.
     */
    private Uri cutOutUri;
    /**
     * Capture target. It is set in takePicture and passed to cropPhoto after a successful capture.
     */
    private Uri outUri;
    private ActivityResultLauncher<Intent> mTakePictureLauncher;
    private ActivityResultLauncher<Intent> mCropLauncher;
    private Fragment mTargetFragment;
    private SettingUserInfoViewModel mSettingUserInfoViewModel;

    public TakeLocalPhotoObserver(Fragment fragment, SettingUserInfoViewModel settingUserInfoViewModel, Uri uri) {
        mTargetFragment = fragment;
        mSettingUserInfoViewModel = settingUserInfoViewModel;
    }

    /**
     * 图片URI转Bitmap
     *
     */
    private Bitmap decodeUriAsBitmap(Uri uri, Activity activity) {
        Bitmap bitmap = null;
        // 读取uri所在的图片
        InputStream inputStream = null;
        // Returns null when the Uri cannot be opened. BitmapFactory.decodeStream also returns null
        // for data it cannot decode. The stream is closed in every case.
        try {
            inputStream = activity.getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (FileNotFoundException e) {
            UCLogUtil.e(TAG, "catch exception = " + e.getMessage());
            return null;
        } finally {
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


    public void cropPhoto(Uri uri) {
        final Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        UCLogUtil.d(TAG, "Uri====" + uri);
        intent.putExtra("crop", "true");
        // Aspect 1:1 with a 200 by 200 output asks the crop activity for a square image.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            ClipData clip = ClipData.newRawUri("output", uri); //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.setClipData(clip);
            cutOutUri = uri;
        } else {
            cutOutUri = Uri.parse("file:///" + mTargetFragment.getContext().getExternalFilesDir(null).getPath() + "/cutNew.jpg");
        }

        UCLogUtil.d(TAG, "cutOutUri=" + cutOutUri);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, cutOutUri);//输出文件
        // No bitmap is expected in the result Intent. The crop callback reads the image from
        // cutOutUri instead.
        intent.putExtra("return-data", false);//不返回数据
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection

        mCropLauncher.launch(intent);
    }

    private void takePicture() {
        File dir, file;
        File outFile;
        // On N and later the file lives in internal files and is exposed through FileProvider.
        // Below N it lives in the external cache and is passed as a file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dir = mTargetFragment.getContext().getFilesDir();
        } else {
            dir = mTargetFragment.getContext().getExternalCacheDir();
        }
        file = new File(dir, "new.jpg");
        // Deleting any earlier new.jpg and creating a fresh one ensures the camera writes to an
        // empty file. A failed create is only logged, and capture is still launched.
        if (file.exists()) {
            file.delete();
        }

        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            UCLogUtil.e(TAG, e);
        }
        outFile = file;

        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            //通过FileProvider创建一个content类型的Uri
            outUri = FileProvider.getUriForFile(mTargetFragment.getActivity(), mTargetFragment.getActivity().getPackageName() + ".usercenter.fileprovider", outFile);
        } else {
            outUri = Uri.fromFile(outFile);
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        mTakePictureLauncher.launch(intent);
    }

    @Override
    public void launch() {
        takePicture();
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Any non-OK or null capture result publishes a cancel, so observers of mUpdateAvatarData
        // always learn that the flow ended.
        mTakePictureLauncher = mTargetFragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result == null || result.getResultCode() != Activity.RESULT_OK) {
                UCLogUtil.e("take picture is denied");
                mSettingUserInfoViewModel.mUpdateAvatarData.setValue(UpdateAvatarData.cancel());
            } else {
                //裁剪图片
                cropPhoto(outUri);
            }
        });

        mCropLauncher = mTargetFragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result == null || result.getResultCode() != Activity.RESULT_OK) {
                mSettingUserInfoViewModel.mUpdateAvatarData.setValue(UpdateAvatarData.cancel());
            } else {
                // If decoding returns null, nothing is published and new.jpg is kept.
                Bitmap cutPhoto = decodeUriAsBitmap(cutOutUri, mTargetFragment.requireActivity());
                if (cutPhoto != null) {
                    mSettingUserInfoViewModel.mUpdateAvatarData.setValue(UpdateAvatarData.success(cutPhoto, "capture"));
                    // Removes the new.jpg in internal files, which is where capture writes on N
                    // and later.
                    FileUtils.deleteDir(new File(mTargetFragment.requireActivity().getFilesDir() + "/new.jpg"));
                }
            }
        });
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Drops the fragment reference when the owner is destroyed.
        mTargetFragment = null;
    }
}
