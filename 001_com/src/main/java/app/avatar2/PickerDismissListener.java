/*
 * Clears the picker's dialog-showing flag on every dismissal, so a later state save no longer asks
 * for the dialog to reappear.
 */
package app.avatar2;

import android.content.DialogInterface;

public final class PickerDismissListener implements DialogInterface.OnDismissListener {
    public final AvatarPickerFragment picker;

    public PickerDismissListener(AvatarPickerFragment avatar2AvatarPickerFragment) {

        this.picker = avatar2AvatarPickerFragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        picker.isSelectPictureDialogShowing = false;
    }
}
