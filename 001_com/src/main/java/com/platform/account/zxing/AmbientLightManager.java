package com.platform.account.zxing;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Reads the light sensor while the scan screen is shown and tells the screen when the scene
 * turns dark (the torch switch is offered) or bright again. The screen registers it.
 */
public final class AmbientLightManager implements SensorEventListener {

    private static final float TOO_DARK_LUX = 45.0f;
    private static final float BRIGHT_ENOUGH_LUX = 450.0f;

    /** The screen that shows or hides its torch switch. */
    public interface LightListener {
        void updateTorchVisibility(boolean isAutoOn);
    }

    public final Context context;
    public Sensor lightSensor;
    private final LightListener listener;

    public AmbientLightManager(Context context, LightListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        float ambientLightLux = sensorEvent.values[0];
        if (ambientLightLux <= TOO_DARK_LUX) {
            listener.updateTorchVisibility(true);
        } else if (ambientLightLux >= BRIGHT_ENOUGH_LUX) {
            listener.updateTorchVisibility(false);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // do nothing
    }
}
