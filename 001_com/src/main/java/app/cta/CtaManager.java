package app.cta;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.ixlalor.account.R;

import java.util.ArrayList;

import account.prefs.AccountPrefsUtil;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;

/**
 * Manager for the CTA dialog flow.
 */
public class CtaManager {
    /**
     * A lazily created singleton; getInstance is synchronized, so concurrent first calls share one
     * instance.
     */
    public static CtaManager instance;
    /**
     * Listeners waiting for agreement; acceptAll notifies them once and then empties the list.
     */
    public ArrayList<CtaListener> listeners = new ArrayList<>();

    public static synchronized CtaManager getInstance() {
        if (instance == null) {
            instance = new CtaManager();
        }
        return instance;
    }

    /**
     * Shows CTA dialog.
     */
    public void showCtaDialog(Context context, String title, String url, ConfirmListener listener) {
        SharedPreferences prefs = context.getSharedPreferences("account_sp", Context.MODE_PRIVATE);
        // Once the tip is dismissed, confirmation is immediate and no dialog is shown.
        if (prefs.getBoolean("cta_startup_tip_nomore", false)) {
            listener.onConfirm();
            return;
        }

        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(context, R.style.COUIAlertDialog_BottomWarning);
        // The dialog cannot be cancelled, so only its buttons close it.
        builder.setCancelable(false);
        builder.setTitle(context.getString(R.string.ac_cta_network_permission_title, context.getResources().getString(context.getApplicationInfo().labelRes)));
        builder.setMessage(R.string.ac_cta_network_permission_message);
        builder.setPositiveButton(title, new ConfirmDialogClickListener(context, listener, 0));
        // The negative button has no listener, so declining closes the dialog without any
        // callback.
        builder.setNegativeButton(url, null);
        builder.show();
    }

    /**
     * Accepts all CTA related items.
     */
    public void acceptAll(Context context) {
        // Both flags are set, so later privacy and CTA prompts are skipped.
        AccountPrefsUtil.saveBoolean(context, "privacy_startup_tip_nomore2", true);
        AccountPrefsUtil.saveBoolean(context, "cta_startup_tip_nomore", true);

        for (CtaListener listener : listeners) {
            listener.onAgreed();
        }
        listeners.clear();
    }

    /**
     * Records the agreement that the restore and signed-in paths force: accepts all and tells the waiting listeners,
     * on the main thread, which adds them.
     */
    public void requestAgreement(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> acceptAll(context));
    }

    public boolean isCtaPassed(Context context) {
        return isAgreed(context);
    }

    /**
     * True once the CTA was confirmed (acceptAll or the CTA dialog's confirm button).
     */
    public boolean isAgreed(Context context) {
        return context.getSharedPreferences("account_sp", Context.MODE_PRIVATE).getBoolean("cta_startup_tip_nomore", false);
    }

    /**
     * Checks if privacy tip was dismissed.
     */
    public boolean isPrivacyTipDismissed(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("account_sp", Context.MODE_PRIVATE);
        return prefs.getBoolean("privacy_startup_tip_nomore2", false);
    }
}
