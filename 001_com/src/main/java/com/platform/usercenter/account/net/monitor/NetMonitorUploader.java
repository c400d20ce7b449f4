/*
 * Stamps monitoring maps with a business tag, then applies sampling and adds the common event
 * fields before handing the map to the registered statistics implementation.
 */
package com.platform.usercenter.account.net.monitor;

import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.account.init.AccountInitApi;
import com.platform.usercenter.account.init.AccountManager;
import com.platform.usercenter.tools.algorithm.SampleHelper;

import java.util.Map;

public class NetMonitorUploader {

    private static String EVENT_ID = "10607100001";
    private static String BIZ_KEY = "business";
    private static String NET_MONITOR_RATE_KEY="netMonitorRate";

    public static void uploadCommon(Map<String, String> params) {

        // An unsampled map returns before the common fields are added, though the business key is
        // already in it by then.
        if(!checkUploadBySampleRate()){
            return;
        }

        params.put("log_tag", "106");
        params.put("event_id", EVENT_ID);

        AccountManager.IAcStatistics monitorProxy = AccountInitApi.getStatisticsImpl();

        // With no statistics implementation registered, the data is dropped silently.
        if(null != monitorProxy){
            monitorProxy.upload(params);
        }
    }

    /**
     * The rate comes from the netMonitorRate config key, with 0.2 as the fallback argument, and
     * the decision is left to SampleHelper.isSampled.
     */
    private static boolean checkUploadBySampleRate() {
        double netMonitorRateConfig=UcConfigManager.getInstance().getValue(NET_MONITOR_RATE_KEY,0.2,Double.class);
        return SampleHelper.isSampled(netMonitorRateConfig);
    }

    public static void uploadExceptionData(Map<String, String> params) {
        params.put(BIZ_KEY, "net_exception");
        uploadCommon(params);
    }

    public static void uploadMonitorData(Map<String, String> params) {
        params.put(BIZ_KEY, "net_monitor");
        uploadCommon(params);
    }
}
