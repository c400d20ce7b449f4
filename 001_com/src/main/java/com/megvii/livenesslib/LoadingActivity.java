/*
 * Obtains a liveness-detection license over the network, asks for camera permission, launches
 * LivenessActivity and relays its result to the app as a local broadcast. onCreate shows a loading
 * dialog and starts a background thread for the license. The thread reports to mHandler with
 * message 1 when a cached license is valid and 2 otherwise. Message 1 leads to the permission
 * check and then the detection page; message 2 closes the activity. When the detection page
 * returns, a successful result is packed into the action_result_face_detect broadcast, and the
 * activity finishes whatever the result.
 */
package com.megvii.livenesslib;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.megvii.licensemanager.Manager;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.megvii.livenesslib.util.ConUtil;
import com.megvii.livenesslib.util.SharedUtil;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.account.support.ui.BaseCommonActivity;

import java.util.Map;

import org.json.JSONObject;

public class LoadingActivity extends BaseCommonActivity {
    private static final int PAGE_INTO_LIVENESS = 100;
    public static final int EXTERNAL_STORAGE_REQ_CAMERA_CODE = 10;

    private SharedUtil mSharedUtil;
    /**
     * Device identifier passed to the license request; init must set it before netWorkWarranty
     * starts the thread.
     */
    private String uuid;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();

        netWorkWarranty();
    }

    @Override
    protected void jumpToReSignin(String otoken) {

    }

    private void init() {
        mSharedUtil = new SharedUtil(this);
        uuid = ConUtil.getUUIDString(this);
    }


    /**
     * 联网获取授权
     */
    private void netWorkWarranty() {
        showLoadingDialog(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Manager manager = new Manager(LoadingActivity.this);
                LivenessLicenseManager licenseManager = new LivenessLicenseManager(LoadingActivity.this);
                manager.registerLicenseManager(licenseManager);
                manager.takeLicenseFromNetwork(uuid);
                // A positive value from checkCachedLicense counts as a usable license; zero or
                // negative sends message 2 and closes the page.
                if (licenseManager.checkCachedLicense() > 0) {
                    mHandler.sendEmptyMessage(1);
                } else {
                    mHandler.sendEmptyMessage(2);
                }
            }
        }).start();
    }

    /**
     * Created without a Looper argument, so it binds to the thread that builds the activity, which
     * lets the background thread hand results back for UI work.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideLoadingDialog();
            switch (msg.what) {
                case 1:
                    requestCameraPerm();
                    break;
                case 2:
                    LoadingActivity.this.finish();
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    private void requestCameraPerm() {
        // Runtime permission requests exist only from API 23; earlier versions grant the camera at
        // install, so the detection page opens directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(BaseApp.mContext, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"},
                        EXTERNAL_STORAGE_REQ_CAMERA_CODE);
            } else {
                enterNextPage();
            }
        } else {
            enterNextPage();
        }

    }

    private void enterNextPage() {
        Intent it = new Intent(LoadingActivity.this, LivenessActivity.class);
        startActivityForResult(it, PAGE_INTO_LIVENESS);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (requestCode == EXTERNAL_STORAGE_REQ_CAMERA_CODE) {

            // When denied, a toast is shown and the activity stays open with nothing further
            // started.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                enterNextPage();
            } else {
                CustomToast.makeText(this, R.string.request_camera_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code or a non-OK result skips the broadcast, but finish still runs, so
        // the activity closes after the detection page returns.
        if (requestCode == PAGE_INTO_LIVENESS && resultCode == RESULT_OK) {
            noticeDetectResult(data.getExtras());
        }
        finish();
    }


    private void noticeDetectResult(Bundle bundle) {
        if (bundle == null) return;

        try {
            LocalBroadcastManager bm = LocalBroadcastManager.getInstance(this);
            Intent broadIntent = new Intent("action_result_face_detect");
            String resultJson = bundle.getString("result");
            broadIntent.putExtra("delta", bundle.getString("delta"));
            // Parses the result extra as JSON; a missing or malformed string throws into the catch
            // block and no broadcast is sent.
            int resultCode = new JSONObject(resultJson).getInt("resultcode");
            // isLive is true only when resultcode equals the verify_success string resource
            // identifier.
            if (resultCode == com.megvii.livenesslib.R.string.verify_success) {
                broadIntent.putExtra("isLive", true);
                Map<String, byte[]> images = (Map<String, byte[]>) bundle.getSerializable("images");
                byte[] frontPhoto = null;
                // The front photo prefers image_best and falls back to image_env; with neither, no
                // frontPhoto extra is added.
                if (images.containsKey("image_best")) {
                    frontPhoto = images.get("image_best");
                } else if (images.containsKey("image_env")) {
                    frontPhoto = images.get("image_env");
                }
                if (frontPhoto != null) {
                    broadIntent.putExtra("frontPhoto", Base64.encodeToString(frontPhoto, Base64.DEFAULT));
                }

                // Each action image is Base64 encoded into its own extra only when present.
                if (images.containsKey("image_action1")) {
                    byte[] action1 = images.get("image_action1");
                    broadIntent.putExtra("livePhoto1", Base64.encodeToString(action1, Base64.DEFAULT));
                }
                if (images.containsKey("image_action2")) {
                    byte[] action2 = images.get("image_action2");
                    broadIntent.putExtra("livePhoto2", Base64.encodeToString(action2, Base64.DEFAULT));
                }

            } else {
                broadIntent.putExtra("isLive", false);
            }
            bm.sendBroadcast(broadIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
