/*
 * bindItem fills one inflated service row from a bean. Every optional part is shown or hidden on
 * each bind, because holders are reused across beans. Taps are routed to two separate listeners,
 * one for the row and one for the conflict text. Both listeners are read at tap time and skipped
 * when null.
 */
package adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixlalor.account.R;
import com.platform.account.userinfo.data.AcUserInfoServiceItemBean;

import app.adapter.GroupedAdapter;

/**
 * The rows of the personal information page: name, detail, optional description, picture, red
 * point, arrow and conflict marker of each service item.
 */
public class ServiceInfoAdapter extends GroupedAdapter<AcUserInfoServiceItemBean> {

    public interface OnItemClickListener {
        void onServiceItemClick(AcUserInfoServiceItemBean bean);
    }

    public interface Callback {
        void onConflictClick(AcUserInfoServiceItemBean bean);
    }

    /**
     * Public and settable at any time. A change applies to rows already bound, because the click
     * lambdas read these fields when tapped.
     */
    public OnItemClickListener itemClickListener;
    public Callback conflictClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnConflictClickListener(Callback listener) {
        conflictClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ac_layout_item_userinfo_service, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, AcUserInfoServiceItemBean bean) {
        View itemView = holder.itemView;
        ((TextView) itemView.findViewById(R.id.tv_service_name)).setText(bean.serviceName);
        TextView detailView = itemView.findViewById(R.id.tv_service_detail);
        detailView.setText(bean.serviceDetail);
        // A colour of 0 keeps the layout's own text colour.
        if (bean.serviceDetailCol != 0) {
            // serviceDetailCol is a colour resource id, resolved against the row's context.
            detailView.setTextColor(ContextCompat.getColor(itemView.getContext(), bean.serviceDetailCol));
        }
        TextView descriptionView = itemView.findViewById(R.id.tv_service_description);
        descriptionView.setText(bean.serviceDescription);
        // A null or empty description hides the line, so it takes no space.
        descriptionView.setVisibility(TextUtils.isEmpty(bean.serviceDescription) ? View.GONE : View.VISIBLE);
        ImageView imageView = itemView.findViewById(R.id.iv_service_img);
        // Without an image address the picture is hidden and Glide is not called.
        if (TextUtils.isEmpty(bean.imgUrl)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            Glide.with(imageView).load(bean.imgUrl).into(imageView);
        }
        // Label status "1" shows the red point.
        itemView.findViewById(R.id.v_service_red_dot).setVisibility("1".equals(bean.labelStatus) ? View.VISIBLE : View.GONE);
        // The arrow follows showArrow alone.
        itemView.findViewById(R.id.iv_service_arrow).setVisibility(bean.showArrow ? View.VISIBLE : View.GONE);
        TextView conflictView = itemView.findViewById(R.id.tv_service_conflict);
        conflictView.setText(bean.conflictMsg);
        // The conflict text is set on every bind but shown only when conflict is true.
        conflictView.setVisibility(bean.conflict ? View.VISIBLE : View.GONE);
        // The conflict text has its own click listener, so a tap on it goes to the conflict
        // callback and not to the row listener.
        conflictView.setOnClickListener(v -> {
            if (conflictClickListener != null) {
                conflictClickListener.onConflictClick(bean);
            }
        });
        itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onServiceItemClick(bean);
            }
        });
    }
}
