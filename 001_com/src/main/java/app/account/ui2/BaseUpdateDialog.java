/*
 * Base for the update prompt. Its constructor inflates the shared update layout, keeps the
 * version, size, network-prompt and description text views, optionally tints them, and then hands
 * the view to the subclass's initView, which is expected to build the platform dialog into the
 * dialog field. The other methods configure that dialog and its text views later on. Every call
 * that touches the dialog is skipped while dialog is still null, and button clicks reach the
 * caller through the ButtonClickListener stored here.
 */
package app.account.ui2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixlalor.account.R;
import com.oplusos.sau.common.client.SauClient;

public abstract class BaseUpdateDialog {
    public TextView descriptionHeadView;
    public TextView descriptionView;
    public TextView sizeView;
    public TextView versionView;
    public Dialog dialog;
    /**
     * Read by ButtonClickAdapter on every button click, so it must be set before the dialog can be
     * clicked.
     */
    public ButtonClickListener buttonClickListener;
    public Context context;
    public TextView networkPromptView;

    public BaseUpdateDialog(Context context, Integer themeColor) {
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.sau_dialog_layout, null);
        versionView = (TextView) contentView.findViewById(R.id.sau_dialog_vername);
        sizeView = (TextView) contentView.findViewById(R.id.sau_dialog_size);
        networkPromptView = (TextView) contentView.findViewById(R.id.sau_dialog_network_prompt);
        descriptionHeadView = (TextView) contentView.findViewById(R.id.color_sau_dialog_description_head);
        descriptionView = (TextView) contentView.findViewById(R.id.sau_dialog_description);
        // A null colour leaves the layout's own text colours untouched.
        if (themeColor != null) {
            versionView.setTextColor(themeColor);
            sizeView.setTextColor(themeColor);
            networkPromptView.setTextColor(themeColor);
            descriptionView.setTextColor(themeColor);
            descriptionHeadView.setTextColor(themeColor);
            descriptionView.setTextColor(themeColor);
        }
        // initView runs inside this constructor, before any subclass field initialisers or
        // constructor body, so it can rely only on the fields assigned above; the theme comes from
        // the static SauClient.dialogTheme, not from a parameter.
        initView(contentView, SauClient.dialogTheme);
    }

    public abstract void initView(View view, int clientType);


    public abstract void setButtonTexts(String negativeText, String positiveText);

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    /**
     * Maps the four update states to a negative/positive label pair: 6 and 7 offer install now, 8
     * and 9 offer upgrade now, and 7 and 9 put exit instead of later on the negative button; any
     * other state changes nothing.
     */
    public void setButtonsByState(int state) {
        if (dialog != null) {
            switch (state) {
                case 6:
                    setButtonTexts(context.getString(R.string.sau_dialog_install_later),
                            context.getString(R.string.sau_dialog_install_now));
                    break;
                case 7:
                    setButtonTexts(context.getString(R.string.sau_dialog_upgrade_exit),
                            context.getString(R.string.sau_dialog_install_now));
                    break;
                case 8:
                    setButtonTexts(context.getString(R.string.sau_dialog_upgrade_later),
                            context.getString(R.string.sau_dialog_upgrade_now));
                    break;
                case 9:
                    setButtonTexts(context.getString(R.string.sau_dialog_upgrade_exit),
                            context.getString(R.string.sau_dialog_upgrade_now));
                    break;
            }
        }
    }


    public void setCancelable(boolean cancelable) {
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    /**
     * 0 hides the prompt, 1 shows the mobile-data text and 2 the already-downloaded text; setting
     * a text does not make a hidden view visible again, and other values do nothing.
     */
    public void setNetworkPrompt(int type) {
        switch (type) {
            case 0:
                networkPromptView.setVisibility(View.GONE);
                break;
            case 1:
                networkPromptView.setText(R.string.sau_dialog_mobile_propmt);
                break;
            case 2:
                networkPromptView.setText(R.string.sau_dialog_downloaded_prompt);
                break;
        }
    }

    /**
     * Appends to whatever the layout or an earlier call left in the view, so calling twice adds
     * the mark twice.
     */
    public void appendSize(String mark) {
        String oldSize = (String) sizeView.getText();
        sizeView.setText(oldSize + mark);
    }

    public void appendVersion(String mark) {
        String oldVersion = (String) versionView.getText();
        versionView.setText(oldVersion + mark);
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void setOnButtonClickListener(ButtonClickListener listener) {
        buttonClickListener = listener;
    }


    /**
     * Receives the which value of the pressed platform button, as forwarded by ButtonClickAdapter.
     */
    public interface ButtonClickListener {
        void onClick(int which);
    }


    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        if (dialog != null) {
            dialog.setOnCancelListener(listener);
        }
    }
}
