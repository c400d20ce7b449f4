/*
 * Turns NearNumberPicker into a dynamic UI container: createParser supplies a new
 * RapidNearNumberPickerParser and createView builds the number picker from the given Context.
 */
package com.heytap.nearx.dynamicui.uikit.view;

import android.content.Context;
import android.view.View;

import com.heytap.nearx.dynamicui.param.LinearLayoutParams;
import com.heytap.nearx.dynamicui.param.ParamsObject;
import com.heytap.nearx.dynamicui.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearNumberPickerParser;
import com.heytap.nearx.dynamicui.view.RapidViewGroupObject;
import com.heytap.nearx.uikit.widget.picker.NearNumberPicker;

public class RapidNearNumberPicker extends RapidViewGroupObject {

    @Override
    protected RapidParserObject createParser() {
        return new RapidNearNumberPickerParser();
    }

    @Override
    protected View createView(Context context) {
        return new NearNumberPicker(context);
    }

    /**
     * Unlike the date and time pickers, which use FrameLayoutParams, this picker gives its
     * children LinearLayoutParams, so their layout attributes are read as linear-layout
     * attributes.
     */
    @Override
    public ParamsObject createParams(Context context) {
        return new LinearLayoutParams(context);
    }
}
