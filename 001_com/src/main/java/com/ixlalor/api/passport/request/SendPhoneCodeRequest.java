/*
 * Builds a POST request with a single phoneNum param, whose reply maps to SendPhoneCodeResponse.
 */
package com.ixlalor.api.passport.request;

import com.ixlalor.api.OneplusRequest;
import com.ixlalor.api.constants.RequestMethod;
import com.ixlalor.api.exception.ApiException;
import com.ixlalor.api.passport.response.SendPhoneCodeResponse;

public class SendPhoneCodeRequest extends OneplusRequest<SendPhoneCodeResponse>{
	

	private static final long serialVersionUID = 3147181559285069754L;
	
	private SendPhoneCodeRequest(RequestMethod method) {
		super(method);
	}		
	
	/**
	 * phoneNum is added as given, without any format or emptiness check.
	 */
	public static final OneplusRequest<SendPhoneCodeResponse> newRequest(String phoneNum){	
		SendPhoneCodeRequest request = new SendPhoneCodeRequest(RequestMethod.POST);	
		request.addParam("phoneNum", phoneNum);
		return request;
	}

	/**
	 * No validation runs, so any phoneNum value is accepted here.
	 */
	@Override
	protected void checkRequest() throws ApiException {
		
	}

	@Override
	public Class<SendPhoneCodeResponse> getResponseClass() {
		return SendPhoneCodeResponse.class;
	}

}
