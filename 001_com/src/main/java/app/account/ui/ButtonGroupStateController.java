/*
 * Keeps up to two buttons consistent with the one needing the most lines. A text change stores the
 * button in button and requests layout; the following onLayoutChange for that button estimates
 * lines for every registered button, saves the largest count in lineCount and its owner in
 * lineCountIndex, then posts a type-0 TaskRunner that reads those fields to set orientation, sizes
 * and order.
 */
package app.account.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.button.COUIButtonLayout;
import com.ixlalor.account.R;

import screen.ScreenUtils;

import java.util.LinkedList;
import java.util.List;

public class ButtonGroupStateController implements COUIButton.OnTextChangeListener, COUIButton.OnSizeChangeListener, View.OnLayoutChangeListener {
    /**
     * Set by onTextChanged and cleared by onLayoutChange, so only layouts that follow a text
     * change are handled.
     */
    public COUIButton button;
    public List<ButtonStateHelper> buttonWraps = new LinkedList<>();
    public int lineCount = 1;
    /**
     * Index into buttonWraps of the button with the most lines; -1 until a layout pass sets it.
     */
    public int lineCountIndex = -1;

    @Override
    public void onTextChanged(View view, CharSequence charSequence, int start, int before, int count) {
        this.button = (COUIButton) view;
        view.requestLayout();
    }

    /**
     * Inside a COUIButtonLayout this estimates 1 or 2 lines from text width; elsewhere it returns
     * the button's own line count.
     */
    public final int calculateLineCount(COUIButton cOUIButton) {
        Context context = cOUIButton.getContext();
        if (TextUtils.isEmpty(cOUIButton.getText())) {
            return 1;
        }
        if (!(cOUIButton.getParent() instanceof COUIButtonLayout)) {
            return cOUIButton.getLineCount();
        }
        if (cOUIButton.b()) {
            return 1;
        }
        COUIButtonLayout cOUIButtonLayout = (COUIButtonLayout) cOUIButton.getParent();
        int measureMaxWidth = cOUIButton.getMeasureMaxWidth();
        float measureText = cOUIButton.getPaint().measureText(cOUIButton.getText().toString());
        if (!ScreenUtils.isSmallScreen(context, context.getResources().getDisplayMetrics().widthPixels)) {
            if (cOUIButtonLayout.getOrientation() == 0) {
                measureMaxWidth = context.getResources().getDimensionPixelSize(R.dimen.coui_medium_btn_width);
            } else {
                measureMaxWidth = context.getResources().getDimensionPixelSize(R.dimen.coui_larger_btn_width);
            }
        }
        // Example: limit 300, padding 24 each side, text 260 px wide: 260 > 252 gives 2; a zero
        // limit always gives 1.
        return measureText > ((float) measureMaxWidth) - (((float) cOUIButton.getPaddingStart()) + ((float) cOUIButton.getPaddingEnd())) && measureMaxWidth != 0 ? 2 : 1;
    }

    public final int calculateButtonHeight(COUIButton cOUIButton, int lineCount) {
        if (cOUIButton.b()) {
            float fontScale = cOUIButton.getContext().getResources().getConfiguration().fontScale;
            float minHeight = (float) cOUIButton.getContext().getResources().getDimensionPixelSize(R.dimen.coui_btn_desc_height_min);
            return (int) (fontScale < 1.15f ? minHeight * 1.0f : minHeight * 1.15f);
        }
        // Padding plus lineCount line heights, minus the extra spacing the multiplier adds to one
        // line: height 40, multiplier 1.25, two lines, padding 10+10 gives 100 - 8 = 92.
        return ((cOUIButton.getPaddingBottom() + (cOUIButton.getPaddingTop() + (cOUIButton.getLineHeight() * lineCount))) - ((int) (((float) cOUIButton.getLineHeight()) - (((float) cOUIButton.getLineHeight()) / cOUIButton.getLineSpacingMultiplier()))));
    }

    @Override
    public void onButtonSizeChanged(View view, int width, int height, int oldWidth, int oldHeight) {
    }

    public void addButton(COUIButton cOUIButton) {
        if (this.buttonWraps.size() < 2) {
            this.buttonWraps.add(new ButtonStateHelper(cOUIButton, 1));
            cOUIButton.setOnTextChangeListener(this);
            cOUIButton.addOnLayoutChangeListener(this);
            // Setting the same text again can route the button through onTextChanged, so it is
            // measured on the next layout.
            cOUIButton.setText(cOUIButton.getText());
        }
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if ((view instanceof COUIButton) && view == this.button) {
            COUIButton cOUIButton;
            this.button = null;
            cOUIButton = (COUIButton) view;
            int calculateLineCount = calculateLineCount(cOUIButton);
            int otherIndex = -1;
            int otherLineCount = -1;
            for (int i = 0; i < this.buttonWraps.size(); i++) {
                COUIButton otherButton = this.buttonWraps.get(i).button;
                int buttonLineCount = calculateLineCount(otherButton);
                if (otherButton == view) {
                    this.lineCountIndex = i;
                } else if (buttonLineCount > otherLineCount) {
                    otherIndex = i;
                    otherLineCount = buttonLineCount;
                }
            }
            // Ties go to the other button: with both at 1 line, lineCountIndex ends on the other
            // button's index.
            if (calculateLineCount > otherLineCount) {
                this.lineCount = calculateLineCount;
            } else {
                this.lineCount = otherLineCount;
                this.lineCountIndex = otherIndex;
            }
            // Posting defers the relayout until after the current layout pass.
            cOUIButton.post(new TaskRunner(this, cOUIButton, 0));
        }
    }
}
