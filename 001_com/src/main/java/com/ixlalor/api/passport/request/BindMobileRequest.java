/*
 * Builds a POST request that sends openId, mobile and authId as params. It also keeps the three
 * values in fields so that checkRequest can reject blank ones.
 */
package com.ixlalor.api.passport.request;

import com.ixlalor.api.OneplusRequest;
import com.ixlalor.api.constants.RequestMethod;
import com.ixlalor.api.exception.ApiException;
import com.ixlalor.api.passport.response.BindMobileResponse;
import com.ixlalor.api.util.StringUtils;

public class BindMobileRequest extends OneplusRequest<BindMobileResponse> {

	private static final long serialVersionUID = 663862945020839878L;

	/**
	 * Copies of the params, read only by checkRequest.
	 */
	private String openId;
	private String mobile;
	private String authId;

	private BindMobileRequest(RequestMethod method) {
		super(method);
	}

	public static final OneplusRequest<BindMobileResponse> newRequest(String openId, String mobile, String authId) {
		BindMobileRequest request = new BindMobileRequest(RequestMethod.POST);
		request.addParam("openId", openId);
		request.addParam("mobile", mobile);
		request.addParam("authId", authId);
		// checkRequest reads these fields, not the params added above.
		request.openId = openId;
		request.mobile = mobile;
		request.authId = authId;
		return request;
	}

	@Override
	protected void checkRequest() throws ApiException {
		if (StringUtils.isEmpty(openId)) {
			// Raised with a message string rather than a MessageCodes entry.
			throw new ApiException("The paramter openId is null");
		}
		// mobile and authId are trimmed before the empty test, so a value of only spaces fails for
		// them.
		if (mobile == null || "".equals(mobile.trim())) {
			throw new ApiException("The paramter mobile is null");
		}
		if (authId == null || "".equals(authId.trim())) {
			throw new ApiException("The paramter authId is null");
		}
	}

	@Override
	public Class<BindMobileResponse> getResponseClass() {
		return BindMobileResponse.class;
	}

}
