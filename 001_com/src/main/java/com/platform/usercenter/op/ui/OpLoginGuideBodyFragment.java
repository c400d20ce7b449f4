/*
 * Fills a preference screen from a fixed XML resource under the given root key.
 */
package com.platform.usercenter.op.ui;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.platform.usercenter.op.R;

public class OpLoginGuideBodyFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preference_op_login_guide_body, rootKey);
    }
}
