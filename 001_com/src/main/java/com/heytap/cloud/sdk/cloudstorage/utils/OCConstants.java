/*
 * Shared SDK constants: the version string, the log tag prefix, the charset name, and codes for
 * priority, result, storage provider and retry limit. Blocks are 4 MiB (4,194,304 bytes), and the
 * upload threshold equals one block. The two timeout fields are per-instance and mutable, unlike
 * the rest.
 */
package com.heytap.cloud.sdk.cloudstorage.utils;

public final class OCConstants{

    public static final String SDK_VERSION = "1.1.7";

    public static final String SDK_TAG = "OCloudSdk.";

    public static final String UTF_8 = "utf-8";

    public static final int PRIORITY_HIGH = 1;

    public static final int PRIORITY_LOW = 2;

    public static final int RESULT_CODE_SUCCESS = 1;

    public static final int RESULT_CODE_FAIL = 2;

    public static final int RESULT_CODE_CANCEL = 3;

    // 云端上传返回状态码：暂停
    public static final int RESULT_CODE_PAUSE = 4;

    public static final int MANUFACTURER_QI_NIU = 1;

    public static final int MANUFACTURER_ALI = 2;

    public static final int RETRY_MAX_COUNT = 3;

    /**
     * Block size
     */
    public static final int BLOCK_SIZE = 4 * 1024 * 1024;

    public static final long UPLOAD_THRESHOLD = BLOCK_SIZE;

    public int mConnectTimeout = 30;

    public int mResponseTimeout = 300;
}
