/*
 * Reacts to a gender radio choice by storing the chosen value on the fragment. If the value
 * differs from the one the dialog opened with, it starts UpdateUserSexTask and observes its
 * result. Reselecting the original value cancels the dialog instead.
 */
package userinfo.dialog;

import android.app.Dialog;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;

import com.platform.account.sign.common.activity.ActivityResultObserver;

public final class GenderCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final GenderDialogFragment owner;
    public final AlertDialog dialog;

    public GenderCheckedListener(GenderDialogFragment genderDialogFragment, final AlertDialog dialog) {
        owner = genderDialogFragment;
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        final GenderDialogFragment f = owner;
        final Dialog di = dialog;
        // A checked id that is missing from the map yields null, which never equals initialGender.
        f.gender = f.genderValues.get(checkedId);

        if (!f.initialGender.equals(f.gender)) {
            UpdateUserSexTask task = new UpdateUserSexTask(f);
            LiveData liveData = task.getLiveData();
            liveData.observe(f, new ActivityResultObserver(f, di, 2));
        } else {
            di.cancel();
        }
    }
}
