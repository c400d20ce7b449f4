/*
 * Restores account and login records from a JSON backup into the account store. BackUpEntity
 * parses the JSON with Gson into an account list and a login list. restoreRecord walks the
 * accounts, decrypts the fields of any whose token the cipher reports as encrypted, and adds each
 * one through NewDBHandlerHelper. Once every account has been added, it replays the login status
 * of each login entry. The private helpers build SQL INSERT text from the projection arrays, and
 * they format each value through the static value overloads, which delegate to Utilities.
 */
package com.platform.usercenter.support.db;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.newcommon.crypto.AccountCipher;
import com.platform.usercenter.support.db.model.DBAccountEntity;
import com.platform.usercenter.support.db.model.DBLoginEntity;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.platform.usercenter.utils.LogoutResultHelper;

import java.util.List;
import java.util.Locale;

/**
 * 备份还原工具类
 */
public class BackupAndRestore {

    /**
     * Column names in the order the account insert template lists them; toInsertSqlAccount reads
     * only indices 0 to 10.
     */
    public static final String[] DBACCOUNT_PROJECTION = {"ssoid", "accountName", "nearmeName", "keBi",
            "authToken", "autoTokenExpirationTime", "isDefault",
            "boundMobile", "boundEmail",
            "isNeed2Bind", "isNameModified", "showUserName",
            "country", "firstName", "lastName", "avatar"
    };

    /**
     * Column order for the login insert template: account name, package name, app code.
     */
    public static final String[] DBLOGIN_PROJECTION = {"accountName", "loginPackageName", "loginAppCode"};

    /**
     * Gson fills these fields by their names, so the backup JSON must use the keys accountEntities
     * and loginEntities.
     */
    public static class BackUpEntity {
        List<NewDBAccountEntity> accountEntities;
        List<DBLoginEntity> loginEntities;

        public static BackUpEntity fromJson(String json) {
            try {
                return new Gson().fromJson(json, BackUpEntity.class);
            } catch (JsonSyntaxException e) {
                UCLogUtil.e("err", "catch exception = " + e.getMessage());
            }
            return null;
        }
    }

    /**
     * Returns true only when every non-null account ends up with a non-empty token and is added;
     * any empty token ends the restore with false.
     */
    public boolean restoreRecord(SQLiteDatabase database, int version, BackUpEntity entity) {

        if (entity == null || Utilities.isNullOrEmpty(entity.accountEntities)) {
            return false;
        }

        List<NewDBAccountEntity> accountEntityList = entity.accountEntities;
        List<DBLoginEntity> loginEntities = entity.loginEntities;

        if (accountEntityList == null || accountEntityList.size() <= 0) {
            return false;
        }
        // A single cipher instance serves every account in the loop.
        AccountCipher cipher = new AccountCipher();
        for (NewDBAccountEntity accountEntity : accountEntityList) {
            if (accountEntity == null) {
                continue;
            }

            // Decryption happens only when the token is reported as encrypted; otherwise token,
            // ssoid and country are stored exactly as they came from the backup. The ssoid goes
            // through decryptId, and the country is decrypted with the cipher's own key.
            if (cipher.isEncrypted(accountEntity.authToken)) {
                UCLogUtil.e("restoreRecord start decode token");

                accountEntity.authToken = cipher.decrypt(accountEntity.authToken);
                accountEntity.ssoid = cipher.decryptId(accountEntity.ssoid);
                // 解密
                accountEntity.country = cipher.decrypt(accountEntity.country, cipher.key);
            }
            // 检查解密结果
            if (!TextUtils.isEmpty(accountEntity.authToken)) {
                // An empty token, whether it was absent in the backup or came out of decryption
                // empty, skips this branch.
                NewDBHandlerHelper.addAccount(accountEntity);
            } else {
                // token 为空时退出登录并清除数据
                LogoutResultHelper.logoutAndClear(BaseApp.mContext, false);
                // The early return leaves earlier accounts already added and applies none of the
                // login entries.
                UCLogUtil.e("restoreRecord fail logoutAndClear");
                return false;
            }
        }
        // This step is reached only when every account was added, so login status is never
        // replayed after a failed restore.
        if (loginEntities != null && loginEntities.size() > 0) {
            for (DBLoginEntity dbLoginEntity : loginEntities) {
                NewDBHandlerHelper.updateLoginStatus(dbLoginEntity.accountName, dbLoginEntity.loginPackageName, dbLoginEntity.loginAppCode);
            }
        }
        return true;

    }

    /**
     * Insert statements to copy data into the login table.
     */
    private List<String> toInsertSqlLogin(List<DBLoginEntity> list) {
        List<String> insertSqlList = Lists.newArrayList();
        if (list == null || list.isEmpty()) {
            return insertSqlList;
        }
        // The first format fills in the table and column names, and each doubled %% survives as a
        // plain %s for the per-item second format. For example, it yields INSERT INTO
        // DBLoginEntity(accountName, loginPackageName,loginAppCode) VALUES(%s, %s, %s).
        String sql = String.format(
                "INSERT INTO %s" + "(%s, %s,%s" + ") " + "VALUES(%%s, %%s, %%s)",
                DBLoginEntity.class.getSimpleName(),
                DBLOGIN_PROJECTION[0],
                DBLOGIN_PROJECTION[1],
                DBLOGIN_PROJECTION[2]);


        for (DBLoginEntity item : list) {
            // Entries without an account name produce no statement, so the result can be shorter
            // than the input list.
            if (!TextUtils.isEmpty(item.accountName)) {
                String insertStatement = String.format(Locale.US, sql,
                        value(item.accountName),
                        value(item.loginPackageName),
                        value(item.loginAppCode));

                if (!TextUtils.isEmpty(insertStatement)) {
                    insertSqlList.add(insertStatement);
                }
            }
        }
        return insertSqlList;
    }

    /**
     * Insert statements to copy data into the account table.
     */
    private List<String> toInsertSqlAccount(List<DBAccountEntity> list, int version) {
        List<String> insertSqlList = Lists.newArrayList();
        if (list == null || list.isEmpty()) {
            return insertSqlList;
        }
        // The second-stage placeholders mix %s, %f and %d, so each value overload's return type
        // must suit its slot; Locale.US keeps the %f decimal separator a dot.
        String sql = String.format(
                "INSERT INTO %s" +
                        "(%s,%s, %s,%s, %s, %s, %s, %s, %s, %s, %s, %s" +
                        ") " +
                        "VALUES(%%s,%%s, %%s,%%f,%%s,%%d, %%d,%%s,%%s,%%d,%%s,%%s)",
                DBAccountEntity.class.getSimpleName(),
                DBACCOUNT_PROJECTION[0],
                DBACCOUNT_PROJECTION[1],
                DBACCOUNT_PROJECTION[2],
                DBACCOUNT_PROJECTION[3],
                DBACCOUNT_PROJECTION[4],
                DBACCOUNT_PROJECTION[5],
                DBACCOUNT_PROJECTION[6],
                DBACCOUNT_PROJECTION[7],
                DBACCOUNT_PROJECTION[8],
                DBACCOUNT_PROJECTION[9],
                DBACCOUNT_PROJECTION[10]);

        for (DBAccountEntity item : list) {
            // encode runs on every item, including those skipped just below for an empty name or
            // token.
            item.encode();
            String accountName = item.accountName;
            String authToken = item.authToken;
            if (TextUtils.isEmpty(accountName) || TextUtils.isEmpty(authToken)) {
                continue;
            }
            // A formatting exception is printed and drops only this item; the loop goes on with
            // the next one.
            try {
                String insertStatement = String.format(Locale.US, sql,
                        value(item.ssoid),
                        value(item.accountName),
                        value(item.keBi),
                        value(item.authToken),
                        value(item.autoTokenExpirationTime),
                        value(item.isDefault),
                        value(item.boundMobile),
                        value(item.boundEmail),
                        value(item.isNeed2Bind),
                        value(item.isNameModified),
                        value(item.showUserName)
                );

                if (!TextUtils.isEmpty(insertStatement)) {
                    insertSqlList.add(insertStatement);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return insertSqlList;
    }


    /**
     * These overloads give the formatters typed values: a String for %s, an int for booleans and a
     * long for %d, and a float for %f.
     */
    public static String value(String s) {
        return Utilities.value(s);
    }

    public static int value(boolean b) {
        return Utilities.value(b);
    }

    public static long value(long l) {
        return Utilities.value(l);
    }

    public static float value(float value) {
        return Utilities.value(value);
    }
}
