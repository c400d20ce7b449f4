/*
 * Inflates the login guide header. When the account helper reports an account, it fills the avatar
 * and both name fields from that account's user data. Without an account, the views keep their
 * layout defaults.
 */
package com.platform.usercenter.op.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.platform.usercenter.newcommon.crypto.DimenUtils;
import com.platform.usercenter.op.R;
import com.platform.usercenter.op.sdk.accountmanager.AccountManagerHelper;
import com.platform.usercenter.support.image.ImageLoader;

public class OpLoginGuideHeaderFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_op_login_guide_header, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView ivAvatar = view.findViewById(R.id.user_avatar_img);
        TextView tvUserName = view.findViewById(R.id.tv_user_fullname);
        TextView tvAccountName = view.findViewById(R.id.tv_account_name);

        if (AccountManagerHelper.hasAccount(requireContext())) {
            // The key is used exactly as written and must match the key the user data was stored
            // under.
            String avatarUrl = AccountManagerHelper.getUserData(requireContext(), "avator");
            if (!TextUtils.isEmpty(avatarUrl)) {
                // 14.4 dp is converted to pixels for the screen density, about 43 px at density
                // 3.0 (14.4 × 3 = 43.2), and passed to the loader.
                int size = DimenUtils.dp2px(requireContext(), 14.4f);
                ImageLoader.getInstance().load(ivAvatar, avatarUrl, true, size);
            }

            // The same username value is written to both text views.
            String userName = AccountManagerHelper.getUserData(requireContext(), "username");
            tvUserName.setText(userName);
            tvAccountName.setText(userName);
        }

    }
}
