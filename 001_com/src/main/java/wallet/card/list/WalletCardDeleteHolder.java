/*
 * Binds one card row of the deletion list, turning a card's next action and card status into an
 * indicator drawable and a status string. updateStatus first checks whether the action belongs to
 * the shift-out or the delete flow, and picks the indicator from the status. It then picks the
 * text: shift-out actions always show text, while delete actions show it only during "start". Any
 * other action hides both views and stops there.
 */
package wallet.card.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.nfc.rmcard.bean.WltCardBean;
import com.ixlalor.account.R;

public class WalletCardDeleteHolder extends RecyclerView.ViewHolder {

    public ImageView iconView;
    public TextView nameView;
    public TextView statusView;
    public ImageView indicatorView;
    public View dividerView;

    public WalletCardDeleteHolder(@NonNull View view) {
        super(view);
        iconView = view.findViewById(R.id.icon);
        nameView = view.findViewById(R.id.name_tv);
        statusView = view.findViewById(R.id.status_tv);
        indicatorView = view.findViewById(R.id.indicator);
        dividerView = view.findViewById(R.id.divider_view);
    }

    /**
     * True only for "shiftout" and "continue_shiftout"; a null or any other action gives false.
     */
    public final boolean isShiftOutAction(@Nullable String action) {
        return "shiftout".equals(action) || "continue_shiftout".equals(action);
    }

    public void updateStatus(boolean needUpdate, WltCardBean bean) {
        // A false flag leaves the views exactly as they were, so a payload value other than 0
        // skips the redraw.
        if (!needUpdate) {
            return;
        }
        Context context = itemView.getContext();
        // Despite its name, this local also covers "delete" and "continue_delete", so it gates
        // both flows.
        boolean isShiftOutAction = isShiftOutAction(bean.getNextAction())
                || "delete".equals(bean.getNextAction())
                || "continue_delete".equals(bean.getNextAction());
        if (isShiftOutAction) {
            // -1 marks "no drawable", so a status other than start, success or fail hides the
            // indicator.
            int indicatorResId = -1;
            if ("start".equals(bean.getCardStatus())) {
                indicatorResId = R.drawable.ac_wlt_card_uploading;
            } else if ("success".equals(bean.getCardStatus())) {
                indicatorResId = R.drawable.ac_wlt_card_upload_succeed;
            } else if ("fail".equals(bean.getCardStatus())) {
                indicatorResId = R.drawable.ac_wlt_card_upload_failed;
            }

            if (indicatorResId == -1) {
                indicatorView.setVisibility(View.GONE);
            } else {
                indicatorView.setVisibility(View.VISIBLE);
                indicatorView.setImageResource(indicatorResId);
            }

        } else {
            // Neither shift-out nor delete: nothing to show
            statusView.setVisibility(View.GONE);
            indicatorView.setVisibility(View.GONE);
            return;
        }
        if (isShiftOutAction(bean.getNextAction())) {
            // The wait string is the default, so under a shift-out action a null or unknown status
            // still shows text. For example, "continue_shiftout" with no status shows the wait
            // string and no indicator.
            int statusResId = R.string.ac_string_delete_wallet_card_upload_state_wait;
            if ("start".equals(bean.getCardStatus())) {
                statusResId = R.string.ac_string_delete_wallet_card_upload_state_uploading;
            } else if ("success".equals(bean.getCardStatus())) {
                statusResId = R.string.ac_string_delete_wallet_card_upload_state_succeed;
            } else if ("fail".equals(bean.getCardStatus())) {
                statusResId = R.string.ac_string_delete_wallet_card_upload_state_failed;
            }
            statusView.setText(context.getResources().getString(statusResId));
            statusView.setVisibility(View.VISIBLE);
        } else {
            // Delete actions get text only for "start". For example, "delete" with "success" shows
            // the succeed drawable and hides the text.
            int statusResId = -1;
            if ("start".equals(bean.getCardStatus())) {
                statusResId = R.string.ac_string_delete_wallet_card_delete_state_deleting;
            }
            if (statusResId == -1) {
                statusView.setVisibility(View.GONE);
            } else {
                statusView.setVisibility(View.VISIBLE);
                statusView.setText(context.getResources().getString(statusResId));
            }
        }
    }
}
