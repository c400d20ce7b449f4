/*
 * Wraps the account DAOs to read and write account, primary and secondary token rows, and keeps
 * the primary token's userName and accountName encoded in storage. Every primary-token write goes
 * through AcRoomAlgorithm.transEncryptData, and every method that returns primary-token objects
 * runs them through transDecryptData. The active account is the row whose alive column is "1".
 * queryAccountToken and queryPrimaryToken first delete account rows that have no primary token,
 * then look up the active row. Queries for secondary tokens by package take a different path
 * depending on whether the calling package is installed. updateAvatar and updateUsername read the
 * decoded primary token, change one field and write it back, which encodes it again.
 */
package com.platform.account.db.token;

import android.database.Cursor;
import android.text.TextUtils;

import app.component.ProviderRouter;
import app.env.PackageUtils;

import com.platform.account.db.AcDbDaoManager;
import com.platform.account.db.token.algorithm.AcRoomAlgorithm;
import com.platform.account.db.token.table.AcAccountToken;
import com.platform.account.db.token.table.AcPrimaryAndSecondaryToken;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.token.table.AcSecondaryTokenInfo;

import java.util.List;

import account.nearlog.LogUtil2;

/**
 * token 插入工具
 */
public class AcTokenDbManager {

    public static final String TAG = "AcTokenDbManager";

    /**
     * Deletes each account-token row whose non-empty ssoid has no matching primary-token row, so
     * the lookups that follow cannot pick up such an account. Rows with a null or empty ssoid are
     * left in place.
     */
    private static void cleanDirtyAccountToken() {
        List<AcAccountToken> accountTokens = AcDbDaoManager.getAccountTokenDao().queryAllAccountToken();
        for (AcAccountToken accountToken : accountTokens) {
            // accountToken有数据，但是必要ssoid没有对应的primarytoken，则该账号数据视为脏数据
            if (accountToken != null && !TextUtils.isEmpty(accountToken.getSsoid())) {
                AcPrimaryTokenInfo tokenInfo = AcDbDaoManager.getPrimaryTokenDao().queryPrimaryTokenBySsoid(accountToken.getSsoid());
                if (tokenInfo == null) {
                    AcDbDaoManager.getAccountTokenDao().delete(accountToken.getSsoid());
                }
            }
        }
    }

    /**
     * Returns the number of rows the DAO deleted, which is 0 when no row has this ssoid.
     */
    public static int deleteAccountToken(String ssoid) {
        return AcDbDaoManager.getAccountTokenDao().delete(ssoid);
    }

    public static int deletePrimaryToken(String ssoid) {
        return AcDbDaoManager.getPrimaryTokenDao().deleteAccountById(ssoid);
    }

    public static int hasPrimaryToken() {
        // alive 可以判断手机中是否有正在登录中的账号
        return AcDbDaoManager.getPrimaryTokenDao().hasPrimaryTokenByAlive("1");
    }

    /**
     * The DAO uses INSERT OR REPLACE, so a row that conflicts on a key is replaced and the new row
     * id is returned.
     */
    public static long insertOrUpdateAccountToken(AcAccountToken accountToken) {
        return AcDbDaoManager.getAccountTokenDao().insert(accountToken);
    }

    /**
     * Reads the current primary token and this ssoid's secondary tokens before writing, then
     * encodes the new record in place and stores it. If the previous active token has the same
     * ssoid as the new one, the secondary tokens read earlier are written again through
     * insertAndDeleteInTransaction. If there was no previous token or it had a different ssoid,
     * nothing more is done. The caller's object stays encoded afterwards, so it must not be reused
     * as plain text.
     */
    public static long insertOrUpdatePrimaryToken(AcPrimaryTokenInfo newPrimaryTokenInfo) {
        // 检查 login action 是否为 re-login
        AcPrimaryTokenInfo oldPrimaryTokenInfo = queryPrimaryToken();
        List<AcSecondaryTokenInfo> acSecondaryTokenInfos = queryAllSecondToken(newPrimaryTokenInfo.getSsoid());

        newPrimaryTokenInfo = AcRoomAlgorithm.transEncryptData(newPrimaryTokenInfo);
        long id = AcDbDaoManager.getPrimaryTokenDao().insertOrUpdatePrimaryToken(newPrimaryTokenInfo);
        if (oldPrimaryTokenInfo != null && oldPrimaryTokenInfo.getSsoid().equals(newPrimaryTokenInfo.getSsoid())) {
            if (acSecondaryTokenInfos != null && !acSecondaryTokenInfos.isEmpty()) {
                LogUtil2.logInfoTagged(TAG, "re insert secondary token ");
                insertSecondaryToken(acSecondaryTokenInfos);
            }
        }

        return id;
    }

    /**
     * Encodes each record in place, then stores the whole list with one insertAll call. The return
     * value of transEncryptData is the same object, so it is not needed here. The caller's records
     * remain encoded afterwards.
     */
    public static void insertOrUpdatePrimaryTokens(List<AcPrimaryTokenInfo> acPrimaryTokenInfos) {
        for (AcPrimaryTokenInfo acPrimaryTokenInfo : acPrimaryTokenInfos) {
            AcRoomAlgorithm.transEncryptData(acPrimaryTokenInfo);
        }
        AcDbDaoManager.getPrimaryTokenDao().insertAll(acPrimaryTokenInfos);
    }

    public static void insertSecondaryToken(List<AcSecondaryTokenInfo> acSecondaryTokenInfos) {
        AcDbDaoManager.getSecondTokenDao().insertAndDeleteInTransaction(acSecondaryTokenInfos);
    }

    /**
     * Falls back in steps: first the account row marked alive "1"; if there is none, the account
     * row whose ssoid matches the current primary token; if there is no primary token, null.
     * queryPrimaryToken also runs the cleanup, so on the fallback path the cleanup runs twice.
     */
    public static AcAccountToken queryAccountToken() {
        // 判断账号信息是否是脏数据
        cleanDirtyAccountToken();

        AcAccountToken accountToken = AcDbDaoManager.getAccountTokenDao().queryAccountTokenByAlive("1");

        if (accountToken == null) {
            LogUtil2.logAsync(TAG, "queryAccountToken queryAccountTokenByAlive is null");
            AcPrimaryTokenInfo tokenInfo = queryPrimaryToken();
            if (tokenInfo == null) {
                LogUtil2.logAsync(TAG, "queryAccountToken queryPrimaryToken is null");
                return null;
            }
            accountToken = AcDbDaoManager.getAccountTokenDao().queryAccountToken(tokenInfo.getSsoid());
            LogUtil2.logAsync(TAG, "queryAccountToken queryAccountToken is null = " + (accountToken == null));
        }
        return accountToken;

    }

    /**
     * Decodes each record in place, so the list returned is the DAO's own list with its elements
     * changed.
     */
    public static List<AcPrimaryTokenInfo> queryAllPrimaryToken() {
        List<AcPrimaryTokenInfo> acPrimaryTokenInfos = AcDbDaoManager.getPrimaryTokenDao().queryAllPrimaryToken();
        for (AcPrimaryTokenInfo info : acPrimaryTokenInfos) {
            AcRoomAlgorithm.transDecryptData(info);
        }

        return acPrimaryTokenInfos;
    }

    public static List<AcSecondaryTokenInfo> queryAllSecondToken(String ssoid) {
        return AcDbDaoManager.getSecondTokenDao().queryAll(ssoid);
    }

    /**
     * When callPkgName is installed, the lookup uses only the package name; otherwise ssoid
     * narrows it as well. Only the primary part of the result is decoded. A null result, or a
     * result with a null primary part, is returned unchanged.
     */
    public static AcPrimaryAndSecondaryToken queryPrimaryAndSecondToken(String callPkgName, String ssoid) {
        AcPrimaryAndSecondaryToken primaryAndSecondaryToken;

        if (PackageUtils.isPackageInstalled(ProviderRouter.InstanceHolder.instance.appContext, callPkgName)) {
            primaryAndSecondaryToken = AcDbDaoManager.getSecondTokenDao().queryPrimaryAndSecondaryTokenByPkg(callPkgName);
        } else {
            primaryAndSecondaryToken = AcDbDaoManager.getSecondTokenDao().queryPrimaryAndSecondaryTokenByPkg(callPkgName, ssoid);
        }

        if (primaryAndSecondaryToken != null && primaryAndSecondaryToken.getAcPrimaryTokenInfo() != null) {
            primaryAndSecondaryToken.setAcPrimaryTokenInfo(AcRoomAlgorithm.transDecryptData(primaryAndSecondaryToken.getAcPrimaryTokenInfo()));
        }

        return primaryAndSecondaryToken;
    }

    /**
     * Looks for the primary token of the active account row. If there is no active row, or its
     * ssoid is empty, it uses the primary row marked alive "1" instead. Because the cleanup runs
     * first, an active account row whose ssoid has no primary token has already been deleted, and
     * the lookup falls through to that alive primary row. transDecryptData returns null unchanged,
     * so a missing row gives null.
     */
    public static AcPrimaryTokenInfo queryPrimaryToken() {
        // 判断账号信息是否是脏数据
        cleanDirtyAccountToken();

        AcAccountToken accountToken = AcDbDaoManager.getAccountTokenDao().queryAccountTokenByAlive("1");
        //根据返回账号信息是否为空判断是否为在登录中的账号
        AcPrimaryTokenInfo tokenInfo;
        if (accountToken != null && !TextUtils.isEmpty(accountToken.getSsoid())) {
            tokenInfo = AcDbDaoManager.getPrimaryTokenDao().queryPrimaryTokenBySsoid(accountToken.getSsoid());
        } else {
            tokenInfo = AcDbDaoManager.getPrimaryTokenDao().queryPrimaryTokenByAlive("1");
        }
        return AcRoomAlgorithm.transDecryptData(tokenInfo);
    }

    public static Cursor queryPrimaryTokenAccountStatusCursor() {
        return AcDbDaoManager.getSecondTokenDao().queryPrimaryTokenAccountStatusCursor("1");
    }

    /**
     * Uses the same installed-package check as queryPrimaryAndSecondToken; the caller receives the
     * Cursor and is responsible for closing it.
     */
    public static Cursor querySecondaryTokenCursorByPkg(String callPkgName, String ssoid) {
        if (PackageUtils.isPackageInstalled(ProviderRouter.InstanceHolder.instance.appContext, callPkgName)) {
            return AcDbDaoManager.getSecondTokenDao().querySecondaryTokenCursorByPkg(callPkgName);
        } else {
            return AcDbDaoManager.getSecondTokenDao().querySecondaryTokenCursorByPkg(callPkgName, ssoid);
        }
    }

    /**
     * When callPackage is installed, packageName is ignored; it is passed to the DAO only when
     * callPackage is not installed.
     */
    public static Cursor querySecondaryTokenCursorForDbLogin(String callPackage, String packageName) {
        Cursor cursor;
        if (PackageUtils.isPackageInstalled(ProviderRouter.InstanceHolder.instance.appContext, callPackage)) {
            cursor = AcDbDaoManager.getSecondTokenDao().querySecondaryTokenCursorForDbLogin(callPackage);
        } else {
            cursor = AcDbDaoManager.getSecondTokenDao().querySecondaryTokenCursorForDbLogin(callPackage, packageName);
        }

        return cursor;
    }

    /**
     * Returns 0 when there is no primary token; otherwise returns the id from
     * insertOrUpdatePrimaryToken. The record read here is decoded, and the write encodes it again,
     * so the stored names keep their encoded form. The record came from queryPrimaryToken, so the
     * write sees the same ssoid as the previous token and writes that account's secondary tokens
     * again if there are any.
     */
    public static long updateAvatar(String avatar) {
        long result = 0L;
        AcPrimaryTokenInfo info = queryPrimaryToken();
        if (info != null) {
            LogUtil2.logAsync(TAG, "acPrimaryTokenInfo is not null");
            info.setAvatar(avatar);
            result = insertOrUpdatePrimaryToken(info);
        }

        return result;
    }

    /**
     * Does the same read, change and write as updateAvatar but changes userName; the write encodes
     * the new name, and 0 means no primary token was found.
     */
    public static long updateUsername(String username) {
        long result = 0L;
        AcPrimaryTokenInfo info = queryPrimaryToken();
        if (info != null) {
            LogUtil2.logAsync(TAG, "acPrimaryTokenInfo is not null");
            info.setUserName(username);
            result = insertOrUpdatePrimaryToken(info);
        }
        return result;
    }

}
