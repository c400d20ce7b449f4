/*
 * Binds code F2000 with annotation type 2, and its method observes a File instead of an entity
 * list.
 */
package com.platform.usercenter.account.configcenter.api;

import com.heytap.nearx.cloudconfig.anotation.Config;
import com.heytap.nearx.cloudconfig.observable.Observable;

import java.io.File;

@Config(configCode = "F2000", type = 2)
public interface CloudDistrictFileService {
    Observable<File> getFile();
}
