/*
 * Hosts one login child fragment, picked when the view is created: the overseas one in debug mode
 * outside the EU, the domestic one otherwise, placed into R.id.container of the inflated layout.
 * Activity results that reach this fragment are passed on to every child it currently holds.
 */
package com.platform.usercenter.tripartite.login.account.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.platform.usercenter.config.AppConfig;
import com.platform.usercenter.tripartite.login.R;
import com.platform.usercenter.utils.EUConfigurations;

import java.util.List;

public class OneKeyAuthFragment extends Fragment {
    public OneKeyAuthFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The child transaction is committed asynchronously, so the replace runs after this method
        // has returned the inflated view that contains R.id.container. Each call replaces whatever
        // child is already there.
        if (AppConfig.debugMode && !EUConfigurations.isEU()) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.container, OverseaAuthFragment.newInstance())
                    .commit();
        } else {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.container, DomesticAuthFragment.newInstance())
                    .commit();
        }
        View view = inflater.inflate(R.layout.fragment_one_key_auth, container, false);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
