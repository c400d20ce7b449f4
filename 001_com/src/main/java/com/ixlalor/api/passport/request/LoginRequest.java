/*
 * Builds a POST login request with account, password and flag params, plus a fixed source param.
 */
package com.ixlalor.api.passport.request;

import com.ixlalor.api.OneplusRequest;
import com.ixlalor.api.constants.RequestMethod;
import com.ixlalor.api.exception.ApiException;
import com.ixlalor.api.passport.response.LoginResponse;

public class LoginRequest extends OneplusRequest<LoginResponse>{

	private static final long serialVersionUID = 3147181559285069754L;
	
	private LoginRequest(RequestMethod method) {
		super(method);
	}		
	
	public static final OneplusRequest<LoginResponse> newRequest(String account , String password , String flag ){	
		LoginRequest request = new LoginRequest(RequestMethod.POST);
		request.addParam("account", account);
		request.addParam("password", password);
		// source is always sent as "11", whatever the caller passes.
		request.addParam("source", "11");
		request.addParam("flag", flag);
		return request;
	}

	/**
	 * No checks run here, so any argument values are accepted.
	 */
	@Override
	protected void checkRequest() throws ApiException {
		
	}

	@Override
	public Class<LoginResponse> getResponseClass() {
		return LoginResponse.class;
	}

}
