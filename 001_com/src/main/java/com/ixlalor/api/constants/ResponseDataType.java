package com.ixlalor.api.constants;

/**
 * @Title: ResponseDataType.java
 * @Package com.ixlalor.api.constants
 * @Description: Api返回值的解析格式
 */
public enum ResponseDataType {

	/**
	 * JSON格式解析
	 */
	JSON,

	/**
	 * XML格式解析
	 */
	XML
	
}
