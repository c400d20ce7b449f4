/*
 * Holds the upload settings made by Builder: chunk size, put threshold, progress recorder,
 * record-key generator, retry limit and a cache directory chosen when built. Builder defaults to
 * 512 KiB chunks, a 4 MiB put threshold, 3 retries and a FileRecorder under the app's files
 * directory.
 */
package com.heytap.cloud.sdk.cloudstorage.internal;

import android.os.Environment;

import com.heytap.cloud.sdk.cloudstorage.common.OCloudSyncManager;
import com.heytap.cloud.sdk.cloudstorage.utils.LogUtil;

import java.io.File;
import java.io.IOException;

public final class Configuration {
    public final int mChunkSize;
    public final int mPutThreshold;
    public final IRecorder mRecorder;
    public final IKeyGenerator mKeyGen;
    public final int mRetryMax;
    public String mCachePath ;

    private final static String CACHE_PATH = "/ColorOS/OCloudSdk/.Cache/";

    private static final String TAG = "Configuration";
    private Configuration(Builder builder) {
        mChunkSize = builder.mChunkSize;
        mPutThreshold = builder.mPutThreshold;
        mRecorder = builder.mRecorder;
        // A null generator from the builder is replaced with the default one below, so mKeyGen is
        // never null.
        mKeyGen = getKeyGen(builder.mKeyGen);
        mRetryMax = builder.mRetryMax;
        mCachePath = getCachePath();
    }

    private IKeyGenerator getKeyGen(IKeyGenerator keyGen) {
        if (keyGen == null) {
            keyGen = new IKeyGenerator() {
                @Override
                public String gen(String key, String file) {
                    // Example: key "k" and file "a/b.txt" give "k_._txt.b/a".
                    StringBuffer fileStr = new StringBuffer(file);
                    fileStr.reverse();
                    return key + "_._" + fileStr;
                }
            };
        }
        return keyGen;
    }

    /**
     * Uses external storage when it is mounted, otherwise the app's internal files directory. It
     * creates the directory if it is absent and returns the path either way.
     */
    private String getCachePath(){
        String cachepath;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cachepath = Environment.getExternalStorageDirectory().getPath() + CACHE_PATH;
        } else {
            cachepath = OCloudSyncManager.getInstance().getApplicationContext().getFilesDir().getAbsolutePath()
                    + "/ocloudsdk/";
        }

        File file = new File(cachepath);
        if(!file.exists()){
            file.mkdirs();
        }
        return cachepath;
    }

    /**
     * Builder for {@link Configuration}.
     */
    public static class Builder {
        private IRecorder mRecorder = null;
        private IKeyGenerator mKeyGen = null;
        private int mChunkSize = 512 * 1024;
        private int mPutThreshold = 4096 * 1024;
        /**
         * No builder method sets this, so every Configuration gets 3.
         */
        private int mRetryMax = 3;

        /**
         * Needs the OCloudSyncManager application context to be available. If the FileRecorder
         * cannot be made, the recorder stays null unless recorder() is called later.
         */
        public Builder() {
            try {
                mRecorder = new FileRecorder(OCloudSyncManager.getInstance().
                        getApplicationContext().getFilesDir().getAbsolutePath()+"/recorders/");
            } catch (IOException e) {
                LogUtil.e(TAG, "new FileRecorder failed. error = "+e.getMessage());
                mRecorder = null;
            }
        }

        public Builder recorder(IRecorder recorder) {
            mRecorder = recorder;
            return this;
        }

        public Builder recorder(IRecorder recorder, IKeyGenerator generator) {
            mRecorder = recorder;
            mKeyGen = generator;
            return this;
        }

        public Builder chunkSize(int val) {
            mChunkSize = val;
            return this;
        }

        /**
         * Sets mPutThreshold, kept in bytes like the 4096 * 1024 default.
         */
        public Builder putThreshhold(int val) {
            mPutThreshold = val;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
