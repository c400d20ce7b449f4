/*
 * Feeds a RecyclerView from a list of mixed sign-page models by mapping each model's class to an
 * integer view type, inflating the matching BaseVH subclass for that type and binding the model
 * with a shared tracking-parameter map. getItemViewType, onCreateViewHolder and onBindViewHolder
 * must agree on the type numbers: 2 to 12 for known models, 1 for the optional trailing loading
 * row and -1 for unknown models. Holders are cached per type when the context is a SignActivity.
 * setShowLoadingMore adds one extra row after the list.
 */
package com.platform.usercenter.vip.credits.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.vip.credits.R;
import com.platform.usercenter.vip.credits.statistics.CreditTracker;
import com.platform.usercenter.vip.credits.net.ExchangeGiftsProtocol;
import com.platform.usercenter.vip.credits.net.ReqSignGiftsListProtocol;
import com.platform.usercenter.vip.credits.net.SignPageInfoProtocol;
import com.platform.usercenter.vip.credits.net.SignPageSourceProtocol;
import com.platform.usercenter.vip.credits.ui.SignActivity;
import com.platform.usercenter.vip.credits.view.ActivitiesVH;
import com.platform.usercenter.vip.credits.view.BaseVH;
import com.platform.usercenter.vip.credits.view.CreditActivityVH;
import com.platform.usercenter.vip.credits.view.CreditExchangeGiftsVH;
import com.platform.usercenter.vip.credits.view.CreditSignVH;
import com.platform.usercenter.vip.credits.view.EarnCreditVH;
import com.platform.usercenter.vip.credits.view.InstantGameVH;
import com.platform.usercenter.vip.credits.view.SignGiftItemVH;
import com.platform.usercenter.vip.credits.view.SignPageCreditBannerHolder;
import com.platform.usercenter.vip.credits.view.SignPageCreditGameVH;
import com.platform.usercenter.vip.credits.view.SignPageCreditTaskVH;
import com.platform.usercenter.vip.credits.view.SignPageLotteryVH;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 签到页的RecyclerView适配器，在SignActivity中按类型缓存ViewHolder
 */
public class CreditRecycleViewAdapter<T> extends RecyclerView.Adapter {

    /**
     * Null until the first addItems or setItems call; getItemCount reports 0 while it is null.
     */
    private List<T> items;
    private Context context;
    /**
     * Holds one holder per view type and is filled only when the context is a SignActivity;
     * nothing in this class ever removes entries.
     */
    private HashMap<Integer, BaseVH> holderCache;
    /**
     * When true, getItemCount adds one row after the items, and getItemViewType reports that row
     * as type 1.
     */
    private boolean showLoadingMore;

    /**
     * Tracking parameters shared by every bound holder; bindViewHolder writes the 1-based position
     * into this one map before each bind, so all holders receive the same instance.
     */
    private HashMap<String, String> params;

    public CreditRecycleViewAdapter(Context context, HashMap<String, String> params) {
        this.context = context;
        this.params = params;
        this.holderCache = new HashMap<>();
    }

    /**
     * Appends to the internal list, creating it on first use, then redraws every row; the caller's
     * list object itself is not kept.
     */
    public void addItems(List<T> list) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Clears the internal list and refills it with the given references, so later changes to the
     * caller's list don't reach the adapter until this is called again.
     */
    public void setItems(List<T> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Checks the item's class in a fixed order and returns the first match. For example, with 4
     * items and showLoadingMore set, position 4 is past the list and gets type 1. Items of any
     * unlisted class get -1, and both 1 and -1 fall to the default branch of inflateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < items.size()) {
            T item = items.get(position);
            if (item instanceof SignPageInfoProtocol.SignInfoModule) {
                return 2;
            }
            if (item instanceof SignPageInfoProtocol.EarnCreditsModule) {
                return 3;
            }
            if (item instanceof SignPageInfoProtocol.ActivityModule) {
                return 4;
            }
            if (item instanceof ExchangeGiftsProtocol.ExchangeGiftInfoResult) {
                return 5;
            }
            if (item instanceof ReqSignGiftsListProtocol.SignGiftRecord) {
                return 6;
            }
            if (item instanceof SignPageInfoProtocol.Banner) {
                return 7;
            }
            if (item instanceof SignPageInfoProtocol.SignGameInfoModule) {
                return 8;
            }
            if (item instanceof SignPageSourceProtocol.LotteryResult) {
                return 9;
            }
            if (item instanceof SignPageSourceProtocol.GameResult) {
                return 10;
            }
            if (item instanceof SignPageSourceProtocol.BizTaskResult) {
                return 11;
            }
            if (item instanceof SignPageSourceProtocol.BannerResult) {
                return 12;
            }
            return -1;
        } else {
            return 1;
        }
    }

    /**
     * With a SignActivity context, the first request for a type inflates a holder and stores it,
     * and every later request for that type returns that stored holder instead of inflating a new
     * one. With any other context a new holder is inflated every time.
     */
    public BaseVH getViewHolder(ViewGroup parent, int type) {
        BaseVH holder = holderCache.get(type);
        if (context instanceof SignActivity) {
            if (holder != null) {
                return holder;
            }
            BaseVH viewHolder = inflateViewHolder(parent, type);
            holderCache.put(type, viewHolder);
            return viewHolder;
        }
        return inflateViewHolder(parent, type);
    }

    /**
     * Inflates the layout for the type without attaching it to parent, because RecyclerView
     * attaches it later, and wraps it in the matching holder. Types 1 and -1, and any other
     * unlisted number, all get the loading-more footer.
     */
    private BaseVH inflateViewHolder(ViewGroup parent, int type) {
        BaseVH holder;
        View view;
        switch (type) {
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.card_sign, parent, false);
                holder = new CreditSignVH(context, view);
                break;
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.layout_earn_credit, parent, false);
                holder = new EarnCreditVH(context, view);
                break;
            case 4:
                view = LayoutInflater.from(context).inflate(R.layout.layout_card_time_limited_activies, parent, false);
                holder = new CreditActivityVH(context, view);
                break;
            case 5:
                view = LayoutInflater.from(context).inflate(R.layout.layout_card_exchange_gift, parent, false);
                holder = new CreditExchangeGiftsVH(context, view);
                break;
            case 6:
                view = LayoutInflater.from(context).inflate(R.layout.layout_sign_gift_item, parent, false);
                holder = new SignGiftItemVH(context, view);
                break;
            case 7:
                view = LayoutInflater.from(context).inflate(R.layout.layout_activity_item, parent, false);
                holder = new ActivitiesVH(context, view);
                break;
            case 8:
                view = LayoutInflater.from(context).inflate(R.layout.layout_instant_game, parent, false);
                holder = new InstantGameVH(context, view);
                break;
            case 9:
                view = LayoutInflater.from(context).inflate(R.layout.layout_sign_page_lottery, parent, false);
                holder = new SignPageLotteryVH(context, view);
                break;
            case 10:
                view = LayoutInflater.from(context).inflate(R.layout.layout_sign_credit_game, parent, false);
                holder = new SignPageCreditGameVH(context, view);
                break;
            case 11:
                view = LayoutInflater.from(context).inflate(R.layout.layout_sign_credit_task, parent, false);
                holder = new SignPageCreditTaskVH(context, view);
                break;
            case 12:
                view = LayoutInflater.from(context).inflate(R.layout.layout_sign_credit_banner, parent, false);
                holder = new SignPageCreditBannerHolder(context, view);
                break;
            default:
                view = LayoutInflater.from(context).inflate(R.layout.layout_foot_loading_more, parent, false);
                holder = new LoadingMoreVH(context, view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseVH) holder, position);
    }

    /**
     * Items are bound with the shared params map after its position entry is set. The row past the
     * list is bound with null only when its holder is a LoadingMoreVH; any other holder at that
     * position is left unbound.
     */
    public void bindViewHolder(BaseVH holder, int position) {
        if (position < items.size()) {
            // params is null when the constructor received null, so the map is created here on the
            // first bind.
            if (params == null) {
                params = new HashMap<>();
            }
            // Position is stored 1-based as a string: position 0 becomes "1" and position 3
            // becomes "4". The entry is overwritten on every bind, so any holder that keeps a
            // reference to the map sees whichever position was bound last.
            params.put(CreditTracker.KEY_POSITION, "" + (position + 1));

            holder.bind(params, items.get(position));
        } else if (holder instanceof LoadingMoreVH) {
            holder.bind(params, null);
        }
    }

    /**
     * Returns 0 while items is null, even if showLoadingMore is set. Otherwise it returns the item
     * count, plus one for the loading row when that flag is on; for example, 10 items with the
     * flag on gives 11.
     */
    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        if (showLoadingMore) {
            return items.size() + 1;
        }
        return items.size();
    }

    /**
     * Redraws all rows, because the row count changes by one.
     */
    public void setShowLoadingMore(boolean showLoadingMore) {
        this.showLoadingMore = showLoadingMore;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getViewHolder(parent, viewType);
    }

    /**
     * Footer holder for the loading row; it has no views to set up, and binding only writes a
     * debug log.
     */
    private static class LoadingMoreVH extends BaseVH {
        public LoadingMoreVH(Context context, View itemView) {
            super(context, itemView);
        }

        @Override
        protected void initViews() {

        }

        @Override
        public void bind(HashMap params, Object item) {
            UCLogUtil.d("loading more !!!!!");
        }
    }
}
