/*
 * Carries the identity attached to report events for one session: a trace id, the current scene
 * and sub-scene, the business that started it, and an outcome with an error code. The constructor
 * falls back to the host app's package name, version and key when no business id is given. The
 * outcome starts as "cancel"; setResult changes it and clears the error code on "success".
 * clearResult resets the outcome and the scene pair but keeps trace and business identity, so one
 * instance can be reused across scenes.
 */
package com.platform.usercenter.account.api.entity.entity;

import android.text.TextUtils;

import com.platform.usercenter.account.util.AppInfoUtil;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.data.BusinessTypeData;

import java.util.Objects;

public class ReportSessionContext {
    private String traceId;
    /**
     * app场景ID
     */
    private String sceneId;
    /**
     * The outcome and error code are marked transient, unlike the identity fields.
     */
    private transient String result;
    private transient String errorCode;
    private String businessId;
    private String businessVersion;
    private String bizAppKee;
    private String subSceneType;

    public ReportSessionContext(String traceId, String sceneId, String businessId, String businessVersion, String bizAppKee, String subSceneType) {
        this.traceId = traceId;
        this.sceneId = sceneId;
        // A session that ends without any setResult call is therefore reported as cancelled.
        this.result = "cancel";

        // isEmpty treats null and "" alike. The passed version and key are used only when
        // businessId is non-empty; otherwise all three values come from the host app, even if a
        // version or key was passed.
        if (!TextUtils.isEmpty(businessId)) {
            this.businessId = businessId;
            this.businessVersion = businessVersion;
            this.bizAppKee = bizAppKee;
        } else {
            this.businessId = AppInfoUtil.getHostPkgName();
            this.businessVersion = AppInfoUtil.getHostPkgVersion();
            this.bizAppKee = AppInfoUtil.getHostAppKee();
        }

        this.subSceneType = subSceneType;
    }

    public String getBizAppKee() {
        return bizAppKee;
    }

    /**
     * Never returns null: an unset or cleared code comes back as "".
     */
    public String getErrorCode() {
        return errorCode == null ? "" : errorCode;
    }

    public String getResult() {
        return result;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getSubSceneType() {
        return subSceneType;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setResult(String result) {
        this.result = result;
        // A null result throws NullPointerException here. Example: setErrorCode("E1") then
        // setResult("success") makes getErrorCode return "".
        if (result.equals("success")) {
            errorCode = null;
        }
    }

    /**
     * 判断是否同一个sceneId与subSceneType
     */
    public boolean isSameScene(String sceneId, String subSceneType) {
        // Objects.equals lets null match null, so after clearResult the pair (null, null) counts
        // as the same scene.
        return Objects.equals(sceneId, this.sceneId) && Objects.equals(subSceneType, this.subSceneType);
    }

    public String toJson() {
        return JsonUtils.toJson(this);
    }

    @Override
    public String toString() {
        return "ReportSessionContext{" +
                "traceId='" + traceId + '\'' +
                ", sceneId='" + sceneId + '\'' +
                ", result='" + result + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", businessId='" + businessId + '\'' +
                ", businessVersion='" + businessVersion + '\'' +
                ", bizAppKee='" + bizAppKee + '\'' +
                ", subSceneType='" + subSceneType + '\'' +
                '}';
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getBusinessVersion() {
        return businessVersion;
    }

    /**
     * After this, getEventContextHeaderJson returns null, because sceneId is null.
     */
    public void clearResult() {
        this.result = "cancel";
        this.errorCode = null;
        this.sceneId = null;
        this.subSceneType = null;
    }

    public String getEventContextHeaderJson() {
        // Returns null when sceneId is null or empty; otherwise it returns JSON built from the
        // trace id as userTraceId and the scene id as group.
        return TextUtils.isEmpty(sceneId) ? null : JsonUtils.toJson(new BusinessTypeData.Builder()
                .userTraceId(this.traceId).group(this.sceneId).create());
    }
}
