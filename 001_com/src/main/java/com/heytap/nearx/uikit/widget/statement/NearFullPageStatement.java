/*
 * Builds a full-page statement in code as a vertical stack of title, scrolling statement text,
 * main button and exit text. Both button clicks go to one listener interface. The stored listener
 * is read at click time, so setButtonListener can be called at any point after construction.
 */
package com.heytap.nearx.uikit.widget.statement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A full-page statement: a title, the statement text in a scrolling area, an agree button and an
 * exit button under it.
 */
public class NearFullPageStatement extends LinearLayout {

    /**
     * Told which of the two buttons was pressed.
     */
    public interface OnButtonClickListener {
        void onBottomButtonClick();

        void onExitButtonClick();
    }

    private final TextView titleText;
    private final TextView appStatement;
    /**
     * The statement is placed inside a scroll view so long text scrolls while the buttons stay on
     * screen.
     */
    private final ScrollView scrollView;
    private final Button bottomButton;
    private final TextView exitButton;
    private OnButtonClickListener listener;

    public NearFullPageStatement(Context context) {
        this(context, null);
    }

    public NearFullPageStatement(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleText = new TextView(context);
        titleText.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(titleText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        scrollView = new ScrollView(context);
        appStatement = new TextView(context);
        scrollView.addView(appStatement);
        // Height 0 with weight 1 makes the scroll area take all the height left after the title
        // and both buttons are measured.
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        bottomButton = new Button(context);
        bottomButton.setOnClickListener(v -> {
            // Clicks made before a listener is set, or after it is set to null, are ignored.
            if (listener != null) {
                listener.onBottomButtonClick();
            }
        });
        addView(bottomButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The exit control is a TextView with a click listener rather than a second Button, so it
        // looks like plain text under the main button.
        exitButton = new TextView(context);
        exitButton.setGravity(Gravity.CENTER);
        exitButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onExitButtonClick();
            }
        });
        addView(exitButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitleText(CharSequence text) {
        titleText.setText(text);
    }

    public void setAppStatement(CharSequence text) {
        appStatement.setText(text);
    }

    /**
     * This returns the live view, so changes made through it, such as spans or a movement method,
     * apply directly.
     */
    public TextView getAppStatement() {
        return appStatement;
    }

    public ScrollView getScrollTextView() {
        return scrollView;
    }

    public void setButtonText(CharSequence text) {
        bottomButton.setText(text);
    }

    public void setExitButtonText(CharSequence text) {
        exitButton.setText(text);
    }

    public void setButtonListener(OnButtonClickListener listener) {
        this.listener = listener;
    }
}
