/*
 * Builds a POST request with no params, whose reply maps to LogoutResponse.
 */
package com.ixlalor.api.passport.request;

import com.ixlalor.api.OneplusRequest;
import com.ixlalor.api.constants.RequestMethod;
import com.ixlalor.api.exception.ApiException;
import com.ixlalor.api.passport.response.LogoutResponse;

public class LogoutRequest extends OneplusRequest<LogoutResponse>{
	

	private static final long serialVersionUID = 3147181559285069754L;
	
	private LogoutRequest(RequestMethod method) {
		super(method);
	}		
	
	/**
	 * Takes no arguments, so the request carries no params.
	 */
	public static final OneplusRequest<LogoutResponse> newRequest(){	
		return new LogoutRequest(RequestMethod.POST);
	}

	/**
	 * There is nothing to validate.
	 */
	@Override
	protected void checkRequest() throws ApiException {
	}

	@Override
	public Class<LogoutResponse> getResponseClass() {
		return LogoutResponse.class;
	}

}
