package com.heytap.nearx.dynamicui.deobfuscated;

/**
 * A dynamic view that holds child views.
 */
public interface IRapidViewGroup extends IRapidView {
}
