package com.heytap.nearx.dynamicui.deobfuscated.control;

/**
 * A click on the item at a position of a dynamic list.
 */
public interface ICustomClick {
    void onClick(int pos);
}
