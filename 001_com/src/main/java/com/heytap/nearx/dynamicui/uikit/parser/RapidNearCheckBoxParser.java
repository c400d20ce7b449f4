/*
 * Adds a button drawable and a check state for NearCheckBox on top of TextViewParser. The drawable
 * is resolved from a mipmap or drawable resource by name, and otherwise loaded through
 * RapidAssetsLoader. getAttributeFunction falls back to the static map only when the base parser
 * has no handler.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.graphics.drawable.Drawable;

import com.heytap.nearx.dynamicui.data.Var;
import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.parser.TextViewParser;
import com.heytap.nearx.dynamicui.utils.RapidAssetsLoader;
import com.heytap.nearx.dynamicui.utils.XLog;
import com.heytap.nearx.uikit.widget.NearCheckBox;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RapidNearCheckBoxParser extends TextViewParser {

  private static Map<String, IFunction> mClassMap = new ConcurrentHashMap<>();

  static {
    try {
      // nx背景
      mClassMap.put("nxbackground", nxBackground.class.newInstance());
      // 是否选择
      mClassMap.put("nxcheckstate", nxCheckState.class.newInstance());
    } catch (Exception e) {
      XLog.d("Crash", "crash is : ", e);
    }
  }

  @Override
  protected IFunction getAttributeFunction(String key, IRapidView rapidView) {
    IFunction function = super.getAttributeFunction(key, rapidView);
    if (function != null) {
      return function;
    }

    // The null key check comes first because ConcurrentHashMap.get throws on null.
    if (rapidView == null || key == null) {
      return null;
    }
    return mClassMap.get(key);
  }

  private static class nxCheckState implements IFunction {

    public nxCheckState() {}

    @Override
    public void run(RapidParserObject rapidParserObject, Object target, Var var) {
      ((NearCheckBox) target).setState(var.getInt());
    }
  }

  private static class nxBackground implements IFunction {

    public nxBackground() {}

    @Override
    public void run(RapidParserObject rapidParserObject, Object target, Var var) {
      NearCheckBox nearCheckBox = (NearCheckBox) target;
      // Mipmap is tried before drawable, so a name that exists in both resolves to the mipmap.
      int id = nearCheckBox.getResources().getIdentifier(var.getString(), "mipmap",
          nearCheckBox.getContext().getPackageName());
      if(id==0)
      {
        id = nearCheckBox.getResources().getIdentifier(var.getString(), "drawable",
            nearCheckBox.getContext().getPackageName());
      }

      if (id != 0) {
        nearCheckBox.setButtonDrawable(id);
      } else {
        // With no resource match, the name is handed to RapidAssetsLoader. A null result leaves
        // the current button drawable in place, with no error.
        Drawable drawable = RapidAssetsLoader.getInstance().getDrawable(nearCheckBox.getContext(), var.getString());
        if (drawable != null) {
          nearCheckBox.setButtonDrawable(drawable);
        }
      }
    }
  }
}
