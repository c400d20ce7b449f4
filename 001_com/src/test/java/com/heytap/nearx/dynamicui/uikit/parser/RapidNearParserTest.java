/*
 * Robolectric tests for the dynamic-UI parsers of the button and checkbox widgets. Each test
 * builds a widget, asks its parser for the handler bound to an attribute name, and runs that
 * handler against the widget with a Var value. The lookup also takes a rapid view, so the helper
 * below wraps the widget under test in one.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.heytap.nearx.dynamicui.data.Var;
import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.parser.RapidParserObject;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearCheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RapidNearParserTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * Wraps a view in an IRapidView with a lambda, which compiles only because IRapidView has a
     * single abstract method; here that method returns the given view.
     */
    private IRapidView rapidView(View view) {
        return () -> view;
    }

    @Test
    public void buttonParserAppliesFillColourToTheButton() {
        NearButton button = new NearButton(context);
        RapidNearButtonParser parser = new RapidNearButtonParser();
        RapidParserObject.IFunction function = parser.getAttributeFunction("nxdrawabledefaultcolor", rapidView(button));
        function.run(parser, button, new Var("FF3366"));
        // The six hex digits carry no alpha, so the expected tint is fully opaque: "FF3366"
        // becomes 0xFFFF3366.
        assertEquals(0xFFFF3366, button.getBackgroundTintList().getDefaultColor());
    }

    @Test
    public void unknownOrMissingAttributeHasNoFunction() {
        NearButton button = new NearButton(context);
        RapidNearButtonParser parser = new RapidNearButtonParser();
        // Expects null, not an exception, in three cases: a name the parser does not know, a null
        // name, and a null rapid view.
        assertNull(parser.getAttributeFunction("nxnosuchattribute", rapidView(button)));
        assertNull(parser.getAttributeFunction(null, rapidView(button)));
        assertNull(parser.getAttributeFunction("nxbrightness", null));
    }

    @Test
    public void checkBoxStateTwoChecksTheBox() {
        NearCheckBox checkBox = new NearCheckBox(context);
        RapidNearCheckBoxParser parser = new RapidNearCheckBoxParser();
        RapidParserObject.IFunction function = parser.getAttributeFunction("nxcheckstate", rapidView(checkBox));
        // State "2" is expected to check the box and "0" to clear it again, so the same handler
        // runs twice on one checkbox.
        function.run(parser, checkBox, new Var("2"));
        assertTrue(checkBox.isChecked());
        function.run(parser, checkBox, new Var("0"));
        assertFalse(checkBox.isChecked());
    }
}
