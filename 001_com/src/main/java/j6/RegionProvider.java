package j6;

import com.platform.usercenter.tools.device.UCDeviceInfoUtil;

/** Answers the region the device is set to. */
public class RegionProvider {

    private static final RegionProvider INSTANCE = new RegionProvider();

    public static RegionProvider getInstance() {
        return INSTANCE;
    }

    public RegionConfig getRegionConfig() {
        return new RegionConfig(UCDeviceInfoUtil.getCurRegion());
    }

    public static class RegionConfig {
        private final String region;

        RegionConfig(String region) {
            this.region = region;
        }

        public String getRegion() {
            return region;
        }
    }
}
