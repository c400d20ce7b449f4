/*
 * Entry screen for domestic third-party login. It shows a wechat row and a qq row depending on
 * which apps are installed, and on a tap records the login type and request code in LoginStrategy
 * before calling startMivaRia. EU configuration hides the whole block, while debug mode hides both
 * labels and leaves the rows without click handlers.
 */
package com.platform.usercenter.tripartite.login.account.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.config.AppConfig;
import com.platform.usercenter.tripartite.login.R;
import com.platform.usercenter.tripartite.login.stragety.LoginStrategy;
import com.platform.usercenter.utils.EUConfigurations;
import com.platform.usercenter.utils.InstallHelper;

/**
 * 国内版联合登录入口Fragment
 */
public class DomesticAuthFragment extends AccountBaseFragment {

    public static DomesticAuthFragment newInstance() {
        return new DomesticAuthFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_login_domestic, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout linearAuthorize = (LinearLayout) view.findViewById(R.id.llAuthorize);
        RelativeLayout rlThird1 = view.findViewById(R.id.rl_third_1);
        RelativeLayout rlThird2 = view.findViewById(R.id.rl_third_2);
        View viewThirdLine = view.findViewById(R.id.view_third_line);
        TextView tvWechat = view.findViewById(R.id.tv_wechat);
        TextView tvQq = view.findViewById(R.id.tv_qq);
        // EU returns before any listener is attached, with the whole container hidden.
        if (EUConfigurations.isEU()) {
            linearAuthorize.setVisibility(View.GONE);
            return;
        }
        // Debug mode hides only the labels and returns early, so the rows stay visible but have no
        // click listeners.
        if (AppConfig.debugMode) {
            tvQq.setVisibility(View.GONE);
            tvWechat.setVisibility(View.GONE);
            return;
        }
        boolean weChatAvailable = InstallHelper
                .isApkAvailable(requireContext(), "com.tencent.mm");
        boolean qQAvailable = InstallHelper.isApkAvailable(requireContext(), "com.tencent.mobileqq");

        // Type and request code go into static LoginStrategy fields before startMivaRia is called.
        // 1004 is also the wechat code in AccountThirdPartyFragment, and 10100 is among the codes
        // its onActivityResult forwards.
        Views.setViewClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                LoginStrategy.currentType = "wechat";
                LoginStrategy.requestCode = 1004;
                startMivaRia("wechat");
            }
        }, rlThird1);

        Views.setViewClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                LoginStrategy.currentType = "qq";
                LoginStrategy.requestCode = 10100;
                startMivaRia("qq");
            }
        }, rlThird2);

        // With both apps installed, both rows stay and both labels show. With only one installed,
        // the other row and the divider go away and the remaining row gets the centred background;
        // e.g. wechat only hides rl_third_2 and view_third_line.
        if (weChatAvailable && qQAvailable) {
            tvWechat.setVisibility(View.VISIBLE);
            tvQq.setVisibility(View.VISIBLE);
        } else if (weChatAvailable) {
            tvWechat.setVisibility(View.VISIBLE);
            rlThird2.setVisibility(View.GONE);
            viewThirdLine.setVisibility(View.GONE);
            rlThird1.setBackground(ContextCompat.getDrawable(requireContext(),
                    R.drawable.bg_start_loading_login_center));
        } else if (qQAvailable) {
            tvQq.setVisibility(View.VISIBLE);
            rlThird1.setVisibility(View.GONE);
            viewThirdLine.setVisibility(View.GONE);
            rlThird2.setBackground(ContextCompat.getDrawable(requireContext(),
                    R.drawable.bg_start_loading_login_center));
        } else {
            // With neither app installed, the whole block is hidden, its listeners with it.
            linearAuthorize.setVisibility(View.GONE);
        }
    }
}
