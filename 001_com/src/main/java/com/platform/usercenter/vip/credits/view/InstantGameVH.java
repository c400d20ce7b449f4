/*
 * Shows a horizontally scrolling list of recommended games under a fixed title and a "more" link.
 * initViews builds the adapter and horizontal layout manager and queues an item decoration that
 * pads the first and last items toward the centre. bind passes a module that has games to
 * GameAdapter and refreshes it. GameAdapter tags each row with its adapter position, so the shared
 * click listener can find the game, open its link and track the click. It also reports each
 * position's exposure once. GameViewHolder arranges name, description and divider according to
 * which texts are present.
 */
package com.platform.usercenter.vip.credits.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.newcommon.image.ImageLoadHelper;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.common.util.DensityUtil;
import com.platform.usercenter.vip.credits.R;
import com.platform.usercenter.vip.credits.statistics.CreditTracker;
import com.platform.usercenter.vip.credits.net.SignPageInfoProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InstantGameVH extends BaseVH<SignPageInfoProtocol.SignGameInfoModule> implements View.OnClickListener {

    private TextView titleView;
    private TextView moreView;
    private NearRecyclerView gameList;
    private LinearLayoutManager layoutManager;
    private GameAdapter adapter;

    public InstantGameVH(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initViews() {
        titleView = Views.findViewById(itemView, R.id.title);
        moreView = Views.findViewById(itemView, R.id.more);
        gameList = Views.findViewById(itemView, R.id.games);
        // The holder is the click listener for the more link, and onClick filters on the view id.
        moreView.setOnClickListener(this);
        titleView.setText(R.string.recommend_games);
        moreView.setText(R.string.check_more);
        adapter = new GameAdapter();
        gameList.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(gameList.getContext(), LinearLayoutManager.HORIZONTAL,false);
        gameList.setLayoutManager(layoutManager);
        // Adding the decoration is queued with post instead of done at once; until the runnable
        // runs, items get no extra offsets.
        gameList.post(new Runnable() {
            @Override
            public void run() {
                gameList.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
                        super.getItemOffsets(outRect, position, parent);
                        super.getItemOffsets(outRect, position, parent);
                        final RecyclerView.Adapter adapter = gameList.getAdapter();
                        // Offsets are computed from the first visible item's width; if no item is
                        // laid out yet, outRect is left as super set it.
                        View firstVisibleView = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
                        if (firstVisibleView != null) {
                            // center the first and last items inside the list
                            int offset = (parent.getWidth() - firstVisibleView.getWidth())/2;
                            // Example: a 1080px list with 300px items gives an offset of 390, so
                            // the first item starts 390px in and sits centred, while inner items
                            // get 4dp on each side, 8dp between neighbours.
                            int margin = DensityUtil.dip2px(parent.getContext(), 4);
                            int size = adapter.getItemCount();
                            // In a one-item list position 0 is also the last, but this branch
                            // wins, so the right side gets only the margin.
                            if (position == 0) {
                                outRect.left = offset;
                                outRect.right = margin;
                            } else if (size - 1 == position) {
                                outRect.left = margin;
                                outRect.right = offset;
                            } else {
                                outRect.left = margin;
                                outRect.right = margin;
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void bind(HashMap<String, String> deptMap, SignPageInfoProtocol.SignGameInfoModule data) {
        // A null module or empty list leaves the adapter showing its previous data.
        if (data != null && !Utilities.isNullOrEmpty(data.list)) {
            adapter.setModule(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.more) {
            // Tracks the click and page first, then opens a fixed link through the application
            // context.
            CreditTracker.track(context, CreditTracker.EVENT_CLICK, CreditTracker.CLICK_MORE, (HashMap<String, String>) null);
            CreditTracker.trackPage(context, "instant_game");
            new LinkInfo.Builder().linkUrl("hap://app/com.nearme.quickgame").build().open(context.getApplicationContext());
        }
    }

    private static class GameAdapter extends RecyclerView.Adapter {

        private SignPageInfoProtocol.SignGameInfoModule module;
        /**
         * Positions already reported as exposed; setModule doesn't reset it, so each position is
         * reported at most once over the adapter's life.
         */
        private List<Integer> exposedPositions = new ArrayList<>();

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindGame((GameViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return inflateGameHolder(parent, position);
        }

        /**
         * The click listener reads the game index from the view tag set in bindGame, so a recycled
         * row opens the game it currently shows, not the one it was created for.
         */
        public GameViewHolder inflateGameHolder(ViewGroup parent, final int position) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_instant_game, null);
            view.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // The tag is 0-based; the second tracking call sends tag + 1, so tag 2 is
                    // reported as "3".
                    final int tag = (int) v.getTag();
                    final SignPageInfoProtocol.SignGameInfo signGameInfo = module.list.get(tag);
                    if (signGameInfo != null && signGameInfo.clickInfo != null) {
                        signGameInfo.clickInfo.open(v.getContext());
                        final HashMap<String, String> map = new HashMap<>();
                        map.put(CreditTracker.KEY_GAME_ID, signGameInfo.gameId);
                        CreditTracker.track(v.getContext(), CreditTracker.EVENT_CLICK, CreditTracker.CLICK_GAME, map);

                        CreditTracker.track(v.getContext(), "EARN_CREDITS", signGameInfo.gameId, (tag + 1) + "");
                    }
                }
            });
            return new GameViewHolder(view);
        }

        public void bindGame(GameViewHolder holder, int position) {
            // Needs a module set first; getItemCount returns 0 without one, so no bind is
            // requested before setModule.
            final SignPageInfoProtocol.SignGameInfo signGameInfo = module.list.get(position);
            final View itemView = holder.itemView;
            itemView.setTag(position);
            holder.bind(signGameInfo);
            // Exposure is tracked the first time a position binds; scrolling back to it adds no
            // further event.
            if (!exposedPositions.contains(position)) {
                exposedPositions.add(position);

                final HashMap<String, String> map = new HashMap<>();
                map.put(CreditTracker.KEY_GAME_ID, signGameInfo.gameId);
                CreditTracker.track(itemView.getContext(), CreditTracker.EVENT_EXPOSURE, CreditTracker.EXPOSE_GAME, map);
            }
        }

        @Override
        public int getItemCount() {
            // A null module or null list gives zero items instead of an exception.
            if (module != null && module.list != null) {
                return module.list.size();
            }
            return 0;
        }

        public void setModule(SignPageInfoProtocol.SignGameInfoModule module) {
            this.module = module;
        }
    }

    private static class GameViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView nameView;
        private TextView tipView;
        private View dividerView;
        private SignPageInfoProtocol.SignGameInfo game;
        public GameViewHolder(View itemView) {
            super(itemView);
            iconView = Views.findViewById(itemView, R.id.game_image);
            nameView = Views.findViewById(itemView, R.id.game_name);
            dividerView = Views.findViewById(itemView, R.id.game_divider);
            tipView = Views.findViewById(itemView, R.id.game_tip);
        }

        public void bind(SignPageInfoProtocol.SignGameInfo data) {
            if (data == null) {
                return;
            }
            this.game = data;
            ImageLoadHelper.load(iconView.getContext(), iconView,data.imgUrl);
            // The name comes from the click info's appName and is empty when there is no click
            // info.
            String name = data != null && data.clickInfo != null ? data.clickInfo.appName : "";
            // The tip's gravity follows whether a name is shown: start-aligned beside a name,
            // centred alone.
            if (!TextUtils.isEmpty(name)) {
                nameView.setText(name);
                nameView.setVisibility(View.VISIBLE);
                tipView.setGravity(Gravity.START);
            } else {
                nameView.setVisibility(View.GONE);
                tipView.setGravity(Gravity.CENTER);
            }
            String desc = data.appDesc;
            // Likewise the name's gravity follows the description: end-aligned beside it, centred
            // when the description is empty.
            if (!TextUtils.isEmpty(desc)) {
                tipView.setText(desc);
                tipView.setVisibility(View.VISIBLE);
                nameView.setGravity(Gravity.END);
            } else {
                tipView.setVisibility(View.GONE);
                nameView.setGravity(Gravity.CENTER);
            }
            // The divider shows only when both name and description are non-empty.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(desc)) {
                dividerView.setVisibility(View.GONE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
            }
        }
    }

}
