package com.ixlalor.api.constants;

/**
 * API的错误码信息
 * @Package com.ixlalor.api.constants
 */
public enum MessageCodes {
	//Request 类异常
	REQUEST_NULL("001","Request is null."),
	REQUEST_FAIL("001","Http Request fail."),
	URL_NULL("002","URL is null."),
	METHOD_NULL("003","Request method is null."),
	METHOD_NONSURPORT("004","Request method is not surport."),
	//Response 类异常
	RESPONSE_NEWINSTALL("005","New Response install exception."),
	RESPONSE_FORMAT_NONSURPORT("006","Response data format is not surport."),
	RESPONSE_PARSE_EXCEPTION("007","Parse Response data exception."),
	
	//业务功能
	ACCOUNT_NULL("101","account is null."),
	PHONENUM_NULL("102","phone number is null."),
	PHONE_CODE_NULL("103","phone code is null.")
	;
	
	/** @Fields code : 错误码. */
	private String code;
	
	/** @Fields msg : 描述信息. */
	private String msg;

	/**
	 * MessageCodes的构造方法
	 * @param code
	 * @param message
	 */
	MessageCodes(String code, String message) {
		this.code = code;
		this.msg = message;
	}

	/**
	 * getCode : 获取code属性值.
	 */
	public String getCode() {
		// Codes are strings with leading zeros, such as "005", so compare them as text, not as
		// numbers.
		return code;
	}

	/**
	 * setCode 对 code 进行赋值.
	 */
	public void setCode(String code) {
		// Each enum constant is a single shared instance, so this changes the code for every later
		// user in the JVM.
		this.code = code;
	}

	/**
	 * getMsg : 获取msg属性值.
	 */
	public String getMsg() {
		return msg;
	}

	/**
	 * setMsg 对 msg 进行赋值.
	 */
	public void setMsg(String msg) {
		this.msg = msg;
	}

}
