package sms;

import androidx.fragment.app.DialogFragment;

/**
 * The dialog telling that the verification code could not be sent to a phone number.
 */
public class VerifyFailDialogFragment extends DialogFragment {
    public static final int defaultIntValue = 0;

    public String countryCode;
    public String phoneNumber;
}
