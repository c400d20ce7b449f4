/*
 * Builds a POST request with one email param, whose reply maps to SendResetPWDEmailResponse.
 */
package com.ixlalor.api.passport.request;

import com.ixlalor.api.OneplusRequest;
import com.ixlalor.api.constants.RequestMethod;
import com.ixlalor.api.exception.ApiException;
import com.ixlalor.api.passport.response.SendResetPWDEmailResponse;

public class SendResetPWDEmailRequest extends OneplusRequest<SendResetPWDEmailResponse> {

	private static final long serialVersionUID = 5848395987245219646L;

	/**
	 * SendResetPWDEmailRequest的构造方法
	 * 
	 * @param method
	 */
	private SendResetPWDEmailRequest(RequestMethod method) {
		super(method);
	}

	/**
	 * The email value is added as given, and its format is not checked.
	 */
	public static final OneplusRequest<SendResetPWDEmailResponse> newRequest(String email) {
		SendResetPWDEmailRequest request = new SendResetPWDEmailRequest(RequestMethod.POST);
		request.addParam("email", email);
		return request;
	}

	@Override
	public Class<SendResetPWDEmailResponse> getResponseClass() {
		return SendResetPWDEmailResponse.class;
	}

	/**
	 * No validation runs, so a null or empty email is accepted here.
	 */
	@Override
	protected void checkRequest() throws ApiException {

	}

}
