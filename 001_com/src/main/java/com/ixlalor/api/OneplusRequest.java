package com.ixlalor.api;

import com.ixlalor.api.constants.RequestMethod;
import com.ixlalor.api.exception.ApiException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the API requests: the HTTP method, the form parameters and the response type.
 */
public abstract class OneplusRequest<T extends OneplusResponse> implements Serializable {

	private static final long serialVersionUID = 1L;

	private final RequestMethod method;

	private final Map<String, String> params = new HashMap<String, String>();

	protected OneplusRequest(RequestMethod method) {
		this.method = method;
	}

	public void addParam(String key, String value) {
		params.put(key, value);
	}

	/**
	 * Validates the parameters before the request is sent.
	 */
	protected abstract void checkRequest() throws ApiException;

	public abstract Class<T> getResponseClass();
}
