/*
 * Converts between Java objects and org.json values by reflection. wrap turns nulls, collections,
 * arrays, maps, boxed primitives, strings and enums into JSON values and hands other objects to
 * wrapObject. wrapObject walks the fields of the class and its superclasses and calls wrap on each
 * value. The unwrap methods go the other way: unwrapObject builds an instance with createInstance
 * and fills its fields by name. Each JSON value goes to unwrapMap, unwrapArray, unwrapCollection
 * or unwrapPrimitive according to its JSON kind and the target Java type, with typeArgument
 * supplying element types from generic field declarations. The methods recurse into nested values,
 * and most failures are logged and become null instead of exceptions.
 */
package fido.client;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:JSONObject  {}对象
 * @Description:JSONArray   []数组
 */
public final class JsonConverter {


    /**
     * Instantiates a class through the first constructor that getDeclaredConstructors lists,
     * passing zero-like values for primitive parameters and null for every other parameter. A char
     * parameter receives the character '0', not the zero char. Returns null when the class
     * declares no constructor, as with interfaces, or when construction fails with an access,
     * instantiation or invocation error; other exceptions propagate. The finally block restores
     * the constructor's accessibility in every case.
     */
    public static <T> T createInstance(Class<T> clazz) {
        Log.d("Json", "newObj: type:" + clazz);
        //1、获取构造器
        //2、将构造器设置为可访问状态(自定义构造器必须设置否则无法访问)
        //3、使用构造器创建对象
        //4、将构造器恢复至原始状态
        Constructor declaredConstructors[] = clazz.getDeclaredConstructors();
        if (declaredConstructors.length > 0) {
            Constructor constructor = declaredConstructors[0];
            //4、获取原始状态
            boolean accessible = constructor.isAccessible();
            //2、将构造器设置为可访问状态
            constructor.setAccessible(true);
            try {
                //2、构造参数数组
                Class<?>[] parameterTypes = constructor.getParameterTypes();
                Object[] parameters = new Object[parameterTypes.length];
                //3、填充参数数组
                for (int i = 0; i < parameterTypes.length; i++) {
                    Class<?> parameterType = parameterTypes[i];
                    //基础类型
                    if (parameterType.isPrimitive()) {
                        if (short.class.isAssignableFrom(parameterType)) {
                            parameters[i] = (short) 0;
                        } else if (int.class.isAssignableFrom(parameterType)) {
                            parameters[i] = 0;
                        } else if (long.class.isAssignableFrom(parameterType)) {
                            parameters[i] = 0L;
                        } else if (float.class.isAssignableFrom(parameterType)) {
                            parameters[i] = 0F;
                        } else if (double.class.isAssignableFrom(parameterType)) {
                            parameters[i] = 0D;
                        } else if (byte.class.isAssignableFrom(parameterType)) {
                            parameters[i] = (byte) 0;
                        } else if (char.class.isAssignableFrom(parameterType)) {
                            parameters[i] = '0';
                        } else if (boolean.class.isAssignableFrom(parameterType)) {
                            parameters[i] = false;
                        }
                    }
                    //注意:构造参数是数组等复杂对象的,不考虑他
                }
                //3、使用构造器创建对象
                @SuppressWarnings("unchecked")
                T obj = (T) constructor.newInstance(parameters);
                Log.d("Json", "newObj: new success");
                return obj;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } finally {
                //4、将构造器恢复至原始状态
                constructor.setAccessible(accessible);
            }
        }
        return null;
    }

    /**
     * Maps a Java value to something JSONObject or JSONArray can hold: null becomes
     * JSONObject.NULL and values that are already JSON pass through unchanged. Any exception
     * during the conversion makes the whole result null.
     */
    public static Object wrap(Object object) {
        if (object == null) {
            return JSONObject.NULL;
        }
        if (object instanceof JSONArray || object instanceof JSONObject) {
            return object;
        }
        if (object.equals(JSONObject.NULL)) {
            return object;
        }
        try {
            if (object instanceof Collection) {
                JSONArray result = new JSONArray();
                for (Object o : (Collection) object) {
                    result.put(wrap(o));
                }
                return result;
            }
            if (object.getClass().isArray()) {
                JSONArray result = new JSONArray();
                int length = Array.getLength(object);
                for (int i = 0; i < length; ++i) {
                    result.put(wrap(Array.get(object, i)));
                }
                return result;
            }
            if (object instanceof Map) {
                JSONObject result = new JSONObject();
                final Map<?, ?> map = (Map<?, ?>) object;
                for (final Map.Entry<?, ?> entry : map.entrySet()) {
                    // A non-String key throws ClassCastException here, and the outer catch turns
                    // that into a null result for the whole map.
                    String entryKey = (String) entry.getKey();
                    if (null == entryKey) {
                        Log.e("Json", "wrap: key == null");
                        continue;
                    }
                    result.put(entryKey, wrap(entry.getValue()));
                }
                // An empty map, or one whose keys were all null, yields null instead of an empty
                // object.
                return result.length() > 0 ? result : null;
            }
            if (object instanceof Boolean ||
                    object instanceof Byte ||
                    object instanceof Character ||
                    object instanceof Double ||
                    object instanceof Float ||
                    object instanceof Integer ||
                    object instanceof Long ||
                    object instanceof Short ||
                    object instanceof String) {
                return object;
            }
            // Enums are written by name, which matches the Enum.valueOf lookup in unwrapPrimitive.
            if (object.getClass().isEnum()) {
                return ((Enum<?>) object).name();
            }
            return wrapObject(object);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Converts a scalar JSON value to the requested type and returns null when no branch matches
     * the JSON kind and the target type. Integers widen to long, float and double, or narrow to
     * short and byte by keeping the low bits, so 300 read into a byte gives 44. Doubles fill only
     * float, double or Object, and Longs only long or Object. JSONObject.NULL and every other kind
     * reach the last branch and give null.
     */
    public static Object unwrapPrimitive(Object jsonValue, Class type) {
        Object result = null;
        if (jsonValue instanceof String) {
            if (type.isEnum()) {
                String enumName = (String) jsonValue;
                // Enum.valueOf throws IllegalArgumentException for a name the enum lacks, and
                // nothing here catches it.
                @SuppressWarnings("unchecked") Enum value = Enum.valueOf((Class<Enum>) type, enumName);
                result = value;
            } else if (String.class.isAssignableFrom(type) || CharSequence.class.isAssignableFrom(type)) {
                result = jsonValue;
            } else if (char.class.isAssignableFrom(type) || Character.class.isAssignableFrom(type)) {
                String strValue = (String) jsonValue;
                // An empty string gives null for a char target; otherwise only the first character
                // is kept, so "xyz" gives 'x'.
                if (!TextUtils.isEmpty(strValue)) {
                    char value = strValue.charAt(0);
                    result = value;
                }
            } else if (Object.class == type) {
                result = jsonValue;
            }
        } else if (jsonValue instanceof Integer) {
            Integer intValue = (Integer) jsonValue;
            if (Integer.class.isAssignableFrom(type) || int.class.isAssignableFrom(type)) {
                int value = intValue;
                result = value;
            } else if (Short.class.isAssignableFrom(type) || short.class.isAssignableFrom(type)) {
                short value = intValue.shortValue();
                result = value;
            } else if (Byte.class.isAssignableFrom(type) || byte.class.isAssignableFrom(type)) {
                byte value = intValue.byteValue();
                result = value;
            } else if (Long.class.isAssignableFrom(type) || long.class.isAssignableFrom(type)) {
                long value = (long) intValue;
                result = value;
            } else if (Double.class.isAssignableFrom(type) || double.class.isAssignableFrom(type)) {
                double value = (double) intValue;
                result = value;
            } else if (Float.class.isAssignableFrom(type) || float.class.isAssignableFrom(type)) {
                float value = (float) intValue;
                result = value;
            } else if (Object.class == type) {
                result = intValue.intValue();
            }
        } else if (jsonValue instanceof Double) {
            Double doubleValue = (Double) jsonValue;
            if (Float.class.isAssignableFrom(type) || float.class.isAssignableFrom(type)) {
                float value = (float) (double) doubleValue;
                result = value;
            } else if (Double.class.isAssignableFrom(type) || double.class.isAssignableFrom(type)) {
                double value = doubleValue;
                result = value;
            } else if (Object.class == type) {
                result = doubleValue.doubleValue();
            }
        } else if (jsonValue instanceof Long) {
            Long longValue = (Long) jsonValue;
            if (Long.class.isAssignableFrom(type) || long.class.isAssignableFrom(type)) {
                long value = longValue;
                result = value;
            } else if (Object.class == type) {
                result = longValue.longValue();
            }
        } else if (jsonValue instanceof Boolean) {
            Boolean booleanValue = (Boolean) jsonValue;
            if (Boolean.class.isAssignableFrom(type) || boolean.class.isAssignableFrom(type)) {
                boolean value = booleanValue;
                result = value;
            } else if (Object.class == type) {
                result = booleanValue.booleanValue();
            }
        } else {
            Log.d("Json", "unWrapPrimitive: value unknown");
        }
        return result;
    }

    /**
     * Builds an array of the component type of returnType. A missing or empty JSON array gives a
     * zero-length array instead of null, while a returnType that is not an array type gives null.
     */
    public static Object unwrapArray(JSONArray jsonArray, Class returnType) {
        Object result;
        if (!returnType.isArray()) {
            Log.e("Json", "unWrapArray: it is array , not object");
            return null;
        }
        Class componentType = returnType.getComponentType();
        //不存在或空数组处理
        if (null == jsonArray) {
            Log.e("Json", "unWrapArray: array is null");
            result = Array.newInstance(componentType, 0);
            Log.d("Json", "newArray:" + result);
            return result;
        }
        if (jsonArray.length() == 0) {
            Log.e("Json", "unWrapArray: array length is 0");
            result = Array.newInstance(componentType, 0);
            Log.d("Json", "newArray:" + result);
            return result;
        }
        //存在数据
        result = Array.newInstance(componentType, jsonArray.length());
        Log.d("Json", "newArray:" + result);
        for (int i = 0; i < jsonArray.length(); ++i) {
            Object item = jsonArray.opt(i);
            Object value = null;
            if (item instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) item;
                // For JSONObject elements, a Map or Object component type produces a map and any
                // other reference type is built as an object; primitive component types match
                // neither test and leave the slot unset.
                if (Map.class.isAssignableFrom(componentType) || Object.class == componentType) {
                    value = unwrapMap(jsonObject, componentType, null);
                } else if (Object.class.isAssignableFrom(componentType)) {
                    value = unwrapObject(jsonObject, componentType);
                }
            } else if (item instanceof JSONArray) {
                JSONArray array = (JSONArray) item;
                if (componentType.isArray()) {
                    value = unwrapArray(array, componentType);
                } else if (Collection.class.isAssignableFrom(componentType)) {
                    value = unwrapCollection(array, componentType, null);
                }
            } else {
                value = unwrapPrimitive(item, componentType);
            }
            // A null conversion leaves the slot at its default, null for references and zero or
            // false in primitive arrays; Array.set unboxes into primitive arrays. Example: [1,
            // "a"] read as int[] gives {1, 0}, because "a" has no int branch.
            if (null != value) {
                Array.set(result, i, value);
            }
        }
        return result;
    }

    /**
     * Returns null for array types, for a null JSON object, or for a class that createInstance
     * cannot build.
     */
    public static <T> T unwrapObject(JSONObject jsonObject, Class<T> returnTypeClass) {
        if (returnTypeClass.isArray()) {
            Log.e("Json", "unWrapObj: it is array , not object");
            return null;
        }
        if (null == jsonObject) {
            Log.e("Json", "unWrapObj: jsonObject is null");
            return null;
        }
        T obj = createInstance(returnTypeClass);
        if (null == obj) {
            Log.e("Json", "unWrapObj: can't found suitable construct");
            return null;
        }
        //查找本类和所有父类的字段
        ArrayList<Field> fieldsList = new ArrayList<>();
        Field[] declaredFields = returnTypeClass.getDeclaredFields();
        for (Field field : declaredFields) {
            fieldsList.add(field);
        }
        // The walk climbs all the way to Object, so inherited fields are filled too, and a key
        // fills every field of that name along the chain.
        while (returnTypeClass.getSuperclass() != null) {
            returnTypeClass = (Class<T>) returnTypeClass.getSuperclass();
            declaredFields = returnTypeClass.getDeclaredFields();
            for (Field field : declaredFields) {
                fieldsList.add(field);
            }
        }
        //为每个字段赋值(若jsonObject中不存在该字段或值为null则不赋值)
        for (Field field : fieldsList) {
            //字段名
            String fieldName = field.getName();
            //字段类型
            Class fieldType = field.getType();
            Log.d("Json", "unWrapObj: fieldName:" + fieldName + " fieldType:" + fieldType);
            //若JsonObject中没有对应的key则跳过,若有但值为null则跳过不赋值
            Object item = jsonObject.opt(fieldName);
            // opt returns null only for a missing key. An explicit JSON null arrives as
            // JSONObject.NULL, which unwrapPrimitive turns into null, and that null is still
            // assigned to a non-primitive field.
            if (null == item) {
                Log.d("Json", "unWrapObj: null array");
                continue;
            }
            //获取字段原始状态
            boolean accessible = field.isAccessible();
            //set时必须设置为可访问状态
            field.setAccessible(true);

            Object value = null;
            if (item instanceof JSONObject) {
                JSONObject jsonObject1 = (JSONObject) item;
                // Map fields take their value class from the second generic argument, so a
                // Map<String, Foo> field unwraps nested objects as Foo; a raw Map yields null
                // here, and unwrapMap then falls back to Object.
                if (Map.class.isAssignableFrom(fieldType)) {
                    //获取泛型列表中的value所对应的类型
                    Class valueType = typeArgument(field, 1);
                    value = unwrapMap(jsonObject1, fieldType, valueType);
                } else if (Object.class.isAssignableFrom(fieldType)) {
                    value = unwrapObject(jsonObject1, fieldType);
                }
            } else if (item instanceof JSONArray) {
                JSONArray jsonArray1 = (JSONArray) item;
                if (fieldType.isArray()) {
                    value = unwrapArray(jsonArray1, fieldType);
                } else if (Collection.class.isAssignableFrom(fieldType)) {
                    //获取泛型列表中的元素所对应的类型
                    Class componentType = typeArgument(field, 0);
                    value = unwrapCollection(jsonArray1, fieldType, componentType);
                }
            } else {
                value = unwrapPrimitive(item, fieldType);
            }
            try {
                //JSONArray/JSONObject对于null的项均不存储,因此找不到key时为null
                if (null != value || !fieldType.isPrimitive()) {
                    field.set(obj, value);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            //恢复字段的原始访问权限
            field.setAccessible(accessible);
        }
        return obj;
    }

    /**
     * A null JSON array gives null, and an empty one gives the empty collection built below.
     * Unlike unwrapArray, a null conversion is added as a null element, so the output keeps one
     * element per JSON entry, in order.
     */
    public static Collection unwrapCollection(JSONArray jsonArray, Class returnType, Class valueType) {
        Collection result = null;
        if (null == jsonArray) {
            Log.e("Json", "unWrapCollection: jsonArray is null");
            return null;
        }
        //查找具体类型
        if (returnType == List.class) {
            returnType = ArrayList.class;
        } else if (returnType == Set.class) {
            returnType = HashSet.class;
        } else if (returnType == Queue.class) {
            returnType = LinkedList.class;
        }
        if (null == valueType) {
            Log.e("Json", "unWrapCollection: componentType is null");
            valueType = Object.class;
        }
        //需要关注构造参数问题
        result = returnType == LinkedList.class ? new LinkedList() : (Collection) createInstance(returnType);
        if (jsonArray.length() == 0) {
            return result;
        }
        for (int j = 0; j < jsonArray.length(); ++j) {
            Object item = jsonArray.opt(j);
            Object value = null;
            if (item instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) item;
                if (Map.class.isAssignableFrom(valueType) || Object.class == valueType) {
                    value = unwrapMap(jsonObject, valueType, null);
                } else if (Object.class.isAssignableFrom(valueType)) {
                    value = unwrapObject(jsonObject, valueType);
                }
            } else if (item instanceof JSONArray) {
                JSONArray array = (JSONArray) item;
                if (valueType.isArray()) {
                    value = unwrapArray(array, valueType);
                } else if (Object.class.isAssignableFrom(valueType)) {
                    // Nested arrays with an Object element type become Lists; for any other
                    // non-array element type, that class is used as the collection type and its
                    // elements are converted as Object.
                    value = unwrapCollection(array, Object.class == valueType ? List.class : valueType, null);
                }
            } else {
                value = unwrapPrimitive(item, valueType);
            }
            result.add(value);
        }
        return result;
    }

    /**
     * Keys are always Strings. The map is a HashMap unless returnType is a concrete Map class,
     * which is then built through its no-argument constructor, or else with createInstance.
     * Without typeValue, values are converted as Object.
     */
    @SuppressWarnings("unchecked")
    public static Map unwrapMap(JSONObject jsonObject, Class returnType, Class typeValue) {
        Map result;
        if (null == jsonObject) {
            Log.e("Json", "unWrapMap: jsonObject is null");
            return null;
        }
        if (null == typeValue) {
            typeValue = Object.class;
        }
        result = new HashMap();
        // A concrete Map class is tried first with its no-argument constructor and then with
        // createInstance; if both fail, the HashMap is kept.
        if (null != returnType && Map.class.isAssignableFrom(returnType) && !returnType.isInterface()) {
            Map created;
            try {
                created = (Map) returnType.newInstance();
            } catch (Exception e) {
                created = (Map) createInstance(returnType);
            }
            if (null != created) {
                result = created;
            }
        }
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            Object item = keys.next();
            if (null == item) {
                Log.e("Json", "unWrapMap: key is null");
                continue;
            }
            if (!(item instanceof String)) {
                Log.e("Json", "unWrapMap: key is not string:" + item.getClass());
                continue;
            }
            String key = (String) item;
            Object value = null;
            // typeValue applies only at this level: a nested map receives it as its map class with
            // no value class, so values below it are converted as Object.
            item = jsonObject.opt(key);
            if (item instanceof JSONObject) {
                JSONObject jsonObject1 = (JSONObject) item;
                if (Map.class.isAssignableFrom(typeValue) || Object.class == typeValue) {
                    value = unwrapMap(jsonObject1, typeValue, null);
                } else if (Object.class.isAssignableFrom(typeValue)) {
                    value = unwrapObject(jsonObject1, typeValue);
                }
            } else if (item instanceof JSONArray) {
                JSONArray jsonArray1 = (JSONArray) item;
                if (typeValue.isArray()) {
                    value = unwrapArray(jsonArray1, typeValue);
                } else if (Collection.class.isAssignableFrom(typeValue)) {
                    value = unwrapCollection(jsonArray1, typeValue, null);
                } else {
                    // A JSON array under a value type that is neither an array nor a Collection,
                    // Object included, becomes an Object[]; for example [1, "a"] gives {1, "a"}.
                    value = unwrapArray(jsonArray1, Object[].class);
                }
            } else {
                value = unwrapPrimitive(item, typeValue);
            }
            // Every string key is stored, even when its value converted to null.
            result.put(key, value);
        }
        return result;
    }

    /**
     * Writes each non-static declared field of the class and all its superclasses under its field name.
     * Superclass fields come later in the list, so when a subclass hides a field, the superclass
     * value is written last and wins.
     */
    public static JSONObject wrapObject(Object object) {
        JSONObject jsonObject = new JSONObject();
        //查找自己和父类所有的字段，封装为JSONObject
        Class<?> aClass = object.getClass();
        //查找本类和所有父类的字段
        ArrayList<Field> fieldsList = new ArrayList<>();
        Field[] declaredFields = aClass.getDeclaredFields();
        for (Field field : declaredFields) {
            fieldsList.add(field);
        }
        while (aClass.getSuperclass() != null) {
            aClass = aClass.getSuperclass();
            declaredFields = aClass.getDeclaredFields();
            for (Field field : declaredFields) {
                fieldsList.add(field);
            }
        }
        //读取每个字段的值
        for (Field field : fieldsList) {
            String fieldName = field.getName();
            //跳过编译器生成的字段
            if (field.isSynthetic()) {
                Log.d("Json", "wrapObj: field synthetic:" + fieldName);
                //KEY若找不到对应的值不会显示在jsonObject中
            } else if ("serialVersionUID".equals(fieldName)) {
                Log.d("Json", "wrapObj: field serialVersionUID:" + fieldName);
            } else if (Modifier.isStatic(field.getModifiers())) {
                Log.d("Json", "wrapObj: field static:" + fieldName);
            } else if (fieldName.contains("shadow$")) {
                //跳过运行时自动生成的shadow$字段
                Log.d("Json", "wrapObj: filed is shadow:" + fieldName);
            } else {
                Object fieldValue = null;
                boolean accessible = field.isAccessible();
                //get时必须设置为可访问状态
                field.setAccessible(true);
                try {
                    fieldValue = field.get(object);
                    // wrap runs before the null check, but only non-null field values are put. A
                    // value that wraps to null, such as an empty map, leaves the key absent,
                    // because org.json put removes the key when given null.
                    Object warpValue = wrap(fieldValue);
                    if (fieldValue != null) {
                        jsonObject.put(fieldName, warpValue);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //恢复字段的原始访问权限
                field.setAccessible(accessible);
            }
        }
        return jsonObject;
    }

    /**
     * Returns the generic argument at index as a Class and reduces a nested parameterized argument
     * to its raw class, so a List<List<String>> field at index 0 gives List. Wildcards, type
     * variables and fields with a non-generic declared type give null.
     */
    private static Class typeArgument(Field field, int index) {
        Type genericType = field.getGenericType();
        if (!(genericType instanceof ParameterizedType)) {
            return null;
        }
        Type argument = ((ParameterizedType) genericType).getActualTypeArguments()[index];
        if (argument instanceof ParameterizedType) {
            argument = ((ParameterizedType) argument).getRawType();
        }
        return argument instanceof Class ? (Class) argument : null;
    }
}
