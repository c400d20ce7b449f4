/*
 * Lists saved login records as selectable card rows, with a checkbox on the record that matches
 * the chosen account, followed by one trailing "other login" row. The caller should set the
 * records, selected account id, login type and click listener before holders are created, because
 * onCreateViewHolder copies the listener into each holder and later calls to
 * setItemOnClickListener do not reach existing holders. The holder's position field carries the
 * view type, 0 for the trailing row and 1 for records, and onBindViewHolder branches on it. Record
 * clicks reach the listener through RecordClickListener; the trailing row uses a ClickRouter
 * instead.
 */
package app.loginrecord;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.itemview.COUIBaseListItemView;
import com.ixlalor.account.R;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import app.common.ui.DpConverter;


import color.ColorResolver;

import p3.ClickRouter;

import card.CardListViewHolder;

public class SelectRecordAdapter extends RecyclerView.Adapter {

    public interface ItemClickListener {
        void onItemClick(View view, int position, AcLoginRecord record);
    }

    public static class SelectViewHolder extends CardListViewHolder {

        public COUIBaseListItemView listItemView;

        public AppCompatCheckBox checkBox;

        public ItemClickListener clickListener;

        /**
         * Set from the view type at creation, not from the adapter position: 0 for the trailing
         * row, 1 for a record row. RecordClickListener passes this value to onItemClick.
         */
        public int position;

        /**
         * Copied when the holder is created and refreshed from the adapter's selection on each
         * bind.
         */
        public String selectedAccountId;

        public String loginType;

        public SelectViewHolder(View itemView, ItemClickListener listener, int position, String selectedAccountId, String loginType) {
            super(itemView);
            this.listItemView = itemView.findViewById(R.id.li_select);
            this.checkBox = itemView.findViewById(R.id.coui_tail_mark);
            this.clickListener = listener;
            this.position = position;
            this.selectedAccountId = selectedAccountId;
            this.loginType = loginType;
        }
    }

    /**
     * Must stay non-null, since getItemCount and getItemViewType call size on it; setRecords must
     * therefore be given a non-null list.
     */
    public List<AcLoginRecord> mRecords = new ArrayList<>();

    public ItemClickListener mClickListener;

    public String selectedAccountId;
    public String loginType = null;

    public void setItemOnClickListener(ItemClickListener listener) {
        mClickListener = listener;
    }

    public void setSelectAccountId(String selectedAccountId) {
        this.selectedAccountId = selectedAccountId;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setRecords(List<AcLoginRecord> records) {
        mRecords = records;
    }

    @Override
    public int getItemCount() {
        //add one more to hold the "Other login" option
        return mRecords.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == mRecords.size()){
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardListViewHolder cardHolder = (CardListViewHolder) holder;
        // Card type is 1 for position 0, 3 for the trailing row and 2 otherwise. With two records,
        // positions 0, 1 and 2 get 1, 2 and 3; with no records, the only row sits at position 0
        // and gets 1.
        int cardType = position == 0 ? 1 : (position == mRecords.size() ? 3 : 2);
        cardHolder.cardPosition = cardType;
        com.garberex.appcompat.cardlist.COUICardListHelper.setItemCardBackground(cardHolder.backgroundView, cardType);
        if (holder instanceof SelectViewHolder) {
            SelectViewHolder itemHolder = (SelectViewHolder) holder;
            // Only record holders look up a record, and for them the position is below
            // mRecords.size(), so the get stays in range.
            AcLoginRecord item = itemHolder.position == 1 ? mRecords.get(position) : null;
            if (0 == itemHolder.position) {
                itemHolder.listItemView.setTitle(itemHolder.listItemView.getContext().getString(R.string.ac_string_ui_other_login));
                itemHolder.listItemView.setTitleColor(ColorStateList.valueOf(ColorResolver.getAttrColor(itemHolder.listItemView.getContext(),R.attr.couiColorPrimaryText)));
                itemHolder.listItemView.setOnClickListener(new ClickRouter(itemHolder,7));
                FrameLayout container = itemHolder.listItemView.findViewById(R.id.img_layout);
                ViewGroup.LayoutParams containerLP = container.getLayoutParams();
                // Margins on the image container are cleared only when its params are LinearLayout
                // params; the params are set back either way.
                if(containerLP instanceof LinearLayout.LayoutParams){
                    ((LinearLayout.LayoutParams)containerLP).setMarginStart(0);
                    ((LinearLayout.LayoutParams)containerLP).setMarginEnd(0);
                }
                container.setLayoutParams(containerLP);
                // The trailing row never shows a checkbox.
                itemHolder.checkBox.setVisibility(View.GONE);
            } else if (1 == itemHolder.position && item != null) {

                // Only the first row gets a 12dp top margin; other rows are reset to 0 because a
                // reused holder may earlier have been the first row.
                if(position == 0){
                    //manage first item
                    ViewGroup.MarginLayoutParams itemLayoutParams = (RecyclerView.LayoutParams)itemHolder.itemView.getLayoutParams();
                    itemLayoutParams.topMargin = DpConverter.dpToPx(itemHolder.itemView.getContext(), 12);
                    itemHolder.itemView.setLayoutParams(itemLayoutParams);
                }else{
                    ViewGroup.MarginLayoutParams itemLayoutParams = (RecyclerView.LayoutParams)itemHolder.itemView.getLayoutParams();
                    itemLayoutParams.topMargin = 0;
                    itemHolder.itemView.setLayoutParams(itemLayoutParams);
                }

                itemHolder.listItemView.setTitle(item.getUserNameMask());
                String avatarURI = item.getAvatarUrl();
                // Without an avatar URL the icon view is left as it is. With one, the image loader
                // is given the URL, a 36dp pixel size and the default avatar resource, and the
                // icon is sized to 36dp square.
                if(!TextUtils.isEmpty(avatarURI)){
                    int px = DpConverter.dpToPx(itemHolder.listItemView.getContext(), 36f);
                    ImageView view = itemHolder.listItemView.getIconView();
                    ImageLoader.getInstance(itemHolder.listItemView.getContext()).setCircularImage(view, avatarURI, true, px, R.drawable.uc_default_avatar_circle, false);
                    ViewGroup.LayoutParams lp = view.getLayoutParams();
                    lp.width = DpConverter.dpToPx(view.getContext(),36);
                    lp.height = DpConverter.dpToPx(view.getContext(),36);
                    view.setLayoutParams(lp);
                    view.setVisibility(View.VISIBLE);
                }
                itemHolder.listItemView.setSummary(item.getAccountIdMask());
                itemHolder.listItemView.setOnClickListener(new RecordClickListener(itemHolder, item));
                itemHolder.checkBox.setVisibility(View.VISIBLE);
                // Selection state is copied on every bind, so rows reflect the latest
                // setSelectAccountId and setLoginType, but only once they are bound again.
                itemHolder.selectedAccountId = selectedAccountId;
                itemHolder.loginType = loginType;
                // An empty selection leaves every row unchecked. For login type "biometrics" the
                // selection is compared with the record's ssoid; otherwise it is compared with
                // either its full or its masked account id.
                if (TextUtils.isEmpty(itemHolder.selectedAccountId)){
                    itemHolder.checkBox.setChecked(false);
                }else if ("biometrics".equals(itemHolder.loginType)){
                    itemHolder.checkBox.setChecked(item.getSsoid().equals(itemHolder.selectedAccountId));
                }else {
                    itemHolder.checkBox.setChecked(itemHolder.selectedAccountId.equals(item.getAccountId()) ||
                            itemHolder.selectedAccountId.equals(item.getAccountIdMask()));
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ac_layout_item_history_select, parent, false);
        // The view type becomes the holder's position field, and the listener, selected id and
        // login type are copied as they stand now.
        return new SelectViewHolder(view, mClickListener, viewType, selectedAccountId, loginType);
    }


}
