/*
 * Turns NearmeEntity classes into SQLite DDL by reading their public non-static fields through
 * reflection and mapping each field's Java type to a column type via TYPES. createSQLStatement
 * emits a CREATE TABLE with an autoincrement _nearmeid key, per-field UNIQUE or default 0, and an
 * optional table-wide UNIQUE constraint. The field lists it walks come from getValidField.
 * dropSQLStatement and addColumn produce DROP and ALTER text by plain concatenation.
 */
package com.platform.usercenter.support.dbwrapper.util;

import com.platform.usercenter.support.dbwrapper.annotation.defaultzero;
import com.platform.usercenter.support.dbwrapper.annotation.notColumn;
import com.platform.usercenter.support.dbwrapper.annotation.unique;
import com.platform.usercenter.support.dbwrapper.annotation.uniqueConstraints;
import com.platform.usercenter.support.dbwrapper.core.NearmeEntity;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds SQLite DDL from entity classes by reflection. All caches are synchronized static maps that are
 * never cleared.
 */
public class DBTableBuilder {

    /**
     * This autoincrement key column comes before all entity fields in every CREATE statement.
     */
    public static final String PRIMARY_KEY = "_nearmeid";
    private static final String TAG = "DBTableBuilder";

    /**
     * Maps Java types to SQLite storage classes: booleans and all integer types become INTEGER.
     * Only the listed primitives, their boxes, String, byte[] and Byte[] get columns.
     */
    public static final Map<Class<?>, String> TYPES = new HashMap<Class<?>, String>();
    public static final String INTEGER = "INTEGER";

    private static final Map<Class<? extends NearmeEntity>, List<Field>> FIELD_CACHE =
            Collections.synchronizedMap(new HashMap<Class<? extends NearmeEntity>, List<Field>>());

    private static final Map<Class<? extends NearmeEntity>, List<Field>> ALL_FIELD_CACHE =
            Collections.synchronizedMap(new HashMap<Class<? extends NearmeEntity>, List<Field>>());

    private static final Map<String, String> CREATE_TABLE_CACHE =
            Collections.synchronizedMap(new HashMap<String, String>());

    static {
        TYPES.put(byte.class, INTEGER);
        TYPES.put(boolean.class, INTEGER);
        TYPES.put(short.class, INTEGER);
        TYPES.put(int.class, INTEGER);
        TYPES.put(long.class, INTEGER);
        TYPES.put(String.class, "TEXT");
        TYPES.put(byte[].class, "BLOB");

        TYPES.put(float.class, "REAL");
        TYPES.put(double.class, "REAL");

        TYPES.put(Byte.class, INTEGER);
        TYPES.put(Boolean.class, INTEGER);
        TYPES.put(Short.class, INTEGER);
        TYPES.put(Integer.class, INTEGER);
        TYPES.put(Long.class, INTEGER);
        TYPES.put(Byte[].class, "BLOB");

        TYPES.put(Float.class, "REAL");
        TYPES.put(Double.class, "REAL");
    }

    @SuppressWarnings("unchecked")
    public static String createSQLStatement(NearmeEntity entity){
        String tableName = entity.getTableName();

        // The cache key is the table name alone. The first SQL built for a name is returned for
        // any later entity with that name, whatever its fields.
        if (CREATE_TABLE_CACHE.containsKey(tableName)){
            return CREATE_TABLE_CACHE.get(tableName);
        }

        StringBuilder sb = new StringBuilder(256);

        Class<? extends NearmeEntity> classForTable = entity.getClassForTable();

        // Example: table user with fields int age and String name gives "CREATE TABLE IF NOT
        // EXISTS user (_nearmeid INTEGER PRIMARY KEY AUTOINCREMENT,age INTEGER,name TEXT)", with
        // columns in getFields order.
        sb.append("CREATE TABLE IF NOT EXISTS ").append(tableName + " (" + PRIMARY_KEY + " INTEGER PRIMARY KEY AUTOINCREMENT");

        // The Class overload instantiates classForTable to resolve its table class, so the class
        // needs an accessible no-argument constructor.
        List<Field> classFields = getValidField(classForTable);

        for (Field classField : classFields){
            String fieldName = classField.getName();
            Class<?> clazz = classField.getType();

            String columnType = TYPES.get(clazz);
            // A field whose type is not in TYPES is left out of the table, though getValidField
            // still returns it.
            if (columnType != null){
                sb.append(',');
                sb.append(fieldName + " " + columnType);

                // UNIQUE takes precedence: a field carrying both unique and defaultzero gets only
                // UNIQUE.
                if (classField.isAnnotationPresent(unique.class)) {
                    sb.append(" UNIQUE");
                } else {
                    if (classField.isAnnotationPresent(defaultzero.class)) {
                        sb.append(" default 0");
                    }
                }
            }
        }

        if (classForTable.isAnnotationPresent(uniqueConstraints.class)) {
            uniqueConstraints uniqueConstraints = classForTable.getAnnotation(uniqueConstraints.class);
            // columnNames go into the SQL as they are, joined by commas.
            sb.append(",UNIQUE(" + String.join(",", uniqueConstraints.columnNames()) + ")");

            // The clause's toString text is appended as is. For example, a clause printing as
            // REPLACE yields " ON CONFLICT REPLACE".
            sb.append(" ON CONFLICT " + uniqueConstraints.clause().toString());
        }

        sb.append(')');

        String sql = sb.toString();
        // The statement is logged only when built, not on cache hits.
        UCLogUtil.i(TAG, sql);

        CREATE_TABLE_CACHE.put(tableName, sql);

        return sql;
    }

    public static String dropSQLStatement(String tableName){
        return "DROP TABLE IF EXISTS " + tableName;
    }

    /**
     * 添加字段
     */
    public static String addColumn(String tableName, String columName, String columType, boolean defaultzero) {
        // Example: addColumn("user", "age", "INTEGER", true) returns "alter table user add age
        // INTEGER default 0".
        if (defaultzero) {
            return "alter table " + tableName + " add " + columName + " " + columType + " default 0";
        } else {
            return "alter table " + tableName + " add " + columName + " " + columType;
        }
    }


    /**
     * The class is resolved through entity.getClassForTable(), so all entities mapping to one
     * table class share one list. getFields includes inherited public fields. The returned list is
     * the cached instance itself, so changing it changes later results.
     */
    public static List<Field> getValidField(NearmeEntity entity){
        List<Field> fields = null;

        Class<? extends NearmeEntity> clazz = entity.getClassForTable();

        if (FIELD_CACHE.containsKey(clazz)){
            fields = FIELD_CACHE.get(clazz);
        }else{
            fields = new ArrayList<Field>();

            for (Field field : clazz.getFields()){
                if (!Modifier.isStatic(field.getModifiers()) && !field.isAnnotationPresent(notColumn.class))
                    fields.add(field);
            }

            FIELD_CACHE.put(clazz, fields);
        }

        return fields;
    }

    /**
     * Like getValidField but keeps notColumn fields, which is why it uses its own cache.
     */
    public static List<Field> getAllField(NearmeEntity entity){
        Class<? extends NearmeEntity> clazz = entity.getClassForTable();

        List<Field> fields = null;

        if (ALL_FIELD_CACHE.containsKey(clazz)){
            fields = ALL_FIELD_CACHE.get(clazz);
        }else{
            fields = new ArrayList<Field>();

            for (Field field : clazz.getFields()){
                if (!Modifier.isStatic(field.getModifiers()))
                    fields.add(field);
            }

            ALL_FIELD_CACHE.put(clazz, fields);
        }

        return fields;
    }

    /**
     * The class is instantiated on every call, cache hit or not, to find its table class.
     * FIELD_CACHE is shared with the entity overload, so both overloads return the same list for
     * one table class.
     */
    public static List<Field> getValidField(Class<? extends NearmeEntity> clazz){
        Class<? extends NearmeEntity> newClass = null;
        try {
            newClass = clazz.newInstance().getClassForTable();
        } catch (InstantiationException e1) {
            UCLogUtil.e(e1);
        } catch (IllegalAccessException e1) {
            UCLogUtil.e(e1);
        }

        List<Field> fields = null;

        if (FIELD_CACHE.containsKey(newClass)){
            fields = FIELD_CACHE.get(newClass);
        }else{
            fields = new ArrayList<Field>();

            for (Field field : newClass.getFields()){
                if (!Modifier.isStatic(field.getModifiers()) && !field.isAnnotationPresent(notColumn.class))
                    fields.add(field);
            }

            FIELD_CACHE.put(newClass, fields);
        }

        return fields;
    }
}
