/*
 * Builds a GET request with an account param. It keeps the account in a field so checkRequest can
 * reject a blank one.
 */
package com.ixlalor.api.passport.request;

import com.ixlalor.api.OneplusRequest;
import com.ixlalor.api.constants.MessageCodes;
import com.ixlalor.api.constants.RequestMethod;
import com.ixlalor.api.exception.ApiException;
import com.ixlalor.api.passport.response.VerifyValidResponse;

public class VerifyValidRequest extends OneplusRequest<VerifyValidResponse> {

	private static final long serialVersionUID = -342761811847951000L;

	/**
	 * Copy of the account param, read by checkRequest.
	 */
	private String account;

	/**
	 * VerifyValidRequest的构造方法
	 * 
	 * @param method
	 */
	private VerifyValidRequest(RequestMethod method) {
		super(method);
	}

	public static final OneplusRequest<VerifyValidResponse> newRequest(String account) {
		VerifyValidRequest request = new VerifyValidRequest(RequestMethod.GET);
		request.addParam("account", account);
		request.account = account;
		return request;
	}

	@Override
	protected void checkRequest() throws ApiException {
		// The value is trimmed before the test, so null, "" and "  " all raise ApiException with
		// MessageCodes.ACCOUNT_NULL, whose code is 101.
		if(account == null || "".equals(account.trim())){
			throw new ApiException(MessageCodes.ACCOUNT_NULL);
		}
	}

	@Override
	public Class<VerifyValidResponse> getResponseClass() {
		return VerifyValidResponse.class;
	}

}
