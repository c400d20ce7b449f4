/*
 * A text view that adds only its constructors, a CountDownStatusListener interface with no
 * methods, and a setter that accepts such a listener and does nothing with it.
 */
package com.platform.account.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class GetVoiceCodeTextView extends AppCompatTextView {


    public interface CountDownStatusListener {
    }

    public GetVoiceCodeTextView(Context context) {
        this(context, null);
    }

    public void setCountDownStatusListener(CountDownStatusListener countDownStatusListener) {

    }

    public GetVoiceCodeTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Both shorter constructors chain here, passing a null attribute set or a defStyleAttr of 0.
     */
    public GetVoiceCodeTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
