package com.heytap.nearx.dynamicui.uikit.view;

import android.content.Context;
import android.view.View;

import com.heytap.nearx.dynamicui.param.FrameLayoutParams;
import com.heytap.nearx.dynamicui.param.ParamsObject;
import com.heytap.nearx.dynamicui.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearTimePickerParser;
import com.heytap.nearx.dynamicui.view.RapidViewGroupObject;
import com.heytap.nearx.uikit.widget.picker.NearTimePicker;

/**
 * Turns NearTimePicker into a dynamic UI container: createParser supplies a new
 * RapidNearTimePickerParser and createView builds the time picker from the given Context.
 */
public class RapidNearTimePicker extends RapidViewGroupObject {

    @Override
    protected RapidParserObject createParser() {
        return new RapidNearTimePickerParser();
    }


    @Override
    protected View createView(Context context) {
        return new NearTimePicker(context);
    }

    /**
     * Children placed inside the time picker get FrameLayoutParams rather than the params of the
     * RapidViewGroupObject this class extends, so their layout attributes are read as frame-layout
     * attributes.
     */
    @Override
    public ParamsObject createParams(Context context) {
        return new FrameLayoutParams(context);
    }
}
