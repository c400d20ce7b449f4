package ui.click;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.platform.account.base.widget.NetStatusErrorView;

/**
 * Click handler shared by several screens; which action runs depends on the case it was made for:
 * 1 the network error view's settings button opens the system settings for the failure shown
 * (airplane mode, or the wireless settings), 2 a fragment's back arrow goes back.
 */
public final class NavigationClickListener implements View.OnClickListener {

    private final Object owner;
    private final int type;

    public NavigationClickListener(Object owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 1: {
                NetStatusErrorView errorView = (NetStatusErrorView) owner;
                String action = errorView.statusType == 0
                        ? Settings.ACTION_AIRPLANE_MODE_SETTINGS : Settings.ACTION_WIRELESS_SETTINGS;
                Intent intent = new Intent(action);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                errorView.context.startActivity(intent);
                break;
            }
            case 2:
                ((Fragment) owner).requireActivity().getOnBackPressedDispatcher().onBackPressed();
                break;
            default:
                break;
        }
    }
}
