package observer;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.preference.PreferenceScreen;

import com.platform.account.userinfo.api.bean.AcBindResponse;
import com.platform.account.userinfo.ui.AcMivaRiaBindActivity;
import com.platform.account.userinfo.widget.AcMivaRiaBindButtonPreference;

import java.util.List;

/**
 * Observer of a screen's loaded data; what it does depends on the case it was made for:
 * 8 the third-party bind screen shows one bind button per account type, in the order loaded.
 */
public final class ActivityObserver implements Observer<Object> {

    private final Object owner;
    private final int type;

    public ActivityObserver(Object owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void onChanged(Object value) {
        switch (type) {
            case 8: {
                AcMivaRiaBindActivity.AuthBindFragment fragment = (AcMivaRiaBindActivity.AuthBindFragment) owner;
                List<AcBindResponse> list = (List<AcBindResponse>) value;
                // The loading view gives way to the list once the query has answered.
                fragment.pageStatusView.setVisibility(View.GONE);
                fragment.getListView().setVisibility(View.VISIBLE);
                PreferenceScreen screen = fragment.getPreferenceScreen();
                screen.removeAll();
                for (AcBindResponse item : list) {
                    AcMivaRiaBindButtonPreference preference = new AcMivaRiaBindButtonPreference(fragment.requireContext());
                    preference.bindData(item);
                    preference.setOnPreferenceClickListener(fragment);
                    screen.addPreference(preference);
                }
                break;
            }
            default:
                break;
        }
    }
}
