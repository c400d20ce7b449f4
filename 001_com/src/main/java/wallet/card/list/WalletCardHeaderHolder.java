/*
 * Holds the header row's content_tv text view, which each adapter fills with its headerText.
 */
package wallet.card.list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlalor.account.R;

public class WalletCardHeaderHolder extends RecyclerView.ViewHolder {

    public TextView contentView;

    public WalletCardHeaderHolder(@NonNull View view) {
        super(view);
        contentView = view.findViewById(R.id.content_tv);
    }
}
