/*
 * Declares usercenter.db with AccountInfo and SecondaryAccountInfo tables at version 114000 and
 * hands out one shared instance. A file at versions 14–26, or at one of the listed 801xx, 80200 or
 * 80302 versions, is raised to 114000 by the no-op migrations in UserCenterDataBaseKt and keeps
 * its rows. Files at versions 1–13 are dropped and rebuilt, and so are downgrades. Whenever Room
 * creates or rebuilds the file, the callback sets migrated and posts an event on the
 * ac_data_migrating channel, so listeners learn that the tables start empty.
 */
package com.platform.usercenter.ac.storage.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.platform.usercenter.ac.storage.table.AccountInfo
import com.platform.usercenter.basic.core.mvvm.AppExecutors
import bus.EventBusHolder
import log.Logger2
import dao.AccountInfoDao
import dao.SecondaryDataDao
import entity.SecondaryAccountInfo

@Database(
    entities = [AccountInfo::class, SecondaryAccountInfo::class], version = 114000,
)
abstract class UserCenterDataBase : RoomDatabase() {
    abstract fun getAccountInfoDao(): AccountInfoDao
    abstract fun getSecondaryDataDao(): SecondaryDataDao

    companion object {
        @Volatile
        private var instance: UserCenterDataBase? = null

        /**
         * @param context any context; its application context is used
         * @return the shared UserCenterDataBase, built on first use
         */
        fun getDataBase(context: Context): UserCenterDataBase {
           // This uses the same double-checked locking as CoreDataBase. The inner check keeps a
           // second thread from building a second instance.
           return instance ?: synchronized(this) {
                instance?.let { return it }
                // allowMainThreadQueries lets DAO calls run on the UI thread without Room
                // throwing. Room's own asynchronous queries run on the shared disk IO executor
                // instead.
                val database = Room.databaseBuilder(
                    context.applicationContext, UserCenterDataBase::class.java, "usercenter.db"
                ).allowMainThreadQueries().setQueryExecutor(AppExecutors.getInstance().diskIO())
                    .fallbackToDestructiveMigrationOnDowngrade()
                    .fallbackToDestructiveMigrationFrom(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13)
                    .addCallback(object: RoomDatabase.Callback() {
                        override fun onCreate(db: SupportSQLiteDatabase) {
                            Logger2.info("dispatch_db", "onCreate")
                            // onCreate fires only when no database file existed, so a fresh
                            // install is flagged the same way as a destructive rebuild.
                            migrated = true
                            EventBusHolder.getInstance().get("ac_data_migrating", DataMigratedType::class.java)!!.postValue(DataMigratedType.ON_CREATE)
                        }

                        override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
                            migrated = true
                            Logger2.info("dispatch_db", "onDestructiveMigration")
                            EventBusHolder.getInstance().get("ac_data_migrating", DataMigratedType::class.java)!!.postValue(DataMigratedType.ON_DESTRUCTIVE_MIGRATION)
                        }
                    })
                    .addMigrations(migration80302To114000, migration80114To114000, migration80108To114000, migration80105To114000
                        , migration80104To114000, migration80101To114000, migration80200To114000
                        , migration26To114000, migration25To114000, migration24To114000, migration23To114000
                        , migration22To114000, migration21To114000, migration20To114000, migration19To114000
                        , migration18To114000, migration17To114000, migration16To114000, migration15To114000
                        , migration14To114000)
                    .build()
                instance = database
                database
            }
        }

    }
}
