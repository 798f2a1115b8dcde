/*
 * Draws a circular progress ring: a full gray circle with a white arc over it whose sweep follows
 * subProgress, starting at the top and running clockwise.
 */
package com.melrito.palerp.ui.picshow.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形下载进度:灰色底圈上按百分比画出白色圆弧
 */
public class CircleProgress extends View {
    private int subProgress = 0;// 0~100
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();

    public CircleProgress(Context context) {
        super(context);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSubProgress(int subProgress) {
        // invalidate schedules onDraw, which reads the new value.
        this.subProgress = subProgress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = getWidth() / 10f;
        // Insets the oval by half the stroke so the stroke stays inside the view: width 100 gives
        // stroke 10 and an oval from 5 to 95.
        oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.GRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.WHITE);
        // 25 sweeps 360 * 25 / 100 = 90 degrees, from the top (-90) round to the right.
        canvas.drawArc(oval, -90, 360 * subProgress / 100f, false, paint);
    }
}
