/*
 * Fills a response object from a JSON body by reflection. parse reads the body into a map with a
 * validating reader. load then takes every field declared on the response class and its
 * superclasses and pairs each with a public setter named set plus the capitalised field name. It
 * writes the JSON value found under the field's ApiField key, converted according to the field's
 * declared type. Nested objects whose type extends BaseDomain are built and filled by the same
 * load call recursively. Parse and conversion failures are swallowed, and the affected fields keep
 * their old values.
 */
package com.ixlalor.api.parsers;

import com.ixlalor.api.OneplusResponse;
import com.ixlalor.api.constants.CommonConstants;
import com.ixlalor.api.domain.BaseDomain;
import com.ixlalor.api.passport.response.RegisterResponse;
import com.ixlalor.api.util.StringUtils;
import com.ixlalor.api.util.annotation.ApiField;
import com.ixlalor.api.util.json.ExceptionErrorListener;
import com.ixlalor.api.util.json.JSONReader;
import com.ixlalor.api.util.json.JSONValidatingReader;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * @Title: JsonConverter.java
 * @Package com.ixlalor.api.parsers
 */
class JsonConverter implements Converter{
	
	/**
	 * Demo entry point that parses a sample register reply into a RegisterResponse and prints it.
	 */
	public static void main(String[] args){
		String jsonString = "{\"data\":{\"currentPage\":1,\"mobile\":\"13800000000\",\"pageSize\":15,\"userId\":100000001,\"userName\":\"sampleuser\"},\"errCode\":\"0001\",\"errMsg\":\"参数不能为空\",\"ret\":\"1\"}";
		OneplusResponse response = new RegisterResponse();
		Converter converter = new JsonConverter();
		converter.parse(jsonString, response);
		System.out.println(response);
	}

	/**
	 * 将JSON数据解析到response对象中
	 */
	@Override
	public <T extends OneplusResponse> void parse(String body, T response) {
		// A null body or response leaves everything untouched, and no exception reaches the
		// caller.
		if (body == null || response == null) {
			return;
		}
		Map<?, ?> results = null;
		try {
			// If reading fails or the top level is not a Map (for example, a JSON array body), the
			// exception is caught below and parse returns silently.
			JSONReader jsonReader = new JSONValidatingReader(new ExceptionErrorListener());
			results = (Map<?, ?>) jsonReader.read(body);
		} catch (Exception e) {
			return;
		}
		// An empty object {} also returns without touching the response.
		if (results == null || results.size() <= 0) {
			return;
		}
		load(response, results);
	}
	
	/**
	 * 
	 * 加载转换JavaBean
	 * @param obj
	 * @param datas  
	 * void 
	 */
	private void load(Object obj, Map<?, ?> datas) {
		// Keys take the form className||fieldName, so same-named fields in a subclass and a
		// superclass stay separate entries.
		Map<String, Field> fields = new HashMap<String, Field>();
		Class<?> clazz = obj.getClass();
		getFields(clazz, fields);
		if (fields == null || fields.size() <= 0) {
			return;
		}
		// Fields with no matching public setter, such as static serialVersionUID fields, are
		// dropped here and never filled.
		Map<Field, Method> fms = getMethods(fields);
	
		if (fms == null || fms.size() <= 0) {
			return;
		}
		
		for (Field field : fms.keySet()) {
			Method writeMethod = fms.get(field);
			ApiField jsonField = field.getAnnotation(ApiField.class);
			// Only fields annotated with ApiField are mapped, and the annotation value is the JSON
			// key.
			if (jsonField == null) {
				continue;
			}
			String jsonKey = jsonField.value();
			// An absent key leaves the field unchanged. A key that is present with a null value
			// still reaches the type branches below.
			if (!datas.containsKey(jsonKey)) {
				continue;
			}
			Object jsonVaue = datas.get(jsonKey);
			Class<?> type = field.getType();
			try {
				// A null JSON value becomes the text "null" here, because String.valueOf(Object)
				// maps null to that string.
				if (String.class.isAssignableFrom(type)) {
					writeMethod.invoke(obj, String.valueOf(jsonVaue));
				} else if (Integer.class.isAssignableFrom(type)) {
					if (jsonVaue == null) {
						continue;
					} if(jsonVaue instanceof Integer){
						writeMethod.invoke(obj, (Integer) jsonVaue);
					} else if (StringUtils.isNumeric(type)) {
						writeMethod.invoke(obj, Integer.valueOf(jsonVaue.toString()));
					}else {
						writeMethod.invoke(obj, Integer.valueOf(jsonVaue.toString()));
					}
				} else if (Boolean.class.isAssignableFrom(type)) {
					if (jsonVaue == null) {
						continue;
					}else if (jsonVaue instanceof Boolean) {
						writeMethod.invoke(obj, (Boolean) jsonVaue);
					}
				} else if (Long.class.isAssignableFrom(type)) {
					if (jsonVaue == null) {
						continue;
					} else if (jsonVaue instanceof Long) {
						writeMethod.invoke(obj, (Long) jsonVaue);
					} else if (StringUtils.isNumeric(type)) {
						writeMethod.invoke(obj, Long.valueOf(jsonVaue.toString()));
					}
				} else if (Double.class.isAssignableFrom(type)) {
					if (jsonVaue == null) {
						continue;
					} else if(jsonVaue instanceof Long){
						writeMethod.invoke(obj, ((Long) jsonVaue).doubleValue());
					} else if (StringUtils.isNumeric(type)) {
						writeMethod.invoke(obj, Double.valueOf(jsonVaue.toString()));
					}
				} else if (Number.class.isAssignableFrom(type)) {
					if (jsonVaue == null) {
						continue;
					}else if (jsonVaue instanceof Number) {
						writeMethod.invoke(obj, (Number) jsonVaue);
					}
				} else if (Date.class.isAssignableFrom(type)) {
					Date date =  CommonConstants.SDF.parse(jsonVaue.toString());
					writeMethod.invoke(obj, date);
				} else if (Map.class.isAssignableFrom(type)) {
					if (jsonVaue == null) {
						continue;
					}else if (jsonVaue instanceof Map<?, ?>) {
						writeMethod.invoke(obj, (Map<String, Object>) jsonVaue);
					}
				} else if (Map.class.isAssignableFrom(type)) {
					if (jsonVaue == null) {
						continue;
					}else if (jsonVaue instanceof Map<?, ?>) {
						Map<?, ?> map = (Map<?, ?>) jsonVaue;
						writeMethod.invoke(obj, map);
					}
				} else if (BaseDomain.class.isAssignableFrom(type)) {
					Object fieldObj = type.newInstance();
					@SuppressWarnings("unchecked")
					Map<?, ?> fieldDatas = (Map<?, ?>) jsonVaue;
					load(fieldObj, fieldDatas);
					writeMethod.invoke(obj, fieldObj);
				}
			} catch (Exception e) {
				continue;
			}
		}
	}
	
	/**
	 * 获取JavaBean的所有字段数据
	 * @param clazz
	 * @param results  
	 * void 
	 */
	private void getFields(Class clazz, Map<String, Field> results) {
		// Adds the fields declared on clazz, private and static ones included, and then recurses
		// into each superclass up to Object.
		if (clazz != null) {
			Field[] fields = clazz.getDeclaredFields();
			if (fields != null && fields.length > 0) {
				for (Field field : fields) {
					results.put(clazz.getName() + "||" + field.getName(), field);
				}
			}
		}
		if (clazz.getSuperclass() != null) {
			getFields(clazz.getSuperclass(), results);
		}
	}
	
	/**
	 * 根据类名和字段名字组装出位的set方法
	 * @param results
	 * @return  
	 * Map<Field,Method> 
	 */
	@SuppressWarnings("rawtypes")
	private Map<Field, Method> getMethods(Map<String, Field> results) {
		// Returns null for empty input. Each key is split back at || to load its class by name and
		// find a public set method whose single parameter type equals the field's type.
		Map<Field, Method> fms = null;
		if (results != null && results.size() > 0) {
			fms = new HashMap<Field, Method>();
			for (String key : results.keySet()) {
				try {
					Field field = results.get(key);
					String className = key.substring(0, key.indexOf("||"));
					String fieldName = key.substring(key.indexOf("||") + 2);
					// For example, the field userName gives setUserName.
					String methodName = "set" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);

					// getMethod also finds inherited public setters; any lookup failure leaves the
					// field out of the result.
					Class clazz = Class.forName(className);
					Method method = clazz.getMethod(methodName, field.getType());
					fms.put(field, method);
				} catch (Exception e) {
					continue;
				}
			}
		}
		return fms;
	}
}
