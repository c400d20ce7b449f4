/*
 * Chooses between the avatar picker fragment and the avatar preview screen for a user.
 * showAvatarOrPreview checks the user's original avatar URL: with none it calls addAvatarFragment,
 * otherwise it starts AcAvatarPreviewActivity. addAvatarFragment adds one AvatarPickerFragment,
 * tagged with its simple class name, and on later calls reuses the fragment it finds under that
 * tag. Either way it sets the callback on the fragment. Both public methods only log and return
 * when userInfo is null.
 */
package app.dranoro;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import account.nearlog.LogUtil2;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.avatar2.AvatarPickerFragment;

import com.platform.account.avatar.ui.AcAvatarPreviewActivity;
import com.platform.account.db.userinfo.table.AcUserInfo;

public class AvatarManager {

    private static final String TAG = "AcAvatarManager";

    public static void addAvatarFragment(FragmentActivity activity,
                                          AvatarPickerFragment.AvatarResultCallback callback,
                                          String origin,
                                          AcUserInfo userInfo,
                                          int containerId) {
        if (userInfo == null) {
            LogUtil2.logInfoTagged(TAG, "userInfo is null");
            return;
        }

        // The lookup uses the same tag as the add below, the class simple name, so a repeat call
        // finds the fragment added earlier instead of adding a second one.
        AvatarPickerFragment photoFragment = (AvatarPickerFragment) activity
                .getSupportFragmentManager().findFragmentByTag(AvatarPickerFragment.class.getSimpleName());
        if (photoFragment == null) {
            LogUtil2.logInfoTagged(TAG, "add SelectPictureFragment~~");
            // The avatar flag travels in the arguments bundle as the string "1" or "0", next to
            // origin.
            String hasSetAvatar = userInfo.isAvatarSet() ? "1" : "0";
            String fragmentTag = AvatarPickerFragment.TAG;
            Bundle bundle = new Bundle();
            bundle.putString("origin", origin);
            bundle.putString("hasSetAvatar", hasSetAvatar);
            photoFragment = new AvatarPickerFragment();
            photoFragment.setArguments(bundle);
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(containerId, photoFragment,
                    AvatarPickerFragment.class.getSimpleName());
            // commit() is asynchronous, so the fragment may not be attached yet when the callback
            // is assigned below.
            fragmentTransaction.commit();
        }

        // Runs for both new and found fragments, so each call replaces the callback the fragment
        // reports to.
        photoFragment.resultCallback = callback;
    }

    public static void showAvatarOrPreview(FragmentActivity activity,
                                            AvatarPickerFragment.AvatarResultCallback callback,
                                            String origin,
                                            AcUserInfo userInfo,
                                            int containerId) {
        if (userInfo == null) {
            LogUtil2.logInfoTagged(TAG, "userInfo is null");
            return;
        }

        // A null or empty original URL means there is nothing to preview, so the picker is shown
        // instead.
        if (TextUtils.isEmpty(userInfo.getOriginalAvatarUrl())) {
            addAvatarFragment(activity, callback, origin, userInfo, containerId);
        } else {
            Intent intent = new Intent(activity, AcAvatarPreviewActivity.class);
            // Only origin is passed to the preview screen; callback and containerId are not used
            // on this branch.
            intent.putExtra("origin", origin);
            activity.startActivity(intent);
        }
    }
}
