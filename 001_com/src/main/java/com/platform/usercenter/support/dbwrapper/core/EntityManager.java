/*
 * Maps NearmeEntity objects to SQLite rows by reflection. toValues turns an entity's valid fields
 * into ContentValues for insert, replace and update, and toEntities rebuilds entities from a
 * cursor. keyColumns, where and keyValues turn a class's uniqueConstraints, or the PRIMARY_KEY
 * column when it has none, into a WHERE clause and its arguments. Every write and entity query
 * goes through db(), which runs the class's create statement the first time this manager sees that
 * table name; execSQL and the raw Cursor query skip that step.
 */
package com.platform.usercenter.support.dbwrapper.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.platform.usercenter.support.dbwrapper.annotation.uniqueConstraints;
import com.platform.usercenter.support.dbwrapper.util.DBTableBuilder;
import com.platform.usercenter.support.dbwrapper.util.Transaction;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads and writes entities: a row per entity, found by the columns of its class's
 * uniqueConstraints. A table is created the first time its class is used.
 */
public class EntityManager {

    private final NearmeSqlLiteOpenHelper mHelper;
    private final Transaction mTransaction;
    /**
     * Holds the table names whose create statement already ran through this manager; a name is
     * added before its statement runs and removed if the statement throws.
     */
    private final Set<String> mCreatedTables = Collections.synchronizedSet(new HashSet<>());

    public EntityManager(NearmeSqlLiteOpenHelper helper) {
        mHelper = helper;
        mTransaction = new Transaction(helper);
    }

    /**
     * Built on the same helper, so the work it wraps runs on the same database as this manager's
     * writes.
     */
    public Transaction getTransaction() {
        return mTransaction;
    }

    /** Runs sql; true once it has run (an SQLException is thrown otherwise). */
    public boolean execSQL(String sql) {
        // Goes straight to the database, not through db(), so no entity table is created here.
        mHelper.getWritableDatabase().execSQL(sql);
        return true;
    }

    public long persist(NearmeEntity entity) {
        // insert returns the new row id, or -1 when SQLite reports an error.
        return db(entity.getClassForTable()).insert(entity.getTableName(), null, toValues(entity));
    }

    public long persistOrReplace(NearmeEntity entity) {
        // CONFLICT_REPLACE deletes any clashing row before inserting, whatever clause the class's
        // constraint names.
        return db(entity.getClassForTable()).insertWithOnConflict(entity.getTableName(), null, toValues(entity),
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Leaves the entity as the only row of its table.
     */
    public long keepOnlyOne(NearmeEntity entity) {
        SQLiteDatabase db = db(entity.getClassForTable());
        // A null where clause deletes every row of the table before the single insert below.
        db.delete(entity.getTableName(), null, null);
        return db.insert(entity.getTableName(), null, toValues(entity));
    }

    public int update(NearmeEntity entity) {
        String[] keys = keyColumns(entity.getClassForTable());
        // Rows are matched by the entity's current key values and every column is rewritten; the
        // result is the number of rows changed, 0 when none has those keys, and nothing is
        // inserted then.
        return db(entity.getClassForTable()).update(entity.getTableName(), toValues(entity), where(keys),
                keyValues(entity, keys));
    }

    public int remove(NearmeEntity entity) {
        String[] keys = keyColumns(entity.getClassForTable());
        return db(entity.getClassForTable()).delete(entity.getTableName(), where(keys), keyValues(entity, keys));
    }

    public NearmeEntity find(Class<? extends NearmeEntity> clazz, String... keys) {
        String[] columns = keyColumns(clazz);
        // One non-null value is needed per key column, in keyColumns order; for DBLoginEntity that
        // is a single value compared with loginPackageName.
        if (keys == null || keys.length != columns.length) {
            return null;
        }
        for (String key : keys) {
            if (key == null) {
                return null;
            }
        }
        // The limit "1" makes SQLite return at most one row.
        List<? extends NearmeEntity> list = query(clazz, false, where(columns), keys, null, null, null, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public <T extends NearmeEntity> List<T> query(Class<T> clazz) {
        return query(clazz, false, null, null, null, null, null, null);
    }

    public <T extends NearmeEntity> List<T> query(Class<T> clazz, boolean distinct, String selection,
                                                  String[] selectionArgs, String groupBy, String having,
                                                  String orderBy, String limit) {
        // A new instance supplies the table name, because getTableName is an instance method.
        String table = newInstance(clazz).getTableName();
        // try-with-resources closes the cursor once every row has been copied into an entity.
        try (Cursor cursor = db(clazz).query(distinct, table, null, selection, selectionArgs, groupBy, having,
                orderBy, limit)) {
            return toEntities(clazz, cursor);
        }
    }

    public <T extends NearmeEntity> List<T> query(Class<T> clazz, String selection, boolean distinct, String groupBy,
                                                  String[] groupByArgs, String having, String orderBy, String limit,
                                                  String offset) {
        // Builds SQLite's "offset,limit" form: limit "20" with offset "40" gives "40,20"; when
        // limit is null the offset is dropped too.
        String limitClause = limit == null ? null : (offset == null ? limit : offset + "," + limit);
        return query(clazz, distinct, selection, groupByArgs, groupBy, having, orderBy, limitClause);
    }

    public Cursor query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy, String limit) {
        // Uses the readable database and creates no table; the caller owns the returned Cursor and
        // must close it.
        return mHelper.getReadableDatabase().query(distinct, table, columns, selection, selectionArgs, groupBy, having,
                orderBy, limit);
    }

    private SQLiteDatabase db(Class<? extends NearmeEntity> clazz) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        NearmeEntity entity = newInstance(clazz);
        // add returns false for a name already present, so the create statement runs only on a
        // table's first use.
        if (mCreatedTables.add(entity.getTableName())) {
            try {
                db.execSQL(DBTableBuilder.createSQLStatement(entity));
            } catch (RuntimeException e) {
                // Taking the name back out lets the next call try the creation again.
                mCreatedTables.remove(entity.getTableName());
                throw e;
            }
        }
        return db;
    }

    private static String[] keyColumns(Class<? extends NearmeEntity> clazz) {
        // Joining and then splitting on commas with any spaces around them turns both {"tag,
        // packageName"} and {"tag", "packageName"} into ["tag", "packageName"].
        uniqueConstraints unique = clazz.getAnnotation(uniqueConstraints.class);
        // the annotation may name several columns in one string ("tag, packageName")
        return unique == null ? new String[]{DBTableBuilder.PRIMARY_KEY} : String.join(",", unique.columnNames()).split(" *, *");
    }

    private static String where(String[] columns) {
        // For ["tag", "packageName"] this gives "tag = ? AND packageName = ?", and the
        // placeholders follow the order of keyValues.
        StringBuilder sb = new StringBuilder();
        for (String column : columns) {
            if (sb.length() > 0) {
                sb.append(" AND ");
            }
            sb.append(column).append(" = ?");
        }
        return sb.toString();
    }

    private static String[] keyValues(NearmeEntity entity, String[] columns) {
        String[] values = new String[columns.length];
        for (int i = 0; i < columns.length; i++) {
            try {
                // getField finds public fields only, inherited ones included, so every key column
                // must be a public field of the table class; a field it cannot find becomes an
                // IllegalStateException.
                Object value = entity.getClassForTable().getField(columns[i]).get(entity);
                values[i] = value == null ? null : String.valueOf(value);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return values;
    }

    private static ContentValues toValues(NearmeEntity entity) {
        ContentValues values = new ContentValues();
        // getValidField decides which fields become columns; toEntities reads back the same list.
        for (Field field : DBTableBuilder.getValidField(entity.getClassForTable())) {
            try {
                Object value = field.get(entity);
                String name = field.getName();
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Boolean) {
                    // Booleans are stored as 1 or 0, and toEntities reads any nonzero value as
                    // true.
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof byte[]) {
                    values.put(name, (byte[]) value);
                } else if (value instanceof Byte[]) {
                    // ContentValues accepts only primitive byte arrays, so boxed bytes are copied
                    // out one by one; a null element fails on unboxing.
                    Byte[] boxed = (Byte[]) value;
                    byte[] bytes = new byte[boxed.length];
                    for (int i = 0; i < boxed.length; i++) {
                        bytes[i] = boxed[i];
                    }
                    values.put(name, bytes);
                } else if (value instanceof Number) {
                    // Float and Double are stored as double; every other Number goes through
                    // longValue, which drops any fraction.
                    if (value instanceof Float || value instanceof Double) {
                        values.put(name, ((Number) value).doubleValue());
                    } else {
                        values.put(name, ((Number) value).longValue());
                    }
                } else {
                    // Any other type is stored as the text of its toString().
                    values.put(name, value.toString());
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return values;
    }

    private static <T extends NearmeEntity> List<T> toEntities(Class<T> clazz, Cursor cursor) {
        List<T> list = new ArrayList<>();
        List<Field> fields = DBTableBuilder.getValidField(clazz);
        while (cursor.moveToNext()) {
            T entity = newInstance(clazz);
            for (Field field : fields) {
                int index = cursor.getColumnIndex(field.getName());
                // A column absent from the cursor (index -1) or holding NULL is skipped, so that
                // field keeps the value the constructor gave it.
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                try {
                    Class<?> type = field.getType();
                    // A field type outside these branches is left unset, so values written by
                    // toValues' toString branch are not read back.
                    if (type == String.class) {
                        field.set(entity, cursor.getString(index));
                    } else if (type == int.class || type == Integer.class) {
                        field.set(entity, cursor.getInt(index));
                    } else if (type == long.class || type == Long.class) {
                        field.set(entity, cursor.getLong(index));
                    } else if (type == short.class || type == Short.class) {
                        field.set(entity, cursor.getShort(index));
                    } else if (type == byte.class || type == Byte.class) {
                        // The int is narrowed to a byte, so a stored 300 comes back as 44.
                        field.set(entity, (byte) cursor.getInt(index));
                    } else if (type == boolean.class || type == Boolean.class) {
                        field.set(entity, cursor.getInt(index) != 0);
                    } else if (type == float.class || type == Float.class) {
                        field.set(entity, cursor.getFloat(index));
                    } else if (type == double.class || type == Double.class) {
                        field.set(entity, cursor.getDouble(index));
                    } else if (type == byte[].class) {
                        field.set(entity, cursor.getBlob(index));
                    } else if (type == Byte[].class) {
                        byte[] bytes = cursor.getBlob(index);
                        Byte[] boxed = new Byte[bytes.length];
                        for (int i = 0; i < bytes.length; i++) {
                            boxed[i] = bytes[i];
                        }
                        field.set(entity, boxed);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            list.add(entity);
        }
        return list;
    }

    private static <T extends NearmeEntity> T newInstance(Class<T> clazz) {
        try {
            // Needs a no-argument constructor accessible from here; any reflection failure is
            // rethrown as IllegalStateException with its cause.
            return clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
