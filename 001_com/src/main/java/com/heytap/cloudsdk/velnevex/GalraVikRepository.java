/*
 * Three blocking network calls behind the guide page. Each builds a request, sends it through the
 * default GalraVikService via CloudAppNetReqProxy and logs the response code and message. It
 * returns the payload only when the response reports success and null otherwise. GalraVikManager
 * calls them from its executor tasks, which keeps them off the main thread as @WorkerThread
 * requires.
 */
package com.heytap.cloudsdk.velnevex;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.heytap.cloudsdk.velnevex.net.GalraVikService;
import com.heytap.cloudsdk.velnevex.net.bean.GalraVikBackupCard;
import com.heytap.cloudsdk.velnevex.net.bean.GalraVikBackupList;
import com.heytap.cloudsdk.velnevex.net.bean.GalraVikConfig;
import com.heytap.cloudsdk.netrequest.CloudAppBaseResponse;
import com.heytap.cloudsdk.netrequest.proxy.CloudAppNetReqProxy;
import com.heytap.cloudsdk.netrequest.proxy.CloudAppRequestMgr;
import com.heytap.cloudsdk.utlis.CloudAppDeviceInfoUtil;
import com.heytap.cloudsdk.utlis.CloudLogUtil;

public class GalraVikRepository {

    private static final String TAG = "GalraVikRepository";

    /**
     * 获取备份卡片
     */
    @WorkerThread
    @Nullable
    public static GalraVikBackupCard queryBackupCard() {
        CloudLogUtil.d(TAG, "queryBackupCard call.");
        GalraVikBackupCard.Request request = new GalraVikBackupCard.Request();
        GalraVikService service = CloudAppRequestMgr.getCloudDefaultService(GalraVikService.class);
        // The response is returned directly, so this call waits for the network on the current
        // thread.
        CloudAppBaseResponse<GalraVikBackupCard> response = CloudAppNetReqProxy.execute(service.getBackupCard(request));
        CloudLogUtil.d(TAG, "queryBackupCard: code = " + response.code + ", msg = " + response.errmsg);
        // A failed response gives null; GalraVikManager serializes it into the backup card string.
        if (response.isSucceed()) {
            CloudLogUtil.d(TAG, "backupCard result:" + response.data);
            return response.data;
        }
        return null;
    }

    /**
     * 获取备份列表
     */
    @WorkerThread
    @Nullable
    public static GalraVikBackupList queryBackupList() {
        CloudLogUtil.d(TAG, "queryBackupList call.");
        GalraVikBackupList.Request request = new GalraVikBackupList.Request();
        GalraVikService service = CloudAppRequestMgr.getCloudDefaultService(GalraVikService.class);
        CloudAppBaseResponse<GalraVikBackupList> response = CloudAppNetReqProxy.execute(service.getBackupList(request));
        // Both the code and the message are logged before the success check, so failed calls leave
        // a trace too.
        CloudLogUtil.d(TAG, "queryBackupList: code = " + response.code + ", msg = " + response.errmsg);
        if (response.isSucceed()) {
            CloudLogUtil.d(TAG, "backupList result:" + response.data);
            return response.data;
        }
        return null;
    }

    /**
     * 获取引导页配置项
     */
    @WorkerThread
    @Nullable
    public static GalraVikConfig queryVelneVexConfig() {
        CloudLogUtil.d(TAG, "queryVelneVexConfig call.");
        // Of the three requests, only the config request carries device fields: brand, build
        // model, OS version and the exp flag; the backup requests go out with default-constructed
        // bodies.
        GalraVikConfig.Request request = new GalraVikConfig.Request();
        request.brand = CloudAppDeviceInfoUtil.getDeviceBrand();
        request.deviceBuildModel = CloudAppDeviceInfoUtil.getDeviceModel();
        request.osVersion = CloudAppDeviceInfoUtil.getOsRomVersion();
        request.exp = CloudAppDeviceInfoUtil.isExp();
        GalraVikService service = CloudAppRequestMgr.getCloudDefaultService(GalraVikService.class);
        CloudAppBaseResponse<GalraVikConfig> response = CloudAppNetReqProxy.execute(service.getVelneVexConfig(request));
        CloudLogUtil.d(TAG, "queryVelneVexConfig: code = " + response.code + ", msg = " + response.errmsg);
        // On failure this returns null, which GalraVikManager stores as the config, so
        // isNeedShowVelneVex and every switch getter then report false.
        if (response.isSucceed()) {
            CloudLogUtil.d(TAG, "config result:" + response.data);
            return response.data;
        }
        return null;
    }
}
