/*
 * Decides whether the current Binder caller may use a service, using a lazily created singleton. A
 * caller signed like the platform is allowed at once; otherwise the calling package is resolved
 * from the Binder uid or pid. Its auth code is then verified, or a verification result cached per
 * package for up to two hours is reused. A fresh result has its permission data parsed and is
 * stored in the ResourceCache reached through bridge.d before the final decision is made. The
 * bridge field must be set before checkPermission is called.
 */
package app.shield;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Binder;
import android.support.v4.media.LogOutlines;
import android.support.v4.media.StringBuilderOutlines;
import android.support.v4.media.MapStringOutlines;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.api.internal.p_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import ipc.binder.BinderRequest;
import app.web.WebResponse;
import app.util.AppContext;
import resource.cache.CommaSeparatedList;
import resource.cache.ResourceCache;

import security.AuthCodeUtils;
import security.ShieldConfig;
import security.ShieldLog;
import security.SignatureUtils;

public class AppShield {
    public Context context;
    public p_2 bridge;
    public volatile static AppShield instance;
    /**
     * Not read or written by any code shown here.
     */
    public volatile boolean initialized = false;

    /**
     * Double-checked locking; instance is volatile so other threads never see a partly built
     * AppShield.
     */
    public static AppShield getInstance() {
        if (instance == null) {
            synchronized (AppShield.class) {
                if (instance == null) {
                    instance = new AppShield();
                }
            }
        }
        return instance;
    }

    public boolean isEnabled() {
        Objects.requireNonNull(ShieldConfig.getInstance());
        // Equivalent to bypass || !enforce: for example, enforce=true with bypass=false gives
        // false, and every other combination gives true.
        return !(!ShieldConfig.bypass && ShieldConfig.enforce);
    }

    public boolean checkPermission(String service, int permissionType) {
        p_2 bridge = this.bridge;
        ResourceCache resourceCache = (ResourceCache) bridge.d;
        // The platform signature is looked up once and kept; it is only fetched again while the
        // stored value is still empty.
        if (TextUtils.isEmpty(resourceCache.platformSignature)) {
            resourceCache.platformSignature = SignatureUtils.getSignature(resourceCache.context, "android");
        }
        // 与系统平台签名一致时直接放行
        boolean isPlatform = TextUtils.equals(resourceCache.platformSignature,
                "72:8E:6B:5E:6D:3F:AA:00:E2:DE:12:CC:46:4D:02:7B:FF:E2:DD:87:32:99:67:F7:20:28:F2:FD:13:C1:22:E9");
        // Stays true on the platform path; non-platform paths either return from inside the block
        // or reach the denial below.
        boolean result = true;
        if (!isPlatform) {
            Context bridgeContext = (Context) bridge.c;
            int callingUid = Binder.getCallingUid();
            int callingPid = Binder.getCallingPid();
            String[] packagesForUid = bridgeContext.getPackageManager().getPackagesForUid(callingUid);
            // 获取调用方包名
            String callerPackage;
            resolvedCaller:
            {
                // A uid shared by several packages is ambiguous, so only a single match is taken
                // directly; otherwise the calling pid is matched against running processes.
                if (packagesForUid != null && packagesForUid.length == 1) {
                    callerPackage = packagesForUid[0];
                } else {
                    ActivityManager activityManager = (ActivityManager) bridgeContext.getSystemService("activity");
                    if (activityManager != null) {
                        for (ActivityManager.RunningAppProcessInfo info : activityManager.getRunningAppProcesses()) {
                            try {
                                if (info.pid == callingPid) {
                                    String[] pkgList = info.pkgList;
                                    if (pkgList != null && pkgList.length != 0) {
                                        callerPackage = pkgList[0];
                                        break resolvedCaller;
                                    }
                                    // With no package list, the process name is used with any
                                    // ":suffix" removed, so "com.example:remote" becomes
                                    // "com.example".
                                    callerPackage = info.processName;
                                    if (callerPackage.contains(":")) {
                                        callerPackage = callerPackage.substring(0, callerPackage.indexOf(":"));
                                    }
                                    break resolvedCaller;
                                }
                            } catch (Exception e) {
                                // An exception on one process entry is only logged, and the scan
                                // moves on to the next entry.
                                LogOutlines.logErrorWithMessage(e,
                                        StringBuilderOutlines.newBuilder("get processName form running app processes exception "),
                                        "AppPlatform.Shield");
                            }
                        }
                    }
                    // Reached only when no process matched the pid or there is no ActivityManager;
                    // the break statements above skip this assignment.
                    callerPackage = "";
                }
            }
            String packageSignature = SignatureUtils.getSignature((Context) bridge.c, callerPackage);
            // When bridge.e returns true, every other check is skipped and control falls through
            // to the denial at the end.
            if (!bridge.e(callerPackage, service)) {
                if (bridge.g() || bridge.f(packageSignature) || bridge.p(callerPackage, service)) {
                    return result;
                }
                ResourceCache cache = (ResourceCache) bridge.d;
                String currentAuthCode = AuthCodeUtils.getAuthCode(cache.context, callerPackage);
                WebResponse cached = cache.cache.get(callerPackage);
                // 缓存两小时内有效，且签名与授权码均未变化时沿用缓存
                if (cached != null && System.currentTimeMillis() - cached.timestamp <= 7200000L
                        && TextUtils.equals(packageSignature, cached.signature)
                        && TextUtils.equals(currentAuthCode, cached.authCode)) {
                    result = bridge.q(BinderRequest.create(service, permissionType), callerPackage);
                    bridge.i(result, callerPackage, service, permissionType);
                    return result;
                }
                Context authContext = (Context) bridge.c;
                String authCode = AuthCodeUtils.getAuthCode(authContext, callerPackage);
                boolean hasPackage;
                // An empty caller name yields response code 1004 with an empty package name,
                // without trying any key.
                if (TextUtils.isEmpty(callerPackage)) {
                    Log.e("AppPlatform.Shield", "Get target packageName is empty");
                    hasPackage = false;
                } else {
                    hasPackage = true;
                }
                WebResponse response;
                resolvedResponse:
                {
                    if (hasPackage) {
                        boolean hasAuthCode;
                        if (TextUtils.isEmpty(authCode)) {
                            Log.e("AppPlatform.Shield", "Get target application authCode is empty");
                            hasAuthCode = false;
                        } else {
                            hasAuthCode = true;
                        }
                        if (hasAuthCode) {
                            try {
                                // The auth code may hold several keys separated by ";"; they are
                                // tried in order until one verifies.
                                Iterator<String> iterator = ((ArrayList<String>) AppContext.split(authCode, ";")).iterator();
                                byte[][] verified;
                                do {
                                    if (!iterator.hasNext()) {
                                        // Every key was tried and none verified, so code 1002 is
                                        // stored with empty data and a null auth code.
                                        response = new WebResponse(callerPackage, 1002, new byte[0], null);
                                        break resolvedResponse;
                                    }
                                    verified = AppContext.verifyKey(callerPackage, iterator.next(), authContext);
                                } while (verified[0][0] != 1);
                                byte[] permissionData = verified[1];
                                response = new WebResponse(callerPackage, 1001, permissionData, authCode);
                                break resolvedResponse;
                            } catch (Exception e) {
                                Log.e("AppPlatform.Shield",
                                        StringBuilderOutlines.newBuilder("Check key get exception ").append(e.getMessage()).toString());
                                // A verification exception is treated like an unverified key and
                                // gives code 1002.
                                response = new WebResponse(callerPackage, 1002, new byte[0], null);
                                break resolvedResponse;
                            }
                        }
                    }
                    // Reached for an empty package name or an empty auth code, because both breaks
                    // above skip it.
                    response = new WebResponse("", 1004, new byte[0], null);
                }
                // When bridge.d returns true, the response is neither parsed nor cached, and the
                // caller is denied below.
                if (!bridge.d(response, callerPackage)) {
                    ResourceCache targetCache = (ResourceCache) bridge.d;
                    Objects.requireNonNull(targetCache);
                    // The map is rebuilt on each verification, so permissions from an earlier
                    // cached response are discarded; a repeated type overwrites the earlier entry.
                    response.permissions = new ConcurrentHashMap<>();
                    // 每项格式为 "类型,权限列表"，只保留 prinodor 与 tingle
                    for (String entry : (ArrayList<String>) AppContext.split(new String(response.permissionData), ";")) {
                        // Entries without a comma are skipped. Only the first comma splits, so
                        // "prinodor,a,b" gives type "prinodor" and the list "a,b".
                        int indexOf = entry.indexOf(",");
                        if (indexOf != -1) {
                            String type = entry.substring(0, indexOf);
                            indexOf++;
                            String permissions = entry.substring(indexOf);
                            if (!TextUtils.equals(type, "prinodor") && !TextUtils.equals(type, "tingle")) {
                                continue;
                            }
                            response.permissions.put(type, new CommaSeparatedList(permissions));
                            StringBuilder builder = new StringBuilder();
                            builder.append("Package : ");
                            MapStringOutlines.appendTextsAndValue(builder, response.packageName, " Permission : type [", type, "] -");
                            ShieldLog.debug(builder.append(AppContext.split(permissions, ",")).toString());
                        }
                    }
                    // The timestamp and signature are set after parsing, and the two-hour cache
                    // window is measured from this moment.
                    response.timestamp = System.currentTimeMillis();
                    response.signature = packageSignature;
                    // Keyed by callerPackage even when response.packageName is empty, so a newer
                    // result replaces the older one for the same package.
                    targetCache.cache.put(callerPackage, response);
                    result = bridge.q(BinderRequest.create(service, permissionType), callerPackage);
                    bridge.i(result, callerPackage, service, permissionType);
                    return result;
                }
            }
            // Reached only when bridge.e or bridge.d returned true.
            result = false;
        }
        return result;
    }
}
