/*
 * Shows an operation message next to a button, filled from a JSON string. setJson parses the JSON
 * with Gson into FloatData, resolves the button's link into linkInfo, then writes the texts into
 * the inflated views. After the button's first layout, the row switches between side-by-side and
 * stacked depending on the button's width. A button tap reports the button's id, the message, the
 * label and a feedback flag to the registered listener, then opens the resolved link.
 */
package com.platform.usercenter.support.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.components.proxy.entity.LinkDataAccount;
import com.platform.usercenter.data.R;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;

/**
 * 运营弹窗view
 */
public class PopFloatView extends LinearLayout {

    private LinearLayout bgLayout;
    private TextView messageView;
    private TextView buttonView;
    private FloatData floatData;
    private OnReadBtnClickListener itemClickListener;
    private LinkInfo linkInfo;

    /**
     * Returns "" when no data has been set; if the JSON had no messageText the result is null.
     */
    public String getMsgText() {
        if (floatData != null) {
            return floatData.messageText;
        }
        return "";
    }

    /**
     * Returns "" when there is no data or no buttonInfo; otherwise returns the label, which may
     * itself be null.
     */
    public String getBtnText() {
        if (floatData != null && floatData.buttonInfo != null) {
            return floatData.buttonInfo.label;
        }
        return "";
    }

    /**
     * parseJson also sets linkInfo as a side effect, so it runs before bindData and before any tap
     * that opens the link.
     */
    public void setJson(String json) {
        floatData = parseJson(json);
        bindData();
    }

    public void setOnItemClickListener(OnReadBtnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public PopFloatView(Context context) {
        this(context, null);
    }

    public PopFloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The layout is inflated with this view as parent, so the three children are found in this
     * view's own tree. The click handler is wired once here and reads floatData at tap time.
     */
    private void initView() {
        View rootView = inflate(getContext(), R.layout.widget_operation_floating_view, this);
        bgLayout = rootView.findViewById(R.id.ll_operation_float_view_bg);
        messageView = rootView.findViewById(R.id.tv_message);
        buttonView = rootView.findViewById(R.id.tv_btn);

        buttonView.setOnClickListener(this::onButtonClick);
    }

    /**
     * Does nothing until a listener and button data both exist. The feedback flag is true only for
     * the exact, case-sensitive value "YES", so null or "yes" gives false. The listener is called
     * before the link is opened.
     */
    private void onButtonClick(View view) {
        if (itemClickListener != null && floatData != null && floatData.buttonInfo != null) {
            itemClickListener.onReadBtnClick(floatData.buttonInfo.buttonId, floatData.messageText, floatData.buttonInfo.label,
                    TextUtils.equals(floatData.buttonInfo.feedBack, "YES"));
            if (linkInfo != null) {
                linkInfo.open(getContext());
            }
        }
    }

    private void bindData() {
        // A null parse result returns here and leaves the views showing whatever text they already
        // had.
        if (floatData == null) {
            return;
        }
        if (floatData.buttonInfo != null) {
            buttonView.setText(floatData.buttonInfo.label);
        }
        messageView.setText(floatData.messageText);
        //监听tvBtn
        buttonView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                //获取taButton宽度
                final int tvBtnWidth = buttonView.getWidth();
                UCLogUtil.d("OperationFloatView宽度" + tvBtnWidth);
                // The width is only known after layout, which is why this runs in a layout
                // listener; getWidth is in pixels. With a width of 200 the message is stacked
                // above the button at full width. With a width of 171 or less they stay in one
                // row, where width 0 and weight 1 let the message take whatever space the button
                // leaves.
                if (tvBtnWidth > 171) {
                    UCLogUtil.d("OperationFloatView宽度tvBtnWidth > 171");
                    //上下排列
                    bgLayout.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    messageView.setLayoutParams(layoutParams);
                } else {
                    //左右排列 左侧文字占满剩余布局
                    bgLayout.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(
                            0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                    UCLogUtil.d("OperationFloatView宽度tvBtnWidth < 171");
                    messageView.setLayoutParams(layoutParams);
                }
                // Removing the listener makes the switch run only on the first layout after this
                // bind, so later width changes do not re-run it.
                buttonView.removeOnLayoutChangeListener(this);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Gson maps JSON keys onto the field names messageText and buttonInfo, and inside it onto
     * buttonId, feedBack, label and linkInfo. The link is resolved once per parse, not at tap
     * time. Malformed JSON makes Gson throw, and that exception leaves setJson.
     */
    private FloatData parseJson(String jsonStr) {
        Gson gson = new Gson();
        FloatData floatData = gson.fromJson(jsonStr, FloatData.class);
        if (floatData != null && floatData.buttonInfo != null) {
            linkInfo = LinkInfoHelp.getLinkInfoFromAccount(getContext(), floatData.buttonInfo.getLinkInfo());
        }
        return floatData;
    }

    /**
     * Receives the button id, the message text, the button label, and whether feedBack equals
     * "YES".
     */
    public interface OnReadBtnClickListener {
        void onReadBtnClick(String buttonID, String messageText, String buttonText, boolean isFeedBack);
    }

    /**
     * 数据类
     */
    public static class FloatData {
        String messageText;
        ButtonInfoBean buttonInfo;

        /**
         * Gson fills these fields by reflection, so renaming any of them changes which JSON key is
         * read.
         */
        public static class ButtonInfoBean {
            String buttonId;
            String feedBack;
            private String label;
            private LinkDataAccount linkInfo;

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public LinkDataAccount getLinkInfo() {
                return linkInfo;
            }

            public void setLinkInfo(LinkDataAccount linkData) {
                this.linkInfo = linkData;
            }
        }
    }
}
