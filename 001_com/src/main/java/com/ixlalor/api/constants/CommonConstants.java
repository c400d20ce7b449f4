/*
 * Holds shared constants: the two protocol names, the token parameter name and one date formatter
 * for the yyyy-MM-dd HH:mm:ss pattern.
 */
package com.ixlalor.api.constants;

import java.text.SimpleDateFormat;

/**
 * 
 * @Title: CommonConstants.java
 * @Package com.ixlalor.api.constants
 */
public class CommonConstants {

	public final static String REQUEST_PROTOCOL_HTTP = "http";
	public final static String REQUEST_PROTOCOL_HTTPS = "https";
	public final static String TOKEN_NAME = "token";
	public final static SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
}
