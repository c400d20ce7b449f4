/*
 * Shows a FrozenFragment dialog for freeze error data in the host fragment's child fragment
 * manager. Any dialog already attached under the same tag is removed first. Data missing its
 * content or link URL is only logged.
 */
package com.platform.usercenter.observer

import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.platform.usercenter.data.FreezeErrorData
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.ui.freeze.FrozenFragment

public class UnfreezeLoginObserver(var mHost: Fragment) {

    fun launch(data: FreezeErrorData) {
        // Content and link URL must both be non-empty. If either is null or empty, no dialog is
        // shown.
        if (!TextUtils.isEmpty(data.content) && !TextUtils.isEmpty(data.linkUrl)) {
            var freezeFragment: Fragment? =
                mHost.childFragmentManager.findFragmentByTag("FrozenFragment")
            freezeFragment?.let {
                // The old instance is removed so a repeat launch replaces the dialog instead of
                // stacking it. Allowing state loss lets the removal commit even after the host's
                // state is saved.
                mHost.childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            }
            freezeFragment = FrozenFragment.newInstance(data.content, data.linkUrl)
            freezeFragment.show(mHost.childFragmentManager, "FrozenFragment")
        } else {
            UCLogUtil.d("UnfreezeLoginObserver", "launch err::model is null")
        }
    }

}
