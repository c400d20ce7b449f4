/*
 * Fetches the user's online devices and merges the two lists in the reply into one.
 * OnlineDevicesParam builds a signed request from the user token. On a successful reply, parseData
 * fills Data.onlineTmpList from the regular and IoT lists, and callers read that public list
 * instead of the two private ones.
 */
package com.platform.usercenter.vip.ui.mine.parser;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.annotation.SignField;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.device.SignHelper;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.support.network.proto.BaseAsyncProtocol;
import com.platform.usercenter.support.network.proto.ProtoParam;
import com.platform.usercenter.vip.data.OnlineDevicesResult;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class OnlineDevicesProtocol extends BaseAsyncProtocol<CommonResponse<OnlineDevicesProtocol.Data>> {

    @Override
    protected void parseData(String json) {

        Type type = new TypeToken<CommonResponse<Data>>() {
        }.getType();
        response = CommonResponse.fromJson(json, type);

        // Only a successful response is merged; a failed or unparsed one leaves onlineTmpList
        // null.
        if(response != null && response.isSuccess()){

            // Created fresh on every success, so it is non-null even when both source lists are
            // empty.
            response.data.onlineTmpList = Lists.newArrayList();

            if(!Utilities.isNullOrEmpty(response.data.onlineDeviceList)){
                // Nulls are removed from the source list itself, not only from the copy.
                response.data.onlineDeviceList.removeAll(Collections.singleton(null));//移除为空的
                response.data.onlineTmpList.addAll(response.data.onlineDeviceList);
            }

            // IoT entries follow the regular ones, so [A, null] and [B] merge to [A, B].
            if(!Utilities.isNullOrEmpty(response.data.onlineIotDeviceList)){
                response.data.onlineIotDeviceList.removeAll(Collections.singleton(null));//移除为空的
                response.data.onlineTmpList.addAll(response.data.onlineIotDeviceList);

            }
        }
    }

    public static class Data {
       private List<OnlineDevicesResult> onlineDeviceList;
       private List<OnlineDevicesResult> onlineIotDeviceList;
        public List<OnlineDevicesResult> onlineTmpList;//合并后的在线设备列表
    }

    public static class OnlineDevicesParam extends ProtoParam {

        private String userToken;
        private long timestamp;
        private String appKey;
        @SignField
        private String sign;

        public OnlineDevicesParam(String userToken) {

            this.userToken = userToken;
            timestamp = System.currentTimeMillis();
            appKey = "YOUR_APP_KEY";
            // If userToken is null, string concatenation writes the text null into the signed
            // string.
            String signWithoutKey = "appKey=" + appKey + "&timestamp=" + timestamp + "&userToken=" + userToken;
            String keySign = signWithoutKey + "&key=YOUR_SIGN_KEY";
            sign = SignHelper.sign(keySign);

        }

        @Override
        public String getUrl() {
            return UrlBuilder.build(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000046;
        }
    }
}
