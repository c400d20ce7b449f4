package exceptiondb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.platform.usercenter.common.lib.BaseApp;

/**
 * The exception cache: one row per module id and stack-trace md5, with how often that crash was
 * seen, until a flush hands it on and deletes it.
 */
public class CacheDatabase {
    public static final String TABLE = "table_exception_cache";
    private static OpenHelper helper;

    public static synchronized SQLiteDatabase getWritableDatabase() {
        if (helper == null) {
            helper = new OpenHelper(BaseApp.mContext.getApplicationContext());
        }
        return helper.getWritableDatabase();
    }

    static class OpenHelper extends SQLiteOpenHelper {
        OpenHelper(Context context) {
            super(context, "exception_cache.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, module_id INTEGER,"
                    + " md5 TEXT, module_version TEXT, kv_properties TEXT, exception TEXT, event_time INTEGER,"
                    + " count INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
