/*
 * Wraps the cloud config controller so the dynamic UI module can receive its file package.
 * initManager builds the controller from the module's settings. registerFileListener subscribes to
 * the file stored under the module ID. updateCouldFile asks the controller to check for updates.
 * initManager must run first, because both other methods read the controller and the module ID
 * that it sets.
 */
package com.heytap.nearx.dynamicui.server.cloudfile;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.heytap.nearx.cloudconfig.CloudConfigCtrl;
import com.heytap.nearx.cloudconfig.api.AreaCode;
import com.heytap.nearx.cloudconfig.device.ApkBuildInfo;
import com.heytap.nearx.cloudconfig.observable.Disposable;
import com.heytap.nearx.cloudconfig.observable.Scheduler;
import com.heytap.nearx.dynamicui.RapidDynamicuiInfo;
import com.heytap.nearx.dynamicui.RapidManager;
import com.heytap.nearx.dynamicui.statistic.DataReportHandler;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class RapidCloudFileManager implements CloudFileManager {

    private CloudConfigCtrl cloudConfigCtrl;
    private final String TAG = RapidCloudFileManager.class.getName();

    private String mRapidViewId;

    private Disposable fileDisposable;

    @Override
    public void initManager(RapidDynamicuiInfo rapidDynamicuiInfo) {

        // The module ID is also the key that registerFileListener passes to observeFile.
        mRapidViewId = rapidDynamicuiInfo.getModuleId();

        Map<String, String> extraMap = new HashMap<>();
        // The SDK version goes out as the fixed string "1", next to the gray ID, in the build
        // info's extra map.
        extraMap.put("C_sdk_version", String.valueOf(1));
        extraMap.put("C_sdk_gray_version", rapidDynamicuiInfo.getGrayId());

        // Only the hashCode of getDeviceId() goes into the build info, so a null device ID throws
        // here. Statistics go to the DataReportHandler singleton at the given sample ratio.
        cloudConfigCtrl = new CloudConfigCtrl.Builder()
                .apiEnv(rapidDynamicuiInfo.getEnv())
                .areaCode(getAreaCode(rapidDynamicuiInfo.getAreaCode()))
                .logLevel(rapidDynamicuiInfo.getLogLevel())
                .setBuildInfo(new ApkBuildInfo(rapidDynamicuiInfo.getChannelId(),
                        rapidDynamicuiInfo.getBuildNum(),
                        rapidDynamicuiInfo.getmRegion(), rapidDynamicuiInfo.getDeviceId().hashCode(),
                        extraMap))
                .statisticHandler(DataReportHandler.getInstance(), rapidDynamicuiInfo.getSampleRatio())
                .productId(rapidDynamicuiInfo.getmProductId())
                .build(RapidManager.getInstance().getApplicationContext());
    }

    /**
     * Maps the module's area enum onto the cloud config one. Any value other than CN, EU, SEA or
     * SA falls back to CN, and a null argument throws when the switch runs.
     */
    private AreaCode getAreaCode(RapidDynamicuiInfo.RapidAreaCode rapidAreaCode) {
        AreaCode areaCode;
        switch (rapidAreaCode) {
            case CN:
                areaCode = AreaCode.CN;
                break;
            case EU:
                areaCode = AreaCode.EU;
                break;
            case SEA:
                areaCode = AreaCode.SEA;
                break;
            case SA:
                areaCode = AreaCode.SA;
                break;
            default:
                areaCode = AreaCode.CN;
                break;
        }
        return areaCode;
    }

    @Override
    public void registerFileListener(final CloudFileReceptionInterface fileReceptionInterface) {
        // Each received file is delivered on the io scheduler, not the caller's thread. The
        // boolean from onFileReceive is discarded, and the subscription handle is kept in
        // fileDisposable.
        fileDisposable = cloudConfigCtrl.fileService().observeFile(mRapidViewId)
                .observeOn(Scheduler.Companion.io())
                .subscribe(new Function1<File, Unit>() {
                    @Override public Unit invoke(File file) {
                        fileReceptionInterface.onFileReceive(file);
                        // Returning null satisfies the Function1<File, Unit> signature when called
                        // from Java.
                        return null;
                    }
                });
    }

    @Override public void updateCouldFile() {
        cloudConfigCtrl.checkUpdate(false);
    }
}
