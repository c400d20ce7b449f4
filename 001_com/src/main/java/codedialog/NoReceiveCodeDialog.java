package codedialog;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment;
import com.platform.account.sign.dialog.verifymethod.AccountOtherVerifyMethodPanelFragment;

/**
 * The sheet that opens when a verification code does not arrive: it hosts the panel that lists the other ways the
 * server offers to send a code to numbers of the country calling code (the email branch opens a web page instead).
 */
public class NoReceiveCodeDialog extends COUIBottomSheetDialogFragment {

    public NoReceiveCodeDialog() {
    }

    public NoReceiveCodeDialog(int style) {
        // No setStyle(style, 0): the callers' 3 is DialogFragment's STYLE_NO_INPUT, a window that takes no touch or focus.
    }

    public void show(FragmentManager manager, String tag, String countryCode, boolean isEmail) {
        Bundle args = new Bundle();
        args.putString("EXTRA_CALLING_CODE_KEY", countryCode);
        AccountOtherVerifyMethodPanelFragment panel = new AccountOtherVerifyMethodPanelFragment();
        panel.setArguments(args);
        setMainPanelFragment(panel);
        show(manager, tag);
    }
}
