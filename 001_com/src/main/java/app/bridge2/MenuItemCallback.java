/*
 * Declares the hook that web-bridge code calls to have its host add a menu item, identified by id,
 * with a title, image, highlight flag and click listener.
 */
package app.bridge2;

import android.view.MenuItem;

public interface MenuItemCallback {

    void addMenuItem(String menuId, boolean highlight, String title, String img, MenuItem.OnMenuItemClickListener clickListener);
}
