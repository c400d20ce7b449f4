/*
 * Keeps a thread-safe set of table names in a ConcurrentHashMap whose values are always true, so
 * only the presence of a key matters. init loads names in bulk and raises mInit. After that, add
 * and remove keep the set in step, and getAllTableNames returns the keys as an array.
 */
package com.platform.usercenter.account.support.dbwrapper.util;

import java.util.AbstractMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DBTableNameCache {

    public static final String GET_ALL_TABLE_SQL = "select distinct tbl_name from Sqlite_master";

    private static final String TAG = "DBTableNameCache";

    private ConcurrentHashMap<String, Boolean> mNameCache;

    /**
     * Set to true only by init when it gets a non-empty array, and nothing here resets it.
     */
    public boolean mInit;

    public DBTableNameCache(){
        mNameCache = new ConcurrentHashMap<String, Boolean>();
    }

    public void addTableNameCache(String tableName){
        mNameCache.put(tableName, true);
    }

    public void removeTableNameCache(String tableName){
        mNameCache.remove(tableName);
    }

    public boolean isTableInCache(String tableName){
        return mNameCache.containsKey(tableName);
    }

    public String[] getAllTableNames(){
        // Calling keySet through AbstractMap binds to the plain Set-returning signature rather
        // than the KeySetView one declared on ConcurrentHashMap.
        Set<String> keySet = ((AbstractMap<String, Boolean>) mNameCache).keySet();
        String[] names = new String[keySet.size()];

        keySet.toArray(names);

        return names;
    }

    public void init(String[] tableNames){
        // A null or empty array returns early, so mInit stays false.
        if (tableNames == null || tableNames.length == 0){
            return;
        }

        for (String tableName : tableNames){
            mNameCache.put(tableName, true);
        }

        mInit = true;
    }

}
