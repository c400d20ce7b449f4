/*
 * Builds a POST request carrying oldPWD, newPWD and confNewPWD params, with its reply typed as
 * ModifyPWDResponse.
 */
package com.ixlalor.api.passport.request;

import com.ixlalor.api.OneplusRequest;
import com.ixlalor.api.constants.RequestMethod;
import com.ixlalor.api.exception.ApiException;
import com.ixlalor.api.passport.response.ModifyPWDResponse;

public class ModifyPWDRequest extends OneplusRequest<ModifyPWDResponse> {

	private static final long serialVersionUID = 5291509526949396919L;

	/**
	 * ModifyPWDRequest的构造方法
	 * 
	 * @param method
	 */
	private ModifyPWDRequest(RequestMethod method) {
		super(method);
	}

	/**
	 * The arguments are added unchanged; this class does not check whether the new and
	 * confirmation values match.
	 */
	public static final OneplusRequest<ModifyPWDResponse> newRequest(String oldPWD, String newPWD, String confNewPWD) {
		ModifyPWDRequest request = new ModifyPWDRequest(RequestMethod.POST);
		request.addParam("oldPWD", oldPWD);
		request.addParam("newPWD", newPWD);
		request.addParam("confNewPWD", confNewPWD);
		return request;
	}

	@Override
	public Class<ModifyPWDResponse> getResponseClass() {
		return ModifyPWDResponse.class;
	}

	/**
	 * Accepts any values, including null or empty ones.
	 */
	@Override
	protected void checkRequest() throws ApiException {

	}

}
