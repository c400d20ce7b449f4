/*
 * Runs one job, chosen by kind, on a single target. Kind 6 reads the local SIM cards, wraps each
 * in a PhoneSimCardBean and posts the list to an SmsDownLoginViewModel; any other kind throws.
 */
package androidx.emoji2.text;

import com.platform.account.base.data.LocalSimCardBean;
import com.platform.account.sign.login.phoneonekey.bean.PhoneSimCardBean;

import java.util.ArrayList;
import java.util.List;

import app.common.io.TelephonyManagerUtils;
import smslogin.SmsDownLoginViewModel;

/** A task of one kind on the object its caller gives: 6 reads the phone's SIM cards for the one-key login. */
public final class l_2 implements Runnable {
    public final Object target;
    /**
     * Picks the branch in run; only 6 is handled.
     */
    public final int kind;

    public l_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6: {
                SmsDownLoginViewModel viewModel = (SmsDownLoginViewModel) target;
                List<PhoneSimCardBean> simCards = new ArrayList<>();
                // -1 reads both slots.
                for (LocalSimCardBean localSimCard : TelephonyManagerUtils.getLocalSimCards(-1)) {
                    simCards.add(new PhoneSimCardBean(localSimCard));
                }
                // postValue allows this to run off the main thread, and when no card is read an
                // empty list is posted.
                viewModel.phoneSimCardList.postValue(simCards);
                return;
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
