/*
 * Builds the content-provider URIs and MIME types for the account database tables. Each nested
 * class takes an entity's simple class name as its table name. It turns that name into a content
 * URI plus directory and item types through the three private helpers, all fixed when the nested
 * class is initialized.
 */
package com.platform.usercenter.support.db.model;

import android.content.ContentResolver;
import android.net.Uri;

/**
 * Description : provider相关
 *
 */
public class DBProvider {
    public static final String AUTHORITY = "com.oppo.usercenter.provider.open";

    /**
     * 创建provider的uri
     *
     * @param path uri的path
     * @return Uri
     */
    private static Uri createContentUri(String path) {
        return Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + AUTHORITY + "/" + path);
    }

    /**
     * 创建provider批量操作的type
     *
     * @param tableName Table
     * @return type
     */
    private static String createDirsType(String tableName) {
        // Type for results holding many rows: the fixed cursor.dir prefix followed by the table
        // name, e.g. ending in /DBLoginEntity for LoginTable.
        return "vnd.oppo.cursor.dir/" + tableName;
    }

    /**
     * 创建单表操作的type
     *
     * @param tableName Table
     * @return type
     */
    private static String createItemType(String tableName) {
        // Type for a single row, built like the directory type but with the cursor.item prefix.
        return "vnd.oppo.cursor.item/" + tableName;
    }

    public static class AccountTable {
        /**
         * TABLE_NAME is not final, but the three constants below copy its value when the class is
         * initialized, so reassigning it later does not change the URI or types.
         */
        public static String TABLE_NAME = DBAccountEntity.class.getSimpleName();
        public static final Uri CONTENT_URI = createContentUri(TABLE_NAME);
        public static final String TYPE_DIRS = createDirsType(TABLE_NAME);
        public static final String TYPE_ITEM = createItemType(TABLE_NAME);
    }

    public static class NewAccountTable {
        public static String TABLE_NAME = NewDBAccountEntity.class.getSimpleName();
        public static final Uri CONTENT_URI = createContentUri(TABLE_NAME);
        public static final String TYPE_DIRS = createDirsType(TABLE_NAME);
        public static final String TYPE_ITEM = createItemType(TABLE_NAME);
    }

    public static class LoginTable {
        public static String TABLE_NAME = DBLoginEntity.class.getSimpleName();
        public static final Uri CONTENT_URI = createContentUri(TABLE_NAME);
        public static final String TYPE_DIRS = createDirsType(TABLE_NAME);
        public static final String TYPE_ITEM = createItemType(TABLE_NAME);
    }
    public static class RemindTable {
        public static String TABLE_NAME = DBRemindEntity.class.getSimpleName();
        public static final Uri CONTENT_URI = createContentUri(TABLE_NAME);
        public static final String TYPE_DIRS = createDirsType(TABLE_NAME);
        public static final String TYPE_ITEM = createItemType(TABLE_NAME);
    }

    public static class AccountStatusTable {
        public static String TABLE_NAME = DBAccountStatusEntity.class.getSimpleName();
        public static final Uri CONTENT_URI = createContentUri(TABLE_NAME);
        public static final String TYPE_DIRS = createDirsType(TABLE_NAME);
        public static final String TYPE_ITEM = createItemType(TABLE_NAME);
    }

    public static class SecondaryTokenTable {
        /**
         * Same pattern as the other tables, keyed on the simple name of DBSecondaryTokenEntity.
         */
        public static String TABLE_NAME = DBSecondaryTokenEntity.class.getSimpleName();
        public static final Uri CONTENT_URI = createContentUri(TABLE_NAME);
        public static final String TYPE_DIRS = createDirsType(TABLE_NAME);
        public static final String TYPE_ITEM = createItemType(TABLE_NAME);
    }
}
