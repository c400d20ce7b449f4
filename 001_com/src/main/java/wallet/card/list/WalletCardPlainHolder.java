/*
 * Caches the icon, name, status and divider views of a card row for WalletCardListAdapter, which
 * only sets text, images and visibility on them.
 */
package wallet.card.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlalor.account.R;

public class WalletCardPlainHolder extends RecyclerView.ViewHolder {

    public ImageView iconView;
    public TextView nameView;
    /**
     * Shown only when carrying the support-upload note.
     */
    public TextView statusView;
    public View dividerView;

    public WalletCardPlainHolder(@NonNull View view) {
        super(view);
        iconView = view.findViewById(R.id.icon);
        nameView = view.findViewById(R.id.name_tv);
        statusView = view.findViewById(R.id.status_tv);
        dividerView = view.findViewById(R.id.divider_view);
    }
}
