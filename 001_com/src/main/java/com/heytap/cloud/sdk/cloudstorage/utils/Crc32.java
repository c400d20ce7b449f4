package com.heytap.cloud.sdk.cloudstorage.utils;

import java.util.zip.CRC32;

/** The CRC-32 checksum of data sent with an upload. */
public final class Crc32 {

    private Crc32() {
    }

    public static long bytes(byte[] data) {
        CRC32 crc32 = new CRC32();
        crc32.update(data, 0, data.length);
        return crc32.getValue();
    }
}
