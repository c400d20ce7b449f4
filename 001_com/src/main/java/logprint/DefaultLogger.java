/*
 * Each level has a two-argument form that passes force as false and a three-argument form. The
 * three-argument form writes through android.util.Log only when on allows it.
 */
package logprint;

import android.util.Log;

import logimpl.LevelLogger;
import logimpl.LogSwitch;

/**
 * Writes to logcat. With a switch, only while the switch is on; the force flag writes regardless.
 */
public class DefaultLogger implements LevelLogger {
    public final LogSwitch logSwitch;

    /**
     * A null switch is allowed and means lines are never suppressed.
     */
    public DefaultLogger(LogSwitch logSwitch) {
        this.logSwitch = logSwitch;
    }

    /**
     * Force wins first and a null switch counts as always on. Otherwise the switch's current state
     * decides; it is read anew on every call, so toggling it takes effect at once.
     */
    private boolean on(boolean force) {
        return force || logSwitch == null || logSwitch.isEnabled();
    }

    @Override
    public void d(String tag, String message) {
        d(tag, message, false);
    }

    @Override
    public void d(String tag, String message, boolean force) {
        if (on(force)) Log.d(tag, message);
    }

    @Override
    public void i(String tag, String msg) {
        infoWithFlag(tag, msg, false);
    }

    @Override
    public void infoWithFlag(String tag, String message, boolean force) {
        if (on(force)) Log.i(tag, message);
    }

    @Override
    public void w(String tag, String msg) {
        warnWithFlag(tag, msg, false);
    }

    @Override
    public void warnWithFlag(String tag, String message, boolean force) {
        if (on(force)) Log.w(tag, message);
    }

    @Override
    public void e(String tag, String msg) {
        e(tag, msg, false);
    }

    @Override
    public void e(String tag, String message, boolean force) {
        if (on(force)) Log.e(tag, message);
    }
}
