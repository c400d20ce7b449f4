/*
 * Shows saved login records in a RecyclerView: one row per record plus one trailing footer row
 * with a plural tip text. The caller fills the public mRecords list and registers a callback with
 * setOnItemClickListener. getItemViewType and onCreateViewHolder choose the footer or record
 * layout, and onBindViewHolder fills in the avatar, masked name and masked id. A click on a row's
 * delete icon reports the row's current index and its record to the callback.
 */
package app.loginrecord;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.ixlalor.account.R;
import com.platform.account.db.record.table.AcLoginRecord;

import java.util.List;

import app.common.ui.ViewClickCallback;

import callback.ItemClickCallback;


/**
 * RecyclerView adapter for the saved login records.
 * Each record row has a delete icon; a footer with a tip follows the last record.
 */
public class LoginRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the footer's tip text, found by the platform summary id in the footer layout.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView summaryView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            summaryView = itemView.findViewById(android.R.id.summary);
        }
    }

    public static class RecordViewHolder extends RecyclerView.ViewHolder {
        public COUIRoundImageView avatarView;
        public TextView nameView;
        public TextView idView;
        public ImageView deleteView;
        /**
         * Bottom margin from the inflated layout, kept so a recycled holder that was once the last
         * record can get its spacing back.
         */
        private final int defaultBottomMargin;

        public RecordViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            nameView = itemView.findViewById(R.id.tv_user_name);
            idView = itemView.findViewById(R.id.tv_user_id);
            deleteView = itemView.findViewById(R.id.iv_delete);
            defaultBottomMargin = ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).bottomMargin;
        }
    }

    public List<AcLoginRecord> mRecords;
    public ItemClickCallback<AcLoginRecord> mItemClickLisener;

    @Override
    public int getItemCount() {
        // A null list shows nothing, not even the footer. Otherwise one extra slot is the footer,
        // so 3 records give 4 items with the footer at position 3.
        return mRecords == null ? 0 : mRecords.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks the footer slot just past the last record and type 1 marks every record;
        // onCreateViewHolder relies on these same values.
        if(position == mRecords.size()){
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof RecordViewHolder) {
            RecordViewHolder mholder = (RecordViewHolder) holder;
            AcLoginRecord record = mRecords != null && mRecords.size() > position ? mRecords.get(position) : null;
            String avatarUrl = record.getAvatarUrl();
            String name = record.getUserNameMask();
            String accountIdMask = record.getAccountIdMask();
            mholder.nameView.setText(name);
            mholder.idView.setText(accountIdMask);
            // With no URL, clearing Glide on the view cancels any load started while this holder
            // showed another record, so a late image cannot replace the default avatar.
            if (TextUtils.isEmpty(avatarUrl)) {
                RequestManager requestManager = Glide.with(mholder.avatarView.getContext());
                requestManager.clear(mholder.avatarView);
                mholder.avatarView.setImageResource(R.drawable.uc_default_avatar_circle);
            } else {
                // Placeholder and error both use the default avatar, so the row shows it while
                // loading and when the load fails.
                RequestBuilder requestBuilder = Glide.with(mholder.avatarView.getContext()).load(avatarUrl);
                ((RequestBuilder) requestBuilder.error(R.drawable.uc_default_avatar_circle)
                        .placeholder(R.drawable.uc_default_avatar_circle))
                        .into(mholder.avatarView);
            }
            // The last record sits right above the footer and gets no bottom margin; every other
            // row has its margin restored because holders are reused across positions.
            if (position == mRecords.size() - 1) {
                ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) mholder.itemView.getLayoutParams();
                layoutParams.bottomMargin = 0;
                mholder.itemView.setLayoutParams(layoutParams);
            } else {
                ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) mholder.itemView.getLayoutParams();
                layoutParams.bottomMargin = mholder.defaultBottomMargin;
                mholder.itemView.setLayoutParams(layoutParams);
            }
            mholder.deleteView.setOnClickListener(new ViewClickCallback() {
                @Override
                public void onViewClick(View v) {
                    if (null != mItemClickLisener) {
                        // The index is read at click time, not taken from the bound position, so
                        // it stays correct after rows move; an index past the list end passes a
                        // null record to saveSelectedBind.
                        int adapterPos = holder.getBindingAdapterPosition();
                        AcLoginRecord clickedRecord = mRecords != null && mRecords.size() > adapterPos
                                ? mRecords.get(adapterPos) : null;
                        mItemClickLisener.saveSelectedBind(adapterPos, clickedRecord);
                    }
                }
            });
        }else if(holder instanceof FooterViewHolder){
            FooterViewHolder mholder = (FooterViewHolder) holder;
            // The same value 5 both picks the plural form and fills the tip's format argument.
            String mSummaryText = mholder.summaryView.getContext().getResources().getQuantityString(R.plurals.ac_string_userinfo_history_manager_login_records_tips,
                    5, 5);
            mholder.summaryView.setText(mSummaryText);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 0 gets the record layout.
        if(viewType == 0){
            View viewFooter = LayoutInflater.from(parent.getContext()).inflate(R.layout.ac_layout_item_history_footer, parent, false);
            return new FooterViewHolder(viewFooter);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ac_layout_item_signin_select_other_account, parent, false);
        return new RecordViewHolder(view);
    }

    /**
     * Sets the listener notified when a record's delete icon is clicked.
     * @param listener clickListener
     */
    public void setOnItemClickListener(ItemClickCallback<AcLoginRecord> listener) {
        this.mItemClickLisener = listener;
    }
}
