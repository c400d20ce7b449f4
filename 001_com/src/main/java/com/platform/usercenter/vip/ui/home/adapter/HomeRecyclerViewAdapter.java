/*
 * Builds the mixed-type home page list. getItemViewType maps each element of items to a view type,
 * createHolder builds the matching holder, and bindViewHolder passes the element to that holder's
 * bind. Position 0 always goes to the empty view set with setEmptyView and is never bound, so the
 * first slot of items only adds to the count. The banner holder gets the RecyclerView recorded on
 * attach and is registered with the fragment's lifecycle, and the benefit center holder is
 * attached to the fragment. Both fields are read only when those holders are created.
 */
package com.platform.usercenter.vip.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleObserver;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.usercenter.components.proxy.entity.credit.CreditSignInBean;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.net.api.vo.home.HomeServiceResult;
import com.platform.usercenter.vip.net.api.vo.home.LoadingTipResult;
import com.platform.usercenter.vip.ui.home.holder.BaseVH;
import com.platform.usercenter.vip.ui.home.holder.BenefitCenterHolder;
import com.platform.usercenter.vip.ui.home.holder.ContentTipHolder;
import com.platform.usercenter.vip.ui.home.holder.CreditExchangeHolder;
import com.platform.usercenter.vip.ui.home.holder.DailyTaskHolder;
import com.platform.usercenter.vip.ui.home.holder.DailyWelfareHolder;
import com.platform.usercenter.vip.ui.home.holder.EmptyVH;
import com.platform.usercenter.vip.ui.home.holder.HeaderSignHolder;
import com.platform.usercenter.vip.ui.home.holder.HomeBannerHolder;
import com.platform.usercenter.vip.ui.home.holder.RapidServiceHolder;
import com.platform.usercenter.vip.ui.home.holder.VIPRightsHolder;

import java.util.List;

public class HomeRecyclerViewAdapter<T> extends RecyclerView.Adapter implements LifecycleObserver {

    /**
     * Held by reference, and nothing here calls a notify method, so the caller must refresh the
     * adapter after changing the list.
     */
    private List<T> items;
    private Context context;
    /**
     * Read only when the type 999 holder is created, so it has to be set before the first layout.
     */
    private View emptyView;
    private RecyclerView recyclerView;
    private Fragment fragment;

    public HomeRecyclerViewAdapter(List<T> items, Context context){
        this.items = items;
        this.context = context;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BaseVH createHolder(@NonNull ViewGroup parent, int viewType) {
        BaseVH holder = null;
        View inflate;
        switch (viewType) {
            // Type 999 is returned only for position 0.
            case 999:
                holder = new EmptyVH(context,emptyView);
                break;

            // Type 0 comes from a CreditSignInBean element.
            case 0:
                inflate = LayoutInflater.from(context).inflate(R.layout.vip_home_item_header,parent,false);
                holder = new HeaderSignHolder(context,inflate);
                break;
            case 1:
                inflate = LayoutInflater.from(context).inflate(R.layout.vip_home_item_banner,parent,false);
                HomeBannerHolder bannerHolder = new HomeBannerHolder(context, inflate);
                // The banner holder gets the RecyclerView recorded in onAttachedToRecyclerView. It
                // is then registered as a lifecycle observer of the fragment, but only if a
                // fragment was set.
                holder = bannerHolder.setRecyclerView(recyclerView);
                if (fragment != null) {
                    fragment.getLifecycle().addObserver(bannerHolder);
                }
                break;
            // Types 2 to 6 all inflate the same service list layout and differ only in the holder
            // class that fills it.
            case 2:
                inflate = LayoutInflater.from(context).inflate(R.layout.vip_home_item_service_list,parent,false);
                holder = new RapidServiceHolder(context,inflate);
                break;
            case 3:
                inflate = LayoutInflater.from(context).inflate(R.layout.vip_home_item_service_list,parent,false);
                holder = new VIPRightsHolder(context,inflate);
                break;
            case 4:
                inflate = LayoutInflater.from(context).inflate(R.layout.vip_home_item_service_list,parent,false);
                holder = new DailyTaskHolder(context,inflate);
                break;
            case 5:
                inflate = LayoutInflater.from(context).inflate(R.layout.vip_home_item_service_list,parent,false);
                holder = new DailyWelfareHolder(context,inflate);
                break;
            case 6:
                inflate = LayoutInflater.from(context).inflate(R.layout.vip_home_item_service_list,parent,false);
                holder = new CreditExchangeHolder(context,inflate);
                break;
            // Types 7 and 8 come from loading tip elements at the bottom and the top. The bottom
            // tip uses a bare TextView and the top tip uses the header label layout. Both use
            // ContentTipHolder, which is given the view type.
            case 7:
                holder = new ContentTipHolder(context,new TextView(context),viewType);
                break;
            case 8:
                inflate = LayoutInflater.from(context).inflate(R.layout.vip_home_item_header_label,parent,false);
                holder = new ContentTipHolder(context,inflate,viewType);
                break;
            case 9:
                inflate = LayoutInflater.from(context).inflate(R.layout.vip_home_item_benefit_center_container,parent,false);
                // attachFragment receives the fragment field as it stands now, which is null if
                // setFragment has not been called yet.
                holder = new BenefitCenterHolder(context,inflate).attachFragment(fragment);
                break;

            // Unknown types get an empty holder around a blank View. This includes the -1 that
            // getItemViewType returns for unmapped elements.
            default:
                holder = new EmptyVH(context,new View(context));
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseVH) holder,position);
    }

    public void bindViewHolder(BaseVH holder, int position) {
        // Position 0 is the empty view slot and is skipped. Every other position binds its element
        // from items.
        if (position == 0) {
            return;
        }
        holder.bind(items.get(position));
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(this.recyclerView);
        // Recorded so the banner holder can be given the RecyclerView, and cleared again on
        // detach.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 999;
        }
        T t = items.get(position);

        if (t instanceof HomeServiceResult) {
            HomeServiceResult result = (HomeServiceResult) t;
            String resourceType = result.getResourceType();
            // An empty or null resource type falls back to -1, which gives the blank empty holder.
            if (TextUtils.isEmpty(resourceType)) {
                return -1;
            }
            int index;
            // Works in two steps: this switch turns the resource type string into an index, and
            // the next switch maps that index to a view type. For example, "RIGHTS" gives index 2
            // and then view type 3, which createHolder turns into a VIPRightsHolder.
            // "BENEFIT_CENTER" gives index 6 and then view type 9.
            switch (resourceType) {
                case "BANNER":
                    index = 0;
                    break;
                case "QUICK_SERVICE":
                    index = 1;
                    break;
                case "RIGHTS":
                    index = 2;
                    break;
                case "DAILY_TASK":
                    index = 3;
                    break;
                case "BENEFITS":
                    index = 4;
                    break;
                case "COMMODITY":
                    index = 5;
                    break;
                case "BENEFIT_CENTER":
                    index = 6;
                    break;
                default:
                    index = -1;
                    break;
            }
            switch (index) {
                case 0:
                    return 1;
                case 1:
                    return 2;
                case 2:
                    return 3;
                case 3:
                    return 4;
                case 4:
                    return 5;
                case 5:
                    return 6;
                case 6:
                    return 9;

                default:
                    return -1;
            }
        }else if(t instanceof CreditSignInBean){
            return 0;
        }else if(t instanceof LoadingTipResult){
            // A loading tip whose position is neither BOTTOM nor TOP falls through to -1.
            LoadingTipResult.LoadingTipPosition tipPosition = ((LoadingTipResult) t).getType();
            if (LoadingTipResult.LoadingTipPosition.BOTTOM == tipPosition) {
                return 7;
            }else if( LoadingTipResult.LoadingTipPosition.TOP == tipPosition){
                return 8;
            }
        }
        return -1;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }
}
