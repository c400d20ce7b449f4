/*
 * Each report starts from builder, which sets the log tag, the event id and the page name taken
 * from the view model. The method then adds the dialog's title and button text where the event has
 * them, and reports. The close event carries only the page.
 */
package com.platform.usercenter.vip.statistics;

import com.platform.usercenter.support.webview.StatHelper;
import com.platform.usercenter.vip.repository.PopInfoViewModel;

/**
 * Reports what happens to the member home's pop dialog: shown, button clicked, closed. Each event
 * carries the page the dialog belongs to.
 */
public final class PopDialogStatistics {

    /**
     * All three events share this log tag and differ only by event id.
     */
    private static final String LOG_TAG = "100";
    private static final String EVENT_EXPOSURE = "pop_dialog_exposure";
    private static final String EVENT_CLICK = "pop_dialog_click";
    private static final String EVENT_CLOSE = "pop_dialog_close";
    private static final String KEY_TITLE = "title";

    private PopDialogStatistics() {
    }

    public static void reportExposure(PopInfoViewModel viewModel, String title, String buttonLabel) {
        // Exposure and click send the same title and button-text pair and differ only in event id.
        builder(viewModel, EVENT_EXPOSURE)
                .putInfo(KEY_TITLE, title)
                .putInfo(StatHelper.KEY_BTN_TEXT, buttonLabel)
                .report();
    }

    public static void reportClick(PopInfoViewModel viewModel, String title, String buttonLabel) {
        builder(viewModel, EVENT_CLICK)
                .putInfo(KEY_TITLE, title)
                .putInfo(StatHelper.KEY_BTN_TEXT, buttonLabel)
                .report();
    }

    public static void reportClose(PopInfoViewModel viewModel) {
        builder(viewModel, EVENT_CLOSE).report();
    }

    /**
     * viewModel must not be null, since getPageName is called on it right away.
     */
    private static StatHelper.Builder builder(PopInfoViewModel viewModel, String eventId) {
        return new StatHelper.Builder().logTag(LOG_TAG).eventId(eventId)
                .putInfo(StatHelper.KEY_PAGE, viewModel.getPageName());
    }
}
