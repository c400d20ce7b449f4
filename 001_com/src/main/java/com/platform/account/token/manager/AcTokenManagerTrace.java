/*
 * Builds read-only string maps that describe tracking events for token-manager operations such as
 * business auth, logout deletion, ticket login, token upgrade, refresh, reset, restore, token
 * validity changes and ticket exchange. Every static method makes a fresh HashMap, fills the
 * common keys method_id, log_tag, event_id and type, adds the fields for that phase, and returns
 * an unmodifiable view of it. The phases are start and end (type background, plus a method key),
 * error, network, and database (table and row). No state is shared between calls, and the code
 * requires no call order; the start and end pairing exists only in the values.
 */
package com.platform.account.token.manager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 埋点
 */
public class AcTokenManagerTrace {

    /**
     * A private constructor stops instances from being made; every member is a static factory, so
     * nothing here needs an object.
     */
    private AcTokenManagerTrace() {

    }

    /**
     * 业务认证--结束
     */
    public static Map<String, String> bizAuthEnd() {
        // A capacity hint of 5 rounds up to a table of 8 slots, and with the default load factor
        // 0.75 the threshold is 6, so the five entries below fit without a rehash.
        Map<String, String> map = new HashMap<>(5);
        // method_id is unique per builder and joins event_id with the phase suffix, here biz_auth
        // plus _end; dashboards can split on either key.
        map.put("method_id", "biz_auth_end");
        // log_tag holds the same constant in every builder in this class, so all these events can
        // be filtered together.
        map.put("log_tag", "ac_token_manager");
        map.put("event_id", "biz_auth");
        // Start and end events share type background and differ only in the method key, so a
        // reader has to check method to tell them apart.
        map.put("type", "background");
        map.put("method", "end");
        // The wrapper makes any put or remove by a caller throw UnsupportedOperationException; the
        // underlying map is never handed out, so its contents stay fixed after return.
        return Collections.unmodifiableMap(map);
    }

    /**
     * 业务认证--错误
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    public static Map<String, String> bizAuthError(String errorCode, String errorMsg) {
        // Six entries with a hint of 6 still fit the 8-slot table under its threshold of 6, so
        // building this map needs no resize.
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "biz_auth_error");
        map.put("log_tag", "ac_token_manager");
        map.put("event_id", "biz_auth");
        // Error events carry no method key; type error is what marks them.
        map.put("type", "error");
        // HashMap accepts null values, so a null errorCode or errorMsg is stored as a null value
        // rather than failing, and consumers must tolerate that.
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(map);
    }

    /**
     * 业务认证--网络
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    public static Map<String, String> bizAuthNetwork(String errorCode, String errorMsg) {
        // This network variant has no request key, unlike the refresh, restore, ticket and upgrade
        // network builders, which take three arguments.
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "biz_auth_network");
        map.put("log_tag", "ac_token_manager");
        map.put("event_id", "biz_auth");
        // type network separates transport failures from type error failures under the same
        // biz_auth event_id.
        map.put("type", "network");
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(map);
    }

    /**
     * 业务认证--开始请求网络
     */
    public static Map<String, String> bizAuthNetworkStart() {
        // The network-start event is a background event whose method value is network_start
        // instead of start or end.
        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "biz_auth_network_start");
        map.put("log_tag", "ac_token_manager");
        map.put("event_id", "biz_auth");
        map.put("type", "background");
        // network_start marks the point just before the remote call, so the time between it and a
        // later network or end event can be measured by whoever consumes these maps.
        map.put("method", "network_start");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 业务认证--开始
     */
    public static Map<String, String> bizAuthStart() {
        // This event has no extra parameters, so every call returns a map with equal contents, but
        // still as a new instance.
        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "biz_auth_start");
        map.put("log_tag", "ac_token_manager");
        map.put("event_id", "biz_auth");
        map.put("type", "background");
        map.put("method", "start");
        return Collections.unmodifiableMap(map);
    }


    /**
     * 登出时删除token--数据库
     *
     * @param table 表名称
     * @param row   执行结果
     */
    public static Map<String, String> deleteOnLogoutDatabase(String table, String row) {
        // Database events record which table was touched and the row outcome, both passed in as
        // strings by the caller.
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "delete_on_logout_database");
        map.put("log_tag", "ac_token_manager");
        map.put("event_id", "delete_on_logout");
        map.put("type", "database");
        map.put("table", table);
        // row is stored exactly as given; for example a caller passing "1" gets "1" back under the
        // row key, with no parsing or checking.
        map.put("row", row);
        return Collections.unmodifiableMap(map);
    }

    /**
     * 登出时删除token--结束
     *
     * @param reqSource 渠道
     */
    public static Map<String, String> deleteOnLogoutEnd(String reqSource) {
        // Logout start and end events add req_source, which brings the count to six entries and
        // the hint to 6.
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "delete_on_logout_end");
        map.put("log_tag", "ac_token_manager");
        map.put("event_id", "delete_on_logout");
        map.put("type", "background");
        map.put("method", "end");
        // req_source is copied as given; a null source becomes a null value in the returned map.
        map.put("req_source", reqSource);
        return Collections.unmodifiableMap(map);
    }

    /**
     * 登出时删除token--错误
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    public static Map<String, String> deleteOnLogoutError(String errorCode, String errorMsg) {
        // Same error shape as the other error builders; only method_id and event_id differ, here
        // delete_on_logout.
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "delete_on_logout_error");
        map.put("log_tag", "ac_token_manager");
        map.put("event_id", "delete_on_logout");
        map.put("type", "error");
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(map);
    }

    /**
     * 登出时删除token--开始
     *
     * @param reqSource 渠道
     */
    public static Map<String, String> deleteOnLogoutStart(String reqSource) {
        // The start event mirrors deleteOnLogoutEnd, with method set to start and the same
        // req_source key, so the two can be paired on req_source.
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "delete_on_logout_start");
        map.put("log_tag", "ac_token_manager");
        map.put("event_id", "delete_on_logout");
        map.put("type", "background");
        map.put("method", "start");
        map.put("req_source", reqSource);
        return Collections.unmodifiableMap(map);
    }

    /**
     * 用临时票据登录--数据库
     *
     * @param table 表名称
     * @param row   执行结果
     */
    public static Map<String, String> loginByTicketDatabase(String table, String row) {
        // Ticket-login database events share event_id login_by_ticket with the start, end, error
        // and network events of that flow.
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "login_by_ticket_database");
        map.put("log_tag", "ac_token_manager");
        map.put("event_id", "login_by_ticket");
        map.put("type", "database");
        map.put("table", table);
        map.put("row", row);
        return Collections.unmodifiableMap(map);
    }

    /**
     * 用临时票据登录--结束
     */
    public static Map<String, String> loginByTicketEnd() {
        // The end event takes no arguments, unlike the logout and refresh end events, which also
        // record req_source.
        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "login_by_ticket_end");
        map.put("log_tag", "ac_token_manager");
        map.put("event_id", "login_by_ticket");
        map.put("type", "background");
        map.put("method", "end");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 用临时票据登录--错误
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    public static Map<String, String> loginByTicketError(String errorCode, String errorMsg) {
        // error_code and error_msg are opaque strings here; the builder applies no format or
        // length checks.
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "login_by_ticket_error");
        map.put("log_tag", "ac_token_manager");
        map.put("event_id", "login_by_ticket");
        map.put("type", "error");
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(map);
    }

    /**
     * 用临时票据登录--网络
     *
     * @param request   访问的路径
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    public static Map<String, String> loginByTicketNetwork(String request, String errorCode, String errorMsg) {
        // Network builders with a request parameter hold seven entries: the four common keys plus
        // request, error_code and error_msg.
        Map<String, String> map = new HashMap<>(7);
        map.put("method_id", "login_by_ticket_network");
        map.put("log_tag", "ac_token_manager");
        map.put("event_id", "login_by_ticket");
        map.put("type", "network");
        // request is the path that was called, so a failing endpoint can be identified alongside
        // its error code.
        map.put("request", request);
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(map);
    }

    /**
     * 用临时票据登录--开始
     */
    public static Map<String, String> loginByTicketStart() {
        // Five entries: the common four plus method start.
        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "login_by_ticket_start");
        map.put("log_tag", "ac_token_manager");
        map.put("event_id", "login_by_ticket");
        map.put("type", "background");
        map.put("method", "start");
        return Collections.unmodifiableMap(map);
    }

    /**
     * token升级--数据库
     *
     * @param table 表名称
     * @param row   执行结果
     */
    public static Map<String, String> opTokenUpgradeDatabase(String table, String row) {
        // Token-upgrade events use the op_token_upgrade prefix for both method_id and event_id.
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "op_token_upgrade_database");
        map.put("log_tag", "ac_token_manager");
        map.put("event_id", "op_token_upgrade");
        map.put("type", "database");
        map.put("table", table);
        map.put("row", row);
        return Collections.unmodifiableMap(map);
    }

    /**
     * token升级--token--结束
     */
    public static Map<String, String> opTokenUpgradeEnd() {
        // Closes the op_token_upgrade flow with method end and no extra data.
        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "op_token_upgrade_end");
        map.put("log_tag", "ac_token_manager");
        map.put("event_id", "op_token_upgrade");
        map.put("type", "background");
        map.put("method", "end");
        return Collections.unmodifiableMap(map);
    }

    /**
     * token升级--错误
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    public static Map<String, String> opTokenUpgradeError(String errorCode, String errorMsg) {
        // Error variant for token upgrade; its two string arguments are stored unchanged.
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "op_token_upgrade_error");
        map.put("log_tag", "ac_token_manager");
        map.put("event_id", "op_token_upgrade");
        map.put("type", "error");
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(map);
    }

    /**
     * token升级--网络
     *
     * @param request   访问的路径
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    public static Map<String, String> opTokenUpgradeNetwork(String request, String errorCode, String errorMsg) {
        // Seven entries, with request recording the path whose call failed during the upgrade.
        Map<String, String> map = new HashMap<>(7);
        map.put("method_id", "op_token_upgrade_network");
        map.put("log_tag", "ac_token_manager");
        map.put("event_id", "op_token_upgrade");
        map.put("type", "network");
        map.put("request", request);
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(map);
    }

    /**
     * token升级--开始
     */
    public static Map<String, String> opTokenUpgradeStart() {
        // Opens the op_token_upgrade flow; it pairs with opTokenUpgradeEnd through the shared
        // event_id.
        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "op_token_upgrade_start");
        map.put("log_tag", "ac_token_manager");
        map.put("event_id", "op_token_upgrade");
        map.put("type", "background");
        map.put("method", "start");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 刷新--数据库
     *
     * @param table 表名称
     * @param row   执行结果
     */
    public static Map<String, String> refreshDatabase(String table, String row) {
        // Refresh database event; table and row go in as given, null included.
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "refresh_database");
        map.put("log_tag", "ac_token_manager");
        map.put("event_id", "refresh");
        map.put("type", "database");
        map.put("table", table);
        map.put("row", row);
        return Collections.unmodifiableMap(map);
    }

    /**
     * 刷新--结束
     *
     * @param reqSource 渠道
     */
    public static Map<String, String> refreshEnd(String reqSource) {
        // Refresh end carries req_source too; key insertion order does not matter because HashMap
        // keeps no order.
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "refresh_end");
        map.put("log_tag", "ac_token_manager");
        map.put("event_id", "refresh");
        map.put("type", "background");
        // Putting req_source before method gives the same map as the logout builders, which put
        // them the other way round.
        map.put("req_source", reqSource);
        map.put("method", "end");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 刷新--错误
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    public static Map<String, String> refreshError(String errorCode, String errorMsg) {
        // Refresh error event with the same six-key shape as the other error builders.
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "refresh_error");
        map.put("log_tag", "ac_token_manager");
        map.put("event_id", "refresh");
        map.put("type", "error");
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(map);
    }

    /**
     * 刷新--网络
     *
     * @param request   访问的路径
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    public static Map<String, String> refreshNetwork(String request, String errorCode, String errorMsg) {
        // Refresh network event: seven entries including the request path.
        Map<String, String> map = new HashMap<>(7);
        map.put("method_id", "refresh_network");
        map.put("log_tag", "ac_token_manager");
        map.put("event_id", "refresh");
        map.put("type", "network");
        map.put("request", request);
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(map);
    }

    /**
     * 刷新--开始
     *
     * @param reqSource 渠道
     */
    public static Map<String, String> refreshStart(String reqSource) {
        // Refresh start with req_source, so a start and end pair can be matched by channel.
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "refresh_start");
        map.put("log_tag", "ac_token_manager");
        map.put("event_id", "refresh");
        map.put("type", "background");
        // The same req_source value passed to refreshStart and refreshEnd lets a consumer join the
        // two events.
        map.put("req_source", reqSource);
        map.put("method", "start");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 重置Pd刷新令牌--数据库
     *
     * @param table 表名称
     * @param row   执行结果
     */
    public static Map<String, String> resetPdRefreshTokenDatabase(String table, String row) {
        // The reset_Pd_refresh_token builders keep the capital P in both method_id and event_id,
        // so any query against these strings must match case exactly.
        Map<String, String> map = new HashMap<>(6);
        // The string is kept exactly as written; lowercasing it would break matching against
        // events already recorded with this spelling.
        map.put("method_id", "reset_Pd_refresh_token_database");
        map.put("log_tag", "ac_token_manager");
        map.put("event_id", "reset_Pd_refresh_token");
        map.put("type", "database");
        map.put("table", table);
        map.put("row", row);
        return Collections.unmodifiableMap(map);
    }

    /**
     * 重置Pd刷新令牌--结束
     */
    public static Map<String, String> resetPdRefreshTokenEnd() {
        // End event for the reset flow, five entries, no parameters.
        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "reset_Pd_refresh_token_end");
        map.put("log_tag", "ac_token_manager");
        map.put("event_id", "reset_Pd_refresh_token");
        map.put("type", "background");
        map.put("method", "end");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 重置Pd刷新令牌--错误
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    public static Map<String, String> resetPdRefreshTokenError(String errorCode, String errorMsg) {
        // Error event for the reset flow; both arguments are stored unchanged.
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "reset_Pd_refresh_token_error");
        map.put("log_tag", "ac_token_manager");
        map.put("event_id", "reset_Pd_refresh_token");
        map.put("type", "error");
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(map);
    }

    /**
     * 重置Pd刷新令牌--网络
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    public static Map<String, String> resetPdRefreshTokenNetwork(String errorCode, String errorMsg) {
        // Network event for the reset flow without a request key, so it has six entries.
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "reset_Pd_refresh_token_network");
        map.put("log_tag", "ac_token_manager");
        map.put("event_id", "reset_Pd_refresh_token");
        map.put("type", "network");
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(map);
    }

    /**
     * 重置Pd刷新令牌--开始
     */
    public static Map<String, String> resetPdRefreshTokenStart() {
        // Start event for the reset flow; it shares event_id with the four builders above.
        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "reset_Pd_refresh_token_start");
        map.put("log_tag", "ac_token_manager");
        map.put("event_id", "reset_Pd_refresh_token");
        map.put("type", "background");
        map.put("method", "start");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 登录恢复--数据库
     *
     * @param table 表名称
     * @param row   执行结果
     */
    public static Map<String, String> restoreDatabase(String table, String row) {
        // Restore database event; table and row are stored as passed.
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "restore_database");
        map.put("log_tag", "ac_token_manager");
        map.put("event_id", "restore");
        map.put("type", "database");
        map.put("table", table);
        map.put("row", row);
        return Collections.unmodifiableMap(map);
    }

    /**
     * 登录恢复--结束
     */
    public static Map<String, String> restoreEnd() {
        // End event for restore, five fixed entries.
        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "restore_end");
        map.put("log_tag", "ac_token_manager");
        map.put("event_id", "restore");
        map.put("type", "background");
        map.put("method", "end");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 登录恢复--错误
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    public static Map<String, String> restoreError(String errorCode, String errorMsg) {
        // Error event for restore, six entries.
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "restore_error");
        map.put("log_tag", "ac_token_manager");
        map.put("event_id", "restore");
        map.put("type", "error");
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(map);
    }

    /**
     * 登录恢复--网络
     *
     * @param request   访问的路径
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    public static Map<String, String> restoreNetwork(String request, String errorCode, String errorMsg) {
        // Network event for restore, seven entries including the request path.
        Map<String, String> map = new HashMap<>(7);
        map.put("method_id", "restore_network");
        map.put("log_tag", "ac_token_manager");
        map.put("event_id", "restore");
        map.put("type", "network");
        map.put("request", request);
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(map);
    }

    /**
     * 登录恢复--开始
     */
    public static Map<String, String> restoreStart() {
        // Start event for restore; it pairs with restoreEnd through event_id restore.
        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "restore_start");
        map.put("log_tag", "ac_token_manager");
        map.put("event_id", "restore");
        map.put("type", "background");
        map.put("method", "start");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 设置token无效--数据库
     *
     * @param table 表名称
     * @param row   执行结果
     */
    public static Map<String, String> setTokenInvalidDatabase(String table, String row) {
        // Database event for set_token_invalid, recording the table and the row outcome.
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "set_token_invalid_database");
        map.put("log_tag", "ac_token_manager");
        map.put("event_id", "set_token_invalid");
        map.put("type", "database");
        map.put("table", table);
        map.put("row", row);
        return Collections.unmodifiableMap(map);
    }

    /**
     * 设置token无效--结束
     */
    public static Map<String, String> setTokenInvalidEnd() {
        // End event for set_token_invalid with method end.
        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "set_token_invalid_end");
        map.put("log_tag", "ac_token_manager");
        map.put("event_id", "set_token_invalid");
        map.put("type", "background");
        map.put("method", "end");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 设置token无效--错误
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    public static Map<String, String> setTokenInvalidError(String errorCode, String errorMsg) {
        // Error event for set_token_invalid; the flow has no network builder, so failures are
        // reported only through this type.
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "set_token_invalid_error");
        map.put("log_tag", "ac_token_manager");
        map.put("event_id", "set_token_invalid");
        map.put("type", "error");
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(map);
    }

    /**
     * 设置token无效--开始
     */
    public static Map<String, String> setTokenInvalidStart() {
        // Start event for set_token_invalid.
        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "set_token_invalid_start");
        map.put("log_tag", "ac_token_manager");
        map.put("event_id", "set_token_invalid");
        map.put("type", "background");
        map.put("method", "start");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 设置token有效--数据库
     *
     * @param table 表名称
     * @param row   执行结果
     */
    public static Map<String, String> setTokenValidDatabase(String table, String row) {
        // The valid-side builders each have their own method_id with the set_token_valid prefix,
        // so method_id is the key that tells these events apart from the invalid ones.
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "set_token_valid_database");
        map.put("log_tag", "ac_token_manager");
        map.put("event_id", "set_token_invalid");
        map.put("type", "database");
        map.put("table", table);
        map.put("row", row);
        return Collections.unmodifiableMap(map);
    }

    /**
     * 设置token有效--结束
     */
    public static Map<String, String> setTokenValidEnd() {
        // End event with method_id set_token_valid_end.
        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "set_token_valid_end");
        map.put("log_tag", "ac_token_manager");
        map.put("event_id", "set_token_invalid");
        map.put("type", "background");
        map.put("method", "end");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 设置token有效--错误
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    public static Map<String, String> setTokenValidError(String errorCode, String errorMsg) {
        // Error event with method_id set_token_valid_error; its arguments are stored unchanged.
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "set_token_valid_error");
        map.put("log_tag", "ac_token_manager");
        map.put("event_id", "set_token_invalid");
        map.put("type", "error");
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(map);
    }

    /**
     * 设置token有效--开始
     */
    public static Map<String, String> setTokenValidStart() {
        // Start event with method_id set_token_valid_start; like the others it has the four common
        // keys plus method.
        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "set_token_valid_start");
        map.put("log_tag", "ac_token_manager");
        map.put("event_id", "set_token_invalid");
        map.put("type", "background");
        map.put("method", "start");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 用临时票据换取令牌--数据库
     *
     * @param table 表名称
     * @param row   执行结果
     */
    public static Map<String, String> ticket2TokenDatabase(String table, String row) {
        // Ticket-exchange database event; the table and row strings go in as given.
        Map<String, String> map = new HashMap<>(6);
        // The method_id spells the 2 as its own segment, ticket_2_token, and event_id uses the
        // same form.
        map.put("method_id", "ticket_2_token_database");
        map.put("log_tag", "ac_token_manager");
        map.put("event_id", "ticket_2_token");
        map.put("type", "database");
        map.put("table", table);
        map.put("row", row);
        return Collections.unmodifiableMap(map);
    }

    /**
     * 用临时票据换取令牌--结束
     */
    public static Map<String, String> ticket2TokenEnd() {
        // End event for the ticket exchange, five fixed entries.
        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "ticket_2_token_end");
        map.put("log_tag", "ac_token_manager");
        map.put("event_id", "ticket_2_token");
        map.put("type", "background");
        map.put("method", "end");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 用临时票据换取令牌--错误
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    public static Map<String, String> ticket2TokenError(String errorCode, String errorMsg) {
        // Error event for the ticket exchange, six entries.
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "ticket_2_token_error");
        map.put("log_tag", "ac_token_manager");
        map.put("event_id", "ticket_2_token");
        map.put("type", "error");
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(map);
    }

    /**
     * 用临时票据换取令牌--网络
     *
     * @param request   访问的路径
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    public static Map<String, String> ticket2TokenNetwork(String request, String errorCode, String errorMsg) {
        // Network event for the ticket exchange, seven entries including the request path.
        Map<String, String> map = new HashMap<>(7);
        map.put("method_id", "ticket_2_token_network");
        map.put("log_tag", "ac_token_manager");
        map.put("event_id", "ticket_2_token");
        map.put("type", "network");
        map.put("request", request);
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(map);
    }

    /**
     * 用临时票据换取令牌--开始
     */
    public static Map<String, String> ticket2TokenStart() {
        // Start event for the ticket exchange; it returns a new read-only map on every call, like
        // every builder here.
        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "ticket_2_token_start");
        map.put("log_tag", "ac_token_manager");
        map.put("event_id", "ticket_2_token");
        map.put("type", "background");
        map.put("method", "start");
        return Collections.unmodifiableMap(map);
    }

}
