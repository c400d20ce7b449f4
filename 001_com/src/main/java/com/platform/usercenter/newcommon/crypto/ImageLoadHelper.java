package com.platform.usercenter.newcommon.crypto;

/**
 * The crypto package's name of newcommon.image.ImageLoadHelper: same calls.
 */
public class ImageLoadHelper extends com.platform.usercenter.newcommon.image.ImageLoadHelper {
}
