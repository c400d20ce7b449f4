/*
 * Maps a ResponseDataType to a new Converter instance, so callers pick JSON or XML parsing by enum
 * value and never construct a converter class directly.
 */
package com.ixlalor.api.parsers;

import com.ixlalor.api.constants.MessageCodes;
import com.ixlalor.api.constants.ResponseDataType;
import com.ixlalor.api.exception.ApiException;

/**
 * 返回数据格式化工厂类
 * @Package com.ixlalor.api.parsers
 */
public class ConverterFactory {
	
	/**
	 * 生成新的数据解析类
	 * @param type
	 * @return
	 * @throws ApiException  
	 * Converter 
	 */
	public final static Converter newConverter(ResponseDataType type) throws ApiException {
		Converter converter  =null;
		switch (type) {
		case JSON:
			converter  = new JsonConverter();
			break;
		case XML:
			converter = new XMLConverter();
			break;
		// A null type throws NullPointerException at the switch and never reaches this branch.
		default:
			throw new ApiException(MessageCodes.RESPONSE_FORMAT_NONSURPORT);
		}
		return converter;
	}

}
