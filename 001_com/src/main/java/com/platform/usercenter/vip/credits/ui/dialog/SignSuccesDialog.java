/*
 * Shows the popup that follows a successful sign-in. showSignResult serializes the SignResult to
 * JSON and shows the dialog only on a SignActivity that is not finishing. The show is tracked
 * either way. When the view is built, bindViews parses the result and picks one of four layouts
 * from the gift status and popup type. createTypeView inflates the matching ViewStub through a
 * SignPopupView subclass, and bindResult passes it the result. onStart sets the window width to
 * the screen width minus 40dp.
 */
package com.platform.usercenter.vip.credits.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.common.util.DensityUtil;
import com.platform.usercenter.vip.credits.R;
import com.platform.usercenter.vip.credits.statistics.CreditTracker;
import com.platform.usercenter.vip.credits.net.SignProtocol;
import com.platform.usercenter.vip.credits.ui.SignActivity;
import com.platform.usercenter.vip.credits.ui.dialog.popup.SignBannerView;
import com.platform.usercenter.vip.credits.ui.dialog.popup.SignDefaultView;
import com.platform.usercenter.vip.credits.ui.dialog.popup.SignGiftView;
import com.platform.usercenter.vip.credits.ui.dialog.popup.SignGoodsView;
import com.platform.usercenter.vip.credits.ui.dialog.popup.SignPopupView;

/**
 * Desc：签到成功后弹的dialog
 */
public class SignSuccesDialog extends DialogFragment implements View.OnClickListener {

    public static void showSignResult(Context context, SignProtocol.SignResult result) {
        String value = new Gson().toJson(result);
        SignSuccesDialog dialog = new SignSuccesDialog();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_SIGN_GIFT", value);
        dialog.setArguments(bundle);
        // Only a SignActivity gets the dialog. For any other context nothing is shown, but the
        // show is still tracked below.
        if (context instanceof SignActivity) {
            SignActivity activity = (SignActivity) context;
            if (!activity.isFinishing()) {
                dialog.show(activity.getSupportFragmentManager(), null);
            }
        }
        CreditTracker.trackSignSuccessShow(context);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Showing catches IllegalStateException and prints it, so the dialog is silently
            // skipped instead of crashing.
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_sign_success, container);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The back key and outside touches cannot close the popup. The close icon and the popup
        // view's own close action do.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        bindViews(view);
        // bindResult relies on the popupView and result that bindViews sets, so the order matters.
        bindResult(view);
        return view;
    }

    private ImageView closeView;
    private SignPopupView popupView;
    private SignProtocol.SignResult result;

    private void bindViews(View view) {
        Bundle bundle = getArguments();
        String value = bundle.getString("KEY_SIGN_GIFT");
        // Both failure exits return before a popup view is made. popupView stays null and
        // bindResult does nothing.
        if (TextUtils.isEmpty(value)) {
            dismiss();
            return;
        }
        result = new Gson().fromJson(value, SignProtocol.SignResult.class);
        if (result == null) {
            dismiss();
            return;
        }
        // Mapping: an empty status gives DEFAULT. NO_SIGN_GIFT uses popupType BANNER or COMMODITY,
        // and anything else gives DEFAULT. HAVE_SIGN_GIFT and SIGN_GIFT_NO_INVENTORY give GIFT.
        // Any other status gives DEFAULT. For example, NO_SIGN_GIFT with COMMODITY leads to the
        // goods stub.
        String type;
        if (TextUtils.isEmpty(result.signGiftStatus)) {
            type = "DEFAULT";
        } else {
            String signGiftStatus = result.signGiftStatus;
            if ("NO_SIGN_GIFT".equals(signGiftStatus)) {
                if (result.signPopupInfo != null && result.signPopupInfo.popupInfo != null) {
                    if ("BANNER".equals(result.signPopupInfo.popupInfo.popupType)) {
                        type = "BANNER";
                    } else if ("COMMODITY".equals(result.signPopupInfo.popupInfo.popupType)) {
                        type = "COMMODITY";
                    } else {
                        type = "DEFAULT";
                    }
                } else {
                    type = "DEFAULT";
                }
            } else if ("HAVE_SIGN_GIFT".equals(signGiftStatus)
                    || "SIGN_GIFT_NO_INVENTORY".equals(signGiftStatus)) {
                type = "GIFT";
            } else {
                type = "DEFAULT";
            }
        }

        popupView = createTypeView(view, type);
        // A close action inside the chosen popup view also closes the dialog.
        popupView.setOnCloseListener(new SignPopupView.OnCloseListener() {
            @Override
            public void onClose(View v) {
                dismiss();
            }
        });


        // Only this close icon records a close tracking event before dismissing.
        closeView = (ImageView) Views.findViewById(view, R.id.close);
        closeView.setOnClickListener(this);
    }

    /**
     * Maps the type string to an index and then to one ViewStub. An unknown string keeps -1 and
     * falls into the default view. The result is stored in the popupView field as well as
     * returned.
     */
    private SignPopupView createTypeView(View view, String type) {
        int typeId = -1;
        switch (type) {
            case "GIFT":
                typeId = 1;
                break;
            case "COMMODITY":
                typeId = 2;
                break;
            case "BANNER":
                typeId = 0;
                break;
            case "DEFAULT":
                typeId = 3;
                break;
            default:
                break;
        }
        switch (typeId) {
            case 0:
                // Each popup kind has its own ViewStub id in the dialog layout. Only the chosen
                // stub is passed on, and the others are left alone.
                ViewStub bannerStub = (ViewStub) Views.findViewById(view, R.id.sign_banner);
                popupView = new SignBannerView(bannerStub);
                break;
            case 1:
                ViewStub giftStub = (ViewStub) Views.findViewById(view, R.id.sign_gift);
                popupView = new SignGiftView(giftStub);
                break;
            case 2:
                ViewStub goodsStub = (ViewStub) Views.findViewById(view, R.id.sign_goods);
                popupView = new SignGoodsView(goodsStub);
                break;
            case 3:
            default:
                ViewStub defaultStub = (ViewStub) Views.findViewById(view, R.id.sign_default);
                popupView = new SignDefaultView(defaultStub);
                break;
        }
        return popupView;
    }

    private void bindResult(View view) {
        if (popupView != null && result != null) {
            popupView.setData(result);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.close) {
            CreditTracker.trackSignSuccessClose(view.getContext());
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Dismissal is skipped when the fragment is not attached. It is allowed after state is
        // saved.
        if (isAdded()) super.dismissAllowingStateLoss();
    }

    @Override
    public void onStart() {
        // The layout is set here, once the dialog window exists.
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Width is the screen width minus 40dp converted to pixels. For example, a 1080 px
            // screen with a 120 px margin gives 960 px. The height wraps the content.
            float screenWidth = DensityUtil.getScreenWidth(dialog.getContext());//宽度
            float padding = DensityUtil.dip2px(dialog.getContext(), 40.0F);
            float width = screenWidth - padding;
            dialog.getWindow().setLayout((int) width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
