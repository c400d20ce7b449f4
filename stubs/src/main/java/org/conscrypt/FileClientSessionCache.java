// Stand-in for the vendor's conscrypt fork (outside code): a session store in a folder; here it keeps nothing.
package org.conscrypt;

import java.io.File;
import java.io.IOException;

public final class FileClientSessionCache {
    private FileClientSessionCache() {
    }

    public static SSLClientSessionCache usingDirectory(File directory) throws IOException {
        return new SSLClientSessionCache() {
        };
    }
}
