/*
 * Observer that shows a toast saying whether saving the avatar worked, naming avatarName in the
 * success text.
 */
package app.avatar2;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.ixlalor.account.R;

/**
 * 头像保存接口
 */
public class AvatarSaveObserver implements Observer {

    public final AvatarFragment fragment;

    /**
     * Formatted into the success message only.
     */
    public final String avatarName;

    public AvatarSaveObserver(AvatarFragment frag, String avatarName) {
        this.fragment = frag;
        this.avatarName = avatarName;
    }

    @Override
    public void onChanged(Object aBoolean) {
        // The value must be a Boolean; a null value fails when unboxed here.
        if ((Boolean) aBoolean) {
            Toast.makeText(fragment.requireContext(),
                fragment.getString(R.string.ac_string_userinfo_avatar_save_success, avatarName),
                Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(fragment.requireContext(),
                fragment.getString(R.string.ac_string_userinfo_avatar_save_failed),
                Toast.LENGTH_LONG).show();
        }
    }

}
