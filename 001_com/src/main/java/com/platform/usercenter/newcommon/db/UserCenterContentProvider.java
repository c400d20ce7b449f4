/*
 * Read-only content provider that exposes account and secondary-token rows to other apps, keyed to
 * the calling package. A static UriMatchItem registry maps each table name to two matcher codes,
 * so query first resolves a URI to a table. query checks whether a default account row exists and,
 * when an oversea operation provider is routed, can refuse the caller by its authorization status.
 * It then reads the caller's rows, runs sync and reporting steps in a finally block, notifies the
 * diff-account provider, and wraps non-empty results in a SecurityCursor. onCreate sets the DAOs
 * that query and call depend on, so it must run first.
 */
package com.platform.usercenter.newcommon.db;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.platform.usercenter.AppContextHolder;
import com.platform.usercenter.LoginStatusRecorder;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.api.IDiffAccountProvider;
import com.platform.usercenter.ac.diff.api.IDiffOverseaOpProvider;
import com.platform.account.api.IUserInfoProvider;
import com.platform.account.interfaces.IQueryPkg;
import com.platform.usercenter.ac.storage.cursor.SecurityCursor;
import com.platform.usercenter.account.storage.db.CoreDataBase;
import com.platform.usercenter.account.storage.db.UserCenterDataBase;
import com.platform.usercenter.ac.storage.table.OpAuthInfo;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.provider.AccountSyncHelper;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.install.InstallStatus;

import account.AccountDbUtil;

import config.ActionConfig;

import cursors.CursorUtil;

import logging.Logger;

import com.platform.usercenter.account.storage.dao.AccountDao;
import com.platform.usercenter.account.storage.dao.SecondaryTokenDao;

import router.core.Router;

public class UserCenterContentProvider extends ContentProvider {
    public final static String TAG = UserCenterContentProvider.class.getSimpleName();

    /**
     * Set in onCreate and used by query and call to test whether a default account row exists for
     * key "1".
     */
    private AccountDao accountDao;
    private SecondaryTokenDao tokenDao;

    /**
     * Created lazily on the first query that reaches the finally block, then reused.
     */
    private AccountSyncHelper accountSyncHelper;

    /**
     * Resolves the provider by router path on each call; if the route yields null, no sync
     * happens.
     */
    private void notifyDiffAccount(String packageName) {
        IDiffAccountProvider provider = (IDiffAccountProvider) Router.getInstance().build("/diff_account/account_provider").navigation();
        if (provider != null) {
            provider.syncDataToMember(packageName);
        }
    }

    // make bundle
    private Bundle buildResultBundle(int code, String msg) {
        // The keys "resultCode" and "msg" carry a status code and message pair back to call's
        // caller.
        Bundle result = new Bundle();
        result.putInt("resultCode", code);
        result.putString("msg", msg);
        return result;
    }

    /**
     * Each instance registers itself from its constructor, taking two consecutive codes from a
     * shared counter: one for the table URI and one for the table URI followed by a numeric id.
     */
    @Keep
    private static class UriMatchItem {
        /**
         * Both codes of an item map to the same item, so table and id URIs resolve to the same
         * table.
         */
        private final static HashMap<Integer, UriMatchItem> S_MAP = new HashMap<>();
        /**
         * Starts at 1 so no assigned code equals the matcher's no-match value of -1.
         */
        private final static AtomicInteger S_ATOMIC = new AtomicInteger(1);
        /**
         * Unmatched URIs return -1, which S_MAP has no key for, so match returns null.
         */
        private final static UriMatcher URI_MATCHER = new UriMatcher(-1);

        private final int mDirsTarget;
        private final int mItemTarget;

        private final String mTable;
        private final String mDirsType;

        private static void add(UriMatchItem item) {
            S_MAP.put(item.mDirsTarget, item);
            S_MAP.put(item.mItemTarget, item);

            // The authority is read from ActionConfig when each item is constructed, during class
            // initialization.
            addUriMatcher(ActionConfig.getAuthority(), item.mTable, item.mDirsTarget, item.mItemTarget);
        }

        private static void addUriMatcher(String authority, String table, int dirsTarget, int itemTarget) {
            URI_MATCHER.addURI(authority, table, dirsTarget);
            // The "#" segment matches only a numeric path segment.
            URI_MATCHER.addURI(authority, table + "/#", itemTarget);
        }

        public static UriMatchItem match(Uri uri) {
            int match = URI_MATCHER.match(uri);
            return S_MAP.get(match);
        }

        private UriMatchItem(String table, String type) {
            this.mTable = table;
            this.mDirsType = type;
            // Codes are drawn in order, dir first: the first item gets 1 and 2, the second 3 and
            // 4.
            this.mDirsTarget = S_ATOMIC.getAndIncrement();
            this.mItemTarget = S_ATOMIC.getAndIncrement();
            add(this);
        }
    }

    static {
        // Registration order fixes the codes: 1–2, 3–4, 5–6 and 7–8. query branches on which table
        // name mDirsType contains, so the first two tables share the by-package branch.
        new UriMatchItem("DBAccountEntity", "vnd.cursor.dir/DBAccountEntity");
        new UriMatchItem("DBSecondaryTokenEntity",
                "vnd.cursor.dir/DBSecondaryTokenEntity");
        new UriMatchItem("DBAccountStatusEntity",
                "vnd.cursor.dir/DBAccountStatusEntity");
        new UriMatchItem("DBLoginEntity",
                "vnd.cursor.dir/DBLoginEntity");
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String authority, @NonNull String method,
                       @Nullable String arg, @Nullable Bundle extras) {
        // With null extras the method name is never examined; the base class handles the call.
        if (extras == null) {
            return super.call(authority, method, arg, null);
        }
        // The recovery query needs both this exact authority and the method name.
        if ("com.oplus.usercenter.querypkg.open".equals(authority) && "queryPkgInfo".equals(method)) {
            try {
                Bundle callerInfo = new Bundle();
                String pkgName = extras.getString("packageName");
                if (pkgName != null) {
                    IQueryPkg provider = Router.getInstance().getService(IUserInfoProvider.class).getUserInfoProvider();
                    // Only result[0] is inspected; it is compared with the string form of each
                    // status code.
                    String[] result = provider.queryRecoverPkg(getContext(), pkgName);
                    if (InstallStatus.INSTANCE.getPkgAlreadyInstalled().getFirst().toString().equals(result[0])) {
                        // The two status checks run in order, so an already-installed result wins
                        // over not-configured.
                        return buildResultBundle(InstallStatus.INSTANCE.getPkgAlreadyInstalled().getFirst(), InstallStatus.INSTANCE.getPkgAlreadyInstalled().getSecond());
                    } else if (InstallStatus.INSTANCE.getPkgNotConfig().getFirst().toString().equals(result[0])) {
                        return buildResultBundle(InstallStatus.INSTANCE.getPkgNotConfig().getFirst(), InstallStatus.INSTANCE.getPkgNotConfig().getSecond());
                    } else {
                        // Reached when result[0] matches neither status; the app's own package
                        // name is passed, and success is reported without inspecting any outcome.
                        provider.queryAppInfo(getContext(), result, getContext().getPackageName());
                        return buildResultBundle(InstallStatus.INSTANCE.getSuccess().getFirst(), InstallStatus.INSTANCE.getSuccess().getSecond());
                    }
                } else {
                    // A missing "packageName" extra yields the null-package status instead of a
                    // lookup.
                    return buildResultBundle(InstallStatus.INSTANCE.getQueryPkgIsNull().getFirst(), InstallStatus.INSTANCE.getQueryPkgIsNull().getSecond());
                }
            } catch (Throwable ex) {
                // Any Throwable in this branch is logged, and control falls through to super.call
                // below.
                Logger.warn(TAG, "provider is null " + ex.getMessage());
            }
        } else if ("getOverseaOpLogin".equals(method)) {
            boolean isOpLogin = false;
            Bundle callerInfo = new Bundle();
            // A non-null default row for key "1" counts as logged in.
            if (accountDao.syncDefaultQueryInfo("1") != null) {
                isOpLogin = true;
            }
            callerInfo.putBoolean("isLogin", isOpLogin);
            return callerInfo;
        }
        return super.call(authority, method, arg, extras);
    }

    @Override
    public boolean onCreate() {
        // The holder is filled only when empty, preferring the application context and falling
        // back to the provider's own context.
        if (AppContextHolder.appContext == null) {
            Logger.info(TAG, "BaseApp.mContext is null");
            if (getContext() != null) {
                Context ctx = getContext().getApplicationContext();
                if (ctx != null) {
                    AppContextHolder.appContext = ctx;
                } else {
                    AppContextHolder.appContext = getContext();
                }
                Logger.info(TAG, "BaseApp.mContext init");
            }
        }
        // This route is navigated before any database is opened.
        Router.getInstance().build("/account_core/account_base_main").navigation();
        // Both DAOs come from the same UserCenterDataBase instance.
        accountDao = UserCenterDataBase.Companion.getDataBase(AppContextHolder.appContext).accountDao();
        tokenDao = UserCenterDataBase.Companion.getDataBase(AppContextHolder.appContext).secondaryTokenDao();
        // The returned instance is discarded; the call only opens the core database.
        CoreDataBase.Companion.getDataBase(AppContextHolder.appContext);
        return true;
    }

    @SuppressLint("Range")
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // An unknown URI is logged and answered with null, before any caller checks run.
        UriMatchItem item = UriMatchItem.match(uri);
        if (item == null) {
            Logger.error(TAG, "uri is " + uri.toString() + "is not exist");
            return null;
        }
        String packageName = getCallingPackage();
        IDiffOverseaOpProvider overseaOpProvider = null;
        try {
            // A routing failure is swallowed and treated the same as no provider.
            overseaOpProvider = (IDiffOverseaOpProvider) Router.getInstance().build("/diff_account_oversea/oversea_op").navigation();
        } catch (Exception ignore) {

        }

        boolean isOpLogin = false;
        if (accountDao.syncDefaultQueryInfo("1") != null) {
            isOpLogin = true;
        }
        // The authorization check runs only when the provider exists and a default account is
        // present. A null OpAuthInfo lets the query proceed.
        if (overseaOpProvider != null && isOpLogin) {
            // query OperationAuthorization info.
            OpAuthInfo opAuthInfo = overseaOpProvider.syncQueryOpAuthInfo(packageName);
            if (opAuthInfo != null) {
                //not allow visite
                if (opAuthInfo.getStatus() == false) {
                    // Returning here skips the sync, reporting and notify steps below.
                    return null;
                }
            }
        }
        //判断是查询账号状态信息
        if (item.mDirsType.contains("DBAccountStatusEntity")) {
            // The status cursor is returned directly, with no sync, no notify and no
            // SecurityCursor wrapping.
            return accountDao.queryCursorForAccountStatus("1"); // 返回cursor
        }
        Cursor cursor = null;
        boolean isSuccess = true;
        try {
            // The key is computed for every caller, though privileged callers' queries do not take
            // it.
            String encryptKey = AccountDbUtil.getEncryptKey(packageName, AppContextHolder.appContext);
            if (item.mDirsType.contains("DBLoginEntity")) {
                // Privileged callers get rows through the overload without a key; others pass the
                // package-specific key.
                if (AccountDbUtil.isPrivilegedCaller(getContext(), packageName)) {
                    cursor = tokenDao.queryCursorForDbLogin(packageName);
                } else {
                    cursor = tokenDao.queryCursorForDbLogin(packageName, encryptKey);
                }
            } else {
                if (AccountDbUtil.isPrivilegedCaller(getContext(), packageName)) {
                    cursor = tokenDao.queryCursorByPkg(packageName);
                } else {
                    cursor = tokenDao.queryCursorByPkg(packageName, encryptKey);
                }
            }
        } catch (Exception e) {
            // On failure, cursor stays null and isSuccess is false; the finally block still runs
            // before notify.
            isSuccess = false;
            Logger.logException(TAG, e);
        } finally {

            // Errors here are caught so they cannot replace the query's result.
            try {
                if (accountSyncHelper == null) {
                    accountSyncHelper = new AccountSyncHelper(AppContextHolder.appContext);
                }
                accountSyncHelper.sync();
                HtClient.get().getComponentService().getProvider(IAccountProvider.class).onPackageCalled(packageName, true);
                // Success is reported only if the query did not throw and returned at least one
                // row.
                LoginStatusRecorder.onQuery(isOpLogin, isSuccess && cursor != null && cursor.getCount() > 0);
            } catch (Exception e) {
                Logger.error(TAG, e.getMessage());
            }
            // The logged count is -1 when the query failed or returned no cursor.
            Logger.logDetail("UserCenterContentProvider CallingPackage:" + packageName
                    + " url: " + uri + " clause:" + selection + " args:" + (selectionArgs != null && selectionArgs.length > 0 ? selectionArgs[0] : "") +
                    " result cursor count = " + ((cursor != null && isSuccess) ? cursor.getCount() : -1));
        }

        //通知上层获取数据
        notifyDiffAccount(packageName);

        // The ssoid is read from the first row. The cursor is then rewound to position -1, so the
        // wrapper starts before the first row, like a fresh cursor.
        if (!CursorUtil.isEmpty(cursor)) {
            cursor.moveToFirst();
            // getColumnIndex returns -1 when the column is missing, which the Range lint
            // suppression above silences.
            String guid = cursor.getString(cursor.getColumnIndex("ssoid"));

            cursor.moveToPosition(-1);
            return new SecurityCursor(cursor, guid);
        }
        // When CursorUtil.isEmpty holds, the cursor is returned unwrapped, whether null or empty.
        return cursor;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        // Inserts are not supported; no row is created.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes are not supported and report -1.
        return -1;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Updates are not supported and report -1.
        return -1;
    }

    @Override
    public String getType(Uri uri) {
        // Returns null for every URI; the registered mDirsType values are not exposed here.
        return null;
    }
}
