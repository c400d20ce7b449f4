/*
 * Computes its value as the device token from EnvInfo2.getDeviceEnvInfo.
 */
package app.env;

import app.livedata.ComputeLiveData;

public class DeviceEnvTask extends ComputeLiveData {

    @Override
    public Object compute() {
        return EnvInfo2.getDeviceEnvInfo();
    }
}
