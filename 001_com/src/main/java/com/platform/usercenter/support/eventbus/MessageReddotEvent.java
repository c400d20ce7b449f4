package com.platform.usercenter.support.eventbus;

/**
 * Posted once the user has seen the message center: the member home clears its unread-message dot
 * and the app badge.
 */
public class MessageReddotEvent {
}
