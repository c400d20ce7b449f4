/*
 * A RecyclerView adapter that lists switchable account functions as a card group. Each switch's
 * checked state is read from AccountSpHelper under the entity key joined with the current ssoid,
 * and defaults to on when nothing is stored. Tapping a switch reports the key and the switch's
 * checked state to the registered listener. This adapter does not write the stored value itself.
 * The card background and margin are derived from each row's position at bind time.
 */
package com.platform.usercenter.diff.account.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.cardlist.COUICardListHelper;
import com.garberex.appcompat.couiswitch.COUISwitch;
import com.jalrovik.ui.ViewMarginUtil;
import com.platform.usercenter.diff.account.R;
import com.platform.usercenter.diff.account.entity.AccountSettingFunctionEntity;
import com.platform.usercenter.utils.AccountSpHelper;

import java.util.ArrayList;
import java.util.List;

public class AccountSettingFunctionsAdapter extends RecyclerView.Adapter<AccountSettingFunctionsAdapter.AccountSettingFounctionsHolder> {
    private List<AccountSettingFunctionEntity> functions = new ArrayList<>();
    private AccountSettingFunctionClickListener mAccountSettingsClickLintener;
    private Context mContext;
    /**
     * Stays empty until setSsoid is called, so earlier binds look up the bare key.
     */
    private String ssoid = "";

    public interface AccountSettingFunctionClickListener{
        void click(String key, boolean isOpen);
    }

    public AccountSettingFunctionsAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Builds the lookup key by appending the ssoid, so key "x" with ssoid "123" reads "x123". The
     * stored value must be a Boolean for this cast, and an absent value yields TRUE.
     */
    private boolean getLocalStatus(String key){
        return (Boolean) AccountSpHelper.getInstance(mContext).get(key + ssoid, Boolean.TRUE);
    }


    class AccountSettingFounctionsHolder extends RecyclerView.ViewHolder implements COUIRecyclerView.ICOUIDividerDecorationInterface {
        private TextView tvTitle;
        private COUISwitch nsBar;

        public AccountSettingFounctionsHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            nsBar = itemView.findViewById(R.id.ns_bar);
        }

        @Override
        public boolean drawDivider() {
            // Every row except the last draws a divider. With three items, positions 0 and 1 draw
            // one and position 2 does not. An unbound holder reports NO_POSITION (-1), which also
            // draws.
            return (AccountSettingFunctionsAdapter.this.getItemCount()-1 != getBindingAdapterPosition());
        }

        @Override
        public View getDividerEndAlignView() {
            return nsBar;
        }

        @Override
        public View getDividerStartAlignView() {
            return tvTitle;
        }
    }


    @Override
    public int getItemCount() {
        return functions.size();
    }

    public void setAccountSettingFunctionClickListener(AccountSettingFunctionClickListener listener) {
        this.mAccountSettingsClickLintener = listener;
    }

    /**
     * Replaces the whole list, and a null list simply clears it.
     */
    public void setDatas(List<AccountSettingFunctionEntity> list){
        functions.clear();
        if (list != null) {
            functions.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row so the switches show the stored values for the new ssoid.
     */
    public void setSsoid(String ssoid){
        this.ssoid = ssoid;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull AccountSettingFounctionsHolder holder, int position) {
        final AccountSettingFunctionEntity entity = functions.get(position);

        holder.tvTitle.setText(entity.getTitle());
        holder.nsBar.setChecked(getLocalStatus(entity.getKey()));

        // The single-item check comes first, so a lone row gets background 4 even though it is
        // also at position 0. Otherwise the first row gets 1, the last gets 3 and middle rows get
        // 2, and only the last and single rows get the uc_16_dp margin.
        if (functions.size() == 1){
            COUICardListHelper.setItemCardBackground(holder.itemView, 4);
            ViewMarginUtil.setMargin(holder.itemView, 3, mContext.getResources().getDimensionPixelOffset(R.dimen.uc_16_dp));
        } else if (position == 0) {
            COUICardListHelper.setItemCardBackground(holder.itemView, 1);
            ViewMarginUtil.setMargin(holder.itemView, 3, 0);
        } else if (position == functions.size() -1) {
            COUICardListHelper.setItemCardBackground(holder.itemView, 3);
            ViewMarginUtil.setMargin(holder.itemView, 3, mContext.getResources().getDimensionPixelOffset(R.dimen.uc_16_dp));
        } else {
            COUICardListHelper.setItemCardBackground(holder.itemView, 2);
            ViewMarginUtil.setMargin(holder.itemView, 3, 0);
        }

        // Each bind installs a fresh listener, replacing the one left from a recycled row. The
        // switch's checked state is read at click time.
        holder.nsBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAccountSettingsClickLintener != null) {
                    mAccountSettingsClickLintener.click(entity.getKey(),holder.nsBar.isChecked());
                }
            }
        });
    }

    @NonNull
    @Override
    public AccountSettingFounctionsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the RecyclerView's layout
        // params, and RecyclerView attaches the view itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_account_setting_function,parent,false);
        return new AccountSettingFunctionsAdapter.AccountSettingFounctionsHolder(itemView);
    }
}
