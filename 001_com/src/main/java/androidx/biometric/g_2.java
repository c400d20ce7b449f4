/*
 * Runs one of three fixed UI actions as a Runnable. The constructor pairs a target with a kind,
 * and run casts the target to the type that kind needs. Kinds 4 and 10 act on an existing screen,
 * and kind 7 registers an observer. Any other kind throws IllegalArgumentException, so callers
 * must pass only these numbers, each with a matching target.
 */
package androidx.biometric;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.platform.account.userinfo.ui.AcUserInfoItemActivity;

import account.refresh.PlusAuthOverseaProcess;
import account.refresh.PlusAuthResultObserver;
import app.avatar.AvatarHandler;
import app.livedata.EventBus;
import userinfo.dialog.BirthdayDialogFragment;
import userinfo.dialog.FullNameDialogFragment;
import userinfo.dialog.GenderDialogFragment;
import userinfo.dialog.NicknameDialogFragment;

/** A main-thread task of one kind, on the object its caller gives. */
public final class g_2 implements Runnable {
    /**
     * Cast in run to AvatarHandler, PlusAuthOverseaProcess or AcUserInfoItemActivity, depending on
     * kind.
     */
    public final Object target;
    public final int kind;

    public g_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: { // the avatar upload ended: its progress dialog is dismissed
                AlertDialog dialog = ((AvatarHandler) target).dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
            case 7: // the oversea auth result is awaited on the event bus
                // observeForever has no lifecycle owner, so this observer stays registered until
                // something removes it.
                EventBus.Holder.instance.<Boolean>with("EVENT_TYPE_OP_AUTH")
                        .observeForever(new PlusAuthResultObserver((PlusAuthOverseaProcess) target));
                return;
            case 10: { // the user info item named by the intent is opened as its dialog
                AcUserInfoItemActivity activity = (AcUserInfoItemActivity) target;
                Intent intent = activity.getIntent();
                // The tag both picks the dialog class and is reused as the fragment manager tag;
                // for example, "ModifyBirthdayFragment" opens a BirthdayDialogFragment shown under
                // that same tag.
                String tag = intent.getStringExtra("open_userinfo_item_tag");
                DialogFragment fragment;
                if ("ModifyGenderFragment".equals(tag)) {
                    fragment = new GenderDialogFragment();
                } else if ("ModifyFullNameFragment".equals(tag)) {
                    fragment = new FullNameDialogFragment();
                } else if ("ModifyBirthdayFragment".equals(tag)) {
                    fragment = new BirthdayDialogFragment();
                } else if ("ModifyNickNameFragment".equals(tag)) {
                    fragment = new NicknameDialogFragment();
                } else {
                    // A missing or unknown tag ends the activity, since there is no dialog for it
                    // to show.
                    activity.finish();
                    return;
                }
                // All intent extras, the tag included, become the dialog's arguments.
                fragment.setArguments(intent.getExtras());
                fragment.show(activity.getSupportFragmentManager(), tag);
                return;
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
