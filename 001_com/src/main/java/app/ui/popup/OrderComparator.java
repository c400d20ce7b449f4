/*
 * Sorts MenuItemInfo objects by leftOffset, smallest first, through the shared INSTANCE; any other
 * element type fails the cast with ClassCastException.
 */
package app.ui.popup;

import java.util.Comparator;

public final class OrderComparator implements Comparator {
    public static final OrderComparator INSTANCE = new OrderComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        MenuItemInfo menuItemInfo = (MenuItemInfo) obj;
        MenuItemInfo menuItemInfo2 = (MenuItemInfo) obj2;
        return menuItemInfo.leftOffset - menuItemInfo2.leftOffset;
    }
}
