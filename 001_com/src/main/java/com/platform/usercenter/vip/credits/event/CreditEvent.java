package com.platform.usercenter.vip.credits.event;

import com.platform.usercenter.newcommon.router.LinkInfo;

/**
 * Posted on the event bus for the credits pages' floating icon: its id, image and link. An event
 * without a link or an image hides the icon.
 */
public class CreditEvent {
    public long id;
    public String iconUrl;
    public LinkInfo linkInfo;
}
