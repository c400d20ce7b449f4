/*
 * Builds and shows the new-version prompt as an alert dialog wrapped around a content view
 * supplied by the caller. initView must run first: it creates the dialog and keeps it both in
 * dialog2 and in the inherited dialog field. Until then, setButtonTexts and show do nothing
 * because dialog2 is null. setButtonTexts wires the negative and positive buttons to
 * ButtonClickAdapter instances bound to this object. show displays the dialog and then makes its
 * custom content panel take up the remaining space.
 */
package dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.ixlalor.account.R;

import android.view.ContextThemeWrapper;
import init.AcInitHelper;
import app.account.ui2.BaseUpdateDialog;
import app.account.ui2.ButtonClickAdapter;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;

/**
 * 新版本Dialog
 */
public class NewVersionDialog extends BaseUpdateDialog {
    public AlertDialog dialog2;

    public NewVersionDialog(Context context, Integer themeResId) {
        super(context, themeResId);
    }

    @Override
    public void initView(View v, int themeResId) {
        // The theme wrapper is created, and applyTheme is run on it, before the builder exists, so
        // the dialog is built with that styling.
        Context contextThemeWrapper = new ContextThemeWrapper(context, R.style.Theme_COUI_Main);
        // 仅读取静态字段，结果未使用
        String tag = AcInitHelper.TAG;
        AcInitHelper.Holder.INSTANCE.applyTheme(contextThemeWrapper);
        final COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(contextThemeWrapper, themeResId);
        builder.setTitle(R.string.sau_dialog_new_version);
        builder.setView(v);
        dialog2 = builder.create();
        // Also assigned to the inherited field, so base-class code works on the same instance.
        dialog = dialog2;
    }

    @Override
    public void setButtonTexts(String negative, String positive) {
        if (null != dialog2) {
            // Each button gets its own adapter bound to this object; which button was pressed
            // arrives through the click callback's which argument.
            dialog2.setButton(AlertDialog.BUTTON_NEGATIVE, negative,
                new ButtonClickAdapter(this));
            dialog2.setButton(AlertDialog.BUTTON_POSITIVE, positive,
                new ButtonClickAdapter(this));
        }
    }


    @Override
    public void show() {
        if (dialog2 != null) {
            dialog2.show();

            // 将 customPanel 的布局权重设为 1
            View customPanel = dialog2.findViewById(R.id.customPanel);
            // The panel is looked up only after show(), because an AlertDialog sets up its views
            // when it is first shown; before that the lookup returns null.
            if (customPanel != null) {
                ViewGroup.LayoutParams layoutParams = customPanel.getLayoutParams();
                if (layoutParams != null) {
                    if (layoutParams instanceof LinearLayout.LayoutParams) {
                        ((LinearLayout.LayoutParams) layoutParams).weight = 1;
                    }
                    if (layoutParams instanceof LinearLayoutCompat.LayoutParams) {
                        ((LinearLayoutCompat.LayoutParams) layoutParams).weight = 1;
                    }
                    // Reassigning the params requests a new layout, so the weight change takes
                    // effect.
                    customPanel.setLayoutParams(layoutParams);
                }
            }
        }
    }
}
