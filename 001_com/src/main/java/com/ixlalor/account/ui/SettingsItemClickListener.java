/*
 * Shows a confirm dialog for each tapped settings row. On confirm it stops and clears that feature
 * through OneStory, resets the activity's matching state and clears its enabled flag. It then
 * refreshes the adapter so the list redraws from those flags.
 */
package com.ixlalor.account.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.ixlalor.account.R;
import com.ixlalor.onestorysdk.library.OneStory;

/**
 * A row of the customization settings: asks, then stops the feature and clears its data (row 0 the
 * radar chart, row 1 OneStory). The row turns disabled afterwards.
 */
class SettingsItemClickListener implements AdapterView.OnItemClickListener {
    private final OneStorySettingsActivity activity;

    SettingsItemClickListener(OneStorySettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Only position 0 is the radar chart. Every other position, whatever its index, takes the
        // OneStory branch and its strings.
        final boolean radarChart = position == 0;
        activity.showConfirmDialog(radarChart ? R.string.item_clear_radar_chart : R.string.item_clear_onestory,
                radarChart ? R.string.account_settings_clear_radar_chart_message : R.string.account_settings_clear_onestory_message,
                R.string.account_settings_clear, android.R.string.cancel, false,
                radarChart ? OneStorySettingsActivity.SettingsType.RADAR_CHART : OneStorySettingsActivity.SettingsType.ONESTORY,
                new OneStorySettingsActivity.SettingsDialogCallback() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        // The OneStory calls run before the activity's own reset, and the flag is
                        // cleared last. This way the adapter refresh below sees the feature as
                        // off.
                        if (radarChart) {
                            OneStory.stopAndClearRadarChart(false, false);
                            activity.resetSettings();
                            activity.radarChartEnabled = false;
                        } else {
                            OneStory.stopAndClearOneStory(true, false);
                            activity.clearData();
                            activity.oneStoryEnabled = false;
                        }
                        // Without this refresh the row would keep showing its old enabled state
                        // until the list redraws for another reason.
                        activity.adapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancel only closes the dialog and changes no state.
                        dialog.dismiss();
                    }
                });
    }
}
