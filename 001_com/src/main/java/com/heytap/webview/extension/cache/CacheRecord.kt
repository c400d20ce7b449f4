/*
 * Holds one cache entry's URI, config ID, URI MD5 and version ID as config fields indexed 1 to 4;
 * only the MD5 can be read from outside.
 */
package com.heytap.webview.extension.cache

import cloudconfig.annotation.ConfigField

class CacheRecord {
    @ConfigField(index = 1)
    private var uri: String = ""

    @ConfigField(index = 2)
    private var configId: String = ""

    @ConfigField(index = 3)
    private var uriMd5: String = ""

    @ConfigField(index = 4)
    private var versionId: String = ""

    fun getUriMd5(): String {
        return uriMd5
    }
}
