/*
 * Shows a dialog for choosing between two SIM slots, with each row showing that slot's carrier
 * name and phone number. Callers set the list, title, visibility flags and listener through the
 * setters before the dialog is first shown. onCreate then inflates the layout, looks up the views,
 * wires the click handlers and copies the stored settings into the views once. Taps on a slot row,
 * the close icon or the back icon go to the SimListListener. When no listener is set, the close
 * and back icons dismiss the dialog themselves.
 */
package com.platform.usercenter.account.widget;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SubscriptionInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.data.R;

import java.util.List;

/** 选卡框，展示各SIM卡的运营商名称和手机号 */
public class PhoneSimListDialog extends NearAlertDialog {

    ConstraintLayout simContainer0;
    ConstraintLayout simContainer1;
    /**
     * Subscriptions shown in the rows. A null list switches the rows to generic card labels, and
     * entries are matched to rows by their slot index rather than by their list position.
     */
    List<SubscriptionInfo> simInfoList;
    ImageView closeButton;
    ImageView backButton;

    private TextView titleView;
    private TextView phoneMsgView;
    private TextView simTitle0, simTitle1, simPhone0, simPhone1;
    private SimListListener listener;

    private View emptyView;

    /**
     * Slot reported by the last row tap: 0 for the first container and 1 for the second.
     */
    private int selectedSlot = 0;
    /**
     * An empty title keeps whatever text the layout gives the title view.
     */
    private String dialogTitle = "";
    private boolean phoneMsgVisible = true;
    private boolean backVisible = false;
    private boolean emptyVisible = false;

    public PhoneSimListDialog(@NonNull Context context) {
        super(context, R.style.ColorAlertDailogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.platform.usercenter.account.R.layout.dialog_phone_sim_list);
        // Taps outside the dialog do not dismiss it, so closing it goes through the icons or the
        // listener.
        setCanceledOnTouchOutside(false);
        // findViews must run first because both following calls dereference the view fields it
        // fills.
        findViews();
        bindClickListeners();
        updateViews();
    }

    /**
     * Copies the stored settings into the views. It runs only from onCreate, so setter calls made
     * after the dialog is created are not reflected on screen.
     */
    private void updateViews() {
        if (!TextUtils.isEmpty(dialogTitle)) {
            titleView.setText(dialogTitle);
        }
        phoneMsgView.setVisibility(phoneMsgVisible ? View.VISIBLE : View.GONE);
        backButton.setVisibility(backVisible ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(emptyVisible ? View.VISIBLE : View.GONE);
        // With no list, each row gets the localized card label followed by 1 or 2, and the phone
        // number views keep their layout text.
        if (simInfoList == null) {
            simTitle0.setText(getContext().getString(com.platform.usercenter.account.R.string.card) + "1");
            simTitle1.setText(getContext().getString(com.platform.usercenter.account.R.string.card) + "2");
        } else {
            // SubscriptionInfo exists only from API 22, so on older devices a non-null list leaves
            // both rows as the layout defines them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                for (SubscriptionInfo subInfo : simInfoList) {
                    // Slot indices other than 0 and 1 are ignored. If two entries share a slot,
                    // the later one overwrites that row's text.
                    int slotId = subInfo.getSimSlotIndex();
                    if (slotId == 0) {
                        simTitle0.setText(subInfo.getCarrierName());
                        simPhone0.setText(subInfo.getNumber());
                    } else if (slotId == 1) {
                        simTitle1.setText(subInfo.getCarrierName());
                        simPhone1.setText(subInfo.getNumber());
                    }
                }
            }
        }
    }

    private void bindClickListeners() {
        Views.setViewClickListener(
                new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Only the two containers are registered with this handler, so any view
                        // other than the first container means slot 1.
                        if (v.getId() == com.platform.usercenter.account.R.id.v_constraint_containt0) {
                            selectedSlot = 0;
                        } else {
                            selectedSlot = 1;
                        }
                        // Without a listener, a slot tap only records the slot and leaves the
                        // dialog open.
                        if (null != listener) {
                            listener.onSimSelected(PhoneSimListDialog.this, selectedSlot);
                        }
                    }
                },
                simContainer0,
                simContainer1);

        Views.setViewClickListener(
                new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // When a listener is set, it alone decides whether to dismiss, and the
                        // dialog does not close itself.
                        if (null != listener) {
                            listener.onCloseClick(PhoneSimListDialog.this);
                        } else {
                            dismiss();
                        }
                    }
                },
                closeButton);

        Views.setViewClickListener(
                new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if (null != listener) {
                            listener.onBackClick(PhoneSimListDialog.this);
                        } else {
                            dismiss();
                        }
                    }
                },
                backButton);
    }

    private void findViews() {
        titleView = findViewById(com.platform.usercenter.account.R.id.tv_title);
        closeButton = findViewById(com.platform.usercenter.account.R.id.ivClose);
        backButton = findViewById(com.platform.usercenter.account.R.id.iv_back);
        simContainer0 = findViewById(com.platform.usercenter.account.R.id.v_constraint_containt0);
        simContainer1 = findViewById(com.platform.usercenter.account.R.id.v_constraint_containt1);
        phoneMsgView = findViewById(com.platform.usercenter.account.R.id.tv_phone_msg);
        simTitle0 = findViewById(com.platform.usercenter.account.R.id.tv_phone_title0);
        simTitle1 = findViewById(com.platform.usercenter.account.R.id.tv_phone_title1);
        simPhone0 = findViewById(com.platform.usercenter.account.R.id.tv_phone0);
        simPhone1 = findViewById(com.platform.usercenter.account.R.id.tv_phone1);
        emptyView = findViewById(com.platform.usercenter.account.R.id.view_dialog_sim_list_empty);
    }

    /**
     * These setters only store values, so they take effect only if called before the dialog is
     * first shown.
     */
    public void setSimInfoList(List<SubscriptionInfo> simInfoList) {
        this.simInfoList = simInfoList;
    }

    public void setOnMyClickListener(SimListListener listener) {
        this.listener = listener;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public void setPhoneMsgVisible(boolean phoneMsgVisible) {
        this.phoneMsgVisible = phoneMsgVisible;
    }

    public void setBackVisible(boolean backVisible) {
        this.backVisible = backVisible;
    }

    /**
     * Receives the dialog's user actions. Each callback gets the dialog itself so the receiver can
     * dismiss it or read its state.
     */
    public interface SimListListener {
        /**
         * 选中SIM卡
         *
         * @param dialog 弹窗
         * @param slot 从0开始
         */
        void onSimSelected(NearAlertDialog dialog, int slot);

        /**
         * 关闭按钮点击回调
         *
         * @param dialog 弹窗
         */
        void onCloseClick(NearAlertDialog dialog);

        /**
         * 返回按钮点击回调
         *
         * @param dialog 弹窗
         */
        void onBackClick(NearAlertDialog dialog);
    }
}
