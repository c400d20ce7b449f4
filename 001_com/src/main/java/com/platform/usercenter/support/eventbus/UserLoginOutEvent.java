/*
 * A marker event with no fields; posting it carries nothing beyond its type.
 */
package com.platform.usercenter.support.eventbus;

public class UserLoginOutEvent {
}
