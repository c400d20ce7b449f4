/*
 * Caches the icon, name, status, indicator and divider views of a card row for
 * WalletCardFailedAdapter, which sets all five on each bind.
 */
package wallet.card.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlalor.account.R;

public class WalletCardUploadHolder extends RecyclerView.ViewHolder {

    public ImageView iconView;
    public TextView nameView;
    public TextView statusView;
    /**
     * WalletCardFailedAdapter always shows this view, with the failed-upload drawable.
     */
    public ImageView indicatorView;
    public View dividerView;
    
    public WalletCardUploadHolder(@NonNull View view) {
        super(view);
        iconView = view.findViewById(R.id.icon);
        nameView = view.findViewById(R.id.name_tv);
        statusView = view.findViewById(R.id.status_tv);
        indicatorView = view.findViewById(R.id.indicator);
        dividerView = view.findViewById(R.id.divider_view);
    }
}
