/*
 * Base for preference screens that gives the same child-fragment lookup, cached navigation wrapper
 * and activity-result forwarding as the plain base fragment. It also replaces the default
 * preference list with a percent-width RecyclerView inflated from a layout, configured for
 * embedded-activity display.
 */
package com.platform.usercenter.support.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.grid.COUIPercentWidthRecyclerView;
import com.garberex.appcompat.preference.COUIPreferenceFragment;
import com.platform.usercenter.account.base.R;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.utils.FoldScreenUtils;

import java.util.List;

@IgnoreTrace
public abstract class BasePreferenceFragment extends COUIPreferenceFragment {

    private PlatformNavController mPlatformNavController;

    /**
     * 查找子fragment
     */
    final <T extends Fragment> T childFragment(String tag) {
        // Package-private, unlike the public version in the plain base fragment; the cast is
        // unchecked and a missing tag gives null.
        return (T) getChildFragmentManager().findFragmentByTag(tag);
    }

    public final PlatformNavController findNavController() {
        // Only the wrapper built on the first call is kept; later calls still look up the
        // controller but return that first wrapper.
        NavController navController = NavHostFragment.findNavController(this);
        if (mPlatformNavController == null) {
            mPlatformNavController = new PlatformNavController(navController);
        }
        return mPlatformNavController;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Children get every result unfiltered and must match requestCode themselves.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public RecyclerView onCreateRecyclerView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The layout root must be a COUIPercentWidthRecyclerView or this cast throws; inflating
        // with attachToRoot false leaves adding the list to the preference framework.
        final COUIPercentWidthRecyclerView recyclerView =
                (COUIPercentWidthRecyclerView) inflater.inflate(R.layout.ac_preference_percent, parent, false);
        recyclerView.setEnablePointerDownAction(false);
        recyclerView.setForceDarkAllowed(false);

        // The inflated list has no layout manager of its own, so the one from
        // onCreateLayoutManager is set before it is returned.
        recyclerView.setLayoutManager(onCreateLayoutManager());

        // Parent-child hierarchy mode is on only when FoldScreenUtils reports the activity as
        // embedded.
        recyclerView.setIsParentChildHierarchy(FoldScreenUtils.isActivityEmbedded(requireActivity()));
        return recyclerView;
    }
}
