/*
 * Dialog that darkens the status bar when it is built, applies theme overlays before each
 * setContentView overload, and closes itself when the home item or the cancel item is chosen. When
 * menuResId is above zero, onCreateOptionsMenu inflates that resource with the stored context and
 * reports success; otherwise the default menu behavior runs.
 */
package com.platform.usercenter.support.color.widget;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDialog;

import com.heytap.nearx.uikit.utils.NearThemeOverlay;
import com.platform.usercenter.data.R;
import com.platform.usercenter.utils.TranslucentBarUtil;

public class ColorActivityDialog extends AppCompatDialog {

    private Context context = null;
    private int menuResId = -1;

    public ColorActivityDialog(Context context, int themeId) {
        super(context, themeId);
        this.context = context;
        // The window already exists after the super constructor, so the status bar can be styled
        // here before the dialog is shown.
        TranslucentBarUtil.toStatusbarDark(getWindow(), context);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (menuResId > 0) {
            MenuInflater inflater = new MenuInflater(context);
            inflater.inflate(menuResId, menu);
            return true;
        } else {
            return super.onCreateOptionsMenu(menu);
        }

    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {

        // The up/home item and R.id.action_cancel both dismiss the dialog and mark the event as
        // handled; every other item falls through to the default handling.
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
    public void show() {
        super.show();

    }

    @Override
    public void setContentView(View view) {
        // The overlays are applied before the super call, so inflating the content uses the
        // overlaid theme; the same order repeats in all three overloads.
        NearThemeOverlay.getInstance().applyThemeOverlays(getContext());
        super.setContentView(view);
    }

    @Override
    public void setContentView(int layoutResID) {
        NearThemeOverlay.getInstance().applyThemeOverlays(getContext());
        super.setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        NearThemeOverlay.getInstance().applyThemeOverlays(getContext());
        super.setContentView(view, params);
    }

}
