/*
 * Shows a flat list of CountryHeader entries in a RecyclerView, where some entries are section
 * headers and the rest are countries. getItemViewType marks each entry as a header (1) or a
 * country (0), onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it from
 * the same index. The nameOnly and prefixOnly flags choose what a country row shows, and each
 * country row gets a CountryClickListener that reads this adapter's public list, context and
 * listener fields.
 */
package app.country.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlalor.account.R;
import com.platform.account.country.bean.Country;
import com.platform.account.country.bean.CountryHeader;

import java.util.List;

import app.common.ui.DpConverter;
import countryapi.ResultCallback;

public class CountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null, which gives zero items; CountryClickListener indexes it by the position bound
     * to the row.
     */
    public List<CountryHeader> countries;
    public Context context;
    public ResultCallback<Country> listener;
    public boolean prefixOnly;
    public boolean nameOnly;

    public CountryAdapter(boolean prefixOnly, boolean nameOnly, List<CountryHeader> list, Context context, boolean z, ResultCallback<Country> listener) {
        this.countries = list;
        this.prefixOnly = prefixOnly;
        this.nameOnly = nameOnly;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int i) {
        int viewType;
        if (this.countries.get(i).isHeader) {
            viewType = 1;
        } else {
            viewType = 0;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        List<CountryHeader> list = this.countries;
        int i;
        if (list == null) {
            i = 0;
        } else {
            i = list.size();
        }
        return i;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // In both flag branches prefixView is hidden but still gets its text below. With
        // prefixOnly, the name view shows the mobile prefix instead of the name.
        if (viewHolder instanceof CountryViewHolder) {
            // nameOnly takes precedence over prefixOnly.
            if (this.nameOnly) {
                ((CountryViewHolder) viewHolder).prefixView.setVisibility(View.GONE);
                ((CountryViewHolder) viewHolder).nameView.setText(this.countries.get(i).name);
            } else if (this.prefixOnly) {
                ((CountryViewHolder) viewHolder).prefixView.setVisibility(View.GONE);
                ((CountryViewHolder) viewHolder).nameView.setText(this.countries.get(i).mobilePrefix);
            } else {
                ((CountryViewHolder) viewHolder).prefixView.setVisibility(View.VISIBLE);
                ((CountryViewHolder) viewHolder).nameView.setText(this.countries.get(i).name);
            }
            ((CountryViewHolder) viewHolder).prefixView.setText(this.countries.get(i).mobilePrefix);
            // The position is fixed at bind time, so rows must be rebound after the list changes;
            // otherwise a tap reads another entry.
            viewHolder.itemView.setOnClickListener(new CountryClickListener(this, i));
        }
        if (viewHolder instanceof HeaderViewHolder) {
            TextView tv = ((HeaderViewHolder) viewHolder).header;
            tv.setText(this.countries.get(i).header);
            // This cast needs the header TextView's parent in the pinned-header layout to be a
            // RelativeLayout; any other parent throws ClassCastException.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv.getLayoutParams();
            int px;
            // A header at index 0 gets a 12 dp top margin and any later header gets 16 dp, so a
            // header at index 5 gets dpToPx(16).
            if (i == 0) {
                px = 12;
            } else {
                px = 16;
            }
            lp.topMargin = DpConverter.dpToPx(tv.getContext(), (float) px);
            tv.setLayoutParams(lp);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate;
        LayoutInflater from = LayoutInflater.from(this.context);
        // Must match getItemViewType: 1 inflates the header layout and any other value inflates
        // the country row.
        if (i == 1) {
            inflate = from.inflate(R.layout.ac_layout_item_country_pinned_header, viewGroup, false);
            return new HeaderViewHolder(inflate);
        }
        inflate = from.inflate(R.layout.ac_layout_item_country_select_code, viewGroup, false);
        return new CountryViewHolder(inflate);
    }

    public static class CountryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView prefixView;

        public CountryViewHolder(final View v) {
            super(v);
            nameView = (TextView) v.findViewById(R.id.country);
            prefixView = (TextView) v.findViewById(R.id.mobile_prefix);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView header;

        public HeaderViewHolder(final View v) {
            super(v);
            header = (TextView) v.findViewById(R.id.pinned_header);
        }
    }
}
