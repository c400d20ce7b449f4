/*
 * Feeds a RecyclerView for logout confirmation. The first headerCount rows show the header text,
 * and each later row shows one ThirdModuleBean's icon and name. Positions below headerCount get
 * view type 0 and a HeaderViewHolder, and the rest get type 1 and a ThirdModuleViewHolder. A list
 * position maps to module index position minus headerCount. In a grid, header rows span the full
 * width while module rows take one cell each.
 */
package sign.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BulletSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlalor.account.R;
import com.platform.account.sign.logout.data.ThirdModuleBean;

import java.util.Collections;
import java.util.List;

import account.nearlog.LogUtil2;

public class LogoutConfirmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public final Context context;
  public final List<ThirdModuleBean> modules;
  public final boolean remindMode;
  /**
   * Item count, view type, span lookup and binding all read headerCount, so any change must stay
   * consistent across all of them. With the default of 1, only position 0 is a header.
   */
  public int headerCount = 1;

  public LogoutConfirmAdapter(
      Context context, List<ThirdModuleBean> modules, boolean remindMode) {
    this.context = context;
    // A null list becomes an empty one, so later size and get calls need no null checks.
    this.modules = modules == null ? Collections.emptyList() : modules;
    this.remindMode = remindMode;
  }

  @Override
  public int getItemCount() {
    // Example: three modules give 1 + 3 = 4 items, and an empty list still gives the single header
    // row.
    return modules.isEmpty() ? headerCount : headerCount + modules.size();
  }

  @Override
  public int getItemViewType(int position) {
    return (position < headerCount) ? 0 : 1;
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
    if (layoutManager instanceof GridLayoutManager) {
      GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
      // header rows span the full width
      gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
          boolean isHeader = position >= 0 && position < headerCount;
          // With a span count of 3, the header takes all 3 columns and modules fill 3 per row.
          return isHeader ? gridLayoutManager.getSpanCount() : 1;
        }
      });
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
    LayoutInflater layoutInflater = LayoutInflater.from(context);
    // Type 0 comes only from getItemViewType for header positions; every other type gets a module
    // row.
    if (i == 0) {
      return new HeaderViewHolder(
          layoutInflater.inflate(R.layout.ac_layout_header_logout_confirm, parent, false));
    }

    return new ThirdModuleViewHolder(
        layoutInflater.inflate(R.layout.ac_layout_item_layout_confirm, parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    if (position < headerCount) {
      HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
      // remindMode picks only the main content string; the serious-content string is the same in
      // both modes.
      if (remindMode) {
        headerViewHolder.contentView.setText(
            context.getString(R.string.ac_string_exit_remind_content));
      } else {
        headerViewHolder.contentView.setText(
            context.getString(R.string.ac_string_exit_confirm_content));
      }
      headerViewHolder.deleteContentView.setText(
          context.getString(R.string.ac_string_exit_remind_serious_content));
      // Both bullet views receive the same zero-length spannable, which carries one BulletSpan.
      Spannable spannableString = new SpannableString("");
      spannableString.setSpan(new BulletSpan(), 0, 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      headerViewHolder.bulletView1.setText(spannableString);
      headerViewHolder.bulletView2.setText(spannableString);
    } else {
      ThirdModuleViewHolder thirdModuleViewHolder = (ThirdModuleViewHolder) viewHolder;
      // With one header, position 2 reads modules.get(1).
      ThirdModuleBean thirdModuleBean = modules.get(position - headerCount);
      thirdModuleViewHolder.bindThirdModule(thirdModuleBean);
    }
  }

  public static class ThirdModuleViewHolder extends RecyclerView.ViewHolder {

    public ImageView iconView;
    public TextView nameView;

    public ThirdModuleViewHolder(View view) {
      super(view);
      iconView = view.findViewById(R.id.iv_app_icon);
      nameView = view.findViewById(R.id.tv_app_name);
    }

    public void bindThirdModule(ThirdModuleBean thirdModuleBean) {
      // A null bean is logged, and the views are left as they were.
      if (thirdModuleBean == null) {
        LogUtil2.logInfoTagged("LogoutConfirmAdapter", "ThirdModuleBean is null!");
        return;
      }
      iconView.setImageDrawable(thirdModuleBean.moduleIcon);
      nameView.setText(thirdModuleBean.moduleName);
    }
  }

  public static class HeaderViewHolder extends RecyclerView.ViewHolder {
    public TextView contentView;
    public TextView deleteContentView;
    public TextView bulletView1;
    public TextView bulletView2;

    public HeaderViewHolder(View view) {
      super(view);
      contentView = view.findViewById(R.id.content_tv);
      deleteContentView = view.findViewById(R.id.tv_delete_content);
      bulletView1 = view.findViewById(R.id.tv_bullet1);
      bulletView2 = view.findViewById(R.id.tv_bullet2);
    }
  }
}
