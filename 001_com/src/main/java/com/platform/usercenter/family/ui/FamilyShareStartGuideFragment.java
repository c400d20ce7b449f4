/*
 * Shows the family-share introduction screen: the confirm button moves to the send-invite screen
 * through the navigation graph, and the link opens the more-about page in the in-app browser. The
 * hint text is left-aligned once it wraps, and the keyboard is kept hidden on entry.
 */
package com.platform.usercenter.family.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.garberex.appcompat.button.COUIButton;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.support.protocol.ProtocolManager;
import com.platform.account.base.widget.SuitableFontTextView;
import com.platform.usercenter.di.base.BaseFamilyShareInjectFragment;
import com.platform.usercenter.family.R;
import com.platform.usercenter.tools.log.UCLogUtil;

public class FamilyShareStartGuideFragment extends BaseFamilyShareInjectFragment {
    private static final String TAG = FamilyShareStartGuideFragment.class.getSimpleName();
    ViewModelProvider.Factory mFactory;

    public static FamilyShareStartGuideFragment newInstance() {
        return new FamilyShareStartGuideFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_familyshare_guide_start, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The result is cast to COUIButton but then used only through the plain Button type.
        Button btnConfirm = (COUIButton) view.findViewById(R.id.btnConfirm);
        TextView linkableText = view.findViewById(R.id.tvLinkHint);
        SuitableFontTextView tvVersionHint = view.findViewById(R.id.tvVersionHint);
        // Posted so the line count is measured after layout; two or more lines switch the text to
        // left alignment.
        tvVersionHint.post(() -> {
            if (tvVersionHint.getLineCount() > 1) {
                tvVersionHint.setGravity(Gravity.LEFT);
            }
        });
        linkableText.setOnClickListener(v -> showMoreAboutFamilyShare());

        btnConfirm.setOnClickListener(v -> {
            try {
                // navigate throws when the action is not valid from the current destination, for
                // example on a second tap after navigation has already happened; the catch logs
                // that instead of crashing.
                Navigation.findNavController(v).navigate(R.id.action_fragment_home_to_fragment_send_invite);
            } catch (Exception e) {
                UCLogUtil.e(TAG, "action no found~~");
            }
        });
        Window window = requireActivity().getWindow();
        // Keeps the keyboard hidden on entry; the mode is set on the activity window, which the
        // send-invite screen later changes to adjust-resize.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Reads the page address from ProtocolManager at click time and opens it through the
     * "/webloading/innerbrowser" route under the "extra_url" key, the same route and key the
     * send-invite screen's link uses.
     */
    private void showMoreAboutFamilyShare() {
        String moreAboutFamilyShare = ProtocolManager.getInstance().getMoreAboutFamilyShare();
        ARouter.getInstance().build("/webloading/innerbrowser")
                .withString("extra_url", moreAboutFamilyShare)
                .navigation(requireActivity());
    }

}
