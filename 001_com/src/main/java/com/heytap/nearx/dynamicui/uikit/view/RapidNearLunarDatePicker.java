/*
 * Turns NearLunarDatePicker into a dynamic UI container: createParser supplies a new
 * RapidNearLunarDatePickerParser and createView builds the lunar picker from the given Context.
 */
package com.heytap.nearx.dynamicui.uikit.view;

import android.content.Context;
import android.view.View;

import com.heytap.nearx.dynamicui.param.FrameLayoutParams;
import com.heytap.nearx.dynamicui.param.ParamsObject;
import com.heytap.nearx.dynamicui.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearLunarDatePickerParser;
import com.heytap.nearx.dynamicui.view.RapidViewGroupObject;
import com.heytap.nearx.uikit.widget.picker.NearLunarDatePicker;

public class RapidNearLunarDatePicker extends RapidViewGroupObject {

    @Override
    protected RapidParserObject createParser() {
        return new RapidNearLunarDatePickerParser();
    }

    @Override
    protected View createView(Context context) {
        return new NearLunarDatePicker(context);
    }

    /**
     * Children placed inside the lunar date picker get FrameLayoutParams rather than the params of
     * the RapidViewGroupObject this class extends, so their layout attributes are read as
     * frame-layout attributes.
     */
    @Override
    public ParamsObject createParams(Context context) {
        return new FrameLayoutParams(context);
    }
}
