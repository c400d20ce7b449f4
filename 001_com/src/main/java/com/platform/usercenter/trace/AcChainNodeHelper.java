/*
 * Turns authentication outcomes into flat string-keyed maps of trace parameters. Each
 * network-result method branches on success: a success fills short keys only for the values
 * present, while a failure records the response's code and message instead. The entry and exit
 * methods package the caller's identifying values or an error pair, and the exit method reuses the
 * generic error map.
 */
package com.platform.usercenter.trace;

import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.BizAuthResponse;
import com.platform.usercenter.data.DefaultResultData;

import java.util.HashMap;

/**
 * @Description: 环节参数帮助类
 */
public class AcChainNodeHelper {

    /**
     * 获取鉴权网络请求返回的参数
     *
     * @param coreResponse 网络请求返回数据
     */
    public static HashMap<String, Object> getAuthNetResponseMap(CoreResponse<BizAuthResponse> coreResponse) {
        // On success, at and bt hold the tokens' toString forms and did the device id, each added
        // only when non-null, so a success carrying only a business token yields just {bt: ...}; a
        // failure, or a success with null data, yields code and msg.
        HashMap<String, Object> map = new HashMap<>();
        if (coreResponse.isSuccess() && coreResponse.data != null) {
            if (coreResponse.data.getAccountToken() != null) {
                map.put("at", coreResponse.data.getAccountToken().toString());
            }
            if (coreResponse.data.getBizToken() != null) {
                map.put("bt", coreResponse.data.getBizToken().toString());
            }
            if (coreResponse.data.getDeviceId() != null) {
                map.put("did", coreResponse.data.getDeviceId());
            }
        } else {
            map.put("code", coreResponse.getCode());
            map.put("msg", coreResponse.getMessage());
        }
        return map;
    }

    /**
     * 获取鉴权网络请求返回的参数
     *
     * @param coreResponse 网络请求返回数据
     */
    public static HashMap<String, Object> getAuthNetResponseMap(Resource<BizAuthResponse> coreResponse) {
        // Same mapping as the CoreResponse overload, but success is decided by
        // Resource.isSuccessed on the status, and code and message are read as fields.
        HashMap<String, Object> map = new HashMap<>();
        if (Resource.isSuccessed(coreResponse.status) && coreResponse.data != null) {
            if (coreResponse.data.getAccountToken() != null) {
                map.put("at", coreResponse.data.getAccountToken().toString());
            }
            if (coreResponse.data.getBizToken() != null) {
                map.put("bt", coreResponse.data.getBizToken().toString());
            }
            if (coreResponse.data.getDeviceId() != null) {
                map.put("did", coreResponse.data.getDeviceId());
            }
        } else {
            map.put("code", coreResponse.code);
            map.put("msg", coreResponse.message);
        }
        return map;
    }

    /**
     * 获取鉴权提额网络请求返回的参数
     *
     * @param coreResponse 网络请求返回数据
     */
    public static HashMap<String, Object> getAuthUpgradeResponseMap(Resource<String> coreResponse) {
        // A success with non-null data yields only the tk key; otherwise code and msg, which may
        // be null.
        HashMap<String, Object> map = new HashMap<>();
        if (Resource.isSuccessed(coreResponse.status) && coreResponse.data != null) {
            map.put("tk", coreResponse.data);
        } else {
            map.put("code", coreResponse.code);
            map.put("msg", coreResponse.message);
        }
        return map;
    }

    /**
     * 获取内部鉴权进入时传入的参数
     *
     * @param biz_application_id 业务方appid
     * @param pkg_name           业务方包名
     * @param pkg_version        业务方版本
     * @param pkg_sign           业务方签名
     * @param visitSession       会话id
     */
    public static HashMap<String, Object> getInnerAuthEnterMap(String biz_application_id, String pkg_name, String pkg_version, String pkg_sign, String visitSession) {
        // HashMap accepts null values, so app key, package name, signature and session are stored
        // even when null.
        HashMap<String, Object> map = new HashMap<>();
        map.put("bizAppKey", biz_application_id);
        map.put("bizPkgName", pkg_name);
        // Package version is the one value left out entirely when null.
        if (pkg_version != null)
            map.put("bizPkgVersion", pkg_version);
        map.put("bizPkgSign", pkg_sign);
        map.put("visitSession", visitSession);
        return map;
    }

    /**
     * 获取内部鉴权退出时返回的参数
     *
     * @param coreResultCode    错误码
     * @param coreResultMessage 错误信息
     */
    public static HashMap<String, Object> getInnerAuthExitMap(String coreResultCode, String coreResultMessage) {
        // Delegates so exit maps use the same code and msg keys as error maps.
        return getErrorResponseMap(coreResultCode, coreResultMessage);
    }

    /**
     * 获取oauth请求返回的参数
     *
     * @param defaultResultData 返回数据
     */
    public static HashMap<String, Object> getOAuthResponseMap(DefaultResultData defaultResultData) {
        // A null result maps to null rather than an empty map, so callers must check for it.
        if (defaultResultData == null) {
            return null;
        }
        HashMap<String, Object> map = new HashMap<>();
        // code is always present; data and msg are added only when non-null.
        map.put("code", defaultResultData.getCode());
        if (defaultResultData.getResultData() != null)
            map.put("data", defaultResultData.getResultData());
        if (defaultResultData.getMessage() != null)
            map.put("msg", defaultResultData.getMessage());
        return map;
    }

    /**
     * 获取异常
     *
     * @param resultCode    错误码
     * @param resultMessage 错误信息
     */
    public static HashMap<String, Object> getErrorResponseMap(String resultCode, String resultMessage) {
        // Both values are stored as given, including null.
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", resultCode);
        map.put("msg", resultMessage);
        return map;
    }

}
