package app.loginrecord;

import android.view.View;

import com.platform.account.db.record.table.AcLoginRecord;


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
        // is set.
        SelectRecordAdapter.ItemClickListener listener = holder.clickListener;
        if (listener != null) {
            listener.onItemClick(v, holder.position, record);
        }
    }

}
