/*
 * Maps hint, box and stroke attributes of a NearAutoCompleteTextView to handlers, which
 * getAttributeFunction looks up after the base TextViewParser misses. Handlers either call the
 * widget's public setters or write private fields by reflection. Only the reflection handlers
 * catch and log exceptions. In a setter-based handler, a wrong target type or an unparsable color
 * propagates out of run. The static map is filled once and shared by all instances.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.content.res.ColorStateList;
import android.graphics.Color;

import com.heytap.nearx.dynamicui.data.Var;
import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.parser.TextViewParser;
import com.heytap.nearx.dynamicui.utils.XLog;
import com.heytap.nearx.uikit.widget.NearAutoCompleteTextView;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RapidNearAutoCompleteTextViewParser extends TextViewParser {

  private static Map<String, IFunction> mClassMap = new ConcurrentHashMap<>();

  static {
    // A throwing newInstance stops registration at that point, so every key after it stays
    // unmapped.
    try {
      mClassMap.put("textcolorhint", textColorHint.class.newInstance());
      // hint 提示
      mClassMap.put("hint", hint.class.newInstance());
      // 是否允许Hint上移浮于输入框上方
      mClassMap.put("nxhintenabled", nxHintEnabled.class.newInstance());
      // 是否允许显示Hint上移浮于输入框上方动效
      mClassMap.put("nxhintanimationenabled", nxHintAnimationEnabled.class.newInstance());
      // 模式：框框和方向模式
      mClassMap.put("nxbackgroundmode", nxBackgroundMode.class.newInstance());
      // Rect 模式下离顶部的padding值
      mClassMap.put("nxrectmodepaddingtop", nxRectModePaddingTop.class.newInstance());
      // Hint 缩小后大小
      mClassMap.put("nxcollapsedtextsize", nxCollapsedTextSize.class.newInstance());
      // Rect模式下框框4个角的弧度
      mClassMap.put("nxcornerradius", nxCornerRadius.class.newInstance());
      // Rect框框 线条宽度
      mClassMap.put("nxstrokewidth", nxStrokeWidth.class.newInstance());
      // Rect框框颜色
      mClassMap.put("nxstrokecolor", nxStrokeColor.class.newInstance());
      // 是否允许Hint提示上移
      mClassMap.put("nxenabletophint", nxEnableTopHint.class.newInstance());
      // NearTopHint 文本颜色
      mClassMap.put("nxhintcolor", nxHintColor.class.newInstance());
      // NearTopHint 对外设置的setPaddingTop方法
      mClassMap.put("nxrequestpaddingtop", nxRequestPaddingTop.class.newInstance());
    } catch (Exception e) {
      XLog.d("Crash", "crash is : ", e);
    }
  };

  @Override
  protected IFunction getAttributeFunction(String key,
      IRapidView rapidView) {
    // Base attributes take precedence. If TextViewParser itself handles a key such as "hint", the
    // handler registered here for that key is never used.
    IFunction function = super.getAttributeFunction(key, rapidView);
    if (function != null) {
      return function;
    }

    // ConcurrentHashMap rejects null keys with NullPointerException, so a null key returns null
    // before the lookup.
    if (rapidView == null || key == null) {
      return null;
    }
    return mClassMap.get(key);
  }

  private static class nxRequestPaddingTop implements IFunction {

    public nxRequestPaddingTop() {}

    public void run(RapidParserObject rapidParserObject, Object target, Var attrValue) {
      ((NearAutoCompleteTextView) target).setRequestPaddingTop(attrValue.getInt());
    }
  }

  private static class nxHintColor implements IFunction {

    public nxHintColor() {}

    public void run(RapidParserObject rapidParserObject, Object target, Var attrValue) {
      NearAutoCompleteTextView absorbDirEditText = (NearAutoCompleteTextView) target;
      // Resolution order is a color resource by name, then type "colors", then hex. A resource
      // keeps its ColorStateList, while hex goes to the int overload and gives one color for every
      // state.
      int id = absorbDirEditText.getResources().getIdentifier(attrValue.getString(), "color",
          absorbDirEditText.getContext().getPackageName());
      if (id == 0) {
        id = absorbDirEditText.getResources().getIdentifier(attrValue.getString(), "colors",
            absorbDirEditText.getContext().getPackageName());
      }
      if (id != 0) {
        absorbDirEditText.setHintTextColor(absorbDirEditText.getResources().getColorStateList(id));
      } else {
        // Example: "80000000" becomes "#80000000", black at about half alpha. An unparsable value
        // throws IllegalArgumentException out of run, because nothing here catches it.
        absorbDirEditText.setHintTextColor(Color.parseColor("#" + attrValue.getString()));
      }
    }
  }

  private static class nxEnableTopHint implements IFunction {

    public nxEnableTopHint() {}

    public void run(RapidParserObject rapidParserObject, Object target, Var attrValue) {
      try {
        // The field is matched exactly on the runtime class. A subclass target or a different name
        // only produces a log entry.
        Field declaredField = target.getClass().getDeclaredField("enableTopHint");
        declaredField.setAccessible(true);
        declaredField.set(target, attrValue.getBoolean());
      } catch (Exception e) {
        XLog.d("Crash", "crash is : ", e);
      }

    }
  }

  private static class nxStrokeColor implements IFunction {

    public nxStrokeColor() {}

    /**
     * Accepts hex only, with no resource lookup: "FF0000" gives opaque red. An invalid value
     * throws out of run, since this handler has no try block.
     */
    public void run(RapidParserObject rapidParserObject, Object target, Var attrValue) {
      ((NearAutoCompleteTextView) target).setBoxStrokeColor(Color.parseColor("#" + attrValue.getString()));
    }
  }

  private static class nxStrokeWidth implements IFunction {

    public nxStrokeWidth() {}

    public void run(RapidParserObject rapidParserObject, Object target, Var attrValue) {
      try {
        // The same width goes to both the normal and the focused stroke, so the two values always
        // end up equal.
        Field declaredField1 = target.getClass().getDeclaredField("mStrokeWidth");
        Field declaredField2 = target.getClass().getDeclaredField("mStrokeWidthFocused");
        declaredField1.setAccessible(true);
        declaredField2.setAccessible(true);
        declaredField1.set(target, attrValue.getInt());
        // If the first write succeeds and the second throws, mStrokeWidth keeps the new value
        // while mStrokeWidthFocused keeps the old one.
        declaredField2.set(target, attrValue.getInt());
      } catch (Exception e) {
        XLog.d("Crash", "crash is : ", e);
      }
    }
  }

  private static class nxCornerRadius implements IFunction {

    public nxCornerRadius() {}

    public void run(RapidParserObject rapidParserObject, Object target, Var attrValue) {
      try {
        // All four corners get one float. Every field is looked up before any write, so a missing
        // name leaves all four corners unchanged.
        Field declaredField1 = target.getClass().getDeclaredField("mBoxCornerRadiusTopStart");
        Field declaredField2 = target.getClass().getDeclaredField("mBoxCornerRadiusTopEnd");
        Field declaredField3 = target.getClass().getDeclaredField("mBoxCornerRadiusBottomEnd");
        Field declaredField4 = target.getClass().getDeclaredField("mBoxCornerRadiusBottomStart");
        declaredField1.setAccessible(true);
        declaredField2.setAccessible(true);
        declaredField3.setAccessible(true);
        declaredField4.setAccessible(true);
        declaredField1.set(target, attrValue.getFloat());
        declaredField2.set(target, attrValue.getFloat());
        declaredField3.set(target, attrValue.getFloat());
        declaredField4.set(target, attrValue.getFloat());
      } catch (Exception e) {
        XLog.d("Crash", "crash is : ", e);
      }
    }
  }

  // Hint 缩小后大小
  private static class nxCollapsedTextSize implements IFunction {

    public nxCollapsedTextSize() {}

    public void run(RapidParserObject rapidParserObject, Object target, Var attrValue) {
      NearAutoCompleteTextView vineEditText = (NearAutoCompleteTextView) target;
      // The int from the Var is the first argument. The color list is built from
      // getBoxStrokeColor() as it is at the moment this runs, which gives one stroke color for
      // every state.
      vineEditText.setCollapsedTextAppearance(attrValue.getInt(), ColorStateList.valueOf(vineEditText.getBoxStrokeColor()));
    }
  }

  private static class nxRectModePaddingTop implements IFunction {

    public nxRectModePaddingTop() {}

    public void run(RapidParserObject rapidParserObject, Object target, Var attrValue) {
      try {
        // A reflective write runs no setter logic, so nothing here requests a layout or a redraw.
        Field declaredField = target.getClass().getDeclaredField("mRectModePaddingTop");
        declaredField.setAccessible(true);
        declaredField.set(target, attrValue.getInt());
      } catch (Exception e) {
        XLog.d("Crash", "crash is : ", e);
      }
    }
  }

  // 模式：框框和方向模式
  private static class nxBackgroundMode implements IFunction {

    public nxBackgroundMode() {}

    /**
     * The int is passed through unchecked, and the widget defines which values are valid modes.
     */
    public void run(RapidParserObject rapidParserObject, Object target, Var attrValue) {
      ((NearAutoCompleteTextView) target).setBoxBackgroundMode(attrValue.getInt());
    }
  }

  // 是否允许显示Hint上移浮于输入框上方动效
  private static class nxHintAnimationEnabled implements IFunction {

    public nxHintAnimationEnabled() {}

    public void run(RapidParserObject rapidParserObject, Object target, Var attrValue) {
      ((NearAutoCompleteTextView) target).setmHintAnimationEnabled(attrValue.getBoolean());
    }
  }

  // 是否允许Hint上移浮于输入框上方
  private static class nxHintEnabled implements IFunction {

    public nxHintEnabled() {}

    public void run(RapidParserObject rapidParserObject, Object target, Var attrValue) {
      ((NearAutoCompleteTextView) target).setHintEnabled(attrValue.getBoolean());
    }
  }

  // hint 提示
  private static class hint implements IFunction {

    public hint() {}

    /**
     * Sends the value to setTopHint instead of TextView's own setHint.
     */
    public void run(RapidParserObject rapidParserObject, Object target, Var attrValue) {
      ((NearAutoCompleteTextView) target).setTopHint(attrValue.getString());
    }
  }

  // 只读取属性值，不作用于控件
  private static class textColorHint implements IFunction {

    public textColorHint() {}

    public void run(RapidParserObject rapidParserObject, Object target, Var attrValue) {
      attrValue.getBoolean();
    }
  }
}
