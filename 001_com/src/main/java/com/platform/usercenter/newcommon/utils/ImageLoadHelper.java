package com.platform.usercenter.newcommon.utils;

/**
 * The utils package's name of newcommon.image.ImageLoadHelper: same calls.
 */
public class ImageLoadHelper extends com.platform.usercenter.newcommon.image.ImageLoadHelper {
}
