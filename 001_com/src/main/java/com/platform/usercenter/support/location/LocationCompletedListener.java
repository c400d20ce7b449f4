package com.platform.usercenter.support.location;

/**
 * Told once a location request ends, with the location found (or null).
 */
public interface LocationCompletedListener {

    void onCompleted(LocationInfoEntity location);
}
