/*
 * Reads the cloud query result from the navigation arguments and shows ContactMergeGuideFragment
 * for it inside R.id.container.
 */
package com.platform.usercenter.ui.cloud;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.platform.usercenter.account.R;
import com.platform.usercenter.data.ContactQueryByCloud;

public class ContactMergeFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ContactQueryByCloud cloud= null;
        if (getArguments() != null) {
            cloud = ContactMergeFragmentArgs.fromBundle(requireArguments()).getCloud();
        }

        // fromBundle never returns a null cloud, so cloud is null only when there are no
        // arguments. After navigateUp is requested, the layout and child fragment are still
        // created with that null value.
        if (cloud == null) {
            NavHostFragment.findNavController(this).navigateUp();
        }

        View v = inflater.inflate(R.layout.fragment_contact_merge, container, false);
        getChildFragmentManager().beginTransaction().replace(R.id.container, ContactMergeGuideFragment.newInstance(cloud)).commit();
        return v;
    }
}
