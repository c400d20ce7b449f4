/*
 * A RecyclerView adapter that shows account setting rows as grouped cards. addData appends a batch
 * of entities and tags each batch's first, last or single row with a position type.
 * onBindViewHolder turns that type into a card background and a margin, shows or hides the content
 * text and arrow, and on the version row (id 4) shows an update label when a stored upgrade
 * version differs from the installed version code. Row taps are forwarded to the registered
 * AccountSettingsClickListener with the bound entity.
 */
package com.platform.usercenter.diff.account.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.cardlist.COUICardListHelper;
import com.jalrovik.ui.ViewMarginUtil;
import com.platform.usercenter.upgrade.ui.util.UIPrefUtil;
import com.platform.usercenter.diff.account.R;
import com.platform.usercenter.diff.account.entity.AccountSettingInfoEntity;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class AccountSettingAdapter extends RecyclerView.Adapter<AccountSettingAdapter.AccountSettingsHolder> {
    private final Context mContext;
    private List<AccountSettingInfoEntity> mAccountSettingInfoEntityList;
    /**
     * This is a snapshot taken at construction and exposed by isHasUpgrade. Binding calls isUpdate
     * again each time, so the two can differ if the stored upgrade version changes after
     * construction.
     */
    private boolean mHasUpgrade;
    private AccountSettingsClickListener mAccountSettingsClickLintener;

    public interface AccountSettingsClickListener{
        void click(AccountSettingInfoEntity entity);
    }


    public AccountSettingAdapter(Context context) {
        this.mContext = context;
        initData();
    }

    private void initData() {
        // Ensures the backing list exists before addData or getItemCount touch it.
        if (mAccountSettingInfoEntityList == null) {
            mAccountSettingInfoEntityList = new ArrayList<>();
        }
        mHasUpgrade = isUpdate(mContext);
    }

    /**
     * Returns true only when a non-zero last upgrade version is stored and it differs from the
     * current version code. For example, stored 0 gives false, stored 120 with installed 118 gives
     * true, and stored 118 with installed 118 gives false. Any difference counts, including a
     * stored value lower than the installed one. A null context gives false.
     */
    private boolean isUpdate(Context mContext){
        boolean resultFlag = false;

        if (mContext != null) {
            int upgradeVersion = UIPrefUtil.getLastUpgradeVersion(mContext);
            if ((upgradeVersion != 0)
                    && (ApkInfoHelper.getVersionCode(mContext) != upgradeVersion)) {
                resultFlag = true;
            }
        }
        return resultFlag;
    }
    /**
     * Appends to the existing rows rather than replacing them, and mutates the passed entities'
     * position types. A one-item batch gets type 3 (single). Otherwise the first row gets 1 and
     * the last gets 2, while middle rows keep their current type. Each call tags only its own
     * batch, so two calls produce two cards. An empty list adds nothing but still refreshes.
     */
    public void addData(List<AccountSettingInfoEntity> list) {
        if (list.size() == 1 ){
            list.get(0).setPositionType(3);
            mAccountSettingInfoEntityList.add(list.get(0));
        }else {
            for (int index = 0; index < list.size(); index++) {
                if (index == 0) {
                    list.get(index).setPositionType(1);
                } else if (index == list.size() - 1) {
                    list.get(index).setPositionType(2);
                }
                mAccountSettingInfoEntityList.add(list.get(index));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mAccountSettingInfoEntityList.size();
    }

    public boolean isHasUpgrade() {
        return mHasUpgrade;
    }

    public void setAccountSettingsClickListener(AccountSettingsClickListener listener) {
        this.mAccountSettingsClickLintener = listener;
    }


    /**
     * Divider decoration is aligned between the title and the arrow and is drawn on every row.
     */
    class AccountSettingsHolder extends RecyclerView.ViewHolder implements COUIRecyclerView.ICOUIDividerDecorationInterface{
        private TextView tvTitle;
        private TextView tvContent;
        private TextView tvUpdate;
        private ImageView imageArrow;

        public AccountSettingsHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_item_vip_settings_title);
            tvContent = itemView.findViewById(R.id.tv_item_vip_settings_content);
            tvUpdate = itemView.findViewById(R.id.tv_item_vip_settings_update);
            imageArrow = itemView.findViewById(R.id.image_arrow);
        }

        @Override
        public View getDividerEndAlignView() {
            return imageArrow;
        }

        @Override
        public View getDividerStartAlignView() {
            return tvTitle;
        }

        @Override
        public boolean drawDivider() {
            return true;
        }
    }
    @Override
    public void onBindViewHolder(@NonNull AccountSettingsHolder holder, int position) {
        final AccountSettingInfoEntity accountSettingInfoEntity = mAccountSettingInfoEntityList.get(position);
        holder.tvTitle.setText(accountSettingInfoEntity.getTitle());
        // Rows without content hide the content view entirely, so the title has the row to itself.
        if (TextUtils.isEmpty(accountSettingInfoEntity.getContent())){
            holder.tvContent.setVisibility(View.GONE);
        } else {
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.tvContent.setText(accountSettingInfoEntity.getContent());
        }

        if (accountSettingInfoEntity.isShowArrow()){
            holder.imageArrow.setVisibility(View.VISIBLE);
        } else {
            holder.imageArrow.setVisibility(View.GONE);
        }

        // Only the version row changes tvUpdate's visibility. Other rows leave it as it is.
        if (accountSettingInfoEntity.getSettingsId() == 4) {
            boolean isShow = isUpdate(mContext);
            holder.tvUpdate.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }

        int positionType = accountSettingInfoEntity.getPositionType();
        // Maps the position type to a card background: type 1 gets 1, type 2 gets 3, type 3 gets
        // 4, and anything else gets 2. The margin value is uc_16_dp for last and single rows and 0
        // for first and middle rows.
        switch (positionType) {
            case 1:
                COUICardListHelper.setItemCardBackground(holder.itemView, 1);
                ViewMarginUtil.setMargin(holder.itemView, 3, 0);
                break;
            case 2:
                COUICardListHelper.setItemCardBackground(holder.itemView, 3);
                ViewMarginUtil.setMargin(holder.itemView, 3, mContext.getResources().getDimensionPixelOffset(R.dimen.uc_16_dp));
                break;
            case 3:
                COUICardListHelper.setItemCardBackground(holder.itemView, 4);
                ViewMarginUtil.setMargin(holder.itemView, 3, mContext.getResources().getDimensionPixelOffset(R.dimen.uc_16_dp));
                break;
            default:
                COUICardListHelper.setItemCardBackground(holder.itemView, 2);
                ViewMarginUtil.setMargin(holder.itemView, 3, 0);
                break;
        }

        // The entity is captured as final, so the listener reports the row bound at this moment.
        // If no listener is set, a tap does nothing.
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mAccountSettingsClickLintener != null){
                    mAccountSettingsClickLintener.click(accountSettingInfoEntity);
                }
            }
        });
    }

    @NonNull
    @Override
    public AccountSettingsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the RecyclerView's layout
        // params, and RecyclerView attaches the view itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_account_settings,parent,false);
        return new AccountSettingsHolder(itemView);
    }
}
