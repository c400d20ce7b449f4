package com.heytap.nearx.dynamicui.parser;

/**
 * Attribute functions of the dynamic views built on this kind of Android view.
 */
public class ImageViewParser extends ViewParser {
}
