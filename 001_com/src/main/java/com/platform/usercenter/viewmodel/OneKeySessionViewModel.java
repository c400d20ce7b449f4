package com.platform.usercenter.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * Activity-scoped state of the one-key register flow: what a screen writes here before navigating
 * is read by the next screen of the same activity.
 */
public class OneKeySessionViewModel extends ViewModel {
    public String processToken;
    public String countryCallingCode;
    public String maskedMobile;
    /** What the one-key step does, e.g. "REGISTER". */
    public String operateType;
}
