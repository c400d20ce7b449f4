/*
 * Builds a POST request carrying a phone number and a code as the params phoneNum and code, with
 * its reply typed as AuthPhoneCodeResponse.
 */
package com.ixlalor.api.passport.request;

import com.ixlalor.api.OneplusRequest;
import com.ixlalor.api.constants.RequestMethod;
import com.ixlalor.api.exception.ApiException;
import com.ixlalor.api.passport.response.AuthPhoneCodeResponse;

public class AuthPhoneCodeRequest extends OneplusRequest<AuthPhoneCodeResponse>{

	private static final long serialVersionUID = 3147181559285069754L;
	
	/**
	 * The constructor is private, so instances come only from newRequest.
	 */
	private AuthPhoneCodeRequest(RequestMethod method) {
		super(method);
	}		
	
	public static final OneplusRequest<AuthPhoneCodeResponse> newRequest(String phoneNum, String code){	
		AuthPhoneCodeRequest request = new AuthPhoneCodeRequest(RequestMethod.POST);	
		request.addParam("phoneNum", phoneNum);
		request.addParam("code", code);
		return request;
	}

	/**
	 * No validation runs, so this check accepts null or empty phoneNum and code.
	 */
	@Override
	protected void checkRequest() throws ApiException {
		
		
	}

	@Override
	public Class<AuthPhoneCodeResponse> getResponseClass() {
		return AuthPhoneCodeResponse.class;
	}

}
