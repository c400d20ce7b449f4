package app.loginrecord;

import android.view.View;

import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.sign.login.record.AcLoginRecordPanelFragment;

import panel.PanelItemClickListener;

/**
 * click listener on a login record row
 */
public final class RecordClickListener implements View.OnClickListener {

    public final SelectRecordAdapter.SelectViewHolder holder;
    public final AcLoginRecord record;

    public RecordClickListener(SelectRecordAdapter.SelectViewHolder holder, AcLoginRecord record) {
        this.holder = holder;
        this.record = record;
    }

    @Override
    public final void onClick(View v) {
        // The listener is read from the holder at click time, and the click does nothing when none
        // is set. The listener must be a PanelItemClickListener whose owner is an
        // AcLoginRecordPanelFragment.
        SelectRecordAdapter.ItemClickListener listener = holder.clickListener;
        if (listener != null) {
            AcLoginRecordPanelFragment.onRecordItemClick(
                    (AcLoginRecordPanelFragment) ((PanelItemClickListener) listener).owner, v, holder.position, record);
        }
    }

}
