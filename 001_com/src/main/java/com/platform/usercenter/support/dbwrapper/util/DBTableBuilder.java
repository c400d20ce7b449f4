package com.platform.usercenter.support.dbwrapper.util;

import android.text.TextUtils;

import com.platform.usercenter.support.dbwrapper.annotation.uniqueConstraints;
import com.platform.usercenter.support.dbwrapper.core.NearmeEntity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds a table's SQL from its entity class: an autoincrement row id, then one column per public
 * instance field of a known type, then the class's UNIQUE constraint.
 */
public class DBTableBuilder {

    public static final String PRIMARY_KEY = "_nearmeid";

    public static final Map<Class<?>, String> TYPES = new HashMap<>();

    static {
        TYPES.put(byte.class, "INTEGER");
        TYPES.put(boolean.class, "INTEGER");
        TYPES.put(short.class, "INTEGER");
        TYPES.put(int.class, "INTEGER");
        TYPES.put(long.class, "INTEGER");
        TYPES.put(Integer.class, "INTEGER");
        TYPES.put(Long.class, "INTEGER");
        TYPES.put(Boolean.class, "INTEGER");
        TYPES.put(float.class, "REAL");
        TYPES.put(double.class, "REAL");
        TYPES.put(Float.class, "REAL");
        TYPES.put(Double.class, "REAL");
        TYPES.put(String.class, "TEXT");
        TYPES.put(byte[].class, "BLOB");
    }

    public static String createSQLStatement(NearmeEntity entity) {
        Class<? extends NearmeEntity> clazz = entity.getClassForTable();
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(entity.getTableName())
                .append(" (").append(PRIMARY_KEY).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : getValidField(clazz)) {
            sb.append(',').append(field.getName()).append(' ').append(TYPES.get(field.getType()));
        }
        uniqueConstraints unique = clazz.getAnnotation(uniqueConstraints.class);
        if (unique != null && unique.columnNames().length > 0) {
            sb.append(",UNIQUE(").append(TextUtils.join(",", unique.columnNames())).append(") ON CONFLICT ")
                    .append(unique.clause().name());
        }
        return sb.append(')').toString();
    }

    public static String dropSQLStatement(String tableName) {
        return "DROP TABLE IF EXISTS " + tableName;
    }

    public static List<Field> getValidField(Class<? extends NearmeEntity> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Field field : clazz.getFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && TYPES.containsKey(field.getType())) {
                fields.add(field);
            }
        }
        return fields;
    }
}
