package uiwidget;

import com.platform.usercenter.old.BaseToolbarActivity;

/**
 * Runs once the tool bar is laid out: the page's container starts below it.
 */
public class ToolbarPostRunnable implements Runnable {

    private final BaseToolbarActivity activity;

    public ToolbarPostRunnable(BaseToolbarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int toolbarHeight = activity.appBarLayout.getMeasuredHeight();
        activity.container.setPadding(0, toolbarHeight, 0, 0);
    }
}
