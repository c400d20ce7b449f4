/*
 * A popup menu that comes in pairs. Constructing one with null creates a second menu linked back
 * to it, and show and dismiss then act on both popups together. Show and dismiss animations are
 * turned off on each menu.
 */
package app.ui.popup;

import android.content.Context;

import app.drawable.BasePopupMenu;

public class PairedPopupMenu extends BasePopupMenu {
    /**
     * Set only on the menu created by another one, and points to its creator.
     */
    public PairedPopupMenu partner;
    /**
     * Set only on the creating menu, and points to the menu it made.
     */
    public PairedPopupMenu sibling;

    public PairedPopupMenu(Context context, int style, PairedPopupMenu pairedPopupMenu) {
        super(context, style);
        this.sibling = null;
        this.partner = null;
        // The first menu creates its own partner, which points back to it
        if (pairedPopupMenu == null) {
            // Passing this stops the recursion, since the new menu takes the else branch and
            // creates nothing further.
            this.sibling = new PairedPopupMenu(context, style, this);
        } else {
            this.partner = pairedPopupMenu;
        }
        this.showAnimationEnabled = false;
        this.dismissAnimationEnabled = false;
    }

    @Override
    public void dismiss() {
        PairedPopupMenu sibling = this.sibling;
        if (sibling != null) {
            sibling.popup.dismiss();
        }
        PairedPopupMenu partner = this.partner;
        if (partner != null) {
            partner.popup.dismiss();
        }
        this.popup.dismiss();
    }

    @Override
    public void show() {
        PairedPopupMenu sibling = this.sibling;
        if (sibling != null) {
            sibling.popup.show();
        }
        PairedPopupMenu partner = this.partner;
        if (partner != null) {
            partner.popup.show();
        }
        this.popup.show();
    }
}
