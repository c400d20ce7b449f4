/*
 * Requests the list of supported countries from the server and stores the successful result in
 * shared preferences. requestCountries sends a signed SupportCountriesParam through BaseProtocol.
 * parseData then turns the raw JSON into a CommonResponse, which is held in the response field,
 * returned by getParserResult, and saved when it reports success with a non-empty isoCodes list.
 * Country is a Parcelable value type for one country's name, language and mobile prefix.
 */
package com.platform.usercenter.support.country;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.device.SignHelper;
import com.platform.usercenter.support.prefs.SharedPrefsHelper;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.NetworkCallback;
import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.support.network.proto.BaseProtocol;
import com.platform.usercenter.support.network.proto.ProtoParam;
import com.platform.usercenter.utils.JsonUtils;

import java.lang.reflect.Type;
import java.util.List;

public class SupportCountriesProtocol extends BaseProtocol {
    /**
     * Set by parseData and returned to BaseProtocol through getParserResult. It is null until a
     * non-empty reply has been parsed.
     */
    private CommonResponse<SupportCountriesResult> response;

    @Override
    protected Object getParserResult() {
        return getResponse();
    }

    /**
     * 获取国家列表
     */
    public void requestCountries(int requestCode) {
        SupportCountriesParam param = new SupportCountriesParam();
        // The callback casts the result to the parsed CommonResponse type. Saving to preferences
        // happens earlier, in parseData, not in this callback.
        super.sendRequestByJson(requestCode, param, new NetworkCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((CommonResponse<SupportCountriesResult>) result);
            }

            public void handleResponse(CommonResponse<SupportCountriesResult> response) {
            }

            @Override
            public void onFail(int errType) {

            }
        });
    }

    protected CommonResponse<SupportCountriesResult> getResponse() {
        return response;
    }

    @Override
    protected void parseData(String data) {
        // An empty reply leaves response unchanged and saves nothing.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // The anonymous TypeToken subclass keeps the generic type argument, so the data field is
        // parsed as SupportCountriesResult.
        Type type = new TypeToken<CommonResponse<SupportCountriesResult>>() {
        }.getType();
        response = CommonResponse.fromJson(data, type);
        // Only a successful response is saved. A failed one stays available through getResponse
        // but is not stored.
        if (response != null && response.isSuccess()) {
            saveCountries(response.data);
        }
    }

    /**
     * 保存已更新国家
     */
    private void saveCountries(SupportCountriesResult result) {
        if (result == null || Utilities.isNullOrEmpty(result.isoCodes)) {
            return;
        }
        // result is the same object as response.data, so the stored JSON is the whole result, not
        // just isoCodes.
        String countries = JsonUtils.toJson(response.data);
        SharedPrefsHelper.saveSupportCountries(BaseApp.mContext, countries);
    }

    /**
     * 国家数据实体
     */
    public static class Country implements Parcelable {
        /**
         * Lets Android rebuild Country objects, and arrays of them, from a Parcel by delegating to
         * the Parcel constructor.
         */
        public static final Creator<Country> CREATOR = new Creator<Country>() {
            public Country parseCountry(Parcel in) {
                return new Country(in);
            }

            @Override
            public Country createFromParcel(Parcel in) {
                return this.parseCountry(in);
            }

            public Country[] newCountryArray(int size) {
                return new Country[size];
            }

            @Override
            public Country[] newArray(int size) {
                return newCountryArray(size);
            }
        };
        public String name;//国家名称
        public String language;//语言，"zh-CN"
        public String mobilePrefix;//区号，如：国内+86

        /**
         * Copy constructor: a null source leaves all three fields null.
         */
        public Country(Country data) {
            if (data == null) {
                return;
            }
            this.name = data.name;
            this.language = data.language;
            this.mobilePrefix = data.mobilePrefix;
        }

        public Country(String name, String lang, String prefix) {
            // Non-empty values are trimmed. Null or empty strings are kept as they are, so " +86 "
            // becomes "+86".
            this.name = TextUtils.isEmpty(name) ? name : name.trim();
            this.language = TextUtils.isEmpty(lang) ? lang : lang.trim();
            this.mobilePrefix = TextUtils.isEmpty(prefix) ? prefix : prefix.trim();
        }

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written in the same order the Parcel constructor reads them, name,
            // language, mobilePrefix; both must change together.
            dest.writeString(name);
            dest.writeString(language);
            dest.writeString(mobilePrefix);
        }

        protected Country(Parcel in) {
            name = in.readString();
            language = in.readString();
            mobilePrefix = in.readString();
        }

        @Override
        public String toString() {
            return "Country{" + "name='" + name + '\'' + ", language='" + language + '\'' + ", mobilePrefix='" + mobilePrefix + '\'' + '}';
        }
    }

    /**
     * 请求参数
     */
    private static class SupportCountriesParam extends ProtoParam {
        /**
         * Field initializers run before the constructor body, so timestamp is already set, and
         * sign is still null, when the signature is computed.
         */
        private long timestamp = System.currentTimeMillis();
        private String sign;

        /**
         * The signature is computed over this parameter object itself and stored in sign for the
         * request.
         */
        public SupportCountriesParam() {
            //签名
            this.sign = SignHelper.sign(UCSignHelper.signStrOrderByString(this, null));
        }

        @Override
        public String getUrl() {
            // The request URL is built from this parameter's op ID.
            return UrlBuilder.buildUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000022;
        }

    }

    /**
     * 返回数据实体
     */
    public static class SupportCountriesResult {
        public List<String> isoCodes;//可登录的国家国家码，如：CN/SG/IN

        /**
         * Returns null for empty or malformed JSON. The syntax error is logged rather than thrown.
         */
        public static SupportCountriesResult fromGson(String json) {

            if (TextUtils.isEmpty(json)) {
                return null;
            }

            SupportCountriesResult result = null;
            try {
                result = new Gson().fromJson(json, SupportCountriesResult.class);
            } catch (JsonSyntaxException e) {
                UCLogUtil.e("fromJson catch exception = " + e.getMessage());
                result = null;
            }
            return result;
        }

    }

}
