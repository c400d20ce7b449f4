package com.platform.usercenter.support.location;

/**
 * Told each time a LocationHelper receives a location.
 */
public interface LocationListener {
    void onLocationReceived(LocationInfoEntity entity);
}
