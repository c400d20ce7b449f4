/*
 * Wraps a single string payload, content, for an update request.
 */
package com.platform.usercenter.data.net;

public class UpdateRequestData {

    public String content;

}
