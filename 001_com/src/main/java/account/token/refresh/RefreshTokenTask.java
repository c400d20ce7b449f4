/*
 * Runnable whose mode picks one of three jobs over four untyped slots. Mode 0 refreshes a caller
 * package's secondary token: it first refuses requests that come too soon, then reports through
 * RefreshTokenViewModel.sendRefreshResult or through the broadcast, trace and event paths. Mode 1
 * opens the configured verification web page with the caller's package and source added to its
 * query. Any other mode hands the slots to IdentityAbilityExecutor.resolveSwitchAndRespond. Each
 * mode casts the slots to its own types, so the constructor arguments must match the mode.
 */
package account.token.refresh;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.e_2;
import androidx.lifecycle.s_2;

import account.nearlog.LogUtil2;
import account.prefs2.SharedPrefsHelper;
import app.broadcast.BroadcastDispatcher;
import app.common.io.PackageUtil;
import app.config.ConfigRepository;
import app.executor.AppExecutors;
import app.livedata.EventBus;
import app.net.interceptor.TokenInvalidInterceptor;
import app.trace.AcTraceManager;
import app.util4.JsonUtils;

import com.platform.account.third.api.interfaces.IBiometricApi;

import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApiHost;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.token.table.AcPrimaryAndSecondaryToken;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.verify.identity.IdentityAbilityExecutor;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RefreshTokenTask implements Runnable {
    public final int mode;
    public final Object first;
    public final Object info;
    public final Object context;
    public final Object last;

    /**
     * Generic constructor where the int picks the mode. For mode 0 the slots hold the view model,
     * source info, context and TokenRefreshCallback in that order. A wrong type only shows up as a
     * ClassCastException when run casts it.
     */
    public RefreshTokenTask(Object event, Object backEntity,
            Object context, Object acPrimaryAndSecondaryToken, int i) {
        this.mode = i;
        this.first = event;
        this.info = backEntity;
        this.context = context;
        this.last = acPrimaryAndSecondaryToken;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                RefreshTokenViewModel viewModel = (RefreshTokenViewModel) this.first;
                AcSourceInfo sourceInfo = (AcSourceInfo) this.info;
                Context ctx = (Context) this.context;
                RefreshTokenViewModel.TokenRefreshCallback callback = (RefreshTokenViewModel.TokenRefreshCallback) this.last;
                String packageName = sourceInfo.getPackageName();
                // -1 means the refresh may go ahead. Any other value is the error code sent for a
                // too-frequent request.
                int frequentCode;
                // Refuses refreshes for other packages that come too soon after the last one
                check: {
                    // Requests from this app's own package skip the throttle entirely and fall
                    // through to -1.
                    if (!TextUtils.equals(packageName, ctx.getPackageName())) {
                        long currentTimeMillis = System.currentTimeMillis();
                        int index = 0;
                        // Both values come from the account_sp preferences. A missing date reads
                        // as 0, so with no record the gap from now is huge and neither window
                        // applies.
                        String lastPackages = SharedPrefsHelper.getFrom(ctx.getSharedPreferences("account_sp", Context.MODE_PRIVATE),
                                "key_last_refresh_secondarytoken_package", "");
                        Long defaultDate = 0L;
                        long lastRefreshDate = SharedPrefsHelper.getFrom(ctx.getSharedPreferences("account_sp", Context.MODE_PRIVATE),
                                "key_last_refresh_secondarytoken_date", defaultDate).longValue();
                        // Scans the trusted list for the caller. A listed package is throttled for
                        // 20000 ms, but only if it also appears in the stored last-package string.
                        // An unlisted package is throttled for 300000 ms (5 minutes) after the
                        // stored date, whatever that string holds. Example: an unlisted caller
                        // 120000 ms after the last refresh gives 120000 < 300000, so 30001007. A
                        // listed, recorded caller 25000 ms after gets no throttle.
                        String[] packages = PackageUtil.getTrustedPackages(ctx, packageName);
                        int length = packages.length;
                        while (true) {
                            if (index >= length) {
                                if (currentTimeMillis - lastRefreshDate < 300000L) {
                                    frequentCode = 30001007;
                                    break check;
                                }
                                break;
                            }
                            if (TextUtils.equals(packageName, packages[index])) {
                                // contains is a substring test on the stored string, so a name
                                // that is part of a longer stored name also counts as recorded.
                                if (lastPackages != null && lastPackages.contains(packageName)
                                        && currentTimeMillis - lastRefreshDate < 20000L) {
                                    frequentCode = 30001004;
                                    break check;
                                }
                                // A listed package outside its window leaves the loop and reaches
                                // the -1 assignment.
                                break;
                            }
                            index++;
                        }
                    }
                    frequentCode = -1;
                }
                // When throttled, the answer comes from the stored token instead of the network.
                if (frequentCode != -1) {
                    AcPrimaryAndSecondaryToken token = AcTokenManager.getInstance()
                            .queryPrimaryAndSecondaryToken(packageName);
                    LogUtil2.logInfoTagged("RefreshTokenViewModel", "refresh frequently " + frequentCode);
                    if (token != null && token.getAcPrimaryTokenInfo() != null
                            && token.getSecondaryTokenInfo() != null) {
                        LogUtil2.logInfoTagged("RefreshTokenViewModel", "refresh frequently has acPrimaryAndSecondaryToken");
                        // A complete stored token turns the throttle into a success with code
                        // 30001001, carrying the stored secondary token and user name. Otherwise
                        // the throttle code itself is sent as an error with no user name.
                        viewModel.sendRefreshResult(callback, ctx,
                                AcBroadcastResult.createSucceed(30001001, "refresh frequently",
                                token.getSecondaryTokenInfo().getSecondaryToken()), sourceInfo,
                                token.getAcPrimaryTokenInfo().getUserName(), "refresh_frequently_1");
                    } else {
                        viewModel.sendRefreshResult(callback, ctx, AcBroadcastResult.createError(frequentCode, "refresh frequently"),
                                sourceInfo, null, "refresh_frequently_0");
                    }
                } else {
                    // Network refresh under the old_sdk_refresh_token tag. Only the success flag
                    // and code of the response are used below.
                    AcNetResponse response = AcTokenManager.getInstance().refresh("old_sdk_refresh_token", sourceInfo);
                    if (response.isSuccess()) {
                        AcPrimaryAndSecondaryToken token = AcTokenManager.getInstance()
                                .queryPrimaryAndSecondaryToken(packageName);
                        AcBroadcastResult result;
                        String userName;
                        // The refreshed token is read back from storage. A missing primary or
                        // secondary part, or an empty secondary token, turns the successful call
                        // into error 30001007 with no user name.
                        if (token != null && token.getAcPrimaryTokenInfo() != null
                                && token.getSecondaryTokenInfo() != null
                                && !TextUtils.isEmpty(token.getSecondaryTokenInfo().getSecondaryToken())) {
                            result = AcBroadcastResult.createSucceed(token.getSecondaryTokenInfo()
                                    .getSecondaryToken());
                            userName = token.getAcPrimaryTokenInfo().getUserName();
                        } else {
                            result = AcBroadcastResult.createError(30001007, "failed");
                            userName = null;
                        }
                        // Stores the update time even when the read-back produced an error result.
                        SharedPrefsHelper.put(ctx, "KEY_SECONDARY_TOKEN_UPDATE_TIME", System.currentTimeMillis());
                        LogUtil2.logInfoTagged("RefreshTokenViewModel",
                                "RefreshTokenProtocol sendLoginResultBroadcast backEntity:" + result.code);
                        // The result, success or error, goes to BroadcastDispatcher.notifyFailure
                        // with the package and user name. That is followed by the reset notice, a
                        // trace event with the network code and message, a TRUE post on
                        // TOKEN_REFRESH_RESULT, and a task built from the callback posted to the
                        // main-thread handler.
                        BroadcastDispatcher.notifyFailure(ctx, packageName, userName, result);
                        BroadcastDispatcher.notifyReset(ctx);
                        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null,
                                s_2.k("refresh_secondary_token_success", "" + response.getCode(),
                                response.getErrorMessage()));
                        EventBus.getInstance().with("TOKEN_REFRESH_RESULT").post(Boolean.TRUE);
                        AppExecutors.MainThreadExecutor mainThread = AppExecutors.Holder.instance.mainThread;
                        e_2 notifyTask = new e_2(callback, 8);
                        mainThread.handler.post(notifyTask);
                    } else if (!TokenInvalidInterceptor.isTokenInvalidCode(response.getCode())) {
                        LogUtil2.logWarningTagged("RefreshTokenViewModel", "token refresh fail =" + response.getCode());
                        viewModel.sendRefreshResult(callback, ctx, AcBroadcastResult.createError(response.getCode(), "refresh token error"),
                                sourceInfo, null, "refresh_secondary_token_error");
                    }
                }
                return;
            }
            case 1: {
                // Mode 1 slots hold the page type, source info, caller-given source tag and
                // context, as set by the four-argument constructor.
                String type = (String) this.first;
                AcSourceInfo sourceInfo = (AcSourceInfo) this.info;
                String from = (String) this.last;
                Context ctx = (Context) this.context;
                // Looks up the page url for this type and source. An empty or missing url opens
                // nothing.
                String url = ConfigRepository.SingletonHolder.instance.getVerificationSource().getConfigValueBySource(type, sourceInfo);
                if (!TextUtils.isEmpty(url)) {
                    String packageName = sourceInfo.getPackageName();
                    // A null package name is sent as an empty reqpkg value.
                    if (packageName == null) {
                        packageName = "";
                    }
                    HashMap<String, String> params = new HashMap<>();
                    params.put("reqpkg", packageName);
                    params.put("source", from);
                    // Adds the parameters to the query unless the url already carries them
                    if (!TextUtils.isEmpty(url) && !params.isEmpty()) {
                        // The fragment is split off first, so the new parameters land in the query
                        // before any '#', and it is appended again at the end.
                        String[] fragmentParts = url.split("#", 2);
                        String withoutFragment = fragmentParts[0];
                        String fragment = fragmentParts.length > 1 ? "#" + fragmentParts[1] : "";
                        // 63 is the character code of '?'. Without one, the whole string is the
                        // base and the query is empty.
                        int indexOf = withoutFragment.indexOf(63);
                        String base = indexOf == -1 ? withoutFragment : withoutFragment.substring(0, indexOf);
                        String query;
                        if (indexOf == -1) {
                            query = "";
                        } else {
                            query = withoutFragment.substring(indexOf + 1);
                        }
                        // Insertion order keeps the url's own parameters in their original order,
                        // with the added ones after them. A key repeated in the url keeps its
                        // first position but takes its last value.
                        LinkedHashMap<String, String> queryParams = new LinkedHashMap<>();
                        if (query != null && !query.isEmpty()) {
                            String[] pairs = query.split("&");
                            for (String pair : pairs) {
                                // A pair without '=' gets an empty value and is written back as
                                // key=.
                                String[] keyValue = pair.split("=", 2);
                                try {
                                    queryParams.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8.name()),
                                            keyValue.length > 1
                                            ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8.name()) : "");
                                } catch (UnsupportedEncodingException e) {
                                    LogUtil2.logWarningTagged("a", "UTF-8 encoding not supported" + e.getMessage());
                                }
                            }
                        }
                        for (Map.Entry<String, String> entry : params.entrySet()) {
                            String key = entry.getKey();
                            String value = entry.getValue();
                            // Values already in the url win over the added ones. Example: url
                            // p?source=x#top with from y and package a.b becomes
                            // p?source=x&reqpkg=a.b#top.
                            if (!queryParams.containsKey(key)) {
                                queryParams.put(key, value);
                            }
                        }
                        String newQuery;
                        if (queryParams.isEmpty()) {
                            newQuery = "";
                        } else {
                            StringBuilder builder = new StringBuilder();
                            try {
                                // Every key and value is re-encoded after being decoded, so an
                                // existing %20 in the url comes back as +.
                                for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                                    if (builder.length() > 0) {
                                        builder.append("&");
                                    }
                                    builder.append(URLEncoder.encode(entry.getKey(),
                                            StandardCharsets.UTF_8.name()));
                                    builder.append("=");
                                    builder.append(URLEncoder.encode(entry.getValue(),
                                            StandardCharsets.UTF_8.name()));
                                }
                            } catch (UnsupportedEncodingException e) {
                                LogUtil2.logWarningTagged("a", "UTF-8 encoding not supported" + e.getMessage());
                            }
                            newQuery = builder.toString();
                        }
                        StringBuilder builder = new StringBuilder(base);
                        if (!TextUtils.isEmpty(newQuery)) {
                            builder.append('?');
                            builder.append(newQuery);
                        }
                        url = builder.append(fragment).toString();
                    }
                    LogUtil2.logInfoTagged("UserInfoProvider", "get" + type + " url success, pkg=" + packageName + ",from=" + from);
                    Bundle bundle = new Bundle();
                    // The source info reaches the web view as JSON under extra_source_info.
                    bundle.putString("extra_source_info", JsonUtils.toJson(sourceInfo));
                    AccountWebViewManager.openWebView2(ctx, url, bundle);
                }
                return;
            }
            default:
                // Modes other than 0 and 1 read the slots as executor, ApiCallback, biometric API
                // and JsApiHost.
                IdentityAbilityExecutor.resolveSwitchAndRespond((IdentityAbilityExecutor) this.first, (ApiCallback) this.info, (IBiometricApi) this.context, (JsApiHost) this.last);
                return;
        }
    }

    /**
     * Mode-1 constructor. from goes into last and context into context, which matches the casts in
     * case 1.
     */
    public RefreshTokenTask(String type, AcSourceInfo sourceInfo, String from, Context context) {
        this.mode = 1;
        this.first = type;
        this.info = sourceInfo;
        this.last = from;
        this.context = context;
    }
}
