/*
 * Implements AcAccountTokenDao with Room for the table account_token_tb, whose seven string
 * columns map one to one onto the AcAccountToken constructor. Writes run inside an explicit
 * transaction that commits only if setTransactionSuccessful is reached, so an exception rolls the
 * write back. The insert adapter and the delete statement are built once in the constructor and
 * reused. Each select takes a statement from RoomSQLiteQuery's pool and returns it when done.
 * Every query reads through a cursor that is closed in finally, and returns null or an empty list
 * when nothing matches.
 */
package com.platform.account.db.token.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.platform.account.db.token.table.AcAccountToken;

import java.util.ArrayList;
import java.util.List;

import androidx.room.util.CursorUtil;

@SuppressWarnings("ALL")
public final class AcAccountTokenDao_Impl implements AcAccountTokenDao {
    /**
     * The database used for every statement and transaction here; the caller supplies it and this
     * class never closes it.
     */
    private final RoomDatabase __db;

    /**
     * Binds an AcAccountToken into the INSERT OR REPLACE statement; built once and reused for
     * every insert.
     */
    private final EntityInsertionAdapter<AcAccountToken> __insertionAdapterOfAcAccountToken;

    /**
     * A single shared DELETE statement; each acquire must be matched by a release so the statement
     * can be handed out again.
     */
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public AcAccountTokenDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAcAccountToken = new EntityInsertionAdapter<AcAccountToken>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that conflicts on a unique key is deleted and the new row
                // inserted, so insert also works as an update. The column order here sets the
                // 1-based indexes used in bind.
                return "INSERT OR REPLACE INTO `account_token_tb` (`ssoid`,`idToken`,`accessToken`,`refreshToken`,`alive`,`loginStatus`,`expiredCauseCode`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AcAccountToken value) {
                // Each of the seven fields is bound by position, with SQL NULL for a null value.
                // If a column moves in the query, its index must move here too.
                if (value.getSsoid() == null) {
                    stmt.bindNull(1);
                } else {
                    String _tmp = value.getSsoid();
                    stmt.bindString(1, _tmp);
                }
                if (value.getIdToken() == null) {
                    stmt.bindNull(2);
                } else {
                    String _tmp_1 = value.getIdToken();
                    stmt.bindString(2, _tmp_1);
                }
                if (value.getAccessToken() == null) {
                    stmt.bindNull(3);
                } else {
                    String _tmp_2 = value.getAccessToken();
                    stmt.bindString(3, _tmp_2);
                }
                if (value.getRefreshToken() == null) {
                    stmt.bindNull(4);
                } else {
                    String _tmp_3 = value.getRefreshToken();
                    stmt.bindString(4, _tmp_3);
                }
                if (value.getAlive() == null) {
                    stmt.bindNull(5);
                } else {
                    String _tmp_4 = value.getAlive();
                    stmt.bindString(5, _tmp_4);
                }
                if (value.getLoginStatus() == null) {
                    stmt.bindNull(6);
                } else {
                    String _tmp_5 = value.getLoginStatus();
                    stmt.bindString(6, _tmp_5);
                }
                if (value.getExpiredCauseCode() == null) {
                    stmt.bindNull(7);
                } else {
                    String _tmp_6 = value.getExpiredCauseCode();
                    stmt.bindString(7, _tmp_6);
                }
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM account_token_tb WHERE ssoid = ?";
            }
        };
    }

    @Override
    public long insert(final AcAccountToken accountToken) {
        // A Room check that rejects this blocking call when it is made from inside a suspending
        // transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the SQLite row id of the inserted row; after a replace, this is the id of
            // the new row.
            long _result = __insertionAdapterOfAcAccountToken.insertAndReturnId(accountToken);
            // Without this mark, endTransaction rolls the insert back, which is what happens when
            // insertAndReturnId throws.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int delete(final String ssoid) {
        __db.assertNotSuspendingTransaction();
        // Takes the statement from the shared holder; it is released in finally, after the
        // transaction ends.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        // A null ssoid binds SQL NULL, and "ssoid = NULL" matches no row, so nothing is deleted
        // and the call returns 0.
        if (ssoid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, ssoid);
        }
        __db.beginTransaction();
        try {
            // Returns the number of rows removed: for example, 1 when one row has this ssoid and 0
            // when none does.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            // Released after endTransaction, so the statement goes back to the holder even when
            // the delete throws.
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    @Override
    public AcAccountToken queryAccountToken(final String ssoid) {
        final String _sql = "SELECT * FROM account_token_tb WHERE ssoid = ?";
        // A pooled query sized for one argument; it is released in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // As in delete, a null ssoid matches no row, so the result is null.
        if (ssoid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, ssoid);
        }
        __db.assertNotSuspendingTransaction();
        // Runs the query without copying the cursor and without a cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up by name, so the mapping does not depend on column
            // order; a missing column throws instead of reading the wrong data.
            final int _cursorIndexOfSsoid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoid");
            final int _cursorIndexOfIdToken = CursorUtil.getColumnIndexOrThrow(_cursor, "idToken");
            final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
            final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshToken");
            final int _cursorIndexOfAlive = CursorUtil.getColumnIndexOrThrow(_cursor, "alive");
            final int _cursorIndexOfLoginStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "loginStatus");
            final int _cursorIndexOfExpiredCauseCode = CursorUtil.getColumnIndexOrThrow(_cursor, "expiredCauseCode");
            final AcAccountToken _result;
            // Only the first row is read; if there is no row, the result is null.
            if(_cursor.moveToFirst()) {
                final String _tmpSsoid;
                _tmpSsoid = _cursor.getString(_cursorIndexOfSsoid);
                final String _tmpIdToken;
                _tmpIdToken = _cursor.getString(_cursorIndexOfIdToken);
                final String _tmpAccessToken;
                _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
                final String _tmpRefreshToken;
                _tmpRefreshToken = _cursor.getString(_cursorIndexOfRefreshToken);
                final String _tmpAlive;
                _tmpAlive = _cursor.getString(_cursorIndexOfAlive);
                final String _tmpLoginStatus;
                _tmpLoginStatus = _cursor.getString(_cursorIndexOfLoginStatus);
                final String _tmpExpiredCauseCode;
                _tmpExpiredCauseCode = _cursor.getString(_cursorIndexOfExpiredCauseCode);
                _result = new AcAccountToken(_tmpSsoid,_tmpIdToken,_tmpAccessToken,_tmpRefreshToken,_tmpAlive,_tmpLoginStatus,_tmpExpiredCauseCode);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even if building the result
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public AcAccountToken queryAccountTokenByAlive(final String alive) {
        final String _sql = "SELECT * FROM account_token_tb WHERE alive = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null alive matches nothing, so the result is null.
        if (alive == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, alive);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfSsoid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoid");
            final int _cursorIndexOfIdToken = CursorUtil.getColumnIndexOrThrow(_cursor, "idToken");
            final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
            final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshToken");
            final int _cursorIndexOfAlive = CursorUtil.getColumnIndexOrThrow(_cursor, "alive");
            final int _cursorIndexOfLoginStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "loginStatus");
            final int _cursorIndexOfExpiredCauseCode = CursorUtil.getColumnIndexOrThrow(_cursor, "expiredCauseCode");
            final AcAccountToken _result;
            // Several rows can have the same alive value. There is no ORDER BY, so only the row
            // SQLite returns first is used and the rest are ignored.
            if(_cursor.moveToFirst()) {
                final String _tmpSsoid;
                _tmpSsoid = _cursor.getString(_cursorIndexOfSsoid);
                final String _tmpIdToken;
                _tmpIdToken = _cursor.getString(_cursorIndexOfIdToken);
                final String _tmpAccessToken;
                _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
                final String _tmpRefreshToken;
                _tmpRefreshToken = _cursor.getString(_cursorIndexOfRefreshToken);
                final String _tmpAlive;
                _tmpAlive = _cursor.getString(_cursorIndexOfAlive);
                final String _tmpLoginStatus;
                _tmpLoginStatus = _cursor.getString(_cursorIndexOfLoginStatus);
                final String _tmpExpiredCauseCode;
                _tmpExpiredCauseCode = _cursor.getString(_cursorIndexOfExpiredCauseCode);
                _result = new AcAccountToken(_tmpSsoid,_tmpIdToken,_tmpAccessToken,_tmpRefreshToken,_tmpAlive,_tmpLoginStatus,_tmpExpiredCauseCode);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<AcAccountToken> queryAllAccountToken() {
        // No filter, so every account row is returned, in whatever order SQLite gives.
        final String _sql = "SELECT * FROM account_token_tb ";
        // Zero arguments, because the statement has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfSsoid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoid");
            final int _cursorIndexOfIdToken = CursorUtil.getColumnIndexOrThrow(_cursor, "idToken");
            final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
            final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshToken");
            final int _cursorIndexOfAlive = CursorUtil.getColumnIndexOrThrow(_cursor, "alive");
            final int _cursorIndexOfLoginStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "loginStatus");
            final int _cursorIndexOfExpiredCauseCode = CursorUtil.getColumnIndexOrThrow(_cursor, "expiredCauseCode");
            // Sized to the row count; an empty table gives an empty list, never null.
            final List<AcAccountToken> _result = new ArrayList<AcAccountToken>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final AcAccountToken _item;
                final String _tmpSsoid;
                _tmpSsoid = _cursor.getString(_cursorIndexOfSsoid);
                final String _tmpIdToken;
                _tmpIdToken = _cursor.getString(_cursorIndexOfIdToken);
                final String _tmpAccessToken;
                _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
                final String _tmpRefreshToken;
                _tmpRefreshToken = _cursor.getString(_cursorIndexOfRefreshToken);
                final String _tmpAlive;
                _tmpAlive = _cursor.getString(_cursorIndexOfAlive);
                final String _tmpLoginStatus;
                _tmpLoginStatus = _cursor.getString(_cursorIndexOfLoginStatus);
                final String _tmpExpiredCauseCode;
                _tmpExpiredCauseCode = _cursor.getString(_cursorIndexOfExpiredCauseCode);
                // Builds one AcAccountToken per row with the same seven-argument constructor the
                // single-row queries use.
                _item = new AcAccountToken(_tmpSsoid,_tmpIdToken,_tmpAccessToken,_tmpRefreshToken,_tmpAlive,_tmpLoginStatus,_tmpExpiredCauseCode);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
