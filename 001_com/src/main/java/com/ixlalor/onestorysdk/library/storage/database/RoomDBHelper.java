/*
 * Room database singleton for the SDK's tables, built once over the file one_story_room.db with
 * the application context, with one DAO accessor per table group. It also owns two static fixed
 * pools of four threads each, and the content provider uses one of them for its writes. The
 * registered migrations cover every ordered pair of versions 1 to 4: upgrades add the area and
 * content_url columns to photo_city_num, and downgrades drop the tables through clearLegacyTables.
 */
package com.ixlalor.onestorysdk.library.storage.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class RoomDBHelper extends RoomDatabase {

    private static volatile RoomDBHelper instance;
    /**
     * Both pools are created when the class loads, whether or not the database is ever opened, and
     * their threads are shared by every caller.
     */
    public static final ExecutorService ioExecutor = Executors.newFixedThreadPool(4);
    public static final ExecutorService dbExecutor = Executors.newFixedThreadPool(4);

    public abstract ChargeDao musicPlayingTimeDao();

    public abstract SlideDistanceDao slideDistanceDao();

    public abstract PhotoDao unlockTimesDao();

    public abstract CallLogDao photoCityDao();

    public abstract CallLogDurationDao callLogDurationDao();

    public abstract PhotoTimesDao photoTimesDao();

    public abstract ChargeTimeDao chargeTimeDao();

    /**
     * This step runs no SQL, so version 2 matches version 1 here; that is why the 1-to-3 and
     * 2-to-3 steps run the same single statement.
     */
    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
        }
    };

    static final Migration MIGRATION_1_3 = new Migration(1, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE photo_city_num ADD COLUMN area TEXT");
        }
    };

    static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE photo_city_num ADD COLUMN area TEXT");
        }
    };

    static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE photo_city_num ADD COLUMN content_url TEXT");
        }
    };

    /**
     * Direct jumps combine the steps they skip. A version-2 or version-1 database that reaches 4
     * ends with both area and content_url, the same columns it gets by chaining 1 to 2 to 3 to 4.
     */
    static final Migration MIGRATION_2_4 = new Migration(2, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE photo_city_num ADD COLUMN area TEXT");
            database.execSQL("ALTER TABLE photo_city_num ADD COLUMN content_url TEXT");
        }
    };

    static final Migration MIGRATION_1_4 = new Migration(1, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE photo_city_num ADD COLUMN area TEXT");
            database.execSQL("ALTER TABLE photo_city_num ADD COLUMN content_url TEXT");
        }
    };

    /**
     * Every downgrade, whatever its source and target, runs the same drop of all listed tables, so
     * no data is carried down to the lower version.
     */
    static final Migration MIGRATION_3_2 = new Migration(3, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            clearLegacyTables(database);
        }
    };

    static final Migration MIGRATION_3_1 = new Migration(3, 1) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            clearLegacyTables(database);
        }
    };

    static final Migration MIGRATION_2_1 = new Migration(2, 1) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            clearLegacyTables(database);
        }
    };


    static final Migration MIGRATION_4_3 = new Migration(4, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            clearLegacyTables(database);
        }
    };


    static final Migration MIGRATION_4_2 = new Migration(4, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            clearLegacyTables(database);
        }
    };

    static final Migration MIGRATION_4_1 = new Migration(4, 1) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            clearLegacyTables(database);
        }
    };

    // Downgrades drop every table of the database.
    private static void clearLegacyTables(SupportSQLiteDatabase database) {
        database.execSQL("DROP TABLE IF EXISTS music_playing_time");
        database.execSQL("DROP TABLE IF EXISTS slide_distance");
        database.execSQL("DROP TABLE IF EXISTS call_log_duration");
        database.execSQL("DROP TABLE IF EXISTS unlock_times");
        database.execSQL("DROP TABLE IF EXISTS photo_times");
        database.execSQL("DROP TABLE IF EXISTS charge_duration_base");
        database.execSQL("DROP TABLE IF EXISTS charge_time");
        database.execSQL("DROP TABLE IF EXISTS photo_city_num");
    }

    /**
     * Double-checked locking on the volatile field builds the database at most once. The context
     * is used only for that first build, where a null context throws NullPointerException; later
     * calls ignore it.
     */
    public static RoomDBHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (RoomDBHelper.class) {
                if (instance == null) {
                    RoomDatabase.Builder<RoomDBHelper> builder = Room.databaseBuilder(
                            context.getApplicationContext(),
                            RoomDBHelper.class,
                            "one_story_room.db");
                    // With all twelve registered, every move between versions 1 and 4, up or down,
                    // has a direct migration available.
                    builder.addMigrations(MIGRATION_1_2, MIGRATION_1_3, MIGRATION_2_3, MIGRATION_3_1, MIGRATION_3_2, MIGRATION_2_1,
                              MIGRATION_3_4, MIGRATION_2_4, MIGRATION_1_4, MIGRATION_4_3, MIGRATION_4_2, MIGRATION_4_1);
                    instance = builder.build();
                }
            }
        }
        return instance;
    }
}
