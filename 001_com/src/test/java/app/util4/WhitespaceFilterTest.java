/*
 * Tests WhitespaceFilter both through an EditText, where setText applies the installed filters,
 * and by calling filter directly. Text with whitespace should come back with the whitespace
 * removed. Text without any whitespace should give null, which under the InputFilter contract
 * means the source is kept as typed.
 */
package app.util4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.text.InputFilter;
import android.text.SpannableString;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WhitespaceFilterTest {

    @Test
    public void editTextDropsTypedWhitespace() {
        EditText input = new EditText(RuntimeEnvironment.getApplication());
        input.setFilters(new InputFilter[]{WhitespaceFilter.INSTANCE});
        // The filter applies to text that is set as well as typed, so "a b\tc" is stored as "abc".
        input.setText("a b\tc");
        assertEquals("abc", input.getText().toString());
    }

    @Test
    public void leavesTextWithoutWhitespaceAlone() {
        // A null result tells the EditText to accept the source unchanged.
        assertNull(WhitespaceFilter.INSTANCE.filter("abc", 0, 3, new SpannableString(""), 0, 0));
        // A spanned source with a space yields the replacement text "xy".
        assertEquals("xy", WhitespaceFilter.INSTANCE.filter(new SpannableString("x y"), 0, 3,
                new SpannableString(""), 0, 0).toString());
    }
}
