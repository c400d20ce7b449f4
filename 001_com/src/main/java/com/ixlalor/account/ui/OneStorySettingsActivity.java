/*
 * Settings list with two fixed rows: one clears radar chart data and one clears OneStory data.
 * Each row's enabled state and text color follow AccountPermissions flags that readIntentExtras
 * reads once. readIntentExtras also fills items, and initView wraps that same list in
 * SettingsAdapter and hands clicks to SettingsItemClickListener. showConfirmDialog builds the
 * confirmation dialog, whose buttons forward to a SettingsDialogCallback. clearData and
 * resetSettings write reset values back to AccountPermissions.
 */
package com.ixlalor.account.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixlalor.account.R;
import com.ixlalor.account.util.AccountPermissions;
import com.ixlalor.account.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class OneStorySettingsActivity extends com.ixlalor.account.ui.BaseActivity {

    /**
     * Set to this in readIntentExtras; showConfirmDialog and getView use it, so readIntentExtras
     * must run before either.
     */
    private Context context;
    CheckBox checkBox;
    /**
     * Snapshots of the permission flags taken in readIntentExtras; the adapter reads these fields
     * rather than AccountPermissions, so rows change only when the fields are reassigned.
     */
    boolean radarChartEnabled;
    boolean oneStoryEnabled;
    private ListView listView;
    /**
     * Shared by reference with the adapter, so entries added here appear in the list.
     */
    private List<String> items = new ArrayList<String>();
    SettingsAdapter adapter;

    /**
     * Writes OneStory timestamp 0, disabled and count 0; the oneStoryEnabled field is not updated
     * here.
     */
    final void clearData() {
        AccountPermissions.setOneStoryTimestamp(0L);
        AccountPermissions.setOneStoryEnabled(false);
        AccountPermissions.setOneStoryCount(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_onestory_settings;
    }

    @Override
    public void initView() {
        DialogUtils.setToolbarTitle(this, getResources().getString(R.string.onestory_settings_title));

        listView = findViewById(R.id.lv_settings);
        adapter = new SettingsAdapter(items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SettingsItemClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean isOneStoryEnabled() {
        return AccountPermissions.isOneStoryEnabled();
    }

    private boolean isRadarChartEnabled() {
        return AccountPermissions.isRadarChartEnabled();
    }

    /**
     * Writes radar chart timestamp 0 and disabled; the radarChartEnabled field is not updated
     * here.
     */
    final void resetSettings() {
        AccountPermissions.setRadarChartTimestamp(0L);
        AccountPermissions.setRadarChartEnabled(false);
    }

    /**
     * All int arguments are resource ids, and both button listeners receive this activity and the
     * same callback. A custom view is set only when hasCheckBox is true and the type matches one
     * of the two values; otherwise the dialog is plain.
     */
    final void showConfirmDialog(int titleId, int messageId,
        int positiveBtnText, int negativeBtnText,
        boolean hasCheckBox, SettingsType type, SettingsDialogCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(titleId)
                .setMessage(messageId)
                .setPositiveButton(positiveBtnText, new SettingsPositiveListener(this, callback))
                .setNegativeButton(negativeBtnText, new SettingsNegativeListener(this, callback));
        if (hasCheckBox) {
            if (type == SettingsType.RADAR_CHART) {
                builder.setView(R.layout.dialog_radar_chart_settings);
            } else if (type == SettingsType.ONESTORY) {
                builder.setView(R.layout.dialog_onestory_settings);
            }
        }
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void readIntentExtras() {
        this.context = this;
        radarChartEnabled = isRadarChartEnabled();
        oneStoryEnabled = isOneStoryEnabled();
        // The order of adding fixes the positions, radar chart at 0 and OneStory at 1, which
        // getView and isEnabled key on.
        this.items.add(context.getString(R.string.item_clear_radar_chart));
        this.items.add(context.getString(R.string.item_clear_onestory));
    }

    interface SettingsDialogCallback {
        void onConfirm(DialogInterface dialog);

        void onCancel(DialogInterface dialog);
    }

    /**
     * Caches the title view in the row's tag so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        TextView title;
    }

    class SettingsAdapter extends BaseAdapter {
        private List<String> entries;

        public SettingsAdapter(List<String> entries) {
            this.entries = entries;
        }

        @Override
        public int getCount() {
            return entries.size();
        }

        @Override
        public Object getItem(int position) {
            return entries.get(position);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(OneStorySettingsActivity.this.context)
                        .inflate(R.layout.item_onestory_settings, parent, false);
                holder = new ViewHolder();
                holder.title = (TextView) view.findViewById(R.id.tv_item);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Rows past position 1 keep whatever color the recycled view already had.
            holder.title.setText(entries.get(position));
            // Disabled entries are shown in the disabled text color
            if (position == 0) {
                if (OneStorySettingsActivity.this.radarChartEnabled) {
                    holder.title.setTextColor(OneStorySettingsActivity.this.getColor(R.color.op_account_text_color_primary_default));
                } else {
                    holder.title.setTextColor(OneStorySettingsActivity.this.getColor(R.color.op_account_text_color_disable_default));
                }
            } else if (position == 1) {
                if (OneStorySettingsActivity.this.oneStoryEnabled) {
                    holder.title.setTextColor(OneStorySettingsActivity.this.getColor(R.color.op_account_text_color_primary_default));
                } else {
                    holder.title.setTextColor(OneStorySettingsActivity.this.getColor(R.color.op_account_text_color_disable_default));
                }
            }
            return view;
        }

        @Override
        public boolean isEnabled(int position) {
            // Returning false makes ListView treat the row as not clickable, so a disabled
            // feature's row ignores taps; other positions use the BaseAdapter default.
            if (position == 0) {
                return OneStorySettingsActivity.this.radarChartEnabled;
            }
            if (position == 1) {
                return OneStorySettingsActivity.this.oneStoryEnabled;
            }
            return super.isEnabled(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so click handling must go by position.
            return 0L;
        }
    }

    /**
     * Selects which custom layout showConfirmDialog puts in the dialog.
     */
    enum SettingsType {
        RADAR_CHART,
        ONESTORY
    }

}
