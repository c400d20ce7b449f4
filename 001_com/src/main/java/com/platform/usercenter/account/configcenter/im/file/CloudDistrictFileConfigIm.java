/*
 * Fetches the district file through the cloud-config controller and remembers where it was saved.
 * updateConfig and updateFile start a fetch on the I/O scheduler and deliver the result on the
 * main scheduler. They report success or error through a new LiveData and the optional callback,
 * while the shared callMarkBoolean lets only the first result of each fetch through. getConfig
 * then reads the saved path and returns the file only while it still exists on disk.
 */
package com.platform.usercenter.account.configcenter.im.file;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.heytap.nearx.cloudconfig.CloudConfigCtrl;
import com.heytap.nearx.cloudconfig.observable.Scheduler;
import com.platform.usercenter.account.configcenter.api.CloudDistrictFileService;
import com.platform.usercenter.account.configcenter.cloudconfig.CloudConfigCtrlWrapper;
import com.platform.usercenter.account.configcenter.core.ConfigCallback;
import com.platform.usercenter.account.configcenter.core.ConfigCommonResponse;
import com.platform.usercenter.account.configcenter.core.IConfig;
import com.platform.usercenter.account.configcenter.data.ConfigCenterConstant;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class CloudDistrictFileConfigIm implements IConfig<File> {



    /**
     *  确保每次更新只回调一次结果
     */
    private AtomicBoolean callMarkBoolean;

    CloudConfigCtrlWrapper wrapper;
    /**
     * Absolute path of the last file delivered. It is null until the first success and is never
     * cleared on error, so getConfig keeps returning the earlier file.
     */
    String filePath;

    CloudConfigCtrl cloudConfigCtrl;

    public CloudDistrictFileConfigIm(CloudConfigCtrlWrapper wrapper) {
        this.wrapper = wrapper;
        this.cloudConfigCtrl = wrapper.cloudConfigCtrl;
    }

    @Override
    public LiveData<ConfigCommonResponse<File>> updateConfig() {
        return updateFile(null);
    }

    public LiveData<ConfigCommonResponse<File>> updateFile(ConfigCallback<File> callback) {
        // Created on first use and re-armed afterwards; either way the flag is true before
        // subscribing.
        if (callMarkBoolean == null) {
            callMarkBoolean = new AtomicBoolean(true);
        } else {
            callMarkBoolean.set(true);
        }
        MutableLiveData<ConfigCommonResponse<File>> result = new MutableLiveData<>();
        cloudConfigCtrl.create(CloudDistrictFileService.class)
                .getFile()
                .subscribeOn(Scheduler.io())
                .observeOn(Scheduler.main())
                .subscribe(file -> {
                            // compareAndSet lets only one of the success and error handlers run
                            // its reporting block per fetch.
                            if (callMarkBoolean.compareAndSet(true, false)) {
                                filePath = file.getAbsolutePath();
                                ConfigCommonResponse<File> res = ConfigCommonResponse.success(file);
                                result.postValue(res);
                                if (callback != null) {
                                    callback.onResponse(res);
                                }

                            }


                        },
                        // io to main
                        throwable -> {
                            if (callMarkBoolean.compareAndSet(true, false)) {
                                ConfigCommonResponse<File> res = ConfigCommonResponse.error(throwable.getMessage());
                                result.postValue(res);
                                if (callback != null) {
                                    callback.onResponse(res);
                                }
                            }
                            // The log call sits outside the guard, so every error is logged even
                            // when it is not reported.
                            UCLogUtil.e(ConfigCenterConstant.LOG_TAG, "updateFile throwable " + Log.getStackTraceString(throwable));
                        });
        // Returned at once, before the fetch ends. Observers see a value only after one of the
        // handlers posts it.
        return result;
    }


    @Override
    public File getConfig() {
        // An empty path means no fetch has succeeded yet. A file deleted since the fetch also
        // gives null.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                return file;
            }
        }
        return null;
    }


    @Override
    public void updateConfig(ConfigCallback<File> callback) {
        updateFile(callback);
    }


}
