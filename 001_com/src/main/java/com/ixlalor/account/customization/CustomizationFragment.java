/*
 * Inflates the customization tab and routes a tap on its OneStory entry: to OneStoryActivity when
 * AccountPermissions reports OneStory enabled, else to PermissionActivity with extras naming the
 * OneStory consent.
 */
package com.ixlalor.account.customization;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixlalor.account.R;
import com.ixlalor.account.util.AccountPermissions;

/**
 * The launcher's customization tab: the way to the OneStory figures, through its consent screen
 * while OneStory is not consented to.
 */
public class CustomizationFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.account_fragment_customization, container, false);
        // Only this view is given the listener, so onClick needs no view id check.
        view.findViewById(R.id.account_customization_one_story).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Checked on every tap, so consent given after the tab appeared applies to the next tap.
        if (AccountPermissions.isOneStoryEnabled()) {
            startActivity(new Intent(requireContext(), OneStoryActivity.class));
        } else {
            startActivity(new Intent(requireContext(), PermissionActivity.class)
                    .putExtra("key_type_permission", "key_one_story_permission"));
        }
    }
}
