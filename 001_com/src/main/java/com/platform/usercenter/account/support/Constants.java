package com.platform.usercenter.account.support;

/**
 * Values shared by the account support screens.
 */
public class Constants {

    /**
     * Width and height in pixels of a cropped avatar, as the other crop requests use.
     */
    public static final int ICON_SIZE = 200;
}
