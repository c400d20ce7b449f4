/*
 * Draws two stacked lines, a title and a smaller subtitle, in place of the characters the span
 * covers. The constructor sizes two paints from button dimension resources scaled by the current
 * font scale, then measures both strings. Any string wider than maxWidth is passed through
 * ellipsize and measured again. getSize reserves the wider of the two widths. draw places the
 * title above the subtitle and indents the narrower line by half the width difference so both
 * lines share a center.
 */
package app.account.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;

import com.ixlalor.account.R;

import com.jalrovik.fontscale.FontScaleUtil;

public class DualLineTextSpan extends ReplacementSpan {
    public String firstText;
    public String secondText;
    public int maxWidth; // 最大宽度

    public Context context;
    public int textColor; // 文字颜色
    public TextPaint textPaint;

    public boolean isRtl;

    /**
     * These widths are measured once in the constructor and then read by both getSize and draw.
     * Changing either text later does not update them.
     */
    public int firstWidth;


    public int secondWidth;

    public int topMargin; // 副标题顶部边距

    public TextPaint textPaint1;

    public DualLineTextSpan(Context context, String firstText, String secondText, int maxWidth, int textSize, int subTitleSize, int textColor, Paint paint, boolean isRtl) {
        this.firstText = firstText;
        this.secondText = secondText;
        this.maxWidth = maxWidth;
        this.context = context;
        this.textColor = textColor;
        this.isRtl = isRtl;

        // Copies the host paint, so its font and flags carry over while size and color are set
        // here without changing the caller's paint.
        TextPaint textPaint = new TextPaint(paint);
        this.textPaint = textPaint;

        float scale = context.getResources().getConfiguration().fontScale;
        int desetextSize = context.getResources().getDimensionPixelSize(R.dimen.coui_btn_desc_text_size);
        int desetextSubhSize = context.getResources().getDimensionPixelSize(R.dimen.coui_btn_desc_sub_text_size);
        // 根据fontScale重新计算textSize字体大小
        desetextSize = (int) FontScaleUtil.getScaledTextSize(desetextSize, scale, 2);
        desetextSubhSize = (int) FontScaleUtil.getScaledTextSize(desetextSubhSize, scale, 2);

        textPaint.setTextSize(desetextSize);
        textPaint.setColor(this.textColor);

        // Cloned after the title paint gets its size and color, so only the text size differs
        // between the two paints.
        TextPaint textPaint1 = new TextPaint(textPaint);
        this.textPaint1 = textPaint1;
        textPaint1.setTextSize(desetextSubhSize);
        textPaint1.setColor(this.textColor);
        // 计算主标题和副标题的宽度
        this.secondWidth = (int) textPaint1.measureText(this.secondText);
        this.firstWidth = (int) textPaint.measureText(this.firstText);
        this.topMargin = context.getResources().getDimensionPixelSize(R.dimen.coui_btn_desc_top_margin);
        // Each over-wide text is replaced by what ellipsize returns, and its width is re-measured
        // from that result.
        if (this.secondWidth > this.maxWidth) {
            this.secondText = ellipsize(this.secondText, this.maxWidth, textPaint1);
            this.secondWidth = (int) textPaint1.measureText(this.secondText);
        }
        if (this.firstWidth > this.maxWidth) {
            this.firstText = ellipsize(this.firstText, this.maxWidth, textPaint);
            this.firstWidth = (int) textPaint.measureText(this.firstText);
        }

    }

    /**
     * 截断 长文本
     *
     * @param text     文本
     * @param width    最大宽度
     * @param textPain 画笔
     * @return 截断后文本
     */
    public final String ellipsize(String text, int width, TextPaint textPain) {
        // Empty text or a negative width gives an empty string. A width of zero still goes through
        // the layout.
        if (TextUtils.isEmpty(text) || width < 0) {
            return "";
        }

        // 将原始文本转换为StaticLayout
        StaticLayout staticLayout = StaticLayout.Builder.obtain(text, 0, text.length(), textPain, width)
                .setMaxLines(1)
                .setEllipsize(TextUtils.TruncateAt.END)
                .build();

        return staticLayout.getText().toString();
    }


    /**
     * 绘制主标题和副标题
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // 设置主标题和副标题的draw
        Paint.FontMetricsInt fm = textPaint1.getFontMetricsInt();
        Paint.FontMetricsInt fm1 = textPaint.getFontMetricsInt();
        // The title baseline sits above y by half the subtitle height plus leading and top margin.
        // For example, subtitle ascent -20, descent 5, leading 0, topMargin 4 and y 100 give (25 +
        // 0 + 4) / 2 = 14 in integer math, so the baseline is at 86.
        int firstB = (y - ((fm.descent - fm.ascent) + fm.leading + topMargin) / 2);
        // The subtitle baseline sits below the title by the title's bottom, the subtitle's ascent
        // and the top margin. With the numbers above and a title bottom of 7, it is 86 + 7 + 0 +
        // 20 + 4 = 117.
        int secondB = firstB + fm1.bottom + fm.leading + Math.abs(fm.ascent) + topMargin;
        int sapce = (int) textPaint.measureText(" ") / 2;
        // Half the width difference. Widths 120 and 80 give 20, which indents the narrower line.
        int Offset = Math.abs(firstWidth - secondWidth) / 2;
        // 计算主标题和副标题的x坐标，按最大宽度居中
        float left = x - (isRtl ? -sapce : sapce);
        if (firstWidth > secondWidth) {
            canvas.drawText(this.firstText, left, firstB, textPaint);
            canvas.drawText(this.secondText, left + Offset, secondB, textPaint1);
        } else {
            canvas.drawText(this.firstText, left + Offset, firstB, textPaint);
            canvas.drawText(this.secondText, left, secondB, textPaint1);
        }

    }


    /**
     * 获取文本最大宽度（取主标+副标宽度）
     *
     * @return 主标+副标最大宽度
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // If both texts are empty, no width is reserved. fm is left untouched, so line height
        // follows the host paint.
        if (TextUtils.isEmpty(this.secondText) && TextUtils.isEmpty(this.firstText)) {
            return 0;
        }

        return Math.max(secondWidth, firstWidth);
    }

}
