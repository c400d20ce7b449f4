package com.heytap.nearx.dynamicui.uikit.parser;

import com.heytap.nearx.dynamicui.parser.ViewGroupParser;

/**
 * Attribute functions of the dynamic list view; it adds none to those of a view group.
 */
public class RapidNearRecyclerViewParser extends ViewGroupParser {
}
