/*
 * Contract for a cloud file source: set up from module info, register one receiver, then request
 * update checks.
 */
package com.heytap.nearx.dynamicui.server.cloudfile;

import com.heytap.nearx.dynamicui.RapidDynamicuiInfo;

public interface CloudFileManager {
    void initManager(RapidDynamicuiInfo rapidDynamicuiInfo);

    void registerFileListener(CloudFileReceptionInterface fileReceptionInterface);

    void updateCouldFile();
}
