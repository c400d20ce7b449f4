/*
 * Replaces TextView drawing with its own line breaking. onDraw splits the text into lines that fit
 * the view width minus 10 pixels and draws each line at the left edge, one line height apart. It
 * breaks between any two characters, not only at word boundaries.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

public class LineBreakTextView extends AppCompatTextView {

    public LineBreakTextView(Context context){
        super(context);
    }

    public LineBreakTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LineBreakTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 自动对字符串进行分段
     *
     * @param text  文字
     * @param paint 画笔
     * @param width 绘制宽度
     */
    private String[] autoSplit(String text, Paint paint, float width) {
        int length = text.length();
        float textWidth = paint.measureText(text);
        if (textWidth <= width) {
            return new String[]{
                    text
            };
        }

        // Greedy scan in which end grows one character at a time. When start..end first exceeds
        // the width, the line ends before the overflowing character, or keeps that one character
        // if it is too wide on its own. Example: "abcdef" at 30 px per character with width 100
        // gives width 120 at end 4, so "abc" is cut and start becomes 3; at end 6 "def" measures
        // 90 and end reaches the length, so "def" is the last line.
        int start = 0, end = 1;
        List<String> lineTexts = new ArrayList<>();
        while (start < length) {
            if (paint.measureText(text, start, end) > width) { // 文本宽度超出控件宽度时
                int breakAt = end - 1 > start ? end - 1 : end;
                lineTexts.add((String) text.subSequence(start, breakAt));
                start = breakAt;
            }
            if (end == length) { // 不足一行的文本
                lineTexts.add((String) text.subSequence(start, end));
                break;
            }
            end += 1;
        }

        return lineTexts.toArray(new String[0]);
    }

    /**
     * 重写该方法进行绘制
     *
     * @param canvas 画板
     */
    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The first baseline sits at this height, and each following line moves down by leading
        // plus this height.
        float textHeight = metrics.descent - metrics.ascent;
        String text = getText().toString();
        int contentWidth = getWidth();
        String[] lineTexts = autoSplit(text, paint, contentWidth - 10);
        float y = textHeight;
        for (String lineText : lineTexts) {
            canvas.drawText(lineText, 0, y, paint);
            y += metrics.leading + textHeight;
        }
    }

}
