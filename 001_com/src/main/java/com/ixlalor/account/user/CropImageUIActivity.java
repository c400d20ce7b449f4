/*
 * Shows a chosen picture in a crop view and saves the cropped square as the user's head image.
 * launchFrom starts it for result (request 1005) and passes the image URI, a media-store rotation,
 * a 1:1 ratio, the shared temp file and a crop width of 288dp. onCreate reads those extras and
 * then, on a worker thread, reads EXIF orientation from the file, decodes a downsampled bitmap,
 * rotates or mirrors it, and posts message 0. The main-thread handler either gives the bitmap to
 * the crop view or cancels. The take button crops, writes the result to the temp file through
 * UserHeadImageProcess and returns that path as "imagePath".
 */
package com.ixlalor.account.user;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.ixlalor.account.AccountInfoPage;
import com.ixlalor.account.R;
import com.ixlalor.framework.log.NLog;
import com.ixlalor.framework.util.DeviceManager;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

public class CropImageUIActivity extends Activity {

    /**
     * Written by the worker thread and read by the handler only after message 0 is sent, which
     * orders the two accesses.
     */
    public Bitmap mBitmap;
    private CropImageView mImageView;
    private Uri mOriginImageUri;
    private File mOriginFile;
    /**
     * The height is derived as width / ratio. For example, a width of 864 px with ratio 1.0 gives
     * a height of 864 px.
     */
    private int mCropRectWidth, mCropRectHeight;
    //save permission requesting
    private ArrayList<String> mPermissions = new ArrayList<String>();
    private Context mContext = this;
    private float mRatioX2Y = 1.0f;
    /**
     * Starts with the intent's media-store value. initRotationDegree replaces it only for EXIF 90,
     * 180 or 270, and mNeedReverse is set only for an EXIF horizontal flip.
     */
    private int mRotateDegree = 0;
    private boolean mNeedReverse = false;

    /**
     * Created during construction on the main thread, so messages are handled on the thread that
     * owns mImageView.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // A failed decode returns null, and the activity then ends with
                    // RESULT_CANCELED.
                    if (null == mBitmap) {
                        setResult(RESULT_CANCELED);
                        finish();
                    } else {
                        Drawable d = new BitmapDrawable(getResources(), mBitmap);
                        mImageView.setDrawable(d, mCropRectWidth, mCropRectHeight);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns through onActivityResult of the given activity with request code 1005.
     */
    public static void launchFrom(Activity activity, Uri uri) {
        Intent intent = new Intent(activity, CropImageUIActivity.class);
        intent.putExtra("uri", uri);
        intent.putExtra("rotateDegree", getOrientation(activity, uri));
        intent.putExtra("ratioX2Y", 1.0f);
        intent.putExtra("file", UserPicUtils.getmFileTemp());
        intent.putExtra("width", DeviceManager.dip2px(activity, 288.0f));
        activity.startActivityForResult(intent, 1005);
    }

    private void initRotationDegree() {
        try {
            // EXIF is read from the temp file path, not from mOriginImageUri. Any error, such as a
            // missing file, is logged and the earlier rotation is kept.
            ExifInterface exifInterface = new ExifInterface(mOriginFile.getAbsolutePath());
            int orientation = exifInterface.getAttributeInt("Orientation",
                    ExifInterface.ORIENTATION_NORMAL);
            NLog.i("CropImageUI", "exifInterface orientation = %d\t", orientation);
            // Orientations not listed here leave both mRotateDegree and mNeedReverse unchanged.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    mRotateDegree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    mRotateDegree = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    mRotateDegree = 90;
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    mNeedReverse = true;
                    break;
            }
        } catch (Exception e) {
            NLog.d("CropImageUI", "%s", e.toString());
        }
    }

    private Bitmap initBitmap() {
        try {
            Bitmap originBitmap;
            // Rotated images start at sample size 2 (half of each side) because rotation makes a
            // second full-size copy. getOptions may raise the size further.
            if (mRotateDegree == 0) {
                originBitmap = decodeStream(mOriginImageUri, getOptions(1));
            } else {
                originBitmap = decodeStream(mOriginImageUri, getOptions(2));
            }
            NLog.v("CropImageUI", "origin Bitmap width = %d, height = %d", originBitmap.getWidth(), originBitmap.getHeight());
            return rotateOrReverse(originBitmap, mRotateDegree, mNeedReverse);
        } catch (OutOfMemoryError e) {
            NLog.d("CropImageUI", "%s", e.toString());
            try {
                Bitmap rotateBitmap = decodeStream(mOriginImageUri, getOptions(mRotateDegree == 0 ? 2 : 4));
                return rotateOrReverse(rotateBitmap, mRotateDegree, mNeedReverse);
            } catch (OutOfMemoryError oomError) {
                NLog.d("CropImageUI", "%s", e.toString());
                finish();
                return null;
            } catch (Throwable throwable) {
                finish();
                return null;
            }
        } catch (Throwable e) {
            // Other failures, including a null bitmap reaching getWidth above, fall through to
            // return null.
            NLog.d("CropImageUI", "%s", e.toString());
        }
        return null;
    }

    /**
     * Returns decode options whose sample size grows when the image has more than four times the
     * screen's pixels. t is image pixels divided by screen pixels, and the size is scaled by
     * sqrt(t/4). For example, a 4000×3000 image on a 1080×1920 screen gives t ≈ 5.79 and a factor
     * of ≈ 1.20, so a requested 2 becomes (int)2.41 = 2.
     */
    private BitmapFactory.Options getOptions(int inSampleSize) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        BitmapFactory.Options calculateSizeOption = new BitmapFactory.Options();
        calculateSizeOption.inJustDecodeBounds = true;
        try {
            // This bounds-only pass reads dimensions without allocating pixels. Its failures are
            // ignored here because the real decode reports them.
            decodeStream(mOriginImageUri, calculateSizeOption);
        } catch (Throwable e) {
        }
        // The product is taken in float, so large images do not overflow int.
        float t = 1.0F * (float) calculateSizeOption.outWidth * (float) calculateSizeOption.outHeight / (float) getWindowWith(this) / (float) getWindowHeight(this);
        if (t > 4.0F) {
            NLog.i("CropImageUI", " t = %f", t);
            opt.inSampleSize = (int) ((double) inSampleSize * Math.sqrt((double) (t / 4.0F)));
        } else {
            opt.inSampleSize = inSampleSize;
        }
        NLog.i("CropImageUI", " opt.inSampleSize = %d", opt.inSampleSize);
        // RGB_565 stores 2 bytes per pixel instead of 4, halving memory, but keeps no alpha
        // channel.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable =  true;
        opt.inDither = false;
        opt.inInputShareable = true;
        return opt;
    }

    /**
     * Opens a new stream on each call, so the bounds pass and the real decode each read from the
     * start. The stream is closed even when decoding throws.
     */
    private Bitmap decodeStream(Uri ImageUri, BitmapFactory.Options opts) throws Throwable {
        InputStream inputStream = getContentResolver().openInputStream(ImageUri);
        try {
            return BitmapFactory.decodeStream(inputStream, null, opts);
        } finally {
            if (inputStream != null)
                inputStream.close();
        }
    }

    /**
     * Rotation takes precedence, so a flip is applied only when degrees is 0. When a new bitmap is
     * made, the input is recycled and must not be used by the caller afterwards. On out-of-memory,
     * or for a null input, the input is returned unchanged.
     */
    public static Bitmap rotateOrReverse(Bitmap b, int degrees,boolean needReverse) {
        Bitmap b2;
        if (degrees != 0 && b != null) {
            Matrix m = new Matrix();
            m.setRotate((float) degrees, (float) b.getWidth() / 2.0F, (float) b.getHeight() / 2.0F);

            try {
                b2 = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
                if (b != b2) {
                    b.recycle();
                    b = b2;
                }
            } catch (OutOfMemoryError e) {
            }
        }else if(needReverse && b!=null){
            // A scale of (-1, 1) mirrors the bitmap left to right.
            Matrix m = new Matrix();
            m.postScale(-1, 1);
            try {
                b2 = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
                if (b != b2) {
                    b.recycle();
                    b = b2;
                }
            }catch (OutOfMemoryError e){}
        }
        return b;
    }

    private void crop() {
        // Null means the crop view has nothing to crop, and the tap then does nothing.
        Bitmap bitmap = mImageView.getCropImage();
        if (bitmap != null) {
            // This is the same temp file that launchFrom passed as "file", so saving overwrites
            // whatever that file held.
            String imageSavePath = getHeadImagePath(CropImageUIActivity.this);
            boolean result = UserHeadImageProcess.saveImage(bitmap,
                    imageSavePath);
            if (!result) {
                Toast.makeText(CropImageUIActivity.this, R.string.account_photo_save_fail, 2000).show();
            } else {
                Intent intent = new Intent(CropImageUIActivity.this, AccountInfoPage.class);
                intent.putExtra("imagePath", imageSavePath);
                CropImageUIActivity.this.setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        // Draws the layout behind a transparent status bar with dark status icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(0);
        mOriginImageUri = getIntent().getParcelableExtra("uri");
        mRatioX2Y = getIntent().getFloatExtra("ratioX2Y", 1.0f);
        // A ratio of 0 would make the float division below produce Infinity, which casts to
        // Integer.MAX_VALUE. Replacing it with 1.0 avoids that.
        if (mRatioX2Y == 0) {
            mRatioX2Y = 1.0f;
        }
        mRotateDegree = getIntent().getIntExtra("rotateDegree", 0);
        mImageView = (CropImageView) this.findViewById(R.id.cropImg);
        mOriginFile = (File) getIntent().getSerializableExtra("file");
        // Falls back to the full screen width when the caller gave no "width" extra.
        mCropRectWidth = getIntent().getIntExtra("width", DeviceManager.getScreenWidth(this));
        mCropRectHeight = (int) (mCropRectWidth / mRatioX2Y);
        // Without a URI nothing is decoded and message 0 is never sent, so the screen stays empty.
        if (mOriginImageUri != null) {
            new Thread() {
                @Override
                public void run() {
                    // The file is null when external storage was not mounted, and the EXIF step is
                    // then skipped.
                    if (null != mOriginFile) {
                        initRotationDegree();
                    }
                    mBitmap = initBitmap();
                    mHandler.sendEmptyMessage(0);
                }
            }.start();
        }
    }

    /**
     * Query the orientation of the given picture
     *
     * @param context
     * @param photoUri
     * @return the orientation in degrees, or 0 if unavailable
     */
    public static int getOrientation(Context context, Uri photoUri) {
        // Reads the ORIENTATION column of the first row. A null cursor, a missing column or an
        // empty result all give 0.
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(photoUri,
                    new String[]{MediaStore.Images.ImageColumns.ORIENTATION},
                    null, null, null);
            if (cursor.getCount() <= 0) {
                return 0;
            }
            cursor.moveToFirst();
            return cursor.getInt(0);
        } catch (Exception e) {
            NLog.d("CropImageUI", "%s", e.toString());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return 0;
    }

    public static int getWindowWith(Context mContext)
    {
        // Reports the current display size in pixels, which getOptions uses as the baseline for
        // downsampling.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }
    public static int getWindowHeight(Context mContext)
    {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }
    /**
     * get the image path
     *
     * @param ctx
     * @return
     */
    public String getHeadImagePath(Context ctx) {
        // The context is not used. The path always comes from the shared temp file.
        return UserPicUtils.getmFileTemp().getAbsolutePath();
    }

    public void onClick_cancel(View view){
        finish();
    }
    public void onClick_take(View view){
        crop();
    }

    /**
     * Adds only permissions that are not yet granted, so the request below never repeats a granted
     * one.
     */
    public void checkPermission(String permission) {
        if ((ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)) {
            mPermissions.add(permission);
        }
    }

    /**
     * Called on every onResume. The list is cleared first so that it reflects only the current
     * check.
     */
    public void checkPermission() {
        mPermissions.clear();
        checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (mPermissions.size() > 0) {
            String[] permissions = new String[mPermissions.size()];
            for (int j = 0; j < mPermissions.size(); j++) {
                permissions[j] = mPermissions.get(j);
            }
            // Request code 1 is the one handled in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Re-checks the actual grant state rather than grantResults, and finishes if
                // either storage permission is still missing.
                if (!(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED))
                    finish();
                return;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkPermission();
    }
}
