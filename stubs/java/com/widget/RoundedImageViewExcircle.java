// Stand-in for the maker's widget library class com.widget.RoundedImageViewExcircle, which no
// registry serves: a RoundedImageView with a white ring drawn round the circle.
package com.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

public class RoundedImageViewExcircle extends RoundedImageView {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float ringWidth;

    public RoundedImageViewExcircle(Context context) {
        this(context, null);
    }

    public RoundedImageViewExcircle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageViewExcircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringWidth = 2 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);
        ringPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getRadius() - ringWidth / 2f, ringPaint);
    }
}
