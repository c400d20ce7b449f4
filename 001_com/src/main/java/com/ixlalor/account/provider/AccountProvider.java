/*
 * Serves account data to other apps through ContentProvider.call, but only after checking the
 * calling package and the digest of its signature. A caller passes if signCache already holds its
 * current digest, if it is one of a fixed set of package names, or if it matches an entry in
 * CallerInfoCache. Before matching, that cache may be refreshed from the server through
 * AccountApiClient, and call blocks up to five seconds on a CountDownLatch for each request. The
 * first account of the type must then be visible to the caller, and the method string picks which
 * user data goes into the returned Bundle. saveCallerInfo replaces the cache from a JSON array and
 * empties signCache so that later calls match against the new entries.
 */
package com.ixlalor.account.provider;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.ixlalor.account.AccountApiClient;
import com.ixlalor.account.authenticator.AccountConstants;
import com.ixlalor.account.data.entity.CallerInfoResult;
import com.ixlalor.account.oneplush.OPlusAuthChecker;
import com.ixlalor.account.storage.db.callerinfo.CallerInfoCache;
import com.ixlalor.account.util.AccountUtils;
import com.ixlalor.account.util.CheckSignUtils;
import com.ixlalor.account.util.NetworkUtils;
import com.ixlalor.account.util.PhoneUtils;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account Content Provider
 */
public class AccountProvider extends ContentProvider {

    private static final String TAG = "AccountProvider";
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    /**
     * Holds at most 8 entries, mapping a package name to the signature digest that last matched in
     * isSignMatched. A hit lets a caller skip the CallerInfoCache check, but only while the
     * caller's current digest still equals the stored value. Every entry is evicted when
     * saveCallerInfo succeeds.
     */
    private static LruCache<String, String> signCache = new LruCache<>(8);

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (getContext() == null) {
            Log.e(TAG, "call " + method + " context is null");
            return null;
        }

        // Overwritten on every call that has a context, so getAppContext returns null until the
        // first such call.
        appContext = getContext();

        // Only the first account of this type is ever used. If there is none, the caller gets a
        // null Bundle before any signature work is done.
        AccountManager am = AccountManager.get(getContext());
        Account[] accounts = am.getAccountsByType("com.ixlalor.account");
        if (accounts.length == 0) {
            return null;
        }

        Account account = accounts[0];
        Bundle result = new Bundle();

        // The caller is identified by its package name. An empty name rejects the call, because
        // both the signature lookup and the visibility check are keyed on it.
        String packageName = getCallingPackage();
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }

        // An empty digest rejects the call at this point. Because of this, no caller can match a
        // cache entry whose sign is the empty string.
        String packageSignMd5 = CheckSignUtils.getPackageSignatureMd5(getContext(), packageName);
        if (TextUtils.isEmpty(packageSignMd5)) {
            return null;
        }

        Log.i(TAG, " call: package: " + packageName + " method = " + method);
        boolean isWhiteApp = false;
        if (signCache != null && packageSignMd5.equals(signCache.get(packageName))) {
            isWhiteApp = true;
        } else if ("com.android.settings".equals(packageName) && PhoneUtils.isSystemApp(getContext(), getCallingPackage())) {
            isWhiteApp = true;
        } else if ("com.ixlalor.gamespace".equals(packageName) && PhoneUtils.isSystemApp(getContext(), getCallingPackage())) {
            isWhiteApp = true;
        } else if ("com.ixlalor.account".equals(packageName)) {
            isWhiteApp = true;
        }

        if (!isWhiteApp) {
            CallerInfoCache callerInfoCache;
            // The application context is preferred when it exists, so the CallerInfoCache
            // singleton is built from a long-lived context.
            if (getContext().getApplicationContext() != null) {
                callerInfoCache = CallerInfoCache.getInstance(getContext().getApplicationContext());
            } else {
                callerInfoCache = CallerInfoCache.getInstance(getContext());
            }
            // Five paths follow, each logged as Section 0 to 4, chosen by network availability,
            // whether the cache is empty and whether it has expired.
            if (NetworkUtils.isNetworkAvailable(getContext())) {
                if (!callerInfoCache.isEmpty()) {
                    // Section 1 handles a non-empty cache that has expired. It requests a refresh
                    // and then matches against whatever the cache holds once the wait ends.
                    if (callerInfoCache.isExpired(System.currentTimeMillis())) {
                        Log.i(TAG, "Section 1");
                        CountDownLatch latch = new CountDownLatch(1);
                        AccountApiClient.getInstance(getContext()).requestCallerInfo(
                                new RefreshCallerInfoTask(this, callerInfoCache, latch));
                        try {
                            // The boolean result of await is not read, so after five seconds the
                            // check goes on with the cache as it stands, whether or not the
                            // request completed. An interrupt is printed and handled the same way.
                            latch.await(5, TimeUnit.SECONDS);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // match sign
                        List<CallerInfoResult.CallerInfoEntity> entities = callerInfoCache.getAll();
                        if (!isSignMatched(entities, packageName, packageSignMd5)) {
                            return null;
                        }
                    } else {
                        // Section 0 handles a non-empty cache that has not expired. It contacts
                        // the server only when the local match fails, then retries the match once
                        // after the SyncCallerInfoTask wait.
                        Log.i(TAG, "Section 0");
                        List<CallerInfoResult.CallerInfoEntity> entities = callerInfoCache.getAll();

                        // match sign
                        if (entities != null) {
                            if (!isSignMatched(entities, packageName, packageSignMd5)) {
                                CountDownLatch latch = new CountDownLatch(1);
                                AccountApiClient.getInstance(getContext()).requestCallerInfo(
                                        new SyncCallerInfoTask(this, callerInfoCache, latch));
                                try {
                                    latch.await(5, TimeUnit.SECONDS);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                // match sign again
                                entities = callerInfoCache.getAll();
                                if (!isSignMatched(entities, packageName, packageSignMd5)) {
                                    return null;
                                }
                            }
                        }
                    }
                } else {
                    // Section 2 handles an empty cache while online. It always waits on a
                    // ForceSyncCallerInfoTask request before matching.
                    Log.i(TAG, "Section 2");
                    CountDownLatch latch = new CountDownLatch(1);
                    AccountApiClient.getInstance(getContext()).requestCallerInfo(
                            new ForceSyncCallerInfoTask(this, callerInfoCache, latch));
                    try {
                        latch.await(5, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // match sign
                    List<CallerInfoResult.CallerInfoEntity> entities = callerInfoCache.getAll();
                    if (!isSignMatched(entities, packageName, packageSignMd5)) {
                        return null;
                    }
                }
            } else {
                // network unavailable, use local
                if (!callerInfoCache.isEmpty()) {
                    // Section 3 handles an offline device with a non-empty cache. The match uses
                    // only local entries, even if they are expired.
                    Log.i(TAG, "Section 3");
                    List<CallerInfoResult.CallerInfoEntity> entities = callerInfoCache.getAll();
                    // match sign
                    if (!isSignMatched(entities, packageName, packageSignMd5)) {
                        return null;
                    }
                } else {
                    // Section 4 handles an offline device with an empty cache. The cache is seeded
                    // from CheckSignUtils.getCallerInfoEntities, and each entity is stamped with
                    // update time "0" rather than the current time that saveCallerInfo uses.
                    Log.i(TAG, "Section 4");
                    // local cache is empty
                    List<CallerInfoResult.CallerInfoEntity> entities = null;
                    try {
                        entities = CheckSignUtils.getCallerInfoEntities();
                        if (entities != null) {
                            for (CallerInfoResult.CallerInfoEntity entity : entities) {
                                entity.setUpdateTime("0");
                                callerInfoCache.insert(entity);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The match runs on the seeded list even if an insert threw partway through. A
                    // null list makes isSignMatched return false, which rejects the call.
                    if (!isSignMatched(entities, packageName, packageSignMd5)) {
                        return null;
                    }
                }
            }
        }
        Log.i(TAG, " package: " + packageName + " method = " + method);
        // Signature approval alone is not enough. The account must also be visible to this
        // package, with VISIBLE or USER_MANAGED_VISIBLE; any other state returns null.
        int visibility = am.getAccountVisibility(account, packageName);

        if (visibility != AccountManager.VISIBILITY_VISIBLE
                && visibility != AccountManager.VISIBILITY_USER_MANAGED_VISIBLE) {
            Log.i(TAG, " package: " + packageName + " is not authorized");
            return null;
        }

        // The peeked token is read only by the get_account_info branch. peekAuthToken returns a
        // cached token without prompting, or null if none is cached.
        String token = am.peekAuthToken(account, "com.ixlalor.account");
        if ("get_account_oneplus_token".equals(method)) {
            result.putString("token", am.getUserData(accounts[0], "token"));
        } else if ("get_account_info".equals(method)) {
            if (!TextUtils.isEmpty(token)) {
                result.putString("authAccount", accounts[0].name);
                result.putString("username",
                        am.getUserData(accounts[0], AccountConstants.PROFILE_USER_NAME));
                result.putString("oplustoken",
                        am.getUserData(accounts[0], "oplustoken"));
            } else {
                // With no cached auth token, the base ContentProvider.call runs, and it returns
                // null.
                return super.call(method, arg, extras);
            }
        } else if ("get_user_name".equals(method) || "get_heytap_user_name".equals(method)) {
            result.putString("username",
                    am.getUserData(accounts[0], AccountConstants.PROFILE_USER_NAME));
        } else if ("get_account_o_token".equals(method)) {
            // An unauthorized caller gets an empty token; the stored oplustoken is kept.
            if (OPlusAuthChecker.isAuthorized(getContext(), getCallingPackage())) {
                result.putString("oplustoken", am.getUserData(accounts[0], "oplustoken"));
            } else {
                Log.i(TAG, "No Authed");
                result.putString("oplustoken", "");
            }
        } else if ("set_account_o_token".equals(method) && "com.ixlalor.membership".equals(packageName)
                && PhoneUtils.isSystemApp(getContext(), getCallingPackage())) {
            String heytapServiceName = extras.getString("extra_heytap_service_name");
            String oplusToken = extras.getString("oplustoken");
            // The new oplustoken is saved before updateAccountToken runs. isSuccess reports only
            // the result of the update.
            AccountUtils.saveString(getContext(), "oplustoken", oplusToken);
            boolean success = AccountUtils.updateAccountToken(getContext(), account, heytapServiceName);
            result.putBoolean("isSuccess", success);
        } else {
            return super.call(method, arg, extras);
        }
        return result;
    }

    /**
     * Scans every entry and requires both the package name and the sign to be equal. The first
     * such entry is cached in signCache. Any null argument gives false. For example, with entries
     * (a, X) and (a, Y), caller a with digest Y skips the first entry, matches the second and
     * stores a→Y.
     */
    private boolean isSignMatched(List<CallerInfoResult.CallerInfoEntity> entities,
            String packageName, String sign) {
        boolean isMatched = false;
        if (entities != null && packageName != null && sign != null) {

            for (CallerInfoResult.CallerInfoEntity entity: entities) {
                if (packageName.equals(entity.getPackageName())) {
                    if (sign.equals(entity.getSign())) {
                        isMatched = true;
                        signCache.put(entity.getPackageName(), entity.getSign());
                        break;
                    }
                }
            }
        }
        Log.i(TAG, "isMatchSign: " + isMatched);
        return isMatched;
    }

    /**
     * Takes a snapshot of the current entries, clears the cache, then inserts one entity per JSON
     * object, each stamped with the current time. A JSONException restores the snapshot. Other
     * exceptions are not caught here.
     */
    final void saveCallerInfo(CallerInfoCache callerInfoCache, String json) {
        if (callerInfoCache == null) {
            return;
        }
        List<CallerInfoResult.CallerInfoEntity> backupEntities = callerInfoCache.getAll();
        try {
            callerInfoCache.clear();
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                if (object != null) {
                    CallerInfoResult.CallerInfoEntity entity = new CallerInfoResult.CallerInfoEntity();
                    // A missing key becomes "". An entity with an empty sign can never match,
                    // because call rejects callers with an empty digest.
                    entity.setPackageName(object.has("packageName") ? object.getString("packageName") : "");
                    entity.setSignType(object.has("signType") ? object.getString("signType") : "");
                    entity.setSign(object.has("sign") ? object.getString("sign") : "");
                    entity.setUpdateTime(String.valueOf(System.currentTimeMillis()));
                    callerInfoCache.insert(entity);
                }
            }
            // Runs only after the whole array has been inserted, so earlier approvals do not
            // outlive the list they came from.
            signCache.evictAll();
        } catch (JSONException e) {
            e.printStackTrace();
            // The cache is cleared again because elements before the bad one were already
            // inserted. For example, if the third of three elements is malformed, two entries are
            // added, then removed, and the snapshot is reinserted.
            callerInfoCache.clear();
            if (backupEntities != null) {
                for (CallerInfoResult.CallerInfoEntity oldEntity : backupEntities) {
                    callerInfoCache.insert(oldEntity);
                }
            }
        }
    }

    /**
     * Data is served only through call. query, getType, insert, delete and update return null or
     * 0.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
