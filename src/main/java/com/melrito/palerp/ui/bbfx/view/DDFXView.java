/*
 * Draws a two-series line chart, with money sums scaled by dataLeft and order counts scaled by
 * dataRight, one column per sample and a date label below. Callers pass data through onReData,
 * which stores it and calls requestLayout then invalidate. That makes onMeasure recompute the
 * column width from the sample count before onDraw places points at column centres. The measured
 * height is a fixed 500 px, whatever the parent's measure specs.
 */
package com.melrito.palerp.ui.bbfx.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.ui.bbfx.util.DataModel;
import com.melrito.palerp.util.common.StringHelper;
import com.melrito.palerp.util.common.TimeUtil;
import com.melrito.palerp.util.doman.bbfx.OrderTrendModel;
import com.eltatro.base.util.common.L;

import java.util.ArrayList;
import java.util.List;

public class DDFXView extends View {

    /**
     * Holds the caller's list itself, so later edits to it appear after the no-argument onReData.
     */
    List<OrderTrendModel> point = new ArrayList<>();

    int minwidth = StringHelper.dip2px(SysApp.getApp(), 40);
    /**
     * Column width in px, set in onMeasure and read by onDraw, which centres sample i at (i + 0.5)
     * × getWidth.
     */
    int getWidth = minwidth;
    int viewHeight = 500;

    DataModel dataLeft;
    DataModel dataRight;
    /**
     * 1 draws one formatTime10 label per sample; any other value draws formatTimeYear with a
     * formatTime6 line under it.
     */
    int timeType = 0;

    public DDFXView(Context context) {
        super(context);
    }

    public DDFXView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DDFXView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DDFXView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Screen width less 100dp is shared by the samples, with a divisor of 1 when the list is
        // empty. At 1080 px and density 3, five samples get 780/5 = 156 px; thirty get 26, raised
        // to the 40dp floor of 120, making the view 3600 px wide.
        getWidth = (SysApp.getApp().getScreenWith() - StringHelper.dip2px(SysApp.getApp(), 100)) / (point.size() == 0 ? 1 : point.size());
        L.d("getWidth:" + getWidth + "--" + minwidth + "---" + SysApp.getApp().getScreenWith() + "--" + StringHelper.dip2px(SysApp.getApp(), 100));
        if (getWidth < minwidth) {
            getWidth = minwidth;
        }
        setMeasuredDimension(getWidth * (point.size() == 0 ? 1 : point.size()), viewHeight);
    }


    @Override
    protected void onDraw(Canvas canvas) {

        // dataRight is read without a null check, so onReData must supply it along with dataLeft.
        if (dataLeft != null && point != null && point.size() > 0) {
            // The baseline sits 30dp above the bottom, and date labels go under it at +40 and +65
            // px.
            int valueHeight = viewHeight - StringHelper.dip2px(SysApp.getApp(), 30);
            Paint paint = new Paint();
            paint.setColor(getResources().getColor(R.color.c_ababab));
            paint.setStrokeWidth(3);
            canvas.drawLine(0, valueHeight, getWidth * (point.size() + 1), valueHeight, paint);

            paint.setColor(getResources().getColor(R.color.c_c7c7c7));
            paint.setStrokeWidth(1);
            canvas.drawLine(0, 0, getWidth * (point.size() + 1), 0, paint);
            // Grid lines at each fifth of the plot height match the five steps of a
            // DataUtil.getData range.
            canvas.drawLine(0, valueHeight / 5, getWidth * (point.size() + 1), valueHeight / 5, paint);
            canvas.drawLine(0, valueHeight / 5 * 2, getWidth * (point.size() + 1), valueHeight / 5 * 2, paint);
            canvas.drawLine(0, valueHeight / 5 * 3, getWidth * (point.size() + 1), valueHeight / 5 * 3, paint);
            canvas.drawLine(0, valueHeight / 5 * 4, getWidth * (point.size() + 1), valueHeight / 5 * 4, paint);

            Paint paintLeft = new Paint();
            paintLeft.setColor(getResources().getColor(R.color.c_d90532));
            paintLeft.setStyle(Paint.Style.FILL);
            paintLeft.setStrokeWidth(2);

            Paint paintRight = new Paint();
            paintRight.setColor(getResources().getColor(R.color.c_e89f03));
            paintRight.setStyle(Paint.Style.FILL);
            paintRight.setStrokeWidth(2);

            Paint painttxt = new Paint();
            painttxt.setColor(getResources().getColor(R.color.c_787878));
            painttxt.setTextSize(30);

            for (int i = 0; i < point.size(); i++) {
                // Maps linearly so that MinData lands on the baseline and MaxData at y 0: with
                // range 10 to 115, a sum of 31 gives 1 − 21/105 = 0.8 of valueHeight, the lowest
                // grid line.
                float LeftY1 = (float) ((1 - ((point.get(i).getMoneySum() - dataLeft.getMinData()) * 1.0) / (dataLeft.getMaxData() - dataLeft.getMinData())) * (valueHeight));
                float RightY1 = (float) ((1 - ((point.get(i).getOrderCount() - dataRight.getMinData()) * 1.0) / (dataRight.getMaxData() - dataRight.getMinData())) * (valueHeight));

                // Each sample is joined to the next, so the last sample starts no segment.
                if (i < point.size() - 1) {
                    float LeftY2 = (float) ((1 - ((point.get(i + 1).getMoneySum() - dataLeft.getMinData()) * 1.0) / (dataLeft.getMaxData() - dataLeft.getMinData())) * (valueHeight));
                    canvas.drawLine((float) (getWidth * (i + 0.5)), LeftY1, (float) (getWidth * (i + 1.5)), LeftY2, paintLeft);

                    float RightY2 = (float) ((1 - ((point.get(i + 1).getOrderCount() - dataRight.getMinData()) * 1.0) / (dataRight.getMaxData() - dataRight.getMinData())) * (valueHeight));
                    canvas.drawLine((float) (getWidth * (i + 0.5)), RightY1, (float) (getWidth * (i + 1.5)), RightY2, paintRight);
                }

                // Each marker is drawn after every segment touching it, so it sits on top of the
                // lines.
                canvas.drawCircle((float) (getWidth * (i + 0.5)), LeftY1, 10, paintLeft);
                canvas.drawCircle((float) (getWidth * (i + 0.5)), RightY1, 10, paintRight);
                // The label shifts 40 or 60 px left of the column centre, the wider offset for the
                // single formatTime10 label.
                canvas.drawText(timeType != 1 ? TimeUtil.formatTimeYear(point.get(i).getDate()) : TimeUtil.formatTime10(point.get(i).getDate()), (float) (getWidth * (i + 0.5) - (timeType != 1 ? 40 : 60)), valueHeight + 40, painttxt);
                if (timeType != 1) {
                    canvas.drawText(TimeUtil.formatTime6(point.get(i).getDate()), (float) (getWidth * (i + 0.5) - (timeType != 1 ? 40 : 60)), valueHeight + 65, painttxt);
                }
            }
        }
        super.onDraw(canvas);
    }

    /**
     * Re-measures and redraws with the data already held.
     */
    public void onReData() {
        requestLayout();
        invalidate();
    }

    /**
     * requestLayout is needed because the column width depends on the new sample count.
     */
    public void onReData(DataModel dLeft, DataModel dRight, List<OrderTrendModel> data, int tType) {
        timeType = tType;
        point = data;
        dataLeft = dLeft;
        dataRight = dRight;
        requestLayout();
        invalidate();
    }
}
