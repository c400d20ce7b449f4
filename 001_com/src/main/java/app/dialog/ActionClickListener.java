/*
 * Handles a view click by picking one of three actions by kind, then casting target and arg to the
 * types that action expects. Kind 0 forwards the click to a ConfirmDialogBuilder's neutral
 * listener. Kind 1 clears a CountrySearchView's search. Any other kind starts an OpHeyTapAuthTask
 * and observes its result.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.platform.account.api.ICoreProvider;
import com.platform.account.country.ui.CountrySearchView;
import com.platform.account.op.sdk.OpHeyTapAuthActivity;

import heytap.HeyTapAuthObserver;
import router.core.Router;
import auth.task.AuthTaskViewModel;
import auth.task.OpHeyTapAuthTask;

/**
 * 按 kind 分派的点击事件监听
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object arg;

    /**
     * The target and arg must match kind because onClick casts them without checks. A mismatch
     * throws ClassCastException at click time, not here.
     */
    public ActionClickListener(Object target, Object arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ConfirmDialogBuilder builder = (ConfirmDialogBuilder) target;
                AlertDialog dialog = (AlertDialog) arg;
                // The listener sees the same code as a built-in neutral press.
                builder.neutralListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                break;
            case 1:
                CountrySearchView view = (CountrySearchView) target;
                // For kind 1, arg must be a Context.
                Context reactContext = (Context) arg;
                view.clearSearch(reactContext);
                break;
            // Every kind other than 0 or 1 lands here, for example 2. The target must then be the
            // activity and arg the package name.
            default:
                OpHeyTapAuthActivity activity = (OpHeyTapAuthActivity) target;
                String packageName = (String) arg;
                ICoreProvider provider = Router.getInstance().getService(ICoreProvider.class);
                // If no ICoreProvider service is registered, the click does nothing.
                if (provider != null) {
                    AuthTaskViewModel viewModel = activity.viewModel;
                    String country = provider.getDbUserInfo().country;
                    // The activity is the lifecycle owner for the observer, and the user's stored
                    // country and the package name seed the task.
                    new OpHeyTapAuthTask(viewModel, country, packageName).getLiveData()
                            .observe(activity, new HeyTapAuthObserver(activity, packageName, provider));
                }
                break;
        }

    }
}
