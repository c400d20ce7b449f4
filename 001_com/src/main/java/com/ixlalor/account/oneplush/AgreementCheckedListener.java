/*
 * Restyles the activity's nextButton on each change of the agreement box, reading colours from
 * resources each time. The animator given at construction is what a tick puts back, since
 * unticking clears the button's own.
 */
package com.ixlalor.account.oneplush;

import android.animation.StateListAnimator;
import android.content.res.ColorStateList;
import android.widget.CompoundButton;

import com.ixlalor.account.R;

/**
 * The agreement box of OnePlusHNewUserAuthActivity: ticked, the next button looks enabled (raised,
 * red); unticked, it looks disabled (flat, grey). The button stays clickable either way.
 */
public class AgreementCheckedListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * nextButton is read through this reference on every change, so the activity must have set it
     * before the box can be toggled.
     */
    private final OnePlusHNewUserAuthActivity activity;
    private final StateListAnimator stateListAnimator;

    public AgreementCheckedListener(OnePlusHNewUserAuthActivity activity, StateListAnimator stateListAnimator) {
        this.activity = activity;
        this.stateListAnimator = stateListAnimator;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.nextButton.setStateListAnimator(stateListAnimator);
            activity.nextButton.setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.account_red_color)));
            activity.nextButton.setTextColor(activity.getResources().getColor(R.color.op_account_text_color_primary_dark));
        } else {
            // Elevation is zeroed as well, since removing the animator leaves the current
            // elevation in place.
            activity.nextButton.setElevation(0);
            activity.nextButton.setStateListAnimator(null);
            activity.nextButton.setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.button_disabled_bg_color)));
            activity.nextButton.setTextColor(activity.getResources().getColor(R.color.op_account_text_color_disable_default));
        }
    }
}
