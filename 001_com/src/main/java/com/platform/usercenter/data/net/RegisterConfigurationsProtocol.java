/*
 * Fetches the registration configuration from the server, caches a successful result through
 * UCSPHelper, and answers static questions about it, such as whether the current region needs
 * instruction tips. requestRegisterConfig sends a RegisterConfigParam. The parseData override
 * parses the reply into mResult, and getParserResult returns that field. Reads go the other way:
 * getRegisterConfig prefers the cached JSON string and falls back to the bundled
 * register_config.json asset when nothing is cached, then parses it. The nested
 * RegisterConfigResult offers the same kind of lookups on its own Gson-parsed fields.
 */
package com.platform.usercenter.data.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.cache.UCSPHelper;
import com.platform.usercenter.account.open.OpenClient;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.account.support.network.proto.INetParam;
import com.platform.usercenter.account.support.net.toolbox.SecurityProtocol;
import com.platform.usercenter.account.support.network.INetResult;
import com.platform.usercenter.account.support.network.UCURLProvider;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.config.entity.RegisterConfigEntity;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.io.FileUtils;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * 注册相关配置接口协议
 */
@Deprecated
public class RegisterConfigurationsProtocol extends SecurityProtocol<CommonResponse<RegisterConfigEntity.RegisterConfigResult>> {
    /**
     * Log tag used by the nested fromGson when parsing fails.
     */
    private static final String TAG = "RegisterConfigurationsProtocol";
    /**
     * Last parsed response: set by parseData and returned by getParserResult, and null until a
     * response has been parsed.
     */
    private CommonResponse<RegisterConfigEntity.RegisterConfigResult> mResult;

    /**
     * 判断是否为外销版本且当前地区需要填写指引提示
     */
    public static boolean checkIsWesternEurope(){
        // When sIsExp is false the method returns false without reading any configuration.
        if (UCRuntimeEnvironment.sIsExp) {
            RegisterConfigEntity.RegisterConfigResult registerConfig = getRegisterConfig();
            // A null config counts as no tips needed. The code checked is the current region taken
            // from OpenClient.
            if (registerConfig != null && registerConfig.needInstructionsTips(OpenClient.get().getOpen().getCurRegion())) {
                return true;
            }
        }
        return false;
    }

    // ----------------- Static --------------------
    public static RegisterConfigEntity.RegisterConfigResult getRegisterConfig() {
        // Holds the JSON written by write2DataBase after a successful request.
        String data = UCSPHelper.getRegisterConfig(HtClient.get().getContext());
        // An empty or null cache falls back to the bundled default, so a first run before any
        // request still gets a config.
        if (TextUtils.isEmpty(data)) {
            data = readAssertConfig();
        }
        // data is null here when the asset read failed.
        return RegisterConfigEntity.RegisterConfigResult.fromGson(data);
    }

    /**
     * 本地未缓存配置时，读取 assets 中的默认配置
     */
    private static String readAssertConfig() {
        try {
            // Reads the default shipped in the app's assets; the file name must match that asset.
            return FileUtils.readStringFromAssert(HtClient.get().getContext(), "register_config.json");
        } catch (IOException e) {
            e.printStackTrace();
            // Null tells getRegisterConfig that no default could be read; it passes this on to the
            // parser.
            return null;
        }
    }

    @Override
    protected CommonResponse<RegisterConfigEntity.RegisterConfigResult> getParserResult() {
        return mResult;
    }

    // ----------------- dataBase --------------------
    // 保存到 SharedPreferences
    private void write2DataBase(RegisterConfigEntity.RegisterConfigResult result) {
        if (result != null) {
            // Stored as JSON so getRegisterConfig can parse it back into the same result type.
            UCSPHelper.saveRegisterConfig(BaseApp.mContext, JsonUtils.toJson(result));
        }
    }

    // ----------------- Public --------------------
    public void requestRegisterConfig(int opId) {
        // The cache is filled by parseData, not by this callback.
        sendRequestByJson(opId, new RegisterConfigParam(), new INetResult<CommonResponse<RegisterConfigEntity.RegisterConfigResult>>() {
            @Override
            public void onSuccess(CommonResponse<RegisterConfigEntity.RegisterConfigResult> data) {
            }

            @Override
            public void onFail(int errCode) {
            }
        });
    }

    // ----------------- Internal --------------------
    @Override
    protected void parseData(String json) {
        // The TypeToken subclass keeps the generic arguments, so Gson can build the nested result
        // type despite erasure.
        Type type = new TypeToken<CommonResponse<RegisterConfigEntity.RegisterConfigResult>>() {
        }.getType();
        mResult = CommonResponse.fromJson(json, type);
        // Only a non-null, successful response overwrites the cache, so a failed request keeps the
        // previous or asset config.
        if (null != mResult && mResult.isSuccess()) {
            write2DataBase(mResult.data);
        }
    }

    // ----------------- Model --------------------
    public static class RegisterConfigParam extends INetParam {
        @Override
        protected int getOpID() {
            // Operation id for this endpoint; getUrl builds the HTTPS address from it.
            return 3000043;
        }

        @Override
        public String getUrl() {
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

    }

    /**
     * Gson-parsed form of the configuration, with lookups by country code.
     */
    @Keep
    public static class RegisterConfigResult {
        //法定年龄限制，key为国家代码
        private HashMap<String, Integer> minorRestrictionMap;
        //需要显示填写指引的国家列表
        private List<String> instructionsCountryList;

        /**
         * 法定年龄限制
         */
        public int getLegalAge(String countryCode) {
            // Checks for null before returning, because unboxing a missing entry into the int
            // result would throw. Example: with {"DE":16}, "DE" gives 16 and "FR" falls through to
            // -1.
            if (minorRestrictionMap != null && minorRestrictionMap.get(countryCode) != null) {
                return minorRestrictionMap.get(countryCode);
            }

            // 服务器未配置
            return -1;
        }

        /**
         * 是否需要填写指引提示
         */
        public boolean needInstructionsTips(String countryCode) {
            // False for a null or empty list; otherwise an exact, case-sensitive match. Example:
            // ["DE","FR"] with "FR" gives true, and with "fr" gives false.
            return !Lists.isNullOrEmpty(instructionsCountryList) && instructionsCountryList.contains(countryCode);
        }

        public static RegisterConfigResult fromGson(String gson) {
            RegisterConfigResult result = null;
            try {
                // Malformed JSON is logged and leaves the result null, and Gson returns null for
                // null input.
                result = new Gson().fromJson(gson, RegisterConfigResult.class);
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
            }
            return result;
        }

    }
}
