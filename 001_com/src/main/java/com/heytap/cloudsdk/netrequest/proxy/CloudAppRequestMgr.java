package com.heytap.cloudsdk.netrequest.proxy;

import android.text.TextUtils;

import com.heytap.cloudsdk.utlis.CloudAppDeviceInfoUtil;

/**
 * The Net request Manager class
 *
 */
public class CloudAppRequestMgr {


    /**
     * The constant URL_HTTP_SCHEMA_SUFFIX. Scheme suffix for HTTP requests.
     */
    private static final String URL_HTTP_SCHEMA_SUFFIX = "tp";

    /**
     * The constant URL_HTTPS_SCHEMA_SUFFIX. Scheme suffix for HTTPS requests.
     */
    private static final String URL_HTTPS_SCHEMA_SUFFIX = "tps";

    /**
     * The constant URL_SCHEMA_COLON.
     */
    private static final String URL_SCHEMA_COLON = ":";

    /**
     * The constant URL_SCHEMA_PREFIX.
     */
    private static final String URL_SCHEMA_PREFIX = "ht";

    /**
     * The constant URL_SCHEMA_SPRIT.
     */
    private static final String URL_SCHEMA_SPRIT = "//";

    /**
     * The constant URL_HOST_PREFIX.
     */
    private static final String URL_HOST_PREFIX = "ocloud-uni";


    /**
     * The constant URL_PRE_HOST_PREFIX.
     */
    private static final String URL_PRE_HOST_PREFIX = "ocloud-htpreuni";
    /**
     *  The constant URL_HOST_PREFIX_GLOBAL.
     */
    private static final String URL_HOST_PREFIX_GLOBAL = "gl";

    /**
     * The constant URL_HOST_JOINT.
     */
    private static final String URL_HOST_JOINT = "-";
    /**
     * The constant URL_HOST_SUFFIX.
     */
    private static final String URL_HOST_SUFFIX = "com";
    /**
     * The constant URL_DOT.
     */
    private static final String URL_DOT = ".";
    /**
     * The constant RELEASE_URL_HOST_SUFFIX_CN.HeyTapMobi for RELEASE env for CN region.
     */
    private static final String RELEASE_URL_HOST_SUFFIX_CN = "heytapmobi";

    /**
     * The constant RELEASE_URL_HOST_SUFFIX_OVERSEA.HeyTapMobile for RELEASE env for Oversea region.
     */
    private static final String RELEASE_URL_HOST_SUFFIX_OVERSEA = "heytapmobile";
    /**
     * The constant PRE_URL_HOST_SUFFIX_CN.HeyTapMobi for PRE env for CN region.
     */
    private static final String PRE_URL_HOST_SUFFIX_CN = "heytapmobi";

    /**
     * The constant PRE_URL_HOST_SUFFIX_OVERSEA.HeyTapMobi for preRelease env for Oversea region.
     */
    private static final String PRE_URL_HOST_SUFFIX_OVERSEA = "heytapmobi";
    /**
     * The constant DEV_URL_HOST_SUFFIX_CN.wanyol for development env for CN region.
     */
    private static final String DEV_URL_HOST_SUFFIX_CN = "wanyol";
    /**
     * The constant DEV_URL_HOST_SUFFIX_OVERSEA.wanyol for development env for Oversea region.
     */
    private static final String DEV_URL_HOST_SUFFIX_OVERSEA = "wanyol";

    /**
     * The constant TEST_URL_HOST_ENV.
     */
    private static final String TEST_URL_HOST_ENV = "test";
    /**
     * The constant DEV_URL_HOST_ENV.
     */
    private static final String DEV_URL_HOST_ENV = "dev";

    /**
     * The constant PRE_URL_HOST_ENV.
     */
    private static final String PRE_URL_HOST_ENV = "pre";

    /**
     * The constant TEST_URL_HOST_SUFFIX_CN.
     */
    private static final String TEST_URL_HOST_SUFFIX_CN = "wanyol";
    /**
     * The constant TEST_URL_HOST_SUFFIX_OVERSEA.
     */
    private static final String TEST_URL_HOST_SUFFIX_OVERSEA = "wanyol";

    /**
     * The constant ENV_DEV.ENV is development.
     */
    public static final int ENV_DEV = 2;
    /**
     * The constant ENV_DEBUG.ENV is test.
     */
    public static final int ENV_DEBUG = 0;
    /**
     * The constant ENV_DEBUG2.ENV is test2.
     */
    public static final int ENV_DEBUG2 = 3;
    /**
     * The constant ENV_RELEASE.ENV is release.
     */
    public static final int ENV_RELEASE = 1;

    /**
     * The constant ENV_PRE_RELEASE.ENV is pre-release.
     */
    public static final int ENV_PRE_RELEASE = 4;
    /**
     * The constant KEY_ENVIRONMENT.key of env.
     */
    private static final String KEY_ENVIRONMENT = "key_environment";
    /**
     * The Current network environment（release,dev,debug1,debug2）
     */
    private static int sCurrentEnv = ENV_RELEASE;

    /**
     * 私有构造函数，防止外部初始化.
     */
    private CloudAppRequestMgr() {

    }

    /**
     * Create host by env string.
     *
     * @return the string
     */
    private static String createHostByEnv() {
        // Returns the domain label that sits between the host prefix and "com". All test and dev
        // envs share one label, and pre-release has its own.
        int env = CloudAppRequestMgr.getEnv();
        switch (env) {
            case CloudAppRequestMgr.ENV_DEBUG:
            case CloudAppRequestMgr.ENV_DEBUG2:
            case CloudAppRequestMgr.ENV_DEV:
                return TEST_URL_HOST_SUFFIX_CN;
            case CloudAppRequestMgr.ENV_PRE_RELEASE:
                return PRE_URL_HOST_SUFFIX_CN;
            case CloudAppRequestMgr.ENV_RELEASE:
            // Any env value outside the declared constants falls through to the release branch, so
            // setEnv with an unknown number builds a release host.
            default:
                // Only this branch depends on the device: exported devices get the oversea label.
                if (CloudAppDeviceInfoUtil.isExp()) {
                    return RELEASE_URL_HOST_SUFFIX_OVERSEA;
                }
                return RELEASE_URL_HOST_SUFFIX_CN;
        }
    }

    /**
     * get cloud default api service.
     *
     * @param cls the model class of the response
     * @param <T> the model
     * @return the instance of service
     */
    public static <T> T getCloudDefaultService(Class<T> cls) {
        // Each call creates a new service proxy, but all proxies share one cached Retrofit and
        // OkHttp client.
        return CloudAppRetrofitProvider.getInstance().getCloudDefaultRetrofit().create(cls);
    }

    /**
     * get cloud special api service.
     *
     * @param cls the model class of the response
     * @param <T> the model
     * @return the instance of service
     */
    public static <T> T getCloudSpecialService(Class<T> cls) {
        return CloudAppRetrofitProvider.getInstance().getCloudSpecialRetrofit().create(cls);
    }

    /**
     * Gets the default host.
     *
     * @return the default host
     */
    public static String getDefaultHost() {
        // Host layout is scheme + prefix + "-" + region + env part + "." + domain label + ".com".
        // For example, ENV_DEBUG with an empty region mark gives a host label ending in
        // "-gl-test".
        String schema = getUrlSchema();
        String urlPrefix = getUrlHostPrefix();
        String region = CloudAppDeviceInfoUtil.getDeviceRegionMark();

        // An empty or null region mark falls back to the global mark "gl", so the host never has
        // an empty segment between the hyphens.
        region = TextUtils.isEmpty(region) ? URL_HOST_PREFIX_GLOBAL : region;
        String envStr = getHostEnvPrefix();
        String suffix = createHostByEnv();
        StringBuilder sb = new StringBuilder();
        sb.append(schema).append(urlPrefix).append(URL_HOST_JOINT).append(region).append(envStr)
                .append(URL_DOT).append(suffix).append(URL_DOT).append(URL_HOST_SUFFIX);

        return sb.toString();
    }

    public static int getEnv() {
        return sCurrentEnv;
    }

    /**
     * get host env suffix.
     *
     * @return host env suffix
     */
    public static String getHostEnvPrefix() {
        // Release and pre-release add no env part here. Pre-release is told apart by the host
        // prefix from getUrlHostPrefix instead.
        switch (getEnv()) {
            case ENV_DEBUG:
            case ENV_DEBUG2:
                return URL_HOST_JOINT + TEST_URL_HOST_ENV;
            case ENV_DEV:
                return URL_HOST_JOINT + DEV_URL_HOST_ENV;
            case ENV_PRE_RELEASE:
            case ENV_RELEASE:
            default:
                return "";
        }
    }

    /**
     * Gets the host prefix.
     *
     * @return the host prefix
     */
    private static String getUrlHostPrefix() {
        // Only pre-release swaps the prefix; every other env, unknown values included, uses the
        // standard one.
        if (getEnv() == CloudAppRequestMgr.ENV_PRE_RELEASE) {
            return URL_PRE_HOST_PREFIX;
        } else {
            return URL_HOST_PREFIX;
        }
    }


    /**
     * Sets env.
     *
     * @param env the env
     */
    public static void setEnv(int env) {
        // Any int is accepted. The host and clients are built once, on the first Retrofit request,
        // so env changes after that do not reach them.
        sCurrentEnv = env;
    }


    private static String getUrlSchema() {
        // always the https prefix
        return URL_SCHEMA_PREFIX + URL_HTTPS_SCHEMA_SUFFIX + URL_SCHEMA_COLON + URL_SCHEMA_SPRIT;
    }

}
