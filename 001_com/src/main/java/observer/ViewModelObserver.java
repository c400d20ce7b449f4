package observer;

import androidx.lifecycle.Observer;

import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.userinfo.ui.AcUserCenterActivity;

/**
 * Observer of a view model's data; what it does depends on the case it was made for:
 * 13 the user centre hands the stored user info to its activity-scoped view model, which its
 * fragments share.
 */
public final class ViewModelObserver implements Observer<Object> {

    private final Object owner;
    private final int type;

    public ViewModelObserver(Object owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void onChanged(Object value) {
        switch (type) {
            case 13: {
                AcUserCenterActivity activity = (AcUserCenterActivity) owner;
                activity.viewModel.updateUserInfo(activity, (AcUserInfo) value);
                break;
            }
            default:
                break;
        }
    }
}
