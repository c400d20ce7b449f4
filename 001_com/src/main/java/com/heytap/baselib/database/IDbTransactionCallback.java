package com.heytap.baselib.database;

/** Work run inside one transaction; returning true commits it. */
public interface IDbTransactionCallback {
    boolean onTransaction(ITapDatabase db);
}
