// Stand-in for the vendor UI library's COUICardInstructionPreference (library not served): a card of instruction pages in a preference list.
package com.garberex.appcompat.card;

import android.content.Context;
import android.util.AttributeSet;

import com.garberex.appcompat.preference.COUIPreference;

public class COUICardInstructionPreference extends COUIPreference {

    // The vendor library's shrunk name for the page shown now.
    public int q1;

    public COUICardInstructionPreference(Context context) {
        super(context);
    }

    public COUICardInstructionPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
