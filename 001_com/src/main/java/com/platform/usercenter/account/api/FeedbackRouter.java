/*
 * Holds the route path string under which the feedback provider is looked up.
 */
package com.platform.usercenter.account.api;

public class FeedbackRouter {

    public static String ROUTER_FEEDBACK_PROVIDER = "/feedback/provider";
}
