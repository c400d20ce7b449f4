/*
 * Turns NearDateTimePicker into a dynamic UI container: createParser supplies a new
 * RapidNearDateTimePickerParser and createView builds the picker from the given Context.
 */
package com.heytap.nearx.dynamicui.uikit.view;

import android.content.Context;
import android.view.View;

import com.heytap.nearx.dynamicui.param.FrameLayoutParams;
import com.heytap.nearx.dynamicui.param.ParamsObject;
import com.heytap.nearx.dynamicui.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearDateTimePickerParser;
import com.heytap.nearx.dynamicui.view.RapidViewGroupObject;
import com.heytap.nearx.uikit.widget.picker.NearDateTimePicker;

public class RapidNearDateTimePicker extends RapidViewGroupObject {
    @Override
    protected RapidParserObject createParser() {
        return new RapidNearDateTimePickerParser();
    }

    @Override
    protected View createView(Context context) {
        return new NearDateTimePicker(context);
    }

    /**
     * Children placed inside the date-time picker get FrameLayoutParams rather than the params of
     * the RapidViewGroupObject this class extends, so their layout attributes are read as
     * frame-layout attributes.
     */
    @Override
    public ParamsObject createParams(Context context) {
        return new FrameLayoutParams(context);
    }
}
