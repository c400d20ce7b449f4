/*
 * A non-cancelable popup that promotes a game. It receives a SignGameInfo as a JSON string
 * argument and parses it with Gson. The popup shows the promotion title, description and image.
 * The close button and the start button both dismiss the popup and record a tracking event with
 * the game id. The start button also opens the game's click target. Any dismissal is allowed after
 * the host's state is saved.
 */
package com.platform.usercenter.vip.credits.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.newcommon.image.ImageLoadHelper;
import com.platform.usercenter.vip.credits.R;
import com.platform.usercenter.vip.credits.statistics.CreditTracker;
import com.platform.usercenter.vip.credits.net.SignPageInfoProtocol;

import java.util.HashMap;

/**
 * Desc：游戏引导入口弹窗
 */
public class GameGuiderDialog extends DialogFragment implements View.OnClickListener {

    private TextView titleView;
    private TextView descView;
    private ImageView gifImage;
    private SignPageInfoProtocol.SignGameInfo gameInfo;

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // An IllegalStateException from showing, for example after the fragment manager has saved
        // state, is caught and printed. The popup then simply does not appear instead of crashing
        // the caller.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_game_guider, container);
        // The window background is transparent so only the inflated layout is visible. The back
        // key and outside touches cannot close it, so only the two buttons do.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // bindViews must run first, because bindData writes into the views it finds.
        bindViews(view);
        bindData(view);
        return view;
    }

    private void bindViews(View view) {
        gifImage = (ImageView) Views.findViewById(view, R.id.gif_img);
        titleView = (TextView) Views.findViewById(view, R.id.title);
        descView = (TextView) Views.findViewById(view, R.id.desc);
    }

    private void bindData(View view) {
        Bundle bundle = getArguments();
        // The caller must set an arguments bundle holding the game info JSON under
        // "instant_game_info".
        String value = bundle.getString("instant_game_info");
        if (TextUtils.isEmpty(value)) {
            dismiss();
        }
        // Gson returns null for a null or empty string, so a missing argument ends in the dismiss
        // branch below.
        gameInfo = new Gson().fromJson(value, SignPageInfoProtocol.SignGameInfo.class);
        Views.findViewById(view, R.id.close).setOnClickListener(this);
        Views.findViewById(view, R.id.start).setOnClickListener(this);
        // The popup only shows content when the promotion block is present. Otherwise it closes
        // itself.
        if (gameInfo != null && gameInfo.propagandaInfo != null) {
            titleView.setText(gameInfo.propagandaInfo.propagandaTitle);
            descView.setText(gameInfo.propagandaInfo.propagandaDesc);
            ImageLoadHelper.load(getActivity(),
                    gifImage, gameInfo.propagandaInfo.propagandaImgUrl);
        } else {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // 状态保存后也允许关闭
        dismissAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.close) {
            dismiss();
            HashMap<String, String> params = new HashMap<>();
            // The close event carries the game id read from the parsed info.
            params.put(CreditTracker.KEY_GAME_ID, gameInfo.gameId);
            CreditTracker.onEvent(getActivity()
                    , CreditTracker.CATEGORY_GAME_GUIDER
                    , CreditTracker.EVENT_GAME_GUIDER_CLOSE
                    , params);
            CreditTracker.trackGameGuiderClose(getActivity());
        } else if (view.getId() == R.id.start) {
            dismiss();
            // The game opens only when click info exists. Without it the start button just closes
            // the popup and records nothing.
            if (gameInfo != null && gameInfo.clickInfo != null) {
                gameInfo.clickInfo.open(getActivity());
                HashMap<String, String> params = new HashMap<>();
                params.put(CreditTracker.KEY_GAME_ID, gameInfo.gameId);
                CreditTracker.onEvent(getActivity()
                        , CreditTracker.CATEGORY_GAME_GUIDER
                        , CreditTracker.EVENT_GAME_GUIDER_START
                        , params);
                CreditTracker.trackGameGuiderStart(getActivity(), gameInfo.gameId);
            }
        }
    }
}
