package camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

import cameradevice.OpenedCamera;

/**
 * The scan screen's camera: opens the back camera on the preview surface, hands single preview
 * frames to a handler, switches the torch and tells which part of the frame is scanned. Callers
 * lock on the manager while they read or change its state.
 */
public final class CameraManager {

    public final Context context;
    public final CameraPreviewCallback previewCallback = new CameraPreviewCallback();
    public OpenedCamera openCamera;
    public AutoFocusManager autoFocusManager;
    public Rect framingRect;
    public Rect framingRectInPreview;
    public boolean previewing;

    public CameraManager(Context context) {
        this.context = context;
    }

    /** Opens the back camera, if not open yet, and shows its preview on the holder's surface. */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        OpenedCamera theCamera = openCamera;
        if (theCamera == null) {
            int index = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    index = i;
                    break;
                }
            }
            Camera camera = Camera.open(index);
            if (camera == null) {
                throw new IOException("Camera.open() failed to return object from driver");
            }
            theCamera = new OpenedCamera(index, camera);
            openCamera = theCamera;
        }
        // The preview is shown upright on the portrait screen.
        theCamera.camera.setDisplayOrientation(90);
        theCamera.camera.setPreviewDisplay(holder);
    }

    /** True when the camera is closed or has no torch mode. */
    public synchronized boolean isTorchUnavailable() {
        if (openCamera == null) {
            return true;
        }
        List<String> modes = openCamera.camera.getParameters().getSupportedFlashModes();
        return modes == null || !modes.contains(Camera.Parameters.FLASH_MODE_TORCH);
    }

    /** Switches the torch; false when the camera is closed or refused the setting. */
    public synchronized boolean setTorch(boolean on) {
        if (openCamera == null) {
            return false;
        }
        try {
            Camera.Parameters parameters = openCamera.camera.getParameters();
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            openCamera.camera.setParameters(parameters);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The next preview frame goes to handler as message what, with its width, height and data. */
    public synchronized void requestPreviewFrame(Handler handler, int what) {
        if (openCamera != null && previewing) {
            previewCallback.setHandler(handler, what);
            openCamera.camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /** The square in the middle of the screen that the viewfinder shows, five eighths of its width. */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int size = metrics.widthPixels * 5 / 8;
            int left = (metrics.widthPixels - size) / 2;
            int top = (metrics.heightPixels - size) / 2;
            framingRect = new Rect(left, top, left + size, top + size);
        }
        return framingRect;
    }

    /** The framing square in preview coordinates; the preview is turned a quarter against the screen. */
    public synchronized Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            Rect rect = getFramingRect();
            if (openCamera == null) {
                return null;
            }
            Camera.Size previewSize = openCamera.camera.getParameters().getPreviewSize();
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            Point screen = new Point(metrics.widthPixels, metrics.heightPixels);
            framingRectInPreview = new Rect(rect.top * previewSize.width / screen.y,
                    rect.left * previewSize.height / screen.x,
                    rect.bottom * previewSize.width / screen.y,
                    rect.right * previewSize.height / screen.x);
        }
        return framingRectInPreview;
    }

    /** The scanned part of a preview frame, as the decoder reads it. */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview();
        if (rect == null) {
            return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        }
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                Math.min(rect.width(), width - rect.left), Math.min(rect.height(), height - rect.top), false);
    }
}
