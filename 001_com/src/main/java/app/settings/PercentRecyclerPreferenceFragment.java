/*
 * Preference fragment that shows its list in a percent-width recycler view and hides the app bar
 * its layout may contain. It starts with an empty preference screen, so subclasses add preferences
 * in code.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.grid.COUIPercentWidthRecyclerView;
import com.garberex.appcompat.preference.COUIPreferenceFragment;
import com.ixlalor.account.R;

import account.lifecycle.WindowInsetsUtils;
import app.callback2.ActivityHost;

public class PercentRecyclerPreferenceFragment extends COUIPreferenceFragment implements ActivityHost {
    @Override
    public RecyclerView onCreateRecyclerView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        COUIPercentWidthRecyclerView cOUIPercentWidthRecyclerView = (COUIPercentWidthRecyclerView) layoutInflater.inflate(R.layout.coui_preference_percent_recyclerview, viewGroup, false);
        cOUIPercentWidthRecyclerView.setEnablePointerDownAction(false);
        // The layout manager still comes from onCreateLayoutManager, so subclasses that override
        // it keep control of layout.
        cOUIPercentWidthRecyclerView.setLayoutManager(onCreateLayoutManager());
        cOUIPercentWidthRecyclerView.setForceDarkAllowed(false);
        // Parent-child hierarchy mode is enabled only while the activity is in multi-window.
        cOUIPercentWidthRecyclerView.setIsParentChildHierarchy(WindowInsetsUtils.isInMultiWindow(getActivity()));
        cOUIPercentWidthRecyclerView.setNestedScrollingEnabled(false);
        return cOUIPercentWidthRecyclerView;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        View findViewById = view.findViewById(R.id.appbar_layout);
        // The app bar view is optional; when the layout has none, nothing is hidden.
        if (findViewById != null) {
            findViewById.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        // A fresh screen replaces any earlier one, so preferences must be added after this call.
        setPreferenceScreen(getPreferenceManager().createPreferenceScreen(requireContext()));
    }
}
