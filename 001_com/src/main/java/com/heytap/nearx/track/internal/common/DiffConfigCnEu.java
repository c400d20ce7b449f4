/*
 * Groups region- and environment-dependent tracking settings into three singletons, each filled
 * once in a static initializer. TrackBaseConfig reads the area code from the APK build info.
 * CloudConfig maps that code to the cloud-config AreaCode, and BaseUploadHost picks the upload
 * host from the environment and, in release, from the area code. Since both read
 * TrackBaseConfig.INSTANCE, loading either one first initializes TrackBaseConfig. Values are read
 * once at class load, so later changes in GlobalConfigHelper are not seen.
 */
package com.heytap.nearx.track.internal.common;

import kotlin.NoWhenBranchMatchedException;

import com.heytap.nearx.cloudconfig.api.AreaCode;
import com.heytap.nearx.track.TrackAreaCode;
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper;

public interface DiffConfigCnEu {

    /**
     * CloudConfig相关配置
     */
    public static final class CloudConfig {

        private static final AreaCode areaCode;
        static {
            TrackAreaCode trackAreaCode = TrackBaseConfig.INSTANCE.getTrackAreaCode();
            AreaCode code;
            // A null area code throws NullPointerException from this enum switch. Any value other
            // than the four listed falls back to CN, so an added area would map to AreaCode.CN.
            switch (trackAreaCode){
                case CN:
                    code = AreaCode.CN;
                    break;
                case SEA:
                    code = AreaCode.SEA;
                    break;
                case EU:
                    code = AreaCode.EU;
                    break;
                case SA:
                    code = AreaCode.SA;
                    break;
                default:
                    code = AreaCode.CN;
                    break;
            }
            areaCode = code;
        }

        public final static CloudConfig INSTANCE;
        private CloudConfig() {
        }

        static {
            INSTANCE = new CloudConfig();
        }

        public final AreaCode getAreaCode(){
            return areaCode;
        }

    }

    /**
     * 配置上传地址相关URL
     */
    public final static class BaseUploadHost {
        private final static String URL_TEST_DATA_HOST = "https://upload-test.example";
        private static final String URL_RELEASE_DATA_HOST = "https://upload-release.example";

        private final static String URL_INDIA_DATA_HOST = "";
        private final static String URL_EUROPE_DATA_HOST = "";
        private final static String URL_FOREIGN_DATA_HOST = "";

        private static final String baseRequestHost;
        public final static BaseUploadHost INSTANCE;
        private BaseUploadHost() {
        }
        static {
            String requestHost;
            TrackEnv env = GlobalConfigHelper.INSTANCE.getEnv();
            // Unlike CloudConfig, there is no fallback here. An env other than RELEASE or TEST, or
            // an unlisted area code in release, throws. Because this runs in a static initializer,
            // the class then fails to load with ExceptionInInitializerError.
            switch(env){
                case RELEASE:
                    TrackAreaCode trackAreaCode = TrackBaseConfig.INSTANCE.getTrackAreaCode();
                    switch(trackAreaCode){
                        case CN:
                            requestHost = URL_RELEASE_DATA_HOST;
                            break;
                        case SEA:
                            requestHost = URL_FOREIGN_DATA_HOST;
                            break;
                        case EU:
                            requestHost = URL_EUROPE_DATA_HOST;
                            break;
                        case SA:
                            requestHost = URL_INDIA_DATA_HOST;
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    break;
                case TEST:
                    // TEST uses the test host regardless of the area code.
                    requestHost = URL_TEST_DATA_HOST;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            baseRequestHost = requestHost;
            INSTANCE = new BaseUploadHost();
        }

        public final String getBaseRequestHost(){
            return baseRequestHost;
        }

    }

    /**
     * 基础区域配置
     */
    public static final class TrackBaseConfig {

        private final static TrackAreaCode trackAreaCode;

        public final static TrackBaseConfig INSTANCE;

        private TrackBaseConfig() {
        }

        static {
            // The area code is read once here and cached for the life of the class.
            INSTANCE = new TrackBaseConfig();
            trackAreaCode = GlobalConfigHelper.INSTANCE.getApkBuildInfo().getAreaCode();
        }

        public final TrackAreaCode getTrackAreaCode(){
            return trackAreaCode;
        }

    }
}
