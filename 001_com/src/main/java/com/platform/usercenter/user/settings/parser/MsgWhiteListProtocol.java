/*
 * Fetches the message box whitelist from the server, caches it as JSON in shared preferences and
 * reads it back as a WhiteListResult. parseData stores the data of a successful response under
 * key_message_white_list. getWhiteListResult reads that cache; when the cache is empty it starts a
 * fetch for later calls and parses a bundled asset instead, chosen by the running package name.
 * requestWhiteList can be skipped by a preferences check, and prefetchWhiteList sends with empty
 * callbacks, so its only effect is the caching done in parseData. WhiteListParam builds the signed
 * request, and the nested result types are Parcelable.
 */
package com.platform.usercenter.user.settings.parser;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.common.helper.ApkInfoHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.util.FileUtils;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.brand.AppBrandHelper;
import com.platform.usercenter.device.SignHelper;
import com.platform.usercenter.support.prefs.SharedPrefsHelper;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.NetworkCallback;
import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.support.network.proto.BaseProtocol;
import com.platform.usercenter.support.network.proto.ProtoParam;
import com.platform.usercenter.utils.JsonUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MsgWhiteListProtocol extends BaseProtocol {
    /**
     * Set by parseData and returned through getParserResult.
     */
    private CommonResponse<WhiteListResult> response;

    @Override
    protected Object getParserResult() {
        return getResponse();
    }

    protected CommonResponse<WhiteListResult> getResponse() {
        return response;
    }

    @Override
    protected void parseData(String data) {
        final Type typeOfT = new TypeToken<CommonResponse<WhiteListResult>>() {
        }.getType();
        // Only a successful response overwrites the cache, so a failed fetch keeps the previous
        // cached list; the data is serialized back to JSON in the WhiteListResult shape that
        // fromGson reads.
        response = CommonResponse.fromJson(data, typeOfT);
        if (response != null && response.isSuccess()) {
            SharedPrefsHelper.setString(BaseApp.mContext, "key_message_white_list", JsonUtils.toJson(response.data));
        }
    }

    public static WhiteListResult getWhiteListResult(Context context) {
        String whiteListJson = SharedPrefsHelper.getString(context, "key_message_white_list");
        if (TextUtils.isEmpty(whiteListJson)) {
            // The fetch only fills the cache for later calls; this call still parses the bundled
            // asset.
            MsgWhiteListProtocol.prefetchWhiteList(context);
            try {
                // The heytap asset is used only when the running package equals the heytap package
                // name; any other package gets the default asset.
                if (AppBrandHelper.getHeytapPackageName().equals(ApkInfoHelper.getPackageName(BaseApp.mContext))) {
                    whiteListJson = FileUtils.readStringFromAssert(context, "msgbox_type_heytap.json");
                } else {
                    whiteListJson = FileUtils.readStringFromAssert(context, "msgbox_type.json");
                }
            } catch (IOException e) {
                // If the asset read fails, whiteListJson keeps the value read from preferences and
                // is still parsed below.
                e.printStackTrace();
            }
        }
        return WhiteListResult.fromGson(whiteListJson);
    }


    public static class WhiteListResult implements Parcelable {

        public int maxMessageNum;
        public int version;
        public List<WhiteListItem> businessConfigList;

        /**
         * Any parse exception is caught and turned into null, so callers of getWhiteListResult
         * must handle a null result.
         */
        public static WhiteListResult fromGson(String msgWhiteList) {
            try {
                return new Gson().fromJson(msgWhiteList, WhiteListResult.class);
            } catch (Exception e) {
                return null;
            }
        }

        public WhiteListResult() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order (maxMessageNum, version, list) must match the reads in the Parcel
            // constructor.
            dest.writeInt(this.maxMessageNum);
            dest.writeInt(this.version);
            // Each item is written by WhiteListItem.writeToParcel and read back through
            // WhiteListItem.CREATOR.
            dest.writeTypedList(this.businessConfigList);
        }

        public static final Parcelable.Creator<WhiteListResult> CREATOR = new Parcelable.Creator<WhiteListResult>() {
            @Override
            public WhiteListResult createFromParcel(Parcel p) {
                return new WhiteListResult(p);
            }

            @Override
            public WhiteListResult[] newArray(int size) {
                return new WhiteListResult[size];
            }
        };

        protected WhiteListResult(Parcel dest) {
            this.maxMessageNum = dest.readInt();
            this.version = dest.readInt();
            this.businessConfigList = dest.createTypedArrayList(WhiteListItem.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static class WhiteListItem implements Parcelable {

            public String businessType;
            public String businessPackage;
            public List<String> countries;
            public String remark;
            public int priority;

            public WhiteListItem() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The order is package, type, priority, remark, countries, and the Parcel
                // constructor reads in the same order; changing either side alone breaks
                // unparceling.
                dest.writeString(this.businessPackage);
                dest.writeString(this.businessType);
                dest.writeInt(this.priority);
                dest.writeString(this.remark);
                dest.writeStringList(this.countries);
            }

            public static final Parcelable.Creator<WhiteListItem> CREATOR = new Parcelable.Creator<WhiteListItem>() {
                @Override
                public WhiteListItem createFromParcel(Parcel p) {
                    return new WhiteListItem(p);
                }

                @Override
                public WhiteListItem[] newArray(int size) {
                    return new WhiteListItem[size];
                }
            };

            protected WhiteListItem(Parcel dest) {
                this.businessPackage = dest.readString();                this.businessType = dest.readString();                this.priority = dest.readInt();
                this.remark = dest.readString();                this.countries = dest.createStringArrayList();
            }
        }
    }

    public static class WhiteListParam extends ProtoParam {
        private long timestamp;
        private String appKey;
        private String sign;

        public WhiteListParam() {
            // Timestamp and appKey are set before the signature is computed, so the signature
            // covers them; the field named sign is excluded so that it does not sign itself.
            timestamp = System.currentTimeMillis();
            appKey = "MessageBox";
            ArrayList<String> signExcludes = new ArrayList<>(1);
            signExcludes.add("sign");
            sign = SignHelper.sign(UCSignHelper.signStrOrderByString(this, signExcludes));
        }

        @Override
        public String getUrl() {
            return UrlBuilder.buildUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            // Operation id that UrlBuilder turns into this request's URL.
            return 3000051;
        }
    }

    /**
     * 请求消息白名单
     */
    public static void requestWhiteList(Context context, NetworkCallback<CommonResponse<MsgWhiteListProtocol.WhiteListResult>> mWhiteListNetworkCallback) {
        // Checks BaseApp.mContext, not the passed context; when the check skips, nothing is sent
        // and the callback is never invoked.
        if (SharedPrefsHelper.shouldSkipWhiteListRequest(BaseApp.mContext)) {
            return;
        }
        MsgWhiteListProtocol.WhiteListParam param =new MsgWhiteListProtocol.WhiteListParam();
        MsgWhiteListProtocol whiteListProtocol = new MsgWhiteListProtocol();
        // The protocol instance's hashCode is the first argument for this request.
        whiteListProtocol.sendRequestByJson(whiteListProtocol.hashCode(), param, mWhiteListNetworkCallback);
    }

    public static void prefetchWhiteList(Context context) {
        // Both callbacks are empty; results reach the app only through the cache written in
        // parseData.
        requestWhiteList(context, new NetworkCallback<CommonResponse<WhiteListResult>>() {
            @Override
            public void onSuccess(CommonResponse<MsgWhiteListProtocol.WhiteListResult> msgWhiteListResultCommonResponse) {

            }

            @Override
            public void onFail(int errorCode) {

            }
        });
    }
}
