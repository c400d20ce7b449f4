/*
 * Builds a POST request that sends openId and userName. It keeps both in fields so checkRequest
 * can reject a missing openId or a blank userName.
 */
package com.ixlalor.api.passport.request;

import com.ixlalor.api.OneplusRequest;
import com.ixlalor.api.constants.RequestMethod;
import com.ixlalor.api.exception.ApiException;
import com.ixlalor.api.passport.response.ModifyUserNameResponse;
import com.ixlalor.api.util.StringUtils;

public class ModifyUserNameRequest extends OneplusRequest<ModifyUserNameResponse> {

	private static final long serialVersionUID = 663862945020839878L;

	/**
	 * These hold the same values as the params and are used only for validation.
	 */
	private String openId;
	private String userName;

	private ModifyUserNameRequest(RequestMethod method) {
		super(method);
	}

	public static final OneplusRequest<ModifyUserNameResponse> newRequest(String openId, String userName) {
		ModifyUserNameRequest request = new ModifyUserNameRequest(RequestMethod.POST);
		request.addParam("openId", openId);
		request.addParam("userName", userName);
		request.openId = openId;
		request.userName = userName;
		return request;
	}

	@Override
	protected void checkRequest() throws ApiException {
		// openId is tested with StringUtils.isEmpty. userName is trimmed first, so a name of only
		// spaces is also rejected.
		if (StringUtils.isEmpty(openId)) {
			// Raised with a plain message string, not a MessageCodes entry.
			throw new ApiException("The paramter openId is null. ");
		}
		if (userName == null || "".equals(userName.trim())) {
			throw new ApiException("The paramter userName is null. ");
		}
	}

	@Override
	public Class<ModifyUserNameResponse> getResponseClass() {
		return ModifyUserNameResponse.class;
	}

}
