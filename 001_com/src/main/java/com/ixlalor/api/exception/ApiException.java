package com.ixlalor.api.exception;

import com.ixlalor.api.constants.MessageCodes;

/**
 * Error of the API client: a bad request parameter or a failed conversion of the response.
 */
public class ApiException extends Exception {

	private static final long serialVersionUID = 1L;

	private String errCode;

	public ApiException(String message) {
		super(message);
	}

	public ApiException(MessageCodes code) {
		super(code.getMsg());
		this.errCode = code.getCode();
	}

	public String getErrCode() {
		return errCode;
	}
}
