/*
 * A portrait, full-screen QR scanning screen that opens the camera, runs a decode loop through
 * CaptureActivityHandler and returns the decoded text to its caller. Each onResume builds a fresh
 * CameraManager and registers the light sensor and battery receiver. It opens the camera at once
 * if the preview surface already exists, otherwise it waits for surfaceCreated. onPause undoes all
 * of this, stopping the preview and the decode thread before releasing the camera. Torch state is
 * a Boolean tag kept equal on the flashlight icon and its container.
 */
package com.platform.account.zxing;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;

import com.ixlalor.account.R;
import com.platform.account.base.permission.AcPermissionsManager;
import com.platform.account.base.ui.AcBaseActivity;
import com.platform.account.zxing.camera.FrontLightMode;

import camera.CameraManager;
import cameradevice.OpenedCamera;
import com.google.zxing.Result;
import account.nearlog.LogUtil2;
import account.lifecycle.WindowInsetsUtils;
import app.family.ui.ResultObserver;
import app.util.CommonUtils;
import app.camera.CameraDefaults;
import app.camera.CameraPermissionHelper;
import app.camera.CameraPermissionRequester;
import app.common.ui.DeviceUtils;
import app.common.ui.DpConverter;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * @Description: 扫一扫界面
 */
public final class AcCaptureActivity extends AcBaseActivity implements
        SurfaceHolder.Callback, AmbientLightManager.LightListener {
    /**
     * Passed to DeviceUtils.setNavigationBarColor when gesture navigation is active.
     */
    public static final int INITIAL_FLAG = 0;
    /**
     * Created by initCamera2 once the camera opens and set back to null in onResume and onPause,
     * so null means no decode loop belongs to this resume.
     */
    public CaptureActivityHandler handler;
    public ViewfinderView viewfinderView;
    /**
     * True between surfaceCreated and surfaceDestroyed. onResume uses it to open the camera
     * directly, because a surviving surface fires no new surfaceCreated.
     */
    public boolean hasSurface;
    public InactivityTimer inactivityTimer;
    public AmbientLightManager ambientLightManager;
    public CameraManager cameraManager;
    public ConstraintLayout constraintLayout;
    public ImageView flashlightSwitch;
    /**
     * The last decoded result, set by the handler on success. While it is non-null, the back key
     * restarts scanning instead of leaving the screen.
     */
    public Result lastResult;
    /**
     * Read once in onCreate from the FEATURE_CAMERA_FLASH system feature; it decides whether the
     * torch controls are shown.
     */
    public boolean hasFlash;
    public SurfaceView previewView;

    public final CameraPermissionHelper cameraPermissionHelper
            = new CameraPermissionHelper();
    /**
     * Keeps the activity from being added to the holder's callbacks more than once across repeated
     * resumes.
     */
    public boolean surfaceCallbackAdded;

    @Override
    public boolean isSupportToolbar() {
        return false;
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Window window = getWindow();
        // Sets up edge-to-edge drawing behind a transparent status bar and keeps the screen on
        // while scanning.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Clears only the light-status-bar flag from the current visibility, so the status bar
        // icons draw light over the preview.
        final int oldSystemUiVisibility = window.getDecorView().getSystemUiVisibility();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        final int layoutViewFlags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(oldSystemUiVisibility & ~layoutViewFlags);
        setContentView(R.layout.ac_layout_activity_zxing_capture);
        hasFlash = getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_FLASH);
        // Under gesture navigation, the light-status-bar flag is set or cleared to follow
        // DeviceUtils.isLightNavigationBar, overriding the value cleared above.
        if (WindowInsetsUtils.isGestureNavigation(this)) {
            DeviceUtils.setNavigationBarColor(this, INITIAL_FLAG);
            final boolean lightNavigationBarColor = DeviceUtils.isLightNavigationBar(this);
            final Window window1 = getWindow();
            int uiVisibility = window1.getDecorView().getSystemUiVisibility();
            window1.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            final int lightBarFlags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            if (lightNavigationBarColor) {
                uiVisibility |= lightBarFlags;
            } else {
                uiVisibility &= ~lightBarFlags;
            }
            window1.getDecorView().setSystemUiVisibility(uiVisibility);
        }
        previewView = (SurfaceView) findViewById(R.id.preview_view);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        constraintLayout = (ConstraintLayout) findViewById(R.id.constraint_layout);
        // Both torch views start tagged false. toggleFlash unboxes the clicked view's tag, so each
        // tag must stay a Boolean.
        constraintLayout.setTag(false);
        flashlightSwitch = (ImageView) findViewById(R.id.iv_flashlight_switch);
        flashlightSwitch.setTag(false);
        // Without a flash unit, the container is removed from the layout while the icon only
        // becomes invisible.
        if (hasFlash) {
            constraintLayout.setVisibility(View.VISIBLE);
            flashlightSwitch.setVisibility(View.VISIBLE);
        } else {
            constraintLayout.setVisibility(View.GONE);
            flashlightSwitch.setVisibility(View.INVISIBLE);
        }
        setTorchIcon(false);
        //平板尺寸兼容大小适配
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewfinderView.getLayoutParams();
        // Screen tier 8 or above gets 208dp side margins on the viewfinder. Any tier below 8 ends
        // up with zero margins.
        final boolean isPad = CommonUtils.getScreenTier(this) >= 8;
        if (isPad) {
            layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_208_dp);
            layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_208_dp);
        } else {
            final boolean isHalfPad = CommonUtils.getScreenTier(this) >= 12;
            if (isHalfPad) {
                layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_105_dp);
                layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_105_dp);
            } else {
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
            }
        }
        // zxing 底部适配
        ViewGroup.MarginLayoutParams ivLayoutParams = (ViewGroup.MarginLayoutParams) flashlightSwitch.getLayoutParams();
        // With three-button navigation, the bar's height is subtracted. If 100dp is 300px and the
        // bar is 144px, the bottom margin becomes 156px.
        int bottomPadding = getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_100_dp);
        if (!WindowInsetsUtils.isGestureNavigation(this)) {
            int navigationHeight = DeviceUtils.getNavigationBarHeight();
            bottomPadding -= navigationHeight;
        }
        ivLayoutParams.bottomMargin = bottomPadding;
        //導航欄適配
        final View actionbar = findViewById(R.id.ll_actionbar);
        ViewGroup.MarginLayoutParams actionbarLayoutParams = (ViewGroup.MarginLayoutParams) actionbar.getLayoutParams();
        actionbarLayoutParams.topMargin = DpConverter.dpToPx(this, 32f);
        // The icon and the container both toggle the torch.
        flashlightSwitch.setOnClickListener(view -> toggleFlash(AcCaptureActivity.this, view));
        constraintLayout.setOnClickListener(view -> toggleFlash(AcCaptureActivity.this, view));
        final View backIcon = findViewById(R.id.iv_actionbar_back_icon);
        backIcon.setOnClickListener(new com.garberex.appcompat.searchhistory.SharedClickListener(this, 8));
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        ambientLightManager = new AmbientLightManager(this, this);
        // permissionDenied is set before asking, so onResume does not finish the activity while
        // the request is pending. The result arrives through permissionResult, which is observed
        // for this activity's lifecycle.
        if (!cameraPermissionHelper.hasCameraPermission(this)) {
            // 申请相机权限，结果通过 permissionResult 回调
            cameraPermissionHelper.permissionDenied = true;
            MutableLiveData permissionResult = new MutableLiveData<>();
            WeakReference<Activity> reference = new WeakReference<>(this);
            CameraPermissionRequester requester = new CameraPermissionRequester(cameraPermissionHelper,
                    reference.get(), permissionResult, reference);
            AcPermissionsManager.getInstance().requestPermissions(reference.get(),
                    new String[]{"android.permission.CAMERA"}, requester);
            permissionResult.observe(this, new ResultObserver(this, 15));
        }
    }

    /**
     * Does nothing before the first onResume has created cameraManager. The requested state is the
     * inverse of the clicked view's tag. Tags and icon change only when setTorch reports success,
     * so a failed switch leaves the UI showing the old state. Example: with the tag false and
     * setTorch(true) succeeding, both tags become true and the on icon is shown.
     */
    public static void toggleFlash(AcCaptureActivity activity, View view) {
        if (activity.cameraManager != null) {
            if (activity.cameraManager.isTorchUnavailable()) {
                Toast.makeText(activity, activity.
                        getResources()
                        .getString(R.string.ac_scan_flash_tips), Toast.LENGTH_SHORT).show();
                return;
            }
            final boolean isTorchOn = !((boolean) view.getTag());
            final boolean isSuccess = activity.cameraManager.setTorch(isTorchOn);
            if (isSuccess) {
                activity.constraintLayout.setTag(Boolean.valueOf(isTorchOn));
                activity.flashlightSwitch.setTag(Boolean.valueOf(isTorchOn));
                activity.setTorchIcon(isTorchOn);
            }
        }
    }

    @Override
    public void onDestroy() {
        inactivityTimer.cancel();
        super.onDestroy();
    }


    /**
     * Shows the torch container only when auto-on is requested, the device has a flash, a manager
     * with an available torch exists, and the open camera's flash mode is "off". It returns early
     * without changing visibility when constraintLayout or the manager is missing or the torch is
     * unavailable. Every other case hides the container.
     */
    public void updateTorchVisibility(final boolean isAutoOn) {
        if (constraintLayout == null) {
            return;
        }
        if (isAutoOn && hasFlash) {
            final CameraManager manager = cameraManager;
            if (manager == null || manager.isTorchUnavailable()) {
                return;
            }
            // 仅在闪光灯处于关闭模式时显示开关
            boolean isFlashOff = false;
            // The flash mode is read under the manager lock because onPause releases openCamera
            // under the same lock. A failed read is logged and counts as not off, which hides the
            // control.
            synchronized (manager) {
                OpenedCamera openedCamera = manager.openCamera;
                if (openedCamera != null) {
                    try {
                        isFlashOff = "off".equals(openedCamera.camera.getParameters().getFlashMode());
                    } catch (Exception e) {
                        LogUtil2.logAsync("CameraManager", e.getMessage());
                    }
                }
            }
            if (isFlashOff) {
                constraintLayout.setVisibility(View.VISIBLE);
            } else {
                constraintLayout.setVisibility(View.GONE);
            }
            return;
        }
        constraintLayout.setVisibility(View.GONE);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back with a pending result restarts preview and decoding and is consumed.
                // Without a pending result, the key falls through to default handling.
                if (lastResult != null) {
                    if (handler != null) {
                        // 6：重新开始预览
                        handler.sendEmptyMessageDelayed(6, 0L);
                    }
                    viewfinderView.setVisibility(View.VISIBLE);
                    lastResult = null;
                    return true;
                }
                break;
            // Focus and camera hardware keys are consumed and get no default handling.
            case KeyEvent.KEYCODE_FOCUS:
            case KeyEvent.KEYCODE_CAMERA:
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // Teardown order matters. The state goes to DONE, and the preview stops with its callback
        // detached under the manager lock, so no more frames reach the decoder. Only then is
        // message 5 sent to the decode thread. Pending success (2) and failure (3) messages are
        // removed because message 3 would otherwise request a new frame.
        if (handler != null) {
            // 停止预览并结束解码线程
            handler.state = CaptureActivityHandler.State.DONE;
            final CameraManager manager = handler.cameraManager;
            synchronized (manager) {
                if (manager.autoFocusManager != null) {
                    manager.autoFocusManager.stop();
                    manager.autoFocusManager = null;
                }
                if (manager.openCamera != null && manager.previewing) {
                    manager.openCamera.camera.stopPreview();
                    manager.previewCallback.previewHandler = null;
                    manager.previewCallback.previewMessage = 0;
                    manager.previewing = false;
                }
            }
            Message.obtain(handler.decodeThread.getHandler(), 5).sendToTarget();
            try {
                // Waits at most 500 ms; an interrupt is ignored and teardown continues.
                handler.decodeThread.join(500L);
            } catch (InterruptedException e) {
                // continue
            }
            handler.removeMessages(2);
            handler.removeMessages(3);
            handler = null;
        }
        final InactivityTimer timer = inactivityTimer;
        // The registered flag prevents unregistering a receiver that is not registered, which
        // Android rejects with IllegalArgumentException.
        synchronized (timer) {
            timer.cancel();
            if (timer.registered) {
                timer.activity.unregisterReceiver(timer.powerStatusReceiver);
                timer.registered = false;
            } else {
                LogUtil2.logAsync("InactivityTimer", "PowerStatusReceiver was never registered?");
            }
        }
        final AmbientLightManager lightManager = ambientLightManager;
        // Clearing lightSensor makes a second pause skip the unregister.
        if (lightManager.lightSensor != null) {
            ((SensorManager) lightManager.context.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(lightManager);
            lightManager.lightSensor = null;
        }
        // Hide torch light when page leave
        try {
            // Torch-off and camera release run inside the try, so a camera error is only logged
            // and super.onPause still runs. The camera is touched only when permission is granted,
            // and the framing rectangles are cleared together with the camera reference.
            flashlightSwitch.setTag(Boolean.FALSE);
            constraintLayout.setTag(Boolean.FALSE);
            setTorchIcon(false);
            if (cameraPermissionHelper.hasCameraPermission(this)) {
                cameraManager.setTorch(false);
                final CameraManager manager = cameraManager;
                synchronized (manager) {
                    if (manager.openCamera != null) {
                        manager.openCamera.camera.release();
                        manager.openCamera = null;
                        manager.framingRect = null;
                        manager.framingRectInPreview = null;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil2.logWarningTagged("CaptureActivity",
                    "cameraManager".concat(String.valueOf(e.getLocalizedMessage())));
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new CameraManager is created on each resume because onPause released the previous
        // camera. The viewfinder is pointed at it before any camera opens.
        cameraManager = new CameraManager(getApplication());
        viewfinderView.setCameraManager(cameraManager);
        // Handler and result are reset so that initCamera2 builds a fresh decode loop.
        handler = null;
        lastResult = null;
        viewfinderView.setVisibility(View.VISIBLE);
        lastResult = null;
        final AmbientLightManager lightManager = ambientLightManager;
        // The light sensor is registered only when the default front-light mode is OFF. Its
        // listener is ambientLightManager, which onPause unregisters.
        if (CameraDefaults.DEFAULT_LIGHT_MODE == FrontLightMode.OFF) {
            SensorManager sensorManager = (SensorManager) lightManager.context.getSystemService(Context.SENSOR_SERVICE);
            Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            lightManager.lightSensor = lightSensor;
            if (lightSensor != null) {
                sensorManager.registerListener(lightManager, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
        final InactivityTimer timer = inactivityTimer;
        // Registration is guarded by the registered flag, so a resume without a matching pause
        // only logs.
        synchronized (timer) {
            if (timer.registered) {
                LogUtil2.logAsync("InactivityTimer", "PowerStatusReceiver was already registered?");
            } else {
                timer.activity.registerReceiver(timer.powerStatusReceiver,
                        new IntentFilter("android.intent.action.BATTERY_CHANGED"), 2);
                timer.registered = true;
            }
            timer.onActivity();
        }
        SurfaceHolder surfaceHolder= previewView.getHolder();
        if (hasSurface && cameraPermissionHelper.hasCameraPermission(this)) {
            // The activity was paused but not stopped, so the surface still exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera2(surfaceHolder);
        } else if (!surfaceCallbackAdded) {
            // Without a surface, the activity is added as a callback once, and the camera opens
            // from surfaceCreated.
            surfaceCallbackAdded = true;
            surfaceHolder.addCallback(this);
        }
        // Finishes only when camera permission is missing and neither the denied flag nor the
        // dialog flag is set. dialogShowing is cleared afterwards, so it protects just one resume.
        if (!(cameraPermissionHelper.hasCameraPermission(this)
                || cameraPermissionHelper.permissionDenied
                || cameraPermissionHelper.dialogShowing)) {
            finish();
        }
        cameraPermissionHelper.dialogShowing = false;
    }

    @Override
    public void surfaceCreated(final SurfaceHolder surfaceHolder) {
        // A null holder is only logged. If permission is granted, initCamera2 then throws
        // IllegalStateException.
        if (surfaceHolder == null) {
            LogUtil2.logWarningTagged("CaptureActivity",
                    "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // hasSurface is set even without permission, so the onResume after permission is granted
        // opens the camera directly.
        if (!hasSurface) {
            hasSurface = true;
            if (cameraPermissionHelper.hasCameraPermission(this)) {
                //首次使用可能没有相机权限
                initCamera2(surfaceHolder);
            }
        }
    }

    @Override
    public void surfaceDestroyed(final SurfaceHolder surfaceHolder) {
        // Clearing hasSurface makes the next onResume wait for surfaceCreated instead of opening
        // the camera.
        hasSurface = false;
        LogUtil2.logInfoTagged("CaptureActivity", "*** WARNING *** surfaceDestroyed()");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // do nothing
    }

    /**
     * 根据闪光灯状态设置亮灭图标
     * @param torchOn 当前闪光灯是否亮状态
     */
    public final void setTorchIcon(boolean torchOn) {
        if(torchOn){
            flashlightSwitch.setBackgroundResource(R.drawable.third_zxing_torch_on_icon);
        }else {
            flashlightSwitch.setBackgroundResource(R.drawable.third_zxing_torch_off_icon);
        }
    }

    /**
     * 初始化相机和扫描
     * @param surfaceHolder holder
     */
    public final void initCamera2(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // The open check runs under the manager lock. A call while the camera is already open is
        // logged and ignored, which covers a surface callback arriving after onResume has opened
        // it.
        final CameraManager manager = cameraManager;
        final boolean isOpen;
        synchronized (manager) {
            isOpen = manager.openCamera != null;
        }
        if (isOpen) {
            LogUtil2.logAsync("CaptureActivity",
                    "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            // The handler is built once per resume, and its constructor starts the decode thread.
            if (handler == null) {
                handler = new CaptureActivityHandler(this, null, null, null, cameraManager);
            }
        } catch (IOException ioe) {
            // Any IOException or RuntimeException while opening shows the permission-denied
            // dialog, leaving handler null if it had not been built.
            LogUtil2.logExceptionTagged("CaptureActivity", ioe);
            cameraPermissionHelper.showPermissionDeniedDialog(this);
        } catch (RuntimeException e) {
            LogUtil2.logAsync("CaptureActivity", "Unexpected error initializing camera");
            LogUtil2.logExceptionTagged("CaptureActivity", e);
            cameraPermissionHelper.showPermissionDeniedDialog(this);
        }
    }
}
