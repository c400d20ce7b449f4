package com.heytap.nearx.cloudconfig.api;

import com.heytap.nearx.cloudconfig.observable.Observable;

import java.io.File;

/**
 * Cloud-configuration files by their config code: each update of the file is emitted.
 */
public interface FileService {
    Observable<File> observeFile(String configCode);
}
