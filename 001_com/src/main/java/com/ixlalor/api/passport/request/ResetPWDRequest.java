/*
 * Builds a POST request carrying account, authId, newPWD and confNewPWD params, with its reply
 * typed as ResetPWDResponse.
 */
package com.ixlalor.api.passport.request;

import com.ixlalor.api.OneplusRequest;
import com.ixlalor.api.constants.RequestMethod;
import com.ixlalor.api.exception.ApiException;
import com.ixlalor.api.passport.response.ResetPWDResponse;

/**
 * ResetPWDRequest.java
 * @Package com.ixlalor.api.passport.request
 */
public class ResetPWDRequest extends OneplusRequest<ResetPWDResponse> {

	private static final long serialVersionUID = 1037054957239699249L;

	/**
	 * ResetPWDRequest的构造方法
	 * 
	 * @param method
	 */
	private ResetPWDRequest(RequestMethod method) {
		super(method);
	}

	/**
	 * Param names match the argument names, and values pass through unchanged; newPWD and
	 * confNewPWD are not compared.
	 */
	public static final OneplusRequest<ResetPWDResponse> newRequest(String account, String authId, String newPWD, String confNewPWD) {
		ResetPWDRequest request = new ResetPWDRequest(RequestMethod.POST);
		request.addParam("account", account);
		request.addParam("authId", authId);
		request.addParam("newPWD", newPWD);
		request.addParam("confNewPWD", confNewPWD);
		return request;
	}

	@Override
	public Class<ResetPWDResponse> getResponseClass() {
		return ResetPWDResponse.class;
	}

	/**
	 * The check is empty, so any combination of values, null included, is accepted.
	 */
	@Override
	protected void checkRequest() throws ApiException {

	}
}
