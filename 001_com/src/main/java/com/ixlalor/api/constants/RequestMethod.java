package com.ixlalor.api.constants;

/**
 * @Title: RequestMethod.java
 * @Package com.ixlalor.api.constants
 * @Description: Http请求方式
 */
public enum RequestMethod {

	/**
	 *使用GET请求
	 */
	GET,

	/**
	 * 使用POST请求
	 */
	POST
	
}
