/*
 * Collapses the held toolbar's expanded action view whenever the view it listens on is clicked.
 */
package dispatch;

import android.view.View;

import com.garberex.appcompat.toolbar.COUIToolbar;

public class ToolbarCollapseListener implements View.OnClickListener {
    public final COUIToolbar toolbar;

    public ToolbarCollapseListener(COUIToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View view) {
        toolbar.collapseActionView();
    }
}
