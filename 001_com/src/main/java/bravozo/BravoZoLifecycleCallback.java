package bravozo;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps the boot guide immersive while the device is being set up: each time the guide resumes its
 * window gets the immersive flags again; the callback unregisters itself when the guide is gone.
 */
public final class BravoZoLifecycleCallback implements Application.ActivityLifecycleCallbacks {
    public final Activity activity;
    public final Application application;

    public BravoZoLifecycleCallback(Activity activity, Application application) {
        this.activity = activity;
        this.application = application;
    }

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityResumed(Activity a) {
        if (a == activity) {
            VelneVexUtils.setImmersiveFlags(a.getWindow());
        }
    }

    @Override
    public void onActivityPaused(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity a) {
        if (a == activity) {
            application.unregisterActivityLifecycleCallbacks(this);
        }
    }
}
