/*
 * Displays the authenticated name and ID number that AuthenticationActivity passes when the status
 * is AUTHENTICATED. Values come from the arguments in onViewCreated and, after recreation, from
 * saved state in onActivityCreated; each path ends by calling bindViews.
 */
package com.platform.usercenter.authentication;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.platform.usercenter.presentation.mvp.base.ui.BaseFragment;

/**
 * 实名认证成功页，展示实名信息
 */

public class AuthenticationSuccessFragment extends BaseFragment {

    /**
     * Carried through the arguments and saved state but never displayed.
     */
    String authStatus = "";
    String authName = "";
    String authIdCard = "";
    private TextView nameView;
    private TextView idCardView;

    public static AuthenticationSuccessFragment newInstance(String authStatus, String authName,
            String authIdCard) {
        Bundle bundle = new Bundle();
        bundle.putString("AUTH_STATUS", authStatus);
        bundle.putString("AUTH_NAME", authName);
        bundle.putString("AUTH_IDCARD", authIdCard);
        AuthenticationSuccessFragment fragmentTemp = new AuthenticationSuccessFragment();
        fragmentTemp.setArguments(bundle);
        return fragmentTemp;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.auth_fragment_authentication_success;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        authStatus = getArguments().getString("AUTH_STATUS");
        authName = getArguments().getString("AUTH_NAME");
        authIdCard = getArguments().getString("AUTH_IDCARD");
        bindViews();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Saved state uses its own keys, different from the argument keys. It is read after
        // onViewCreated, so restored values overwrite the argument values before the views are
        // bound again.
        if (savedInstanceState != null) {
            authStatus = savedInstanceState.getString("authStatus");
            authName = savedInstanceState.getString("authName");
            authIdCard = savedInstanceState.getString("authIDCard");
            bindViews();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("authStatus", authStatus);
        outState.putString("authName", authName);
        outState.putString("authIDCard", authIdCard);
    }

    private void bindViews() {
        // Views are found through the activity's view tree rather than through the fragment's own
        // view.
        nameView = getActivity().findViewById(R.id.fus_et_name);
        idCardView = getActivity().findViewById(R.id.fus_et_idcard);
        nameView.setText(authName);
        idCardView.setText(authIdCard);

    }


}
