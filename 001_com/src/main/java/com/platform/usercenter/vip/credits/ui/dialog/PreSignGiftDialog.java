/*
 * Shows a warm-up popup for the sign-in gift campaign during its preheat or active period.
 * showIfNeeded checks the timeline flags and serializes the BaseTimeLine to JSON. It places that
 * JSON in the dialog's arguments and shows the dialog only on a live activity whose state is not
 * yet saved. When the view is created, the JSON is parsed back and the text is chosen by period.
 * Every dismiss call, including those from failed binding, sends a dismiss tracking event.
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.newcommon.image.ImageLoadHelper;
import com.platform.usercenter.vip.credits.R;
import com.platform.usercenter.vip.credits.statistics.CreditTracker;
import com.platform.usercenter.vip.credits.net.BaseTimeLine;

import java.util.HashMap;

/**
 * 签到有礼活动预热弹窗
 */

public class PreSignGiftDialog extends DialogFragment implements View.OnClickListener {
    private ImageView giftImage;
    private TextView giftDesc;


    /**
     * 检查是否需要显示签到有礼活动预热页面。
     * 活动正式期间和活动预热期间才显示。
     *
     * @return true 显示了dialog false没有显示dialog
     */

    public static boolean showIfNeeded(@NonNull AppCompatActivity activity, @Nullable BaseTimeLine baseTimeLine) {
        // A null timeline returns false without sending any tracking event.
        if (baseTimeLine == null) {
            return false;
        }
        boolean isShow = false;
        // All three checks must pass: needShowGift, receiveGift, and either time window. For
        // example, true, true, with inActivityTime false and inPreheatTime true, attempts the
        // dialog. The check event is sent even if showDialog then declines.
        if (baseTimeLine.needShowGift && baseTimeLine.receiveGift
                && (baseTimeLine.inActivityTime || baseTimeLine.inPreheatTime)) {
            isShow = showDialog(activity, baseTimeLine);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("gift_id", baseTimeLine.signGiftId);
            CreditTracker.onEvent(activity, CreditTracker.CATEGORY_PRE_SIGN_GIFT, CreditTracker.EVENT_PRE_SIGN_GIFT_CHECK, map);
        }
        return isShow;
    }

    private static boolean showDialog(@NonNull AppCompatActivity activity, @Nullable BaseTimeLine baseTimeLine) {
        if (baseTimeLine == null) {
            return false;
        }
        // The timeline travels as a JSON string in the arguments bundle, which the fragment keeps
        // when it is recreated.
        String value = new Gson().toJson(baseTimeLine);
        PreSignGiftDialog dialog = new PreSignGiftDialog();
        Bundle bundle = new Bundle();
        bundle.putString("Arg_BaseTimeLine", value);
        dialog.setArguments(bundle);
        // A finishing activity, or one whose state is already saved, gets no dialog and no show
        // event, and false is returned.
        if(activity != null && !activity.isFinishing()
                && !activity.getSupportFragmentManager().isStateSaved()) {
            // The dialog is shown with an empty tag. The show event is recorded only on this path.
            dialog.show(activity.getSupportFragmentManager(), "");
            CreditTracker.onEvent(activity, CreditTracker.CATEGORY_PRE_SIGN_GIFT, CreditTracker.EVENT_PRE_SIGN_GIFT_SHOW, null);
            return true;
        }
        return false;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Showing catches IllegalStateException and prints it, so a late show does not crash the
        // host.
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
                .inflate(R.layout.layout_pre_sign_gift_dialog, container);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The back key and outside touches cannot close the popup. Only the close button or a
        // failed bind do.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        bindViews(view);
        bindData(view);
        return view;
    }

    private void bindViews(View view) {
        giftImage = (ImageView) Views.findViewById(view, R.id.gift_image);
        giftDesc = (TextView) Views.findViewById(view, R.id.gift_desc);
    }

    private void bindData(View view) {
        Bundle bundle = getArguments();
        String value = bundle.getString("Arg_BaseTimeLine");
        // The arguments come from showDialog under "Arg_BaseTimeLine".
        if (TextUtils.isEmpty(value)) {
            dismiss();
        }
        BaseTimeLine baseTimeLine = new Gson().fromJson(value, BaseTimeLine.class);
        Views.findViewById(view, R.id.close).setOnClickListener(this);
        if (baseTimeLine != null) {
            // During the active period the gift tips are shown. Otherwise the preheat description
            // is shown.
            if (baseTimeLine.inActivityTime) {
                giftDesc.setText(baseTimeLine.giftTips);
            } else {
                giftDesc.setText(baseTimeLine.preheatDesc);
            }
            ImageLoadHelper.load(
                    getActivity(),
                    giftImage, baseTimeLine.giftImgUrl);
        } else {
            dismiss();
        }
    }


    @Override
    public void dismiss() {
        // 状态保存后也允许关闭
        dismissAllowingStateLoss();
        // The tracking call follows the dismissal, so the dismiss event is recorded on every
        // dismiss call.
        CreditTracker.onEvent(getContext(), CreditTracker.CATEGORY_PRE_SIGN_GIFT, CreditTracker.EVENT_PRE_SIGN_GIFT_DISMISS, null);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.close) {
            dismiss();
        }
    }
}
