/*
 * Adds no fields to OneplusResponse; it only names a response type.
 */
package com.ixlalor.api.passport.response;

import com.ixlalor.api.OneplusResponse;

public class AuthTokenResponse extends OneplusResponse {

	private static final long serialVersionUID = 1L;

}
