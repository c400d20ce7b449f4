/*
 * Single app-wide facade over the location service. Each call first looks up the real IUcLocation
 * through ARouter if it has not been found yet, then forwards to it. When nothing is registered at
 * the route, every method silently does nothing, and the lookup is tried again on the next call.
 */
package com.platform.usercenter.support.location;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

public class UcLocationManager implements IUcLocation {
    private static final UcLocationManager INSTANCE = new UcLocationManager();

    private IUcLocation locationService;

    private UcLocationManager() {
    }

    public static UcLocationManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void init(Context context) {
        if (!isLocationServiceReady()) {
            return;
        }
        if (context != null) {
            // Passing the application context means the service keeps no reference to a
            // shorter-lived context such as an activity, and a null context is forwarded as null.
            context = context.getApplicationContext();
        }
        locationService.init(context);
    }

    @Override
    public void setLocationCompleteListener(LocationCompletedListener listener) {
        if (!isLocationServiceReady()) {return;}
        locationService.setLocationCompleteListener(listener);
    }

    @Override
    public void startLocationIfNeed(Context context) {
        if (!isLocationServiceReady()) {return;}
        if (context != null) {
            context = context.getApplicationContext();
        }
        locationService.startLocationIfNeed(context);
    }

    @Override
    public void stopLocation() {
        if (!isLocationServiceReady()) {
            return;
        }
        locationService.stopLocation();
    }


    public boolean isLocationServiceReady() {
        if (locationService == null) {
            locationService = (IUcLocation) ARouter.getInstance().build("/location/location_position").navigation();
        }

        return locationService != null;
    }
}
