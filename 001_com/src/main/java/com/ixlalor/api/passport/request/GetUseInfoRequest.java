/*
 * Builds a GET request with no params, whose reply maps to GetUserInfoResponse.
 */
package com.ixlalor.api.passport.request;

import com.ixlalor.api.OneplusRequest;
import com.ixlalor.api.constants.RequestMethod;
import com.ixlalor.api.exception.ApiException;
import com.ixlalor.api.passport.response.GetUserInfoResponse;

public class GetUseInfoRequest extends OneplusRequest<GetUserInfoResponse>{
	

	private static final long serialVersionUID = 2669764885582601936L;

	private GetUseInfoRequest(RequestMethod method) {
		super(method);
	}		
	
	/**
	 * Unlike most requests in this package, it uses GET.
	 */
	public static final OneplusRequest<GetUserInfoResponse> newRequest(){	
		return new GetUseInfoRequest(RequestMethod.GET);	
	}

	/**
	 * There are no params, so there is nothing to validate.
	 */
	@Override
	protected void checkRequest() throws ApiException {
		
	}

	@Override
	public Class<GetUserInfoResponse> getResponseClass() {
		return GetUserInfoResponse.class;
	}

}
