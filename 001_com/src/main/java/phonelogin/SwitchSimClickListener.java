/*
 * Switches SIM cards on the one-key login screen by swapping the order of the view model's card
 * list. With exactly two cards it sets a new list with the second card first. With a null list or
 * any other count it does nothing.
 */
package phonelogin;

import android.view.View;

import com.platform.account.sign.login.phoneonekey.bean.PhoneSimCardBean;

import java.util.ArrayList;
import java.util.List;

import app.common.ui.ViewClickCallback;
import smslogin.SmsDownLoginViewModel;

public class SwitchSimClickListener extends ViewClickCallback {
    public final PhoneOneKeyLoginFragment fragment;

    public SwitchSimClickListener(PhoneOneKeyLoginFragment phoneOneKeyLoginFragment) {
        this.fragment = phoneOneKeyLoginFragment;
    }

    @Override // app.common.ui.ViewClickCallback
    public void onViewClick(View view) {
        SmsDownLoginViewModel smsDownLoginViewModel = this.fragment.viewModel;
        // For example, [A, B] becomes [B, A]. A new list is set so observers of phoneSimCardList
        // are notified. setValue must run on the main thread, which a click callback does.
        if (smsDownLoginViewModel.phoneSimCardList.getValue() != null && smsDownLoginViewModel.phoneSimCardList.getValue().size() == 2) {
            List<PhoneSimCardBean> simCards = smsDownLoginViewModel.phoneSimCardList.getValue();
            ArrayList<PhoneSimCardBean> arrayList = new ArrayList<>();
            arrayList.add(simCards.get(1));
            arrayList.add(simCards.get(0));
            smsDownLoginViewModel.phoneSimCardList.setValue(arrayList);
        }
    }
}
