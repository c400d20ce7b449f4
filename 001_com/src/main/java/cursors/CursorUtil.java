package cursors;

import android.database.Cursor;

public final class CursorUtil {

    private CursorUtil() {
    }

    /** True for a null cursor, a closed one or one without rows. */
    public static boolean isEmpty(Cursor cursor) {
        return cursor == null || cursor.isClosed() || cursor.getCount() == 0;
    }
}
