/*
 * Shows a welcome guide screen and decides how the user leaves it. Attaching reports a tracking
 * event. Creating the view staggers entry animations and wires two clickable views. The "go" view
 * and the system back button both end the guide through finishGuide, which records in shared
 * preferences that the guide was shown and then navigates up in the navigation graph. The "about
 * more" view opens an about page and leaves the guide open.
 */
package com.platform.usercenter.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.platform.usercenter.account.R;
import com.platform.usercenter.config.AppConfig;
import com.platform.usercenter.tracker.EventTracker;
import com.platform.usercenter.support.about.AboutLauncher;
import com.platform.usercenter.support.prefs.SharedPrefsHelper;

public class WelcomeFragment extends Fragment implements View.OnClickListener {

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Runs on every attach, so a fragment that is recreated and attached again reports the
        // welcome parameter again.
        EventTracker.getInstance().addParam(new Pair<>("welcome", "welcome")).report();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.fragment_welcome_guide, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The three content animations come from the same resource but are loaded as separate
        // instances so each keeps its own start offset. Offsets of 0, 100 and 160 ms stagger the
        // title, the content and the icon layout.
        Animation guideAnimOut = AnimationUtils.loadAnimation(requireContext(), R.anim.guide_rename_content_out);
        guideAnimOut.setStartOffset(0);
        Animation guideIconAnimOut = AnimationUtils.loadAnimation(requireContext(), R.anim.guide_rename_content_out);
        guideIconAnimOut.setStartOffset(100);
        Animation guideIcon2AnimOut = AnimationUtils.loadAnimation(requireContext(), R.anim.guide_rename_content_out);
        guideIcon2AnimOut.setStartOffset(160);
        // This single instance, offset by 1000 ms, is shared by the about-more view and the go
        // view below, so both start together after the content has moved.
        Animation guideGoAnimIn = AnimationUtils.loadAnimation(requireContext(), R.anim.guide_rename_next_out);
        guideGoAnimIn.setStartOffset(1000);
        // When AppConfig.debugMode is set, two of the guide icons are hidden before the animations
        // start.
        if (AppConfig.debugMode) {
            view.findViewById(R.id.guide_iv_icon_01).setVisibility(View.GONE);
            view.findViewById(R.id.guide_iv_icon_05).setVisibility(View.GONE);
        }
        view.findViewById(R.id.guide_layout_about_more).setOnClickListener(this);
        view.findViewById(R.id.guide_iv_go).setOnClickListener(this);

        view.findViewById(R.id.guide_title).startAnimation(guideAnimOut);
        view.findViewById(R.id.guide_content).startAnimation(guideIconAnimOut);
        view.findViewById(R.id.guide_layout_icon).startAnimation(guideIcon2AnimOut);
        view.findViewById(R.id.guide_layout_about_more).startAnimation(guideGoAnimIn);
        view.findViewById(R.id.guide_iv_go).startAnimation(guideGoAnimIn);
        // The callback is registered with this fragment as its lifecycle owner, so it only handles
        // back while the fragment is started. Leaving by back takes the same finishGuide path as
        // the go button, so the shown flag is also saved in that case.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finishGuide();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.guide_layout_about_more) {
            //more info
            AboutLauncher.start(getActivity());
        } else if (id == R.id.guide_iv_go) {
            finishGuide();
        }
    }

    /**
     * The flag is written before navigating up, because navigateUp takes this fragment off the
     * screen.
     */
    private void finishGuide() {
        SharedPrefsHelper.setGuideShown(requireContext(), true);
        NavHostFragment.findNavController(this).navigateUp();
    }
}
