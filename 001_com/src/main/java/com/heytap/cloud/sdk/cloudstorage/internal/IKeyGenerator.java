package com.heytap.cloud.sdk.cloudstorage.internal;

/** Gives the record key under which the upload of a file under a key is recorded. */
public interface IKeyGenerator {
    String gen(String key, String file);
}
