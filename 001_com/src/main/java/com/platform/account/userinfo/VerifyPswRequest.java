/*
 * Sends the password-verification request. It encrypts the parameter JSON as the body, adds
 * headers built for the source package, and parses a successful response into the shared
 * protocol's verifyResult before the listener runs.
 */
package com.platform.account.userinfo;

import android.content.Context;
import android.text.TextUtils;

import com.platform.account.userinfo.data.request.BaseRequestResult;
import com.platform.usercenter.old.net.toolbox.INetParam;
import com.platform.usercenter.old.net.toolbox.NetRequest;
import com.platform.usercenter.old.net.toolbox.NetworkResponse;
import com.platform.usercenter.old.net.toolbox.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.io.AccountStdIdUtil;
import app.component.ProviderRouter;
import app.config7.RsaCoder;
import header.CommonHeaderProvider;
import header.ExtraHeaderProvider;

/**
 * Description : 网络请求的实现
 */
public class VerifyPswRequest extends NetRequest {
    public final RetrievePasswordVerificationProtocol protocol;
    public final INetParam param;
    public final String packageName;

    public VerifyPswRequest(RetrievePasswordVerificationProtocol protocol, String httpMethod
            , String url, Response.Callback2 listener, INetParam param, String packageName) {
        super(httpMethod, url, listener);

        this.protocol = protocol;
        this.param = param;
        //请求包名
        this.packageName = packageName;
    }

    //解析网络的结果
    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response, Response<String> result) {
        // Results that are not a success are returned untouched and leave verifyResult as it was.
        if (result.isSuccess()) {
            try {
                // The parsed value is passed on through protocol.verifyResult, not through the
                // returned Response, which still carries the raw string.
                protocol.verifyResult = RetrievePasswordVerificationProtocol.VerifyPswResult.fromJson(new JSONObject(result.result));
            } catch (JSONException e) {
                e.printStackTrace();
                // Malformed JSON maps to code 5001, which VerifyPswCallback shows as a network
                // error.
                protocol.verifyResult = (RetrievePasswordVerificationProtocol.VerifyPswResult) BaseRequestResult.createErrorObject(5001,
                        RetrievePasswordVerificationProtocol.VerifyPswResult.class);
            }
        }
        return result;
    }

    //获取请求的数据并进行 RSA 加密
    @Override
    public byte[] getBody() {
        String json = param.toJSONString();
        // An empty JSON string sends no body (null); otherwise the JSON is RSA-encrypted with the
        // embedded public key, and the bytes of the encrypted string are sent.
        return TextUtils.isEmpty(json) ? null
                : RsaCoder.encrypt(json,
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDpgSW5VkZ6/xvh+wMXezrOokNdiupuvuMj4RVJy44byWDupl4H37z907A26RVdFzMeyLUQB4rsDIaXdxCODlljWW+/K96uF5MsDtOFUBw7VlOclIjcYTv/YDQEul8JoXoOuy1Yf3b5sbTpTuVTcl97tAuLJ8PoGe2K7N3B1eUQqQIDAQAB")
                .getBytes();
    }

    /**
     * 获取私有动态 headers
     *
     * @return map
     */
    @Override
    public Map<String, String> getHeaders() {
        Context context = ProviderRouter.InstanceHolder.instance.appContext;
        // The request's package name feeds ClientInfoProvider, so it sets the header values that
        // depend on the package.
        ClientInfoProvider provider = new ClientInfoProvider(packageName);
        Map<String, String> headers = CommonHeaderProvider.getCommonHeaders(context, provider);
        HashMap<String, String> extra = ExtraHeaderProvider.getExtraHeaders(context, provider);
        // The cast requires getCommonHeaders to return a HashMap. Extra headers and then open-id
        // headers are put in afterwards, so on a duplicate key the later map wins.
        HashMap<String, String> headerMap = (HashMap<String, String>) headers;
        headerMap.putAll(extra);
        headerMap.putAll(AccountStdIdUtil.getOpenIdHeader(context));
        // headers and headerMap are the same object, so the merged map is what is returned.
        return headers;
    }
}
