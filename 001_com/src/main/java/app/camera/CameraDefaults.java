/*
 * Holds the front light mode used by default, which is off.
 */
package app.camera;

import com.platform.account.zxing.camera.FrontLightMode;

public class CameraDefaults {
    public static final FrontLightMode DEFAULT_LIGHT_MODE = FrontLightMode.OFF;
}
