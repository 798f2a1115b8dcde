/*
 * Draws bars with a line. Each sample gets a getTotalOrderCount bar and a getWxOrderCount bar,
 * both scaled by the single range dataLeft, plus a line joining the total bar tops and the getZB
 * text. onReData stores the data and calls requestLayout then invalidate, so onMeasure sizes the
 * columns before onDraw runs. Height is fixed at 500 px, and the measured width adds 0.3 of a
 * column of room on the right.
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
import com.melrito.palerp.util.doman.bbfx.OrderProportionModel;
import com.eltatro.base.util.common.L;

import java.util.ArrayList;
import java.util.List;

public class DDZBView extends View {

    /**
     * Holds the caller's list itself; onReData replaces it.
     */
    List<OrderProportionModel> point = new ArrayList<>();

    int minwidth = StringHelper.dip2px(SysApp.getApp(), 40);
    /**
     * Column width in px from onMeasure; sample i is centred at (i + 0.5) × getWidth.
     */
    int getWidth = minwidth;
    int viewHeight = 500;

    DataModel dataLeft;
    /**
     * 1 selects a single formatTime10 label; other values stack formatTimeYear over formatTime6.
     */
    int timeType = 0;

    public DDZBView(Context context) {
        super(context);
    }

    public DDZBView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DDZBView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DDZBView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        getWidth = (SysApp.getApp().getScreenWith() - StringHelper.dip2px(SysApp.getApp(), 100)) / (point.size() == 0 ? 1 : point.size());
        L.d("getWidth:" + getWidth + "--" + minwidth + "---" + SysApp.getApp().getScreenWith() + "--" + StringHelper.dip2px(SysApp.getApp(), 100));
        if (getWidth < minwidth) {
            getWidth = minwidth;
        }
        // The ternary binds looser than +, so an empty list gives one column and n samples give n
        // + 0.3: five at 156 px give 780 + 46.8, truncated to 826.
        setMeasuredDimension((int) (getWidth * (point.size() == 0 ? 1 : point.size() + 0.3)), viewHeight);
    }


    @Override
    protected void onDraw(Canvas canvas) {

        // Only dataLeft is needed, as both bar series share its range.
        if (dataLeft != null && point != null && point.size() > 0) {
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
            canvas.drawLine(0, valueHeight / 5, (float) (getWidth * (point.size() + 1 + 0.3)), valueHeight / 5, paint);
            canvas.drawLine(0, valueHeight / 5 * 2, (float) (getWidth * (point.size() + 1 + 0.3)), valueHeight / 5 * 2, paint);
            canvas.drawLine(0, valueHeight / 5 * 3, (float) (getWidth * (point.size() + 1 + 0.3)), valueHeight / 5 * 3, paint);
            canvas.drawLine(0, valueHeight / 5 * 4, (float) (getWidth * (point.size() + 1 + 0.3)), valueHeight / 5 * 4, paint);

            Paint paintLine = new Paint();
            paintLine.setColor(getResources().getColor(R.color.c_d90532));
            paintLine.setStyle(Paint.Style.FILL);
            paintLine.setStrokeWidth(2);

            Paint paintTop = new Paint();
            paintTop.setColor(getResources().getColor(R.color.c_8fc400));
            paintTop.setStyle(Paint.Style.FILL);
            paintTop.setStrokeWidth(2);

            Paint paintBottom = new Paint();
            paintBottom.setColor(getResources().getColor(R.color.c_3a7000));
            paintBottom.setStyle(Paint.Style.FILL);
            paintBottom.setStrokeWidth(2);

            Paint painttxt = new Paint();
            painttxt.setColor(getResources().getColor(R.color.c_333333));
            painttxt.setTextSize(30);

            for (int i = 0; i < point.size(); i++) {
                // Both series use the same linear map: with range 0 to 50, a total of 40 gives 1 −
                // 40/50 = 0.2 of valueHeight, near the top.
                float TopY1 = (float) ((1 - ((point.get(i).getTotalOrderCount() - dataLeft.getMinData()) * 1.0) / (dataLeft.getMaxData() - dataLeft.getMinData())) * (valueHeight));
                float BottomY1 = (float) ((1 - ((point.get(i).getWxOrderCount() - dataLeft.getMinData()) * 1.0) / (dataLeft.getMaxData() - dataLeft.getMinData())) * (valueHeight));

                // The line joins consecutive total bar tops; the last sample starts no segment.
                if (i < point.size() - 1) {
                    float LeftY2 = (float) ((1 - ((point.get(i + 1).getTotalOrderCount() - dataLeft.getMinData()) * 1.0) / (dataLeft.getMaxData() - dataLeft.getMinData())) * (valueHeight));
                    canvas.drawLine((float) (getWidth * (i + 0.5)), TopY1, (float) (getWidth * (i + 1.5)), LeftY2, paintLine);
                }
                // Bars are 70 px wide and run from the value down to the baseline. The
                // getWxOrderCount bar is drawn second, so where it is shorter it shows inside the
                // total bar.
                canvas.drawRect((float) (getWidth * (i + 0.5) - 35), TopY1, (float) (getWidth * (i + 0.5) + 35), (valueHeight), paintTop);
                canvas.drawRect((float) (getWidth * (i + 0.5) - 35), BottomY1, (float) (getWidth * (i + 0.5) + 35), (valueHeight), paintBottom);
                // The marker comes after the bars, so it stays visible over the total bar's top
                // edge.
                canvas.drawCircle((float) (getWidth * (i + 0.5)), TopY1, 10, paintLine);
                // The getZB text starts 15 px right of centre, with its baseline at the top of the
                // getWxOrderCount bar.
                canvas.drawText(point.get(i).getZB(), (float) (getWidth * (i + 0.5) + 15), BottomY1, painttxt);
                // Date labels sit 40 or 60 px left of the column centre, at +40 and +65 px below
                // the baseline.
                canvas.drawText(timeType != 1 ? TimeUtil.formatTimeYear(point.get(i).getDate()) : TimeUtil.formatTime10(point.get(i).getDate()), (float) (getWidth * (i + 0.5) - (timeType != 1 ? 40 : 60)), valueHeight + 40, painttxt);
                if (timeType != 1) {
                    canvas.drawText(TimeUtil.formatTime6(point.get(i).getDate()), (float) (getWidth * (i + 0.5) - (timeType != 1 ? 40 : 60)), valueHeight + 65, painttxt);
                }
            }
        }
        super.onDraw(canvas);
    }

    /**
     * Takes a single range, used for both bar series; requestLayout makes the column width follow
     * the new sample count.
     */
    public void onReData(DataModel dLeft, List<OrderProportionModel> orderProportionModelList, int viewType) {
        timeType = viewType;
        point = orderProportionModelList;
        dataLeft = dLeft;
        requestLayout();
        invalidate();
    }
}
