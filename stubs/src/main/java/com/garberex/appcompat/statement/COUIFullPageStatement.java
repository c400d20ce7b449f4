// Stand-in for the vendor UI library's COUIFullPageStatement (library not served): a vertical layout with a title, a statement text and two buttons.
package com.garberex.appcompat.statement;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class COUIFullPageStatement extends LinearLayout {

    public interface OnButtonClickListener {
        void onBottomButtonClick();

        void onExitButtonClick();
    }

    private final TextView titleView;
    private final TextView statementView;
    private final Button button;
    private final Button exitButton;
    private OnButtonClickListener listener;

    public COUIFullPageStatement(Context context) {
        this(context, null);
    }

    public COUIFullPageStatement(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        statementView = new TextView(context);
        button = new Button(context);
        exitButton = new Button(context);
        addView(titleView);
        addView(statementView);
        addView(button);
        addView(exitButton);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBottomButtonClick();
            }
        });
        exitButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onExitButtonClick();
            }
        });
    }

    public void setTitleText(CharSequence text) {
        titleView.setText(text);
    }

    public void setAppStatement(CharSequence text) {
        statementView.setText(text);
    }

    public TextView getAppStatement() {
        return statementView;
    }

    public void setButtonText(CharSequence text) {
        button.setText(text);
    }

    public void setExitButtonText(CharSequence text) {
        exitButton.setText(text);
    }

    public void setExitTextColor(int color) {
        exitButton.setTextColor(color);
    }

    public void setButtonListener(OnButtonClickListener listener) {
        this.listener = listener;
    }
}
