/*
 * Shows wallet cards for the deletion flow as one header row followed by one row per card, binding
 * each card's icon, name, divider and shift-out or delete progress from a WltCardBean.
 * onCreateViewHolder pairs view type 0 with WalletCardHeaderHolder and every other type with
 * WalletCardDeleteHolder, and onBindViewHolder casts using the same position test, so the two must
 * change together. Status is drawn by WalletCardDeleteHolder.updateStatus on a full bind, and
 * again on a payload bind whose first element is an Integer.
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

import java.util.Collections;
import java.util.List;

public class WalletCardDeleteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public String headerText;
    public int headerCount = 1;
    /**
     * Never null: a null constructor list becomes an empty list, which yields zero rows and so
     * hides the header as well.
     */
    public final List<WltCardBean> cards;

    public WalletCardDeleteAdapter(Context context, String headerText, List<WltCardBean> list) {
        this.context = context;
        this.headerText = headerText;
        this.cards = list == null ? Collections.emptyList() : list;
    }

    @Override
    public int getItemCount() {
        // An empty list yields 0 rows, so a lone header never shows. With 3 cards and headerCount
        // 1 there are 4 rows: position 0 is the header, and positions 1 to 3 map to cards 0 to 2.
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
                WalletCardDeleteHolder itemHolder = (WalletCardDeleteHolder) holder;
                WltCardBean bean = cards.get(itemIndex);
                // Only the final card hides its divider; with 3 cards that is index 2.
                boolean isLast = itemIndex == cards.size() - 1;

                Context context = itemHolder.itemView.getContext();
                ImageLoader.getInstance(context).loadView(context, bean.getCardImgUrl(), R.drawable.ac_wlt_card_default, itemHolder.iconView);
                itemHolder.nameView.setText(bean.getCardName());

                itemHolder.dividerView.setVisibility(isLast ? View.GONE : View.VISIBLE);
                // Passing true means a full bind always redraws the status text and the indicator.
                itemHolder.updateStatus(true, bean);
                break;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (holder instanceof WalletCardDeleteHolder) {
                // An Integer payload of 0 asks for a status refresh
                if (payloads.get(0) instanceof Integer) {
                    // The card index is the position minus the header rows, as in the full bind. A
                    // non-zero Integer makes updateStatus return without touching the views, and
                    // only the first payload is read.
                    int offset = position - headerCount;
                    ((WalletCardDeleteHolder) holder).updateStatus(((int)payloads.get(0)) == 0, cards.get(offset));
                }
            }

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder itemHolder = null;
        // Inflates with the adapter's own context, and attachToRoot false leaves attaching the
        // view to RecyclerView.
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case 0 :
                itemHolder = new WalletCardHeaderHolder(inflater.inflate(R.layout.ac_layout_header_wallet_card, parent, false));
                break;
            default :
                itemHolder = new WalletCardDeleteHolder(inflater.inflate(R.layout.ac_layout_item_wallet_card, parent, false));
                break;
        }
        return itemHolder;
    }

}
