/*
 * Routes the toolbar's menu clicks: only the login_help item reaches the listener, which receives
 * the fragment's root view as the clicked view.
 */
package app.ui.menu;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.ixlalor.account.R;

/** The sign-in toolbar's menu: the help item hands its click to the given listener. */
public final class MenuToolbarItemClickListener implements Toolbar.OnMenuItemClickListener {
    public final Fragment fragment;
    public final View.OnClickListener listener;

    public MenuToolbarItemClickListener(Fragment fragment, View.OnClickListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.login_help) {
            // fragment.getView() is null when the fragment has no view yet, so the listener must
            // accept null.
            listener.onClick(fragment.getView());
            return true;
        }
        return false;
    }
}
