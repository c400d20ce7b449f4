/*
 * Routes a file config update by its type: the district file type goes to its cloud config object,
 * and any other type is answered at once with an error. Either way the answer reaches both the
 * optional callback and the returned LiveData.
 */
package com.platform.usercenter.configcenter.manager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.usercenter.account.configcenter.cloudconfig.CloudConfigCtrlWrapper;
import com.platform.usercenter.account.configcenter.core.ConfigCallback;
import com.platform.usercenter.account.configcenter.core.ConfigCommonResponse;
import com.platform.usercenter.account.configcenter.data.enums.ConfigTypeEnum;
import com.platform.usercenter.account.configcenter.im.file.CloudDistrictFileConfigIm;

import java.io.File;

/** The file configs; the district file is the one the cloud delivers. */
public class ConfigFileManager {

    private final CloudDistrictFileConfigIm districtFileConfig;

    public ConfigFileManager(CloudConfigCtrlWrapper wrapper) {
        districtFileConfig = new CloudDistrictFileConfigIm(wrapper);
    }

    public LiveData<ConfigCommonResponse<File>> updateFile(ConfigTypeEnum configTypeEnum, ConfigCallback<File> callback) {
        if (configTypeEnum == ConfigTypeEnum.FILE_DISTRICT) {
            return districtFileConfig.updateFile(callback);
        }
        // For any other type no fetch starts: the callback hears the error synchronously, before
        // this returns. The LiveData gets the same response later, because postValue delivers it
        // on the main thread.
        ConfigCommonResponse<File> response = ConfigCommonResponse.error("not a file config: " + configTypeEnum);
        if (callback != null) {
            callback.onResponse(response);
        }
        MutableLiveData<ConfigCommonResponse<File>> result = new MutableLiveData<>();
        result.postValue(response);
        return result;
    }
}
