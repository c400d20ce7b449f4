package clicks;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.platform.account.base.widget.AccountCardSingleInputView;

/**
 * Click handler shared by several screens; which action runs depends on the case it was made for:
 * 1 the account input's arrow opens the sign-in records, 2 a fragment's back arrow goes back,
 * 4 an activity's close button finishes it.
 */
public final class ArrowClickListener implements View.OnClickListener {

    private final Object owner;
    private final int type;

    public ArrowClickListener(Object owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 1: {
                AccountCardSingleInputView inputView = (AccountCardSingleInputView) owner;
                if (inputView.loginRecordClickListener != null) {
                    inputView.loginRecordClickListener.onClick(view);
                }
                break;
            }
            case 2:
                ((Fragment) owner).requireActivity().getOnBackPressedDispatcher().onBackPressed();
                break;
            case 4:
                ((Activity) owner).finish();
                break;
            default:
                break;
        }
    }
}
