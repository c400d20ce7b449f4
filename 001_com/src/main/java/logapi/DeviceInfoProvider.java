package logapi;

import com.heytap.cloudsdk.bean.CloudVerifyResult;

/**
 * Account side of the cloud verify: supplies the device id, and its callback receives the parsed
 * verify result.
 */
public interface DeviceInfoProvider {
    String getDeviceId2();

    interface VerifyCallback {
        void processVerifyResult(CloudVerifyResult result);
    }
}
