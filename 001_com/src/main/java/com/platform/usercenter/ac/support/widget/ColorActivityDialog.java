package com.platform.usercenter.ac.support.widget;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDialog;

import com.heytap.nearx.uikit.utils.NearThemeOverlay;
import com.platform.usercenter.account.support.R;

/**
 * AppCompat dialog that applies the theme overlays to its context before any content view is set.
 * All three setContentView overloads do this, so the dialog's views are built under the overlay.
 * When menuResId is positive it inflates that options menu through dialogContext. Selecting the
 * home item or the cancel action dismisses the dialog.
 */
public class ColorActivityDialog extends AppCompatDialog {
    private int menuResId;
    private Context dialogContext;

    protected ColorActivityDialog(Context context) {
        super(context);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // With menuResId at its default of 0, no custom menu is inflated and the superclass
        // decides.
        if (menuResId > 0) {
            MenuInflater menuInflater = new MenuInflater(dialogContext);
            menuInflater.inflate(menuResId, menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Both the home item and action_cancel close the dialog and consume the event. Every other
        // item goes to the superclass.
        if (item.getItemId() == android.R.id.home || item.getItemId() == R.id.action_cancel) {
            dismiss();
            return true;
        }
        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setContentView(View view) {
        // The overlay is applied before super.setContentView so the views inflated or attached
        // there are built with the themed attributes.
        NearThemeOverlay.getInstance().applyThemeOverlays(getContext());
        super.setContentView(view);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void setContentView(int layoutResId) {
        NearThemeOverlay.getInstance().applyThemeOverlays(getContext());
        super.setContentView(layoutResId);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        NearThemeOverlay.getInstance().applyThemeOverlays(getContext());
        super.setContentView(view, params);
    }
}
