/*
 * Builds the fixed parameter maps for analytics events in the token refresh flows: no-password
 * conversion checks, op authorization checks, token refresh, reset-password refresh, refresh-all
 * and token conversion. Every builder stores the caller's page name under TAG, a method_id naming
 * the step and log_tag all_refresh_token, plus event_id and type. The response and end variants
 * also store the passed error code and result strings. Each call returns a new unmodifiable map,
 * so a caller that needs extra keys must copy it first.
 */
package com.platform.usercenter.diff.com;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * trace各方法对应的埋点
 */
public class AllRefreshTokenTrace {
    /**
     * Private constructor, because the class holds only static builders.
     */
    private AllRefreshTokenTrace() {
    }

    /**
     * 免密转一方开始
     *
     * @param page string，页面名，填写所在页面类名
     * @return 埋点定参结果
     */
    @NonNull
    public static Map<String, String> noPasswordConvertCheckStart(@NonNull String page) {
        // The HashMap capacity argument only sizes the initial table; it does not limit how many
        // keys are put below.
        Map<String, String> map = new HashMap<>(6);
        map.put("event_id", "process");
        map.put("TAG", page);
        map.put("page_type", "full");
        map.put("type", "background");
        map.put("method_id", "no_password_convert_check_start");
        map.put("log_tag", "all_refresh_token");
        // Only the unmodifiable view leaves the method, so any put on the returned map throws
        // UnsupportedOperationException and the backing HashMap is never exposed.
        return Collections.unmodifiableMap(map);
    }

    /**
     * 免密转一方结束
     *
     * @param page   string，页面名，填写所在页面类名
     * @param result string，结果
     * @return 埋点定参结果
     */
    @NonNull
    public static Map<String, String> noPasswordConvertCheckEnd(@NonNull String page, @NonNull String result) {
        Map<String, String> map = new HashMap<>(7);
        map.put("event_id", "process");
        map.put("TAG", page);
        map.put("page_type", "full");
        map.put("type", "background");
        map.put("method_id", "no_password_convert_check_end");
        // The end map differs from the start map only by method_id and this result entry, so a
        // start/end pair share TAG, type and log_tag.
        map.put("result", result);
        map.put("log_tag", "all_refresh_token");
        return Collections.unmodifiableMap(map);
    }

    /**
     * op鉴权开始
     *
     * @param page string，页面名，填写所在页面类名
     * @return 埋点定参结果
     */
    @NonNull
    public static Map<String, String> opAuthorizeCheckStart(@NonNull String page) {
        Map<String, String> map = new HashMap<>(6);
        map.put("event_id", "process");
        map.put("TAG", page);
        map.put("page_type", "full");
        map.put("type", "background");
        // Same shape as the no-password check start; the two are told apart only by method_id.
        map.put("method_id", "op_authorize_check_start");
        map.put("log_tag", "all_refresh_token");
        return Collections.unmodifiableMap(map);
    }

    /**
     * op鉴权结束
     *
     * @param page   string，页面名，填写所在页面类名
     * @param result string，结果
     * @return 埋点定参结果
     */
    @NonNull
    public static Map<String, String> opAuthorizeCheckEnd(@NonNull String page, @NonNull String result) {
        Map<String, String> map = new HashMap<>(7);
        map.put("event_id", "process");
        map.put("TAG", page);
        map.put("page_type", "full");
        map.put("type", "background");
        map.put("method_id", "op_authorize_check_end");
        map.put("result", result);
        map.put("log_tag", "all_refresh_token");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 方法名 刷新token开始
     *
     * @param page string，页面名，填写所在页面类名
     * @return 埋点定参结果
     */
    @NonNull
    public static Map<String, String> refreshTokenStart(@NonNull String page) {
        Map<String, String> map = new HashMap<>(6);
        // Unlike the other steps in this class, the refresh-token pair uses event_id start and end
        // with type view, instead of process with background or network.
        map.put("event_id", "start");
        map.put("TAG", page);
        map.put("page_type", "full");
        map.put("type", "view");
        map.put("method_id", "refresh_token_start");
        map.put("log_tag", "all_refresh_token");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 方法名 刷新token结束
     *
     * @param page      string，页面名，填写所在页面类名
     * @param errorCode string，错误码
     * @param result    string，结果
     * @return 埋点定参结果
     */
    @NonNull
    public static Map<String, String> refreshTokenEnd(@NonNull String page, @NonNull String errorCode, @NonNull String result) {
        Map<String, String> map = new HashMap<>(8);
        map.put("event_id", "end");
        map.put("TAG", page);
        map.put("page_type", "full");
        map.put("type", "view");
        map.put("method_id", "refresh_token_end");
        // errorCode and result are stored as separate entries: refreshTokenEnd("LoginActivity",
        // "E1", "fail") yields error_code E1 and result fail beside the six fixed keys, eight
        // entries in all.
        map.put("error_code", errorCode);
        map.put("result", result);
        map.put("log_tag", "all_refresh_token");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 刷新请求
     *
     * @param page string，页面名，填写所在页面类名
     * @return 埋点定参结果
     */
    @NonNull
    public static Map<String, String> resetPasswordRefreshRequest(@NonNull String page) {
        Map<String, String> map = new HashMap<>(6);
        map.put("event_id", "process");
        map.put("TAG", page);
        map.put("page_type", "full");
        // Network request and response events use type network, unlike the background type of the
        // check steps.
        map.put("type", "network");
        map.put("method_id", "reset_password_refresh_request");
        map.put("log_tag", "all_refresh_token");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 刷新结果
     *
     * @param page      string，页面名，填写所在页面类名
     * @param errorCode string，错误码
     * @param result    string，结果
     * @return 埋点定参结果
     */
    @NonNull
    public static Map<String, String> resetPasswordRefreshResponse(@NonNull String page, @NonNull String errorCode, @NonNull String result) {
        Map<String, String> map = new HashMap<>(7);
        // This response map carries no page_type key, unlike the request builder above, so it ends
        // up with seven entries.
        map.put("event_id", "process");
        map.put("TAG", page);
        map.put("type", "network");
        map.put("method_id", "reset_password_refresh_response");
        map.put("error_code", errorCode);
        map.put("result", result);
        map.put("log_tag", "all_refresh_token");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 刷新全部token：请求
     *
     * @param page     string，页面名，填写所在页面类名
     * @param source   string，来源
     * @param bodyJson string，请求体
     * @return 埋点定参结果
     */
    @NonNull
    public static Map<String, String> tokenRefreshAllRequest(@NonNull String page, @NonNull String source, @NonNull String bodyJson) {
        Map<String, String> map = new HashMap<>(8);
        map.put("event_id", "process");
        map.put("TAG", page);
        map.put("page_type", "full");
        map.put("type", "network");
        map.put("method_id", "token_refresh_all_request");
        // source and bodyJson are stored verbatim under source and requestBody, so the logged
        // event contains the whole JSON string that was passed in.
        map.put("source", source);
        map.put("requestBody", bodyJson);
        map.put("log_tag", "all_refresh_token");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 刷新全部token：结果
     *
     * @param page      string，页面名，填写所在页面类名
     * @param errorCode string，错误码
     * @param result    string，结果
     * @return 埋点定参结果
     */
    @NonNull
    public static Map<String, String> tokenRefreshResponse(@NonNull String page, @NonNull String errorCode, @NonNull String result) {
        Map<String, String> map = new HashMap<>(7);
        map.put("event_id", "process");
        // As with the reset-password response, no page_type key is set here.
        map.put("TAG", page);
        map.put("type", "network");
        map.put("method_id", "token_refresh_response");
        map.put("error_code", errorCode);
        map.put("result", result);
        map.put("log_tag", "all_refresh_token");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 兑换免密token：请求
     *
     * @param page string，页面名，填写所在页面类名
     * @return 埋点定参结果
     */
    @NonNull
    public static Map<String, String> tokenConvertRequest(@NonNull String page) {
        Map<String, String> map = new HashMap<>(6);
        map.put("event_id", "process");
        map.put("TAG", page);
        map.put("page_type", "full");
        map.put("type", "network");
        // The request builder takes only the page name; the outcome is logged separately through
        // tokenConvertResponse with the same TAG.
        map.put("method_id", "token_convert_request");
        map.put("log_tag", "all_refresh_token");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 兑换免密token：结果
     *
     * @param page      string，页面名，填写所在页面类名
     * @param errorCode string，错误码
     * @param result    string，结果
     * @return 埋点定参结果
     */
    @NonNull
    public static Map<String, String> tokenConvertResponse(@NonNull String page, @NonNull String errorCode, @NonNull String result) {
        Map<String, String> map = new HashMap<>(7);
        map.put("event_id", "process");
        map.put("TAG", page);
        map.put("type", "network");
        map.put("method_id", "token_convert_response");
        map.put("error_code", errorCode);
        // The error code and result are stored as given, with no checks on their content.
        map.put("result", result);
        map.put("log_tag", "all_refresh_token");
        return Collections.unmodifiableMap(map);
    }
}
