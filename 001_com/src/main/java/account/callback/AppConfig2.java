/*
 * Immutable holder that bundles a flag with five collaborator references, all assigned once in the
 * constructor and exposed as public final fields. The constructor performs no checks, so any
 * argument may be null and callers must handle that themselves.
 */
package account.callback;

import otp.OtpRequestModel;

import logapi.DeviceInfoProvider;
import logapi.LogPrinter;

import app.privacy.PrivacyManager;

import drawing.ShapeDrawer;

public class AppConfig2 {
    public final boolean enabled;
    public final LogPrinter threads;
    public final OtpRequestModel network;
    public final PrivacyManager tracker;
    public final ShapeDrawer store;
    public final DeviceInfoProvider cacheManager;


    public AppConfig2(boolean enabled, LogPrinter threads, OtpRequestModel network, PrivacyManager tracker, ShapeDrawer store, DeviceInfoProvider cacheManager) {
        this.enabled = enabled;
        this.threads = threads;
        this.network = network;
        this.tracker = tracker;
        this.store = store;
        this.cacheManager = cacheManager;
    }
}
