package observer;

import androidx.lifecycle.Observer;

import com.platform.account.userinfo.ui.AcUserCenterActivity;

/**
 * Observer of a screen's state; what it does depends on the case it was made for:
 * 11 the user centre shows its content once the privacy terms are agreed.
 */
public final class ResultObserver implements Observer<Object> {

    private final Object owner;
    private final int type;

    public ResultObserver(Object owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void onChanged(Object value) {
        switch (type) {
            case 11: {
                AcUserCenterActivity activity = (AcUserCenterActivity) owner;
                // The login state turns true once the privacy terms are agreed.
                if (Boolean.TRUE.equals(value)) {
                    activity.initContent();
                }
                break;
            }
            default:
                break;
        }
    }
}
