/*
 * Builds an AcPreferenceView from attributes that give an assignment text and an opaque ARGB
 * colour, and checks that the colour ends up on its assignment text view.
 */
package com.platform.account.base.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.AttributeSet;

import com.ixlalor.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AcPreferenceViewTest {

    @Test
    public void anOpaqueAssignmentColorFromTheLayoutIsApplied() {
        Context context = RuntimeEnvironment.getApplication();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.couiAssignment, "Phone")
                .addAttribute(R.attr.couiAssignmentColor, "#FF336699")
                .build();

        AcPreferenceView view = new AcPreferenceView(context, attrs);

        // The attribute string parses to the same ARGB int; alpha FF makes it fully opaque.
        assertEquals(0xFF336699, view.assignmentView.getCurrentTextColor());
    }
}
