package com.android.wsldy.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws its text inside a rounded box outlined in the text colour, e.g. the digits of a countdown.
 */
public class BoxSpan extends ReplacementSpan {

    /** Space, in pixels, between the text and the box on each side. */
    private final int padding;
    /** Corner radius of the box, in pixels. */
    private final int radius;

    public BoxSpan(int padding, int radius) {
        this.padding = padding;
        this.radius = radius;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        return Math.round(paint.measureText(text, start, end)) + 2 * padding;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float width = paint.measureText(text, start, end) + 2 * padding;
        Paint.Style style = paint.getStyle();
        float strokeWidth = paint.getStrokeWidth();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(1f, strokeWidth));
        float inset = paint.getStrokeWidth() / 2f;
        canvas.drawRoundRect(new RectF(x + inset, top + inset, x + width - inset, bottom - inset), radius, radius, paint);
        paint.setStyle(style);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawText(text, start, end, x + padding, y, paint);
    }
}
