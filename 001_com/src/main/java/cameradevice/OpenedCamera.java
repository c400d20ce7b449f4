package cameradevice;

import android.hardware.Camera;

/**
 * A camera that the scan screen opened, with the index it was opened under.
 */
public final class OpenedCamera {
    public final int index;
    public final Camera camera;

    public OpenedCamera(int index, Camera camera) {
        this.index = index;
        this.camera = camera;
    }
}
