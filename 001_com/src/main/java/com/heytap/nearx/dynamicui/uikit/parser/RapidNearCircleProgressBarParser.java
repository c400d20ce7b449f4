/*
 * Maps lowercase attribute names from a dynamic layout onto setters for a NearCircleProgressBar. A
 * static table built once at class load holds one stateless handler per name, and every parser
 * instance and thread shares it. getAttributeFunction asks the ProgressBarParser parent first and
 * only falls back to that table when the parent has no handler. Each handler casts the target view
 * to NearCircleProgressBar and reads its argument from the Var.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.heytap.nearx.dynamicui.data.Var;
import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.parser.ProgressBarParser;
import com.heytap.nearx.dynamicui.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.utils.XLog;
import com.heytap.nearx.uikit.R;
import com.heytap.nearx.uikit.internal.widget.progress.CircleProgressDrawable;
import com.heytap.nearx.uikit.widget.progress.NearCircleProgressBar;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RapidNearCircleProgressBarParser extends ProgressBarParser {

    /**
     * Keys are matched exactly, so layouts must use the lowercase spellings registered below;
     * ConcurrentHashMap lets lookups run from several threads without extra locking.
     */
    private static Map<String, RapidParserObject.IFunction>  mClassMap = new ConcurrentHashMap<String, RapidParserObject.IFunction>();

    static {
        // All entries are created inside one try block, so if one instantiation throws, every
        // entry after it is skipped and those names resolve to null.
        try {
            mClassMap.put("nxprogresscolor", nxProgressColor.class.newInstance());
            mClassMap.put("nxprogressbackground", nxProgressBackground.class.newInstance());
            mClassMap.put("nxprogress", nxProgress.class.newInstance());
            mClassMap.put("nxmax", nxMax.class.newInstance());
            mClassMap.put("nxprogressmode", nxProgressMode.class.newInstance());
        } catch (Exception e){
            XLog.d("Crash", "crash is : ", e);
        }

    }

    public RapidNearCircleProgressBarParser() {
    }


    @Override
    protected RapidParserObject.IFunction getAttributeFunction(String name, IRapidView view) {

        // The parent is consulted first, so a name that ProgressBarParser already handles keeps
        // its base behavior and never reaches mClassMap.
        RapidParserObject.IFunction function = super.getAttributeFunction(name, view);
        if (function != null) {
            return function;
        }

        // The guard matters because ConcurrentHashMap.get throws NullPointerException on a null
        // key; a null view also yields null, even for a registered name.
        if (view != null && name != null){
            return mClassMap.get(name);
        }
        return null;
    }

    /**
     * Tints the ring of whichever drawable is active when the attribute runs, indeterminate or
     * determinate, so switching mode later shows the other drawable's color.
     */
    private static class nxProgressColor implements RapidParserObject.IFunction  {

        public nxProgressColor() {
        }

        @Override
        public void run(RapidParserObject parser, Object view, Var value) {
            NearCircleProgressBar progressBar = (NearCircleProgressBar) view;
            // The value is hex digits without the leading '#': "FF6600" becomes "#FF6600", opaque
            // orange, and "80FF6600" adds alpha 0x80. A malformed string makes parseColor throw
            // IllegalArgumentException, which is not caught here.
            if (progressBar.isIndeterminate()) {
                // The cast throws ClassCastException if some other drawable type is installed, and
                // that exception propagates to the caller.
                Drawable drawable = progressBar.getIndeterminateDrawable();
                ((CircleProgressDrawable) drawable).setCircleColor(Color.parseColor("#" + value.getString()));
                progressBar.setIndeterminateDrawable(drawable);
            } else {
                Drawable drawable = progressBar.getProgressDrawable();
                ((CircleProgressDrawable) drawable).setCircleColor(Color.parseColor("#" + value.getString()));
                progressBar.setProgressDrawable(drawable);
            }
        }
    }

    /**
     * Uses the same drawable selection and hex parsing as nxProgressColor, but sets the background
     * ring color through setBgCircleColor.
     */
    private static class nxProgressBackground implements RapidParserObject.IFunction  {

        public nxProgressBackground() {
        }

        @Override
        public void run(RapidParserObject parser, Object view, Var value) {
            NearCircleProgressBar progressBar = (NearCircleProgressBar) view;
            if (progressBar.isIndeterminate()) {
                Drawable drawable = progressBar.getIndeterminateDrawable();
                ((CircleProgressDrawable) drawable).setBgCircleColor(Color.parseColor("#" + value.getString()));
                progressBar.setIndeterminateDrawable(drawable);
            } else {
                Drawable drawable = progressBar.getProgressDrawable();
                ((CircleProgressDrawable) drawable).setBgCircleColor(Color.parseColor("#" + value.getString()));
                progressBar.setProgressDrawable(drawable);
            }
        }
    }

    private static class nxProgress implements RapidParserObject.IFunction  {

        public nxProgress() {
        }

        @Override
        public void run(RapidParserObject parser, Object view, Var value) {
            NearCircleProgressBar progressBar = (NearCircleProgressBar) view;
            // ProgressBar.setProgress clamps to the current max. If a progress value above the old
            // max is applied before nxmax, it is cut down.
            progressBar.setProgress(value.getInt());
        }
    }

    private static class nxMax implements RapidParserObject.IFunction  {

        public nxMax() {
        }

        @Override
        public void run(RapidParserObject parser, Object view, Var value) {
            NearCircleProgressBar progressBar = (NearCircleProgressBar) view;
            // Changing max can re-clamp the current progress, so the order in which nxmax and
            // nxprogress are applied affects the final value.
            progressBar.setMax(value.getInt());
        }
    }


    private static class nxProgressMode implements RapidParserObject.IFunction  {

        public nxProgressMode() {
        }

        @Override
        public void run(RapidParserObject parser, Object view, Var value) {
            // Only mode 1 is acted on; any other integer leaves the stroke width unchanged.
            int mode = value.getInt();
            if (mode == 1){
                NearCircleProgressBar progressBar = (NearCircleProgressBar) view;
                if (progressBar.isIndeterminate()) {
                    // Indeterminate bars get the medium stroke dimension and determinate bars the
                    // large one. getDimension converts the value to pixels for the current display
                    // density.
                    Drawable drawable = progressBar.getIndeterminateDrawable();
                    ((CircleProgressDrawable) drawable).setStrokeWidth(progressBar.getResources().getDimension(R.dimen.NXcolor_circle_loading_medium_strokewidth));
                    progressBar.setIndeterminateDrawable(drawable);
                } else {
                    Drawable drawable = progressBar.getProgressDrawable();
                    ((CircleProgressDrawable) drawable).setStrokeWidth(progressBar.getResources().getDimension(R.dimen.NXcolor_circle_loading_large_strokewidth));
                    progressBar.setProgressDrawable(drawable);
                }
            }
        }
    }
}
