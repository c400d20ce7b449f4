package com.heytap.nearx.dynamicui.parser;

import com.heytap.nearx.dynamicui.data.Var;
import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;

import java.util.List;

/**
 * Maps the attribute names of a dynamic view to the functions that apply them to its Android view.
 * Subclasses add their own names and fall back on the parent's.
 */
public class RapidParserObject {

    /** The dynamic view being parsed; null until one is bound. */
    public IRapidView mRapidView;

    /** Applies one attribute value to the target view. */
    public interface IFunction {
        void run(RapidParserObject parser, Object view, Var value);
    }

    protected IFunction getAttributeFunction(String key, IRapidView rapidView) {
        return null;
    }

    /** Runs the actions named in the list; the base parser knows no actions. */
    public void run(List<String> actions) {
    }
}
