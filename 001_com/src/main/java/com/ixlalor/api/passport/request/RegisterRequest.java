/*
 * Builds a POST registration request with account, password, confPassword and code params, whose
 * reply maps to RegisterResponse.
 */
package com.ixlalor.api.passport.request;

import com.ixlalor.api.OneplusRequest;
import com.ixlalor.api.constants.RequestMethod;
import com.ixlalor.api.exception.ApiException;
import com.ixlalor.api.passport.response.RegisterResponse;

public class RegisterRequest extends OneplusRequest<RegisterResponse>{

	private static final long serialVersionUID = 3147181559285069754L;
	
	private RegisterRequest(RequestMethod method) {
		super(method);
	}
	
	
	/**
	 * All four values are added as given; the password and its confirmation are not compared here.
	 */
	public static final OneplusRequest<RegisterResponse> newRequest(String account, String password ,
			 String confPassword , String code ){	
		RegisterRequest request = new RegisterRequest(RequestMethod.POST);	
		request.addParam("account", account);
		request.addParam("password", password);
		request.addParam("confPassword", confPassword);
		request.addParam("code", code);
		return request;
	}

	/**
	 * No validation runs, so this check accepts empty or null arguments.
	 */
	@Override
	protected void checkRequest() throws ApiException {
	}

	@Override
	public Class<RegisterResponse> getResponseClass() {
		return RegisterResponse.class;
	}

}
