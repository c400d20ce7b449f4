/*
 * Writes slide_distance rows through one insertion adapter built at construction, and reads their
 * total through RoomDBHelper_Impl.queryTotal with no cast. Each insert runs in its own
 * transaction.
 */
package com.ixlalor.onestorysdk.library.storage.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixlalor.onestorysdk.library.entity.SlideInfo;

/** Room's code for SlideDistanceDao. */
public final class SlideDistanceDao_Impl implements SlideDistanceDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<SlideInfo> __insertionAdapterOfSlideInfo;

    public SlideDistanceDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSlideInfo = new EntityInsertionAdapter<SlideInfo>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0, which a SlideInfo has because its constructor leaves id
                // unset, into NULL so that SQLite assigns the next key; OR ABORT makes a key clash
                // throw.
                return "INSERT OR ABORT INTO `slide_distance` (`id`,`sliding_distance`,`time_stamp`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SlideInfo value) {
                statement.bindLong(1, value.id);
                statement.bindDouble(2, value.slidingDistance);
                // A null time stamp is bound as SQL NULL, and CAST of NULL stays NULL, so such a
                // row falls outside every range that sumDistance asks for.
                if (value.timeStamp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.timeStamp);
                }
            }
        };
    }

    @Override
    public void insert(SlideInfo slideInfo) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfSlideInfo.insert(slideInfo);
            // Marking success before endTransaction commits the row. If insert throws,
            // endTransaction runs without that mark and rolls the insert back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public double sumDistance(long start, long end) {
        return RoomDBHelper_Impl.queryTotal(__db, "SELECT SUM(sliding_distance) FROM slide_distance WHERE CAST(time_stamp AS INTEGER) BETWEEN ? AND ?", start, end);
    }
}
