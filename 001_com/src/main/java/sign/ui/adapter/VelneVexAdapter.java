/*
 * Shows a list of AcVelneVexListBean entries, one row per entry, each with a title, detail text
 * and left icon taken from the bean. Every row uses the same layout and view holder. The holder
 * tells a COUIRecyclerView divider decoration to draw a divider for every row, aligned from the
 * title view to the detail view.
 */
package sign.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlalor.account.R;
import com.platform.account.sign.boot.bean.AcVelneVexListBean;

import java.util.List;

public class VelneVexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public List<AcVelneVexListBean> items;
  public Context context;

  public class VelneVexViewHolder extends RecyclerView.ViewHolder
      implements COUIRecyclerView.ICOUIDividerDecorationInterface {

    public TextView titleView;
    public TextView detailView;
    public ImageView iconView;

    public VelneVexViewHolder(View itemView) {
      super(itemView);
      titleView = itemView.findViewById(R.id.boot_title);
      detailView = itemView.findViewById(R.id.boot_detail);
      iconView = itemView.findViewById(R.id.left_icon_boot);
    }

    @Override
    public boolean drawDivider() {
      return true;
    }

    @Override
    public View getDividerStartAlignView() {
      return titleView;
    }

    @Override
    public View getDividerEndAlignView() {
      return detailView;
    }
  }

  public VelneVexAdapter(Context context, List<AcVelneVexListBean> items) {
    this.context = context;
    this.items = items;
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty, so no row is bound. onBindViewHolder reads the list without a
    // check, so a list that is shown must stay non-null.
    return items != null ? items.size() : 0;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.ac_layout_item_boot_guide_list, parent, false);
    return new VelneVexViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    VelneVexViewHolder velneVexViewHolder = (VelneVexViewHolder) holder;
    AcVelneVexListBean guideBean = items.get(position);
    // setImageResource takes an int resource ID, so iconRes must name a drawable resource.
    velneVexViewHolder.titleView.setText(guideBean.titleRes);
    velneVexViewHolder.detailView.setText(guideBean.contentRes);
    velneVexViewHolder.iconView.setImageResource(guideBean.iconRes);
  }
}
