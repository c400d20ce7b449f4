/*
 * Shows the secondary login options as a RecyclerView list, one row per LoginRegisterTypeConfig,
 * each with an icon and a title. setData replaces the whole list and redraws it. Each bound row
 * gets a SecondLoginClickListener, which reads itemClickListener and the holder's position only at
 * tap time. A tap does nothing while no item listener is set.
 */
package login.second;

import android.content.Context;
import android.support.v4.media.ViewLogOutlines;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlalor.account.R;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;

import java.util.List;

import app.common.io.DeviceInfo2;

public class SecondLoginAdapter extends RecyclerView.Adapter<SecondLoginAdapter.SecondLoginViewHolder> {
    public OnItemClickListener itemClickListener;
    public List<LoginRegisterTypeConfig> configs;

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        List<LoginRegisterTypeConfig> list = this.configs;
        // A null list, as before the first setData call, shows no rows.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public SecondLoginViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewLogOutlines.inflateFromParent(parent, R.layout.ac_layout_item_signin_login_component, parent, false);
        return new SecondLoginViewHolder(view);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(SecondLoginViewHolder holder, int i) {
        // configs is not null-checked here; rows are only bound for positions below getItemCount,
        // which is zero while configs is null.
        LoginRegisterTypeConfig config = this.configs.get(i);
        int secondLoginIcon = config.getSecondLoginIcon();
        int secondTextString = config.getSecondTextString();

        // A zero resource id means no icon; clearing the drawable keeps a recycled row from
        // showing the previous item's icon.
        if (secondLoginIcon != 0) {
            holder.iconView.setImageResource(secondLoginIcon);
        } else {
            holder.iconView.setImageDrawable(null);
        }
        // In the same way, a zero text id clears the title left over in a reused row.
        if (secondTextString != 0) {
            holder.titleView.setText(secondTextString);
        } else {
            holder.titleView.setText("");
        }
        // A new listener is attached on each bind; it resolves the position when clicked, so it
        // stays correct after rows move.
        holder.itemView.setOnClickListener(new SecondLoginClickListener(this, holder));
    }

    public void setData(List<LoginRegisterTypeConfig> configs) {
        this.configs = configs;
        // Every row is redrawn, because the whole list may have been replaced.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public static class SecondLoginViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public LinearLayoutCompat contentLayout;
        public final TextView titleView;

        public SecondLoginViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.iv_component_icon);
            titleView = view.findViewById(R.id.tv_component_title);
            contentLayout = view.findViewById(R.id.llc_content);

            int width;
            Context context = contentLayout.getContext();
            // The row width depends on the device: tablets use the 128_4 dimension, foldables in
            // folding mode "1" use the 93 dimension, and all other devices use the 64_4 dimension.
            if (DeviceInfo2.isTablet()) {
                width = context.getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_128_4_dp);
            } else if (DeviceInfo2.isFoldDevice() && TextUtils.equals(DeviceInfo2.getFoldingMode(context), "1")) {
                width = context.getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_93_dp);
            } else {
                width = context.getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_64_4_dp);
            }
            // The row gets a fixed width and a height that wraps its content, and its children are
            // laid out vertically.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            contentLayout.setLayoutParams(params);
            contentLayout.setOrientation(LinearLayout.VERTICAL);
        }
    }

    /**
     * Has no methods; SecondLoginClickListener casts it to ListenerAdapter to reach the fragment
     * behind it.
     */
    public interface OnItemClickListener {

    }

}
