/*
 * Builds a POST request with no params, whose reply is parsed into AuthTokenResponse.
 */
package com.ixlalor.api.passport.request;

import com.ixlalor.api.OneplusRequest;
import com.ixlalor.api.constants.RequestMethod;
import com.ixlalor.api.exception.ApiException;
import com.ixlalor.api.passport.response.AuthTokenResponse;

public class AuthTokenRequest extends OneplusRequest<AuthTokenResponse>{

	private static final long serialVersionUID = 3147181559285069754L;
	
	private AuthTokenRequest(RequestMethod method) {
		super(method);
	}		
	
	/**
	 * Each call returns a new instance with no params added.
	 */
	public static final OneplusRequest<AuthTokenResponse> newRequest(){	
		return new AuthTokenRequest(RequestMethod.POST);	
	}

	/**
	 * There are no params, so this check accepts every request.
	 */
	@Override
	protected void checkRequest() throws ApiException {
		
	}

	@Override
	public Class<AuthTokenResponse> getResponseClass() {
		return AuthTokenResponse.class;
	}

}
