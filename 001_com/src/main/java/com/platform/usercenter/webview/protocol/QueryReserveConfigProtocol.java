/*
 * Fetches reservation configuration under op ID 49 and caches successful replies. parseData maps
 * the reply into a ReserveConfigResult held in the inherited response field. writeToDatabase hands
 * a result to cacheReserveConfig, which stamps it with the current time and passes it to
 * CookieHelper.cache when its result code is 1001. ReserveConfigResult wraps a ConfigData and
 * exposes its fields through getters that tolerate a null data field, so callers can read them
 * even when data is absent.
 */
package com.platform.usercenter.webview.protocol;

import com.platform.usercenter.common.lib.BaseApp;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.WriteToDatabase;
import com.platform.usercenter.support.network.proto.BaseAsyncProtocol;
import com.platform.usercenter.account.support.network.proto.BaseRequestResult;
import com.platform.usercenter.support.network.proto.ProtoParam;
import com.platform.usercenter.webview.CookieHelper;

import java.util.List;

import org.json.JSONObject;

/**
 * @Description 预约配置协议
 */
public class QueryReserveConfigProtocol extends BaseAsyncProtocol<QueryReserveConfigProtocol.ReserveConfigResult> implements WriteToDatabase {

    public QueryReserveConfigProtocol() {
    }

    @Override
    protected void parseData(String json) {
        response = ReserveConfigResult.fromJson(json);
    }

    @Override
    public void writeToDatabase(Context context, Object object) {
        cacheReserveConfig(context, (ReserveConfigResult) object);
    }

    /**
     * 缓存预约配置信息
     *
     * @param object ReserveConfigResult
     */
    public void cacheReserveConfig(Context context, ReserveConfigResult object) {

        // Only results with code 1001 are cached, and a null object or any other code is skipped.
        // The data field is not checked here, so a 1001 result without data is still cached.
        if (object != null && object.getResult() == 1001) {
            // The passed object itself is changed, so the cached copy records when it was saved.
            object.setSaveTime(System.currentTimeMillis());
            CookieHelper.cache(BaseApp.mContext, object);
        }
    }

    public static final class ConfigData {
        //预约说明
        private String reserveInstruction;
        //打勾预约成功提示语
        private List<String> reserveTips;
        //服务电话,不需要加区号
        private String serviceTel;
        //服务时间
        private String serviceInfo;

        public String getServiceTel() {
            return serviceTel;
        }

        public void setServiceTel(String serviceTel) {
            this.serviceTel = serviceTel;
        }

        public String getServiceInfo() {
            return serviceInfo;
        }

        public void setServiceInfo(String serviceInfo) {
            this.serviceInfo = serviceInfo;
        }

        public List<String> getReserveTips() {
            return reserveTips;
        }

        public void setReserveTips(List<String> reserveTips) {
            this.reserveTips = reserveTips;
        }

        public String getReserveInstruction() {
            return reserveInstruction;
        }
    }

    public static class ReserveConfigResult extends BaseRequestResult {
        private ConfigData data;
        /**
         * This is set by cacheReserveConfig at caching time, and it stays 0 on a freshly parsed
         * result unless the JSON carries it.
         */
        private long saveTime;

        public ReserveConfigResult() {
        }

        public long getSaveTime() {
            return saveTime;
        }

        public void setSaveTime(long saveTime) {
            this.saveTime = saveTime;
        }

        /**
         * Uses parserServerJson to pull a string from the JSONObject. An empty string yields an
         * error result with code 5001, and any other string goes to the Gson overload below.
         */
        public static ReserveConfigResult fromJson(JSONObject jsonobject) {
            String objectStr = parserServerJson(jsonobject);
            UCLogUtil.e("ReserveConfigResult", "ReserveConfigResult = " + objectStr);
            if (TextUtils.isEmpty(objectStr)) {
                return (ReserveConfigResult) createErrorObject(5001, ReserveConfigResult.class);
            }
            return fromJson(objectStr);
        }

        /**
         * A JsonSyntaxException is logged and turned into null, so parseData can leave response
         * null.
         */
        public static ReserveConfigResult fromJson(String content) {
            try {
                return new Gson().fromJson(content, ReserveConfigResult.class);
            } catch (JsonSyntaxException e) {
                UCLogUtil.e("err", "catch exception = " + e.getMessage());
                return null;
            }
        }

        public ConfigData getData() {
            return data;
        }

        /**
         * These four getters return null instead of throwing when data is missing, which lets
         * callers read a failed or empty reply without first checking data.
         */
        public String getServiceTel() {
            return data != null ? data.getServiceTel() : null;
        }

        public String getServiceInstruction() {
            return data != null ? data.getReserveInstruction() : null;
        }

        public String getServiceInfo() {
            return data != null ? data.getServiceInfo() : null;
        }

        public List<String> getServiceTips() {
            return data != null ? data.getReserveTips() : null;
        }
    }

    public static class ConfigParam extends ProtoParam {
        @Override
        protected int getOpID() {
            return 49;
        }
    }
}
