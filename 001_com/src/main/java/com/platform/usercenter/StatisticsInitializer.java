package com.platform.usercenter;

/**
 * The initializer that the older application hands the image loader at start (ImageLoader.setInitializer).
 */
public class StatisticsInitializer {
}
