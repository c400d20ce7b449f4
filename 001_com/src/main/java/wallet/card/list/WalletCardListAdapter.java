/*
 * Lists wallet cards under one header row, showing each card's icon and name. For shift-out
 * actions it adds a note that the card supports upload, and it does no status or indicator
 * drawing. It uses the same header and offset scheme as the other two adapters, pairing view type
 * 0 with WalletCardHeaderHolder and every other type with WalletCardPlainHolder.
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

public class WalletCardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public String headerText;
    public int headerCount = 1;
    /**
     * Kept by reference and read on every count and bind, so it must be non-null.
     */
    public final List<WltCardBean> cards;

    public WalletCardListAdapter(Context context, String headerText, List<WltCardBean> list) {
        this.context = context;
        this.headerText = headerText;
        this.cards = list;
    }

    @Override
    public int getItemCount() {
        // The row count is the number of cards plus headerCount, or 0 when there are no cards; 1
        // card gives 2 rows.
        return cards.isEmpty() ? 0 : cards.size() + headerCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Setting headerCount to 0 removes the header; a larger value makes each of those leading
        // positions show headerText.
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
                WalletCardPlainHolder itemHolder = (WalletCardPlainHolder) holder;
                WltCardBean bean = cards.get(itemIndex);
                boolean isLast = itemIndex == cards.size() - 1;

                Context context = itemHolder.itemView.getContext();
                ImageLoader.getInstance(context).loadView(context, bean.getCardImgUrl(), R.drawable.ac_wlt_card_default, itemHolder.iconView);
                itemHolder.nameView.setText(bean.getCardName());

                String nextAction = bean.getNextAction();
                // Only "shiftout" and "continue_shiftout" show the note; a null action hides it.
                boolean isShiftOutOnly = "shiftout".equals(nextAction) || "continue_shiftout".equals(nextAction);
                // Visibility is set in both branches because recycled holders keep the previous
                // card's state.
                if (isShiftOutOnly) {
                    itemHolder.statusView.setVisibility(View.VISIBLE);
                    itemHolder.statusView.setText(context.getResources().getString(R.string.ac_string_delete_wallet_card_support_upload));
                } else {
                    itemHolder.statusView.setVisibility(View.GONE);
                }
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
                // WalletCardPlainHolder looks up no indicator, so this list never touches that
                // view of the shared layout.
                itemHolder = new WalletCardPlainHolder(inflater.inflate(R.layout.ac_layout_item_wallet_card, parent, false));
                break;
        }
        return itemHolder;
    }
}
