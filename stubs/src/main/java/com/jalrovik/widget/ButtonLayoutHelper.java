// Stand-in for the vendor UI library's button layout helper (library not served): keeps each button's text to its line limit.
package com.jalrovik.widget;

import android.content.res.Configuration;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ButtonLayoutHelper implements ConfigurationListener {
    private final List<TextView> buttons = new ArrayList<>();
    private final List<Integer> maxLines = new ArrayList<>();

    public void addButton(TextView button, int lines) {
        buttons.add(button);
        maxLines.add(lines);
        button.setMaxLines(lines);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        for (int i = 0; i < buttons.size(); i++) {
            TextView button = buttons.get(i);
            button.setMaxLines(maxLines.get(i));
            button.requestLayout();
        }
    }
}
