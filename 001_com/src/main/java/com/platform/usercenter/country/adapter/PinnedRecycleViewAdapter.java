/*
 * Binds a flat list of CountryHeader entries to a RecyclerView in which some entries are pinned
 * headers and the rest are selectable country rows. Each entry's g flag picks the row type, and
 * onCreateViewHolder inflates the matching layout for that type. Tapping a country row stores its
 * e value in a favourites record kept as JSON in shared preferences, using a background executor.
 * The tap also reports the entry to the click listener at once.
 */
package com.platform.usercenter.country.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.usercenter.country.bean.Country;
import com.platform.usercenter.country.bean.CountryHeader;
import com.platform.usercenter.country.bean.FavorCountry;
import com.platform.usercenter.countrycode.R;

import java.util.List;

import json.JsonFieldUtils;
import log.Logger;
import prefs.PrefsHelper;
import executor.AsyncExecutor;
import listener.ItemClickListener;

public class PinnedRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null; getItemCount then reports zero rows, so the RecyclerView requests no positions.
     */
    private List<CountryHeader> countryList;
    private boolean showLocalName;
    private Context context;
    private ItemClickListener<Country> itemClickListener;
    private boolean showNameOnly;

    /**
     * Keeps the passed list reference rather than a copy, so getCountryList returns that same
     * list.
     */
    public PinnedRecycleViewAdapter(boolean showLocalName, boolean showNameOnly,
                                    List<CountryHeader> countryList, Context context,
                                    boolean showAutoVerifyCountry,
                                    ItemClickListener<Country> itemClickListener) {
        this.countryList = countryList;
        this.showLocalName = showLocalName;
        this.showNameOnly = showNameOnly;
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Reads the saved JSON and starts a new FavorCountry only when the stored string is exactly
     * empty; otherwise it parses that string. It then adds the new code through addCallingCode and
     * writes the whole record back under the same key.
     */
    private static void saveFavorCountry(@NonNull Context context, String newFavorCountryCallingCode) {
        String json = PrefsHelper.getString(context,
                "key_favor_select_country_callingcode");

        FavorCountry favorCountryBO;
        if ("".equals(json)) {
            favorCountryBO = new FavorCountry();
        } else {
            favorCountryBO = JsonFieldUtils.fromJson(json, FavorCountry.class);
        }

        favorCountryBO.addCallingCode(newFavorCountryCallingCode);

        SharedPreferences sharedPreferences = PrefsHelper.getSharedPreference(context);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // without reporting failure.
        sharedPreferences.edit()
                .putString("key_favor_select_country_callingcode",
                        JsonFieldUtils.toJson(favorCountryBO))
                .apply();
        Logger.info("Select Country:PinnedRecycleViewAdapter", "Favor Country has been saved");

    }

    public List<CountryHeader> getCountryList() {
        return countryList;
    }

    @Override
    public int getItemCount() {
        return countryList == null ? 0 : countryList.size();
    }

    // 1: pinned header row, 0: country row
    @Override
    public int getItemViewType(int position) {
        // Rows whose g is true become pinned headers (type 1); onCreateViewHolder relies on these
        // two values.
        if (countryList.get(position).g) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int i) {
        if (holder instanceof CountryViewHolder) {
            // showNameOnly takes precedence over showLocalName: name-only mode shows a, local-name
            // mode shows f, and the default shows a with the prefix visible.
            if (showNameOnly) {
                ((CountryViewHolder) holder).prefixText.setVisibility(View.GONE);
                ((CountryViewHolder) holder).nameText.setText(countryList.get(i).a);
            } else if (showLocalName) {
                ((CountryViewHolder) holder).prefixText.setVisibility(View.GONE);
                ((CountryViewHolder) holder).nameText.setText(countryList.get(i).f);
            } else {
                ((CountryViewHolder) holder).prefixText.setVisibility(View.VISIBLE);
                ((CountryViewHolder) holder).nameText.setText(countryList.get(i).a);
            }
            ((CountryViewHolder) holder).prefixText.setText(countryList.get(i).f);

            // The listener keeps the position i given at bind time and reads the entry at that
            // index when tapped.
            holder.itemView.setOnClickListener(v -> {
                Logger.info("Select Country:PinnedRecycleViewAdapter", "Item Click");

                CountryHeader bo = countryList.get(i);
                String countryCode = bo.e;
                // The save is queued and not awaited, so the click listener runs before the
                // favourite is written.
                saveFavorCountryAsync(context, countryCode);

                itemClickListener.onItemClick(countryList.get(i));
            });
        }
        // Header rows show the entry's h value; only the view-holder type decides which branch
        // runs.
        if (holder instanceof PinnedHeaderViewHolder) {
            ((PinnedHeaderViewHolder) holder).headerText.setText(countryList.get(i).h);
        }
    }

    private void saveFavorCountryAsync(@NonNull final Context context, final String countryCode) {
        // Runs the preference read, JSON work and write off the calling thread.
        AsyncExecutor.getInstance().execute(
                () -> saveFavorCountry(context, countryCode)
        );
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // View type 1 gets the pinned header layout; any other value gets the country row layout.
        if (i == 1) {
            View view = inflater.inflate(R.layout.item_pinned_header, viewGroup, false);
            return new PinnedHeaderViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_select_country_code, viewGroup, false);
            return new CountryViewHolder(view);
        }
    }

    /**
     * Caches the two text views, looked up once per inflated country row.
     */
    private static class CountryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView prefixText;

        public CountryViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.country);
            prefixText = itemView.findViewById(R.id.mobile_prefix);
        }
    }

    private static class PinnedHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView headerText;

        public PinnedHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            headerText = (TextView) itemView.findViewById(R.id.pinned_header);
        }
    }
}
