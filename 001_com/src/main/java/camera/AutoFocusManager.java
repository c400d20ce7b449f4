package camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Keeps the preview in focus: asks the camera to focus, and again two seconds after each focus
 * ends, until stopped. Cameras without auto or macro focus are left alone.
 */
public final class AutoFocusManager implements Camera.AutoFocusCallback {
    private static final long AUTO_FOCUS_INTERVAL_MS = 2000L;

    private final Camera camera;
    private final boolean useAutoFocus;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable focusTask = this::start;
    private boolean stopped;
    private boolean focusing;

    public AutoFocusManager(Camera camera) {
        this.camera = camera;
        List<String> modes = camera.getParameters().getSupportedFocusModes();
        String mode = camera.getParameters().getFocusMode();
        useAutoFocus = modes != null
                && (Camera.Parameters.FOCUS_MODE_AUTO.equals(mode) || Camera.Parameters.FOCUS_MODE_MACRO.equals(mode));
        start();
    }

    @Override
    public synchronized void onAutoFocus(boolean success, Camera theCamera) {
        focusing = false;
        if (!stopped) {
            handler.postDelayed(focusTask, AUTO_FOCUS_INTERVAL_MS);
        }
    }

    public synchronized void start() {
        if (!useAutoFocus || stopped || focusing) {
            return;
        }
        try {
            camera.autoFocus(this);
            focusing = true;
        } catch (RuntimeException e) {
            // The camera refused to focus now; try again after the interval.
            handler.postDelayed(focusTask, AUTO_FOCUS_INTERVAL_MS);
        }
    }

    public synchronized void stop() {
        stopped = true;
        handler.removeCallbacks(focusTask);
        if (useAutoFocus) {
            try {
                camera.cancelAutoFocus();
            } catch (RuntimeException e) {
                // The camera may already be released.
            }
        }
    }
}
