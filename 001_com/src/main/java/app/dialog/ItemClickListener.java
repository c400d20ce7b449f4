/*
 * Passes the dialog and the clicked row position to the builder's stored itemListener. This
 * replaces the list's own item handling once ConfirmDialogBuilder.create takes it over.
 */
package app.dialog;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

/**
 * 用于接管列表项点击监听
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final ConfirmDialogBuilder owner;
    public final AlertDialog dialog;

    public ItemClickListener(ConfirmDialogBuilder owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long l) {
        ConfirmDialogBuilder confirmDialogBuilder = this.owner;
        AlertDialog dialog = this.dialog;
        // The listener is read at click time, so a later reassignment on the builder takes effect.
        // create() installs this class only while itemListener is non-null.
        confirmDialogBuilder.itemListener.onClick(dialog, i);
    }
}
