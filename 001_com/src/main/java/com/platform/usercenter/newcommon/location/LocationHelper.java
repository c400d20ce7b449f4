package com.platform.usercenter.newcommon.location;

import android.content.Context;
import android.location.LocationManager;

import com.platform.usercenter.support.location.LocationListener;
import com.platform.usercenter.support.location.UcLocationManager;

/**
 * One location request through the app's location service (UcLocationManager): start() asks for
 * a location, the listener is told the result, stop() ends the request.
 */
public class LocationHelper {

    private final Context mContext;
    private LocationListener mListener;

    public LocationHelper(Context context) {
        mContext = context;
    }

    /** True when the location service is routed and the system has a location provider switched on. */
    public static boolean isLocationAvailable(Context context) {
        if (!UcLocationManager.getInstance().isLocationServiceReady()) {
            return false;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isLocationEnabled();
    }

    public void setListener(LocationListener listener) {
        mListener = listener;
    }

    public void start() {
        UcLocationManager manager = UcLocationManager.getInstance();
        manager.init(mContext);
        manager.setLocationCompleteListener(location -> {
            if (mListener != null && location != null) {
                mListener.onLocationReceived(location);
            }
        });
        manager.startLocationIfNeed(mContext);
    }

    public void stop() {
        UcLocationManager.getInstance().stopLocation();
    }
}
