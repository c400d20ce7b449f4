/*
 * Runs a camera barcode-scanning screen that shows a live preview with a viewfinder overlay, a
 * torch toggle and a back button. Camera opening waits for both a surface (hasSurface, set from
 * SurfaceHolder callbacks or the observer on mDialogUtils.k) and a true result from
 * mDialogUtils.e(this), and it can start from surfaceCreated or from onResume. onResume builds a
 * fresh CameraManager each time and onPause tears the decode handler and driver down. A decoded
 * Result comes back through handleDecode, which hides the viewfinder and passes the display text
 * to mDialogUtils.j; restartPreviewAfterDelay brings scanning back.
 */
package com.google.zxing.client.android;

import android.graphics.Bitmap;
import android.graphics.Insets;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.yl.a_2;
import com.jalrovik.yl.e;
import com.jalrovik.yl.f;
import com.jalrovik.yl.g;
import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.client.android.result.ResultHandler;
import com.google.zxing.client.android.result.ResultHandlerFactory;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;

import java.io.IOException;

/**
 * This activity opens the camera and does the actual scanning on a background
 * thread. It draws a viewfinder to help the user place the barcode correctly.
 * <p/>
 * 二维码扫描
 *
 */
@Route(path = "/scanner/scan_code", name = "扫码页面")
public final class UcCaptureActivity extends FragmentActivity implements
		SurfaceHolder.Callback, AmbientLightManager.ISensorEventCallback {

	private static final String TAG = "CaptureActivity";

	/**
	 * 扫描结果code
	 */
	public static final int SCAN_RESULT = 1;

	public static final String SCAN_RESULT_STRING = "scan_result_string";
	private ConstraintLayout mFlashLayout;
	private ImageView mIvFlashSwitch;

	private CameraManager cameraManager;
	private CaptureActivityHandler handler;
	private Result lastResult;
	/**
	 * True once a surface is known to exist, set by surfaceCreated or by either observer on
	 * mDialogUtils.k, and cleared by surfaceDestroyed; onResume reads it to decide whether to open
	 * the camera at once.
	 */
	private boolean hasSurface;
	/**
	 * Makes onResume register this activity as a surface callback at most once per instance,
	 * however many times the screen is resumed.
	 */
	private boolean misAddSurfaceCallback;
	private InactivityTimer inactivityTimer;
	private AmbientLightManager ambientLightManager;
	ViewfinderView viewfinderView;
	private SurfaceView mSurfaceView;
	/**
	 * Its e(this) result gates every camera open and close in this class, and its fields a and b
	 * are read and reset in onResume.
	 */
	private final e mDialogUtils = new e();


	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// 系统栏全透明，显示捕捉条
		initSystemUi();
		setContentView(R.layout.capture);

		if (Version.hasR()) {
			Window window = getWindow();
			// The listener applies the bottom navigation-bar inset by hand and returns CONSUMED,
			// so child views never receive these insets.
			window.getDecorView().setOnApplyWindowInsetsListener((v, insets) -> {

				f.c(this, v);
				// 根据不同屏幕底边手势返回区域高
				Insets bars = insets.getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars());
				// The 50-pixel threshold picks the branch: a bottom inset of 120 pads the root by
				// 120 and paints the decor with taskbar_bg, while an inset of 40 removes the
				// padding and colours only the navigation bar.
				if (bars.bottom > 50) {
					//开启全面屏3键导航模式
					window.getDecorView().getRootView().setPadding(0, 0, 0, bars.bottom);
					window.getDecorView().setBackgroundColor(
							getColor(R.color.taskbar_bg));
				} else {
					// 开启直面屏全面屏手势模式
					window.getDecorView().getRootView().setPadding(0, 0, 0, 0);
					window.setNavigationBarColor(getColor(R.color.taskbar_bg));
				}
				return WindowInsets.CONSUMED;
			});
		} else {

			f.c(this);
		}

		initView();
		initListener();

		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		ambientLightManager = new AmbientLightManager(this, this);
		// When e(this) is false, the surface callback is added only after k(this) emits true; a
		// false emission leaves the camera unopened.
		if (!mDialogUtils.e(this)) {
			mDialogUtils.k(this).observe(this, isPass -> {
				if (!isPass) {
					return;
				}
				hasSurface = true;
				mSurfaceView.getHolder().addCallback(this);
			});
		}
	}

	/**
	 * 系统栏全透明
	 */
	private void initSystemUi() {
		Window window = getWindow();
		g.a(window);
		window.addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		g.b(window, false);
	}

	private void initView() {
		mSurfaceView = findViewById(R.id.preview_view);
		viewfinderView = findViewById(R.id.viewfinder_view);
		mFlashLayout = findViewById(R.id.constraint_layout);
		// Both flash views keep the torch state as a Boolean tag, which setFlashLightStatus reads,
		// so the tags must stay in step and start as false.
		mFlashLayout.setTag(false);
		mIvFlashSwitch = findViewById(R.id.iv_flashlight_switch);
		mIvFlashSwitch.setTag(false);
		//默认显示闪光灯关闭图标
		switchFlashLight(false);
		adapterScreen();
	}

	/**
	 * 点击事件
	 */
	private void initListener() {

		// Either view toggles the torch, and both go through setFlashLightStatus so their tags and
		// the icon change together.
		mIvFlashSwitch.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View view) {
				setFlashLightStatus(mIvFlashSwitch);
			}
		});

		mFlashLayout.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View view) {
				setFlashLightStatus(mFlashLayout);
			}
		});

		// 关闭扫描页面
		findViewById(R.id.iv_actionbar_back_icon)
				.setOnClickListener(view -> finish());
	}

	/**
	 * Runs from onCreate before the first layout pass, so changing the layout params in place
	 * takes effect without a relayout request.
	 */
	private void adapterScreen() {
		ViewGroup.MarginLayoutParams viewfinderLayoutParams = (ViewGroup.MarginLayoutParams) viewfinderView
				.getLayoutParams();
		// a_2.c() is tested before a_2.b(), so when both are true the third_zxing_207dp margins
		// win; when neither is true the margins are zero.
		if (a_2.c()) {
			viewfinderLayoutParams.leftMargin = getResources()
					.getDimensionPixelSize(R.dimen.third_zxing_207dp);
			viewfinderLayoutParams.rightMargin = getResources()
					.getDimensionPixelSize(R.dimen.third_zxing_207dp);
		} else if (a_2.b()) {
			viewfinderLayoutParams.leftMargin = getResources()
					.getDimensionPixelSize(R.dimen.third_zxing_106dp);
			viewfinderLayoutParams.rightMargin = getResources()
					.getDimensionPixelSize(R.dimen.third_zxing_106dp);
		} else {
			// phone
			viewfinderLayoutParams.leftMargin = 0;
			viewfinderLayoutParams.rightMargin = 0;
		}
		// 补齐导航栏高度
		ViewGroup.MarginLayoutParams flashLayoutParams = (ViewGroup.MarginLayoutParams) mIvFlashSwitch
				.getLayoutParams();
		flashLayoutParams.bottomMargin = a_2.a(this);
		ViewGroup.MarginLayoutParams actionBarLayoutParams = (ViewGroup.MarginLayoutParams) findViewById(
				R.id.ll_actionbar).getLayoutParams();
		actionBarLayoutParams.topMargin = DisplayUtil.dip2px(this, 32.0F);
	}

	/**
	 * 1. 开闪光灯2. 关闪关灯
	 */
	private void setFlashLightStatus(View view) {
		// cameraManager is null until the first onResume, so a tap before then does nothing.
		if (cameraManager == null) {
			return;
		}
		if (cameraManager.isNoFlashModes()) {
			Toast.makeText(this, getResources()
					.getString(R.string.scan_flash_tips), Toast.LENGTH_SHORT)
					.show();
			return;
		}
		// The new state is the inverse of the tapped view's tag; the tags and the icon change only
		// when setTorch reports success, so a failed call leaves the UI showing the old state.
		boolean flashStatus = !(Boolean) view.getTag();
		if (cameraManager.setTorch(flashStatus)) {
			mFlashLayout.setTag(flashStatus);
			mIvFlashSwitch.setTag(flashStatus);
			switchFlashLight(flashStatus);
		}
	}

	/**
	 * 闪光灯开启和关闭
	 */
	private void switchFlashLight(boolean open) {
		if (open) {
			mIvFlashSwitch
					.setBackgroundResource(R.drawable.third_zxing_torch_on_icon);
		} else {
			mIvFlashSwitch
					.setBackgroundResource(R.drawable.third_zxing_torch_off_icon);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new CameraManager is built on every resume because onPause closes the previous driver;
		// the viewfinder must be handed the new one too.
		cameraManager = new CameraManager(getApplication());
		viewfinderView.setCameraManager(cameraManager);

		handler = null;
		lastResult = null;
		resetStatusView();

		ambientLightManager.start(cameraManager);
		inactivityTimer.onResume();

		SurfaceHolder surfaceHolder = mSurfaceView.getHolder();
		// If the surface survived a pause, surfaceCreated will not fire again, so the camera is
		// opened here.
		if (hasSurface && mDialogUtils.e(this)) {
			// The activity was paused but not stopped, so the surface still
			// exists. Therefore
			// surfaceCreated() won't be called, so init the camera here.
			initCamera(surfaceHolder);
		} else {
			if (!misAddSurfaceCallback) {
				misAddSurfaceCallback = true;
				// Install the callback and wait for surfaceCreated() to
				// init the camera.
				surfaceHolder.addCallback(this);
			}
		}
		// This second observer runs only when e(this) is false and neither flag a nor b is set;
		// unlike the one in onCreate, it ignores the value the observer receives.
		if(!mDialogUtils.e(this) && !this.mDialogUtils.b && !mDialogUtils.a){
			// 权限回来,在onResume时add callback
			mDialogUtils.k(this).observe(this, isPass -> {
				hasSurface = true;
				surfaceHolder.addCallback(UcCaptureActivity.this);
			});
		}
		// Clearing a here means the flag affects only the resume that follows its being set.
		mDialogUtils.a = false;


	}

	@Override
	protected void onPause() {
		// The decode handler is stopped before the driver closes, so no decode keeps using a
		// closed camera.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		inactivityTimer.onPause();
		ambientLightManager.stop();
		// The torch is switched off before closeDriver, and any exception is only logged so that
		// super.onPause still runs.
		try {
			mFlashLayout.setTag(false);
			mIvFlashSwitch.setTag(false);
			switchFlashLight(false);
			if (mDialogUtils.e(this)) {
				cameraManager.setTorch(false);
				cameraManager.closeDriver();
			}
		} catch (Exception e) {
			UCLogUtil.e(TAG, "cameraManager" + e.getLocalizedMessage());
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// While a result is showing, Back restarts scanning with no delay instead of
				// leaving the screen.
				if (lastResult != null) {
					restartPreviewAfterDelay(0L);
					return true;
				}
				break;
			case KeyEvent.KEYCODE_FOCUS:
			case KeyEvent.KEYCODE_CAMERA:
				// Handle these events so they don't launch the Camera app
				return true;
			default:
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 扫码回调
	 */
	public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
		// lastResult is set even when no ResultHandler is made; in that case the viewfinder stays
		// visible and the result goes no further.
		inactivityTimer.onActivity();
		lastResult = rawResult;
		ResultHandler resultHandler = ResultHandlerFactory
				.makeResultHandler(rawResult);
		if (resultHandler == null) {
			return;
		}
		handleDecodeInternally(resultHandler);
	}

	private void handleDecodeInternally(ResultHandler resultHandler) {
		// Hiding the viewfinder marks the result state until resetStatusView shows it again.
		viewfinderView.setVisibility(View.GONE);
		CharSequence displayContents = resultHandler.getDisplayContents();
		mDialogUtils.j(displayContents.toString(), this);
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		// Throws at once on a null holder, so the null surface that surfaceCreated only logs ends
		// up failing here.
		if (surfaceHolder == null) {
			throw new IllegalStateException("No SurfaceHolder provided");
		}
		// A late surface callback after onResume already opened the camera is ignored rather than
		// opening the driver twice.
		if (cameraManager.isOpen()) {
			UCLogUtil.w(TAG,
					"initCamera() while already open -- late SurfaceView callback?");
			return;
		}
		try {
			cameraManager.openDriver(surfaceHolder);
			// Creating the handler starts the preview, which can also throw a
			// RuntimeException.
			if (handler == null) {
				// The handler is created only once per resume because onResume and onPause both
				// null it.
				handler = new CaptureActivityHandler(this, null, null, null,
						cameraManager);
			}
		} catch (IOException e) {
			UCLogUtil.e(TAG, e);
			mDialogUtils.c(this);
		} catch (RuntimeException e) {
			UCLogUtil.w(TAG, "Unexpected error initializing camera");
			UCLogUtil.e(TAG, e);
			mDialogUtils.c(this);
		}
	}

	public void restartPreviewAfterDelay(long delayMS) {
		if (handler != null) {
			// 6: restart preview message
			handler.sendEmptyMessageDelayed(6, delayMS);
		}

		// The status view is reset even when handler is null, so lastResult is cleared whatever
		// the camera state.
		resetStatusView();
	}


	private void resetStatusView() {
		viewfinderView.setVisibility(View.VISIBLE);
		lastResult = null;
	}

	public void surfaceCreated(SurfaceHolder holder) {
		if (holder == null) {
			UCLogUtil.e(TAG,
					"*** WARNING *** surfaceCreated() gave us a null surface!");
		}
		// hasSurface is set even when e(this) is false; the camera then waits for onResume, which
		// checks both conditions.
		if (!hasSurface) {
			hasSurface = true;
			if (!mDialogUtils.e(UcCaptureActivity.this)) {
				return;
			}
			initCamera(holder);
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
		UCLogUtil.i(TAG, "*** WARNING *** surfaceDestroyed()");
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
							   int height) {
	}

	/**
	 * Shows or hides the flash controls depending on visible; the null check covers a call before
	 * initView has run.
	 */
	public void onShow(boolean visible) {
		if (mFlashLayout != null) {
			mFlashLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	/**
	 * Returns null while the camera is not open, that is before initCamera succeeds or after
	 * onPause.
	 */
	public Handler getHandler() {
		return handler;
	}

	CameraManager getCameraManager() {
		return cameraManager;
	}

}
