package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixlalor.account.R;
import com.platform.account.userinfo.data.AcUserCenterHeaderItemBean;
import com.platform.account.userinfo.data.AcUserCenterListItemBean;

import java.util.ArrayList;
import java.util.List;

import app.account.ui.ButtonStateHelper;

/**
 * The rows of the "my" page: the account header (avatar, name and account; signed out, a sign-in
 * prompt in place of the name) and then the setting
 * rows (icon, title, summary or red point text, red point). A tap on the header goes to the
 * header listener, a tap on a row to the row listener. The top and bottom button helpers are
 * optional: the page lays them out again on a configuration change and releases them with its
 * view.
 */
public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    /** Told which row was tapped. */
    public interface Callback {
        void onItemClick(AcUserCenterListItemBean bean);
    }

    /** Told that the account header was tapped. */
    public interface OnHeaderItemClickListener {
        void onHeaderItemClick(AcUserCenterHeaderItemBean header);
    }

    /** The rows shown, in order. */
    public static class AdapterData {
        public final List<AcUserCenterListItemBean> items = new ArrayList<>();
    }

    public final Context context;
    public final AdapterData adapterData = new AdapterData();
    public ButtonStateHelper topHelper;
    public ButtonStateHelper bottomHelper;
    private Callback itemClickListener;
    private OnHeaderItemClickListener headerClickListener;

    public ItemAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(Callback listener) {
        this.itemClickListener = listener;
    }

    public void setOnHeaderItemClickListener(OnHeaderItemClickListener listener) {
        this.headerClickListener = listener;
    }

    /** Shows the given rows in place of the current ones; null shows none. */
    public void setData(List<AcUserCenterListItemBean> list) {
        adapterData.items.clear();
        if (list != null) {
            adapterData.items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return adapterData.items.get(position) instanceof AcUserCenterHeaderItemBean ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return adapterData.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? R.layout.ac_layout_item_user_center_header : R.layout.ac_layout_item_user_center;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AcUserCenterListItemBean bean = adapterData.items.get(position);
        View itemView = holder.itemView;
        if (bean instanceof AcUserCenterHeaderItemBean) {
            AcUserCenterHeaderItemBean header = (AcUserCenterHeaderItemBean) bean;
            ImageView avatarView = itemView.findViewById(R.id.user_center_header_avatar);
            Glide.with(avatarView).load(header.avatarUrl).placeholder(R.drawable.uc_default_avatar_circle)
                    .error(R.drawable.uc_default_avatar_circle).into(avatarView);
            ((TextView) itemView.findViewById(R.id.user_center_header_name))
                    .setText(header.isLogin ? header.userName : context.getString(R.string.ac_usercenter_nologin_tip));
            ((TextView) itemView.findViewById(R.id.user_center_header_account)).setText(header.accountName);
            itemView.setOnClickListener(v -> {
                if (headerClickListener != null) {
                    headerClickListener.onHeaderItemClick(header);
                }
            });
            return;
        }
        ImageView iconView = itemView.findViewById(R.id.user_center_item_icon);
        iconView.setVisibility(bean.isShowIcon ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(bean.iconUrl)) {
            Glide.with(iconView).load(bean.iconUrl).into(iconView);
        } else if (bean.iconRes != 0) {
            iconView.setImageResource(bean.iconRes);
        }
        ((TextView) itemView.findViewById(R.id.user_center_item_title)).setText(bean.title);
        ((TextView) itemView.findViewById(R.id.user_center_item_summary)).setText(bean.getDisplaySummary());
        itemView.findViewById(R.id.user_center_item_red_dot).setVisibility(bean.hasReddot ? View.VISIBLE : View.GONE);
        itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(bean);
            }
        });
    }
}
