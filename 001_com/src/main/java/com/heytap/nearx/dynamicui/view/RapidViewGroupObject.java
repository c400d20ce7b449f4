/*
 * Joins RapidViewObject with IRapidViewGroup for group-type views, adding no members.
 */
package com.heytap.nearx.dynamicui.view;

import com.heytap.nearx.dynamicui.deobfuscated.IRapidViewGroup;

public abstract class RapidViewGroupObject extends RapidViewObject implements IRapidViewGroup {
}
