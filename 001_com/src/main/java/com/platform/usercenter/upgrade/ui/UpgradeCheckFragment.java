/*
 * Headless fragment that carries the upgrade root directory in its arguments and starts the
 * automatic upgrade check the first time it resumes with an activity attached.
 */
package com.platform.usercenter.upgrade.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class UpgradeCheckFragment extends Fragment {
    public static final String TAG = "UpgradeCheckFragment";
    private static String KEY_DIR = "dir";

    /**
     * This is a plain field that is not kept in the arguments, so a recreated fragment starts with
     * false and checks again.
     */
    private boolean isChecked;

    public static UpgradeCheckFragment getInstance(String rootDir) {
        UpgradeCheckFragment fragment = new UpgradeCheckFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_DIR,rootDir);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!isChecked) {
            checkAutoUpdate();
        }
    }

    private void checkAutoUpdate() {
        // When either the activity or the arguments are missing, nothing starts and isChecked
        // stays false, so the next onResume tries again.
        if(getActivity()!=null &&
                getArguments()!=null){
            String dir = getArguments().getString(KEY_DIR);
            UpgradeMonitorService.startAutoCheck(getActivity(), dir);
            isChecked = true;
        }

    }

}
