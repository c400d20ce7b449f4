/*
 * Callback for each received cloud file; RapidCloudFileManager ignores its boolean result.
 */
package com.heytap.nearx.dynamicui.server.cloudfile;

import java.io.File;

public interface CloudFileReceptionInterface {
    boolean onFileReceive(File file);
}
