/*
 * Plain data for one popup menu entry: title, icon, view, selection and visibility flags, layout
 * values, and optional child entries that form a nested menu.
 */
package app.ui.popup;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;

public class MenuItemInfo {
    public ArrayList<MenuItemInfo> children;
    public int gravity = 7;
    public Drawable icon;
    public int leftOffset = 0;
    public boolean selected;
    public String title;
    public boolean visible;
    public View view;
    public int anchorIndex = -1;
    public int level = 0;

    /**
     * True only for a non-null, non-empty child list.
     */
    public boolean hasChildren() {
        ArrayList<MenuItemInfo> children = this.children;
        return (children == null || children.isEmpty()) ? false : true;
    }

    public int rowIndex = -1;
}
