/*
 * Lists failed cards under one header row. Each card row shows its icon, its name and a
 * failed-upload indicator, and adds the failed text only for shift-out actions. Rows follow the
 * same scheme as WalletCardDeleteAdapter: header rows come first, and card rows are offset by
 * headerCount. View type 0 pairs with WalletCardHeaderHolder and every other type with
 * WalletCardUploadHolder.
 */
package wallet.card.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.nfc.rmcard.bean.WltCardBean;
import com.ixlalor.account.R;
import com.platform.account.glide.ImageLoader;

import java.util.List;

public class WalletCardFailedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public String headerText;
    public int headerCount = 1;
    /**
     * Stored by reference and read on every count and bind, so the caller must pass a non-null
     * list.
     */
    public final List<WltCardBean> cards;

    public WalletCardFailedAdapter(Context context, String headerText, List<WltCardBean> list) {
        this.context = context;
        this.headerText = headerText;
        this.cards = list;
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0 rows and hides the header; 2 cards give 3 rows.
        return cards.isEmpty() ? 0 : cards.size() + headerCount;
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (position < headerCount ? 0 : 1) {
            case 0 :
                WalletCardHeaderHolder headerHolder = (WalletCardHeaderHolder) holder;
                headerHolder.contentView.setText(headerText);
                break;
            case 1 :
                int itemIndex = position - headerCount;
                // The cast holds because onCreateViewHolder builds this holder for every non-zero
                // view type.
                WalletCardUploadHolder itemHolder = (WalletCardUploadHolder) holder;
                WltCardBean bean = cards.get(itemIndex);
                boolean isLast = itemIndex == cards.size() - 1;

                Context context = itemHolder.itemView.getContext();
                ImageLoader.getInstance(context).loadView(context, bean.getCardImgUrl(), R.drawable.ac_wlt_card_default, itemHolder.iconView);
                itemHolder.nameView.setText(bean.getCardName());

                String nextAction = bean.getNextAction();
                // Delete actions, and any other action, fall to the else branch and hide the text.
                boolean isShiftOutOnly = "shiftout".equals(nextAction) || "continue_shiftout".equals(nextAction);
                if (isShiftOutOnly) {
                    // Both branches set visibility because RecyclerView reuses holders, and a row
                    // last bound to a shift-out card would otherwise keep its text.
                    itemHolder.statusView.setVisibility(View.VISIBLE);
                    itemHolder.statusView.setText(context.getResources().getString(R.string.ac_string_delete_wallet_card_upload_state_failed));
                } else {
                    itemHolder.statusView.setVisibility(View.GONE);
                }
                // Unlike the deletion list, this list sets the failed drawable on every card,
                // whatever its status.
                itemHolder.indicatorView.setImageResource(R.drawable.ac_wlt_card_upload_failed);
                itemHolder.indicatorView.setVisibility(View.VISIBLE);

                // Only the last card, at index size minus 1, drops its divider.
                itemHolder.dividerView.setVisibility(isLast ? View.GONE : View.VISIBLE);
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder itemHolder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case 0 :
                itemHolder = new WalletCardHeaderHolder(inflater.inflate(R.layout.ac_layout_header_wallet_card, parent, false));
                break;
            default :
                // Uses the same row layout as the other two card lists.
                itemHolder = new WalletCardUploadHolder(inflater.inflate(R.layout.ac_layout_item_wallet_card, parent, false));
                break;
        }
        return itemHolder;
    }
}
