/*
 * Lets the user pick an avatar from the device gallery, crop it square and post the resulting
 * bitmap to the view model's mUpdateAvatarData. onCreate must run before launch, because it
 * registers the three activity-result launchers with the fragment. launch asks for storage read
 * and write permission, and a full grant opens the picker. The pick callback copies the chosen
 * image to new.jpg in the app files dir and passes a URI for it to startCrop; the crop callback
 * then decodes from cropOutputUri, the field that links the crop request to its result. A denial,
 * a missing pick, a copy failure or a non-OK crop each post UpdateAvatarData.cancel().
 */
package com.platform.usercenter.observer;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.platform.usercenter.data.UpdateAvatarData;
import com.platform.usercenter.dialog.SelectPictureFragment;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;

import files.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import logging.Logger;

import filepath.FilePathUtils;

public class GotoLocalGalleryObserver implements SelectPictureFragment.IObserverlaunch {
    public static final String TAG = GotoLocalGalleryObserver.class.getSimpleName();
    private Fragment fragment;
    private SettingUserInfoViewModel viewModel;
    /**
     * Registered in onCreate and used by launch, so it is null until onCreate has run.
     */
    private ActivityResultLauncher<String[]> permissionLauncher;
    private ActivityResultLauncher<Intent> pickLauncher;
    /**
     * Where the crop activity is asked to write its output. startCrop sets it before launching and
     * the crop callback reads it back.
     */
    private Uri cropOutputUri;
    private ActivityResultLauncher<Intent> cropLauncher;

    public GotoLocalGalleryObserver(Fragment fragment,
                                    SettingUserInfoViewModel viewModel,
                                    boolean isFullLogin,
                                    Uri mCutOutUri) {
        this.fragment = fragment;
        this.viewModel = viewModel;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Registration happens in onCreate because AndroidX allows registerForActivityResult only
        // before the fragment is started.
        permissionLauncher = fragment.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
            @Override
            public void onActivityResult(Map<String, Boolean> result) {
                // Map.get returns a Boolean that is null for an absent key, so each entry is
                // null-checked before unboxing. Both must be true to open the picker; for example,
                // read granted with write denied posts cancel.
                if (result.get(Manifest.permission.READ_EXTERNAL_STORAGE) != null && result.get(
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        && result.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != null && result.get(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    launchPicker2();
                } else {
                    Logger.info("go to gallery is denied!!!");
                    viewModel.mUpdateAvatarData.setValue(UpdateAvatarData.cancel());
                }
            }
        });
        pickLauncher = createPickLauncher();
        cropLauncher = fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Only RESULT_OK leads to decoding; a cancelled or failed crop posts cancel.
                if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                    // Reads what the crop activity wrote to cropOutputUri. On N and above that is
                    // the same FileProvider URI as the source, so the crop is asked to write back
                    // into new.jpg.
                    Bitmap bitmap = decodeBitmapFromUri(cropOutputUri, fragment.requireActivity());

                    if (bitmap != null) {
                        viewModel.mUpdateAvatarData.setValue(UpdateAvatarData.success(bitmap, "picture"));
                        // The temporary new.jpg made by the pick callback is deleted only after a
                        // successful decode, because on N and above the decoded output is read
                        // from that same file.
                        FileUtils.deleteFile(new File(fragment.requireActivity().getFilesDir() + "/new.jpg"));
                    }

                } else {
                    viewModel.mUpdateAvatarData.setValue(UpdateAvatarData.cancel());
                }
            }
        });
    }

    /**
     * Builds a crop request for a 1:1 region scaled to 200 by 200 pixels, sets cropOutputUri, then
     * launches cropLauncher. The extras are read by whichever app handles the crop action.
     */
    private void startCrop(Uri sourceUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(sourceUri, "image/*");
        Logger.debug(TAG, "Uri====" + sourceUri);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            ClipData dataClip = ClipData.newRawUri("output", sourceUri);
            intent.setClipData(dataClip);
            cropOutputUri = sourceUri;
        } else {
            // Before N, the output goes to a separate cutNew.jpg in the external files dir as a
            // file URI.
            cropOutputUri = Uri.parse("file:///" + fragment.getContext().getExternalFilesDir(null).getPath() + "/cutNew.jpg");
        }
        Logger.debug(TAG, "cutOutUri=" + cropOutputUri);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
        // With return-data false, the cropper writes to EXTRA_OUTPUT instead of putting a bitmap
        // in the result intent, which is why the callback decodes from cropOutputUri.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection

        cropLauncher.launch(intent);
    }

    // decode
    private Bitmap decodeBitmapFromUri(Uri uri, Activity activity) {
        // Returns null when the URI cannot be opened or BitmapFactory cannot decode the stream.
        // The stream is closed in finally either way.
        InputStream input = null;
        try {
            input = activity.getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(input);
        } catch (FileNotFoundException e) {
            Logger.error(TAG, "catch exception = " + e.getMessage());
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    private void launchPicker2() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // Picks from the external-storage image collection, which holds the user's photos.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        pickLauncher.launch(intent);
    }

    /**
     * Copies the picked image to new.jpg in the files dir and starts cropping it.
     */
    private ActivityResultLauncher<Intent> createPickLauncher() {
        return fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // A null data intent, as when the user backs out of the picker, posts cancel.
                if (result.getData() != null) {
                    Intent data = result.getData();
                    // Resolves the picked content URI to a filesystem path so the image can be
                    // copied as a plain File.
                    String sourcePath = FilePathUtils.getPath(fragment.getContext(), data.getData());
                    File sourceFile = new File(sourcePath);
                    File desFile = new File(fragment.getContext().getFilesDir(), "new.jpg");
                    try {
                        // The copy to new.jpg gives the crop step a file this app can share
                        // through its FileProvider. On a copy failure the error is logged and
                        // cancel is posted.
                        FileUtils.copyFile(sourceFile, desFile);
                        Uri uri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // The authority is the package name plus .usercenter.fileprovider, and
                            // it must match a FileProvider declared for the app or getUriForFile
                            // fails.
                            uri = FileProvider.getUriForFile(fragment.getActivity(), fragment.getActivity().getPackageName() +
                                    ".usercenter.fileprovider", desFile);
                            startCrop(uri);
                        } else {
                            uri = Uri.fromFile(desFile);
                            startCrop(uri);
                        }
                    } catch (IOException e) {
                        Logger.logException(TAG, e);
                        viewModel.mUpdateAvatarData.setValue(UpdateAvatarData.cancel());
                    }
                } else {
                    Logger.warn(TAG, "CROP_PHOTO__FROM_ALBUM is not success");
                    viewModel.mUpdateAvatarData.setValue(UpdateAvatarData.cancel());
                }
            }
        });
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Releases the fragment reference when the owner is destroyed; the launcher callbacks read
        // fragment, so they depend on not firing after this point.
        fragment = null;
    }

    @Override
    public void launch() {
        // Implements IObserverlaunch. It requests both storage permissions, and the permission
        // callback then chooses between opening the picker and posting cancel.
        permissionLauncher.launch(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }


}
